/*
 * Builds a horizontal remote-key group with one square key at the left end, one at the right end,
 * and a full-size play/stop background image behind both. The constructor first sizes and
 * positions the group from its vertex, then creates the children. Both keys and the background
 * start dimmed and disabled. layoutKey later routes each remote key to a side by its type and
 * re-enables that side, and the background, when the key carries infrared data. changeStyle
 * reloads the background and restyles both keys.
 */
package com.elnotra.view.remotelayout;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elnotra.entity.control.KeyGroup;
import com.elnotra.entity.KeyGroupEntity;
import com.elnotra.util.KeyImageFetcher;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

public class KeyGroupHoz extends BaseKeyGroup {

    /**
     * Left takes rewind, pause and top keys; right takes forward, stop and bottom keys.
     */
    private KeyView leftKeyView, rightKeyView;

    /**
     * Stays disabled and dimmed until either key view is enabled by layoutKey.
     */
    ImageView playStopImage;

    public KeyGroupHoz(KeyGroupEntity vertex, Remote remote, Handler handler) {
        super(vertex, remote, handler);

        Logger.d("BaseKeyGroup", "KeyGroupMenu.............vertex = " + vertex);

        // Set after the super call so the group type is this class's value.
        groupType = KeyGroup.KEY_GROUP_HOZ_TOP_BOTTOM;

        // layoutGroup must run first: it stores oldVertex and sets this group's own size before
        // the children are built.
        layoutGroup(vertex);
        layoutWithCount(vertex.getSize());
    }

    @Override
    protected void layoutWithCount(int count) {

        leftKeyView = new KeyView(styleInfo, this.handler);
        RelativeLayout.LayoutParams leftKeyViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each key is a square as tall as the group, since cellWidth * 4 * count / 4 equals the
        // group height; for example, cellWidth 40 and count 4 give 160 by 160.
        leftKeyViewLayoutParams.width = cellWidth * 4 * count / 4;
        leftKeyViewLayoutParams.height = cellWidth * 4 * count / 4;
        leftKeyViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftKeyViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftKeyView.setLayoutParams(leftKeyViewLayoutParams);

        rightKeyView = new KeyView(styleInfo, this.handler);
        RelativeLayout.LayoutParams rightKeyViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightKeyViewLayoutParams.width = cellWidth * 4 * count / 4;
        rightKeyViewLayoutParams.height = cellWidth * 4 * count / 4;
        rightKeyViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightKeyViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightKeyView.setLayoutParams(rightKeyViewLayoutParams);

        playStopImage = new ImageView(getContext());
        RelativeLayout.LayoutParams playStopImageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playStopImage.setLayoutParams(playStopImageLayoutParams);
        // When the fetcher returns null, this method sets no background.
        Bitmap bitmap = KeyImageFetcher.getKeyImageFetcher().loadKeyGroupBg(KeyGroup.KEY_GROUP_HOZ_PLAY_STOP, style, new HozPrimaryBackgroundCallback(this));
        if (bitmap != null) {
            // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
            if (sdkVersion < 16) {
                playStopImage.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            } else {
                playStopImage.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        }

        // View.setAlpha exists only from API 11, so on older versions the views are disabled but
        // not dimmed.
        if (NetworkUtil.getSystemSDKVer() > 10) {
            leftKeyView.setAlpha(0.5f);
            rightKeyView.setAlpha(0.5f);
            playStopImage.setAlpha(0.5f);
        }

        leftKeyView.setEnabled(false);
        rightKeyView.setEnabled(false);
        playStopImage.setEnabled(false);

        // Only the two key views go into keyViews; the background image does not.
        keyViews.add(leftKeyView);
        keyViews.add(rightKeyView);

        // Added first so it is drawn beneath the two key views, which are drawn later and so on
        // top.
        addView(playStopImage);
        addView(leftKeyView);
        addView(rightKeyView);

    }

    @Override
    public void layoutKey(RemoteKey key) {
        // A null key is ignored.
        if (key != null) {
            Logger.d("BaseKeyGroup", "layoutKey.............key = " + key.getKeyType());

            switch (key.getKeyType()) {
                // right: forward, stop, bottom; left: rewind, pause, top
                case forward:
                case stop:
                case bottom:
                    rightKeyView.setKey(key);

                    // A key without infrared data is still attached but leaves its side dimmed and
                    // disabled; a later key does not disable an already enabled side.
                    if (key.getInfrareds() != null && key.getInfrareds().size() > 0) {
                        if (NetworkUtil.getSystemSDKVer() > 10) {
                            rightKeyView.setAlpha(1f);
                        }
                        rightKeyView.setEnabled(true);
                        // The background is enabled once, by whichever side first gets a key with
                        // infrared data.
                        if (!playStopImage.isEnabled()) {
                            if (NetworkUtil.getSystemSDKVer() > 10) {
                                playStopImage.setAlpha(1f);
                            }
                            playStopImage.setEnabled(true);
                        }
                    }

                    break;

                case rewind:
                case pause:
                case top:
                    leftKeyView.setKey(key);
                    if (key.getInfrareds() != null && key.getInfrareds().size() > 0) {
                        if (NetworkUtil.getSystemSDKVer() > 10) {
                            leftKeyView.setAlpha(1f);
                        }
                        leftKeyView.setEnabled(true);
                        if (!playStopImage.isEnabled()) {
                            if (NetworkUtil.getSystemSDKVer() > 10) {
                                playStopImage.setAlpha(1f);
                            }
                            playStopImage.setEnabled(true);
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void changeStyle(RemoteStyle style) {
        // This is a reference comparison, so passing the same style instance skips the background
        // reload and restyling.
        if (this.style != style) {
            this.style = style;
            Bitmap bitmap = KeyImageFetcher.getKeyImageFetcher().loadKeyGroupBg(KeyGroup.KEY_GROUP_HOZ_PLAY_STOP, style, new HozSecondaryBackgroundCallback(this));
            if (bitmap != null) {
                if (sdkVersion < 16) {
                    playStopImage.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                } else {
                    playStopImage.setBackground(new BitmapDrawable(getResources(), bitmap));
                }

            }

            leftKeyView.setStyle(style);
            rightKeyView.setStyle(style);
        }
    }

    @Override
    public void layoutGroup(KeyGroupEntity vertex) {
        oldVertex = vertex;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        RelativeLayout.LayoutParams layoutParams;
        if (marginLayoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // An existing layout params object must be a RelativeLayout.LayoutParams, or this cast
            // fails.
            layoutParams = (RelativeLayout.LayoutParams) marginLayoutParams;
        }

        // Width is 10/4 and height is 4/4 of cellWidth times size, with each product taken before
        // dividing. For example, cellWidth 30 and size 1 give width 300/4 = 75 and height 30.
        layoutParams.width = cellWidth * 10 * vertex.getSize() / 4;
        layoutParams.height = cellWidth * 4 * vertex.getSize() / 4;

        // Row and column are grid cells, converted to pixels by cellWidth.
        layoutParams.topMargin = cellWidth * vertex.getRow();
        layoutParams.leftMargin = cellWidth * vertex.getClmn();

        setLayoutParams(layoutParams);
    }
}
