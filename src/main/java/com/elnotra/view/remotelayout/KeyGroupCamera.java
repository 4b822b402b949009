/*
 * Key group for the camera remote. It stacks one KeyView, centered, over a full-size background
 * ImageView, both sized in cell units. The constructor sizes the group first, then builds the
 * views, so cellWidth must already be set by the base constructor. Both views start dimmed and
 * disabled. layoutKey enables them once it is handed a key that has infrared codes. changeStyle
 * reloads the background and restyles the key only when the style object differs.
 */
package com.elnotra.view.remotelayout;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elnotra.entity.KeyGroupEntity;
import com.elnotra.entity.control.KeyGroup;
import com.elnotra.util.KeyImageFetcher;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

public class KeyGroupCamera extends BaseKeyGroup {
    private KeyView keyView;
    ImageView imageView;

    public KeyGroupCamera(KeyGroupEntity vertex, Remote remote, Handler handler) {
        super(vertex, remote, handler);
        Logger.d("BaseKeyGroup", "KeyGroupCamera.............vertex = " + vertex);
        this.groupType = KeyGroup.KEY_GROUP_CAMERA;
        layoutGroup(vertex);
        layoutWithCount(vertex.getSize());
    }

    @Override
    protected void layoutWithCount(int count) {
        this.keyView = new KeyView(this.styleInfo, this.handler);
        RelativeLayout.LayoutParams keyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The key is square and scales with the group size. With cellWidth 40 and count 4:
        // 40*5*4/4 = 200 pixels. Multiplying before dividing limits integer truncation; for count
        // 1 it gives 200/4 = 50.
        keyParams.width = ((this.cellWidth * 5) * count) / 4;
        keyParams.height = ((this.cellWidth * 5) * count) / 4;
        keyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.keyView.setLayoutParams(keyParams);
        this.imageView = new ImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.imageView.setLayoutParams(params);
        // A non-null bitmap is applied at once. When it is null, nothing is set here and the
        // passed listener, which gets this group, is the only other route.
        Bitmap bg = KeyImageFetcher.getKeyImageFetcher().loadKeyGroupBg(KeyGroup.KEY_GROUP_CAMERA, this.style, new KeyGroupCameraBgListener(this));
        if (bg != null) {
            // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
            if (this.sdkVersion < 16) {
                this.imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), bg));
            } else {
                this.imageView.setBackground(new BitmapDrawable(getResources(), bg));
            }
        }
        addView(this.imageView);
        addView(this.keyView);
        // View.setAlpha needs API 11, so the dimming is skipped below that.
        if (NetworkUtil.getSystemSDKVer() > 10) {
            this.keyView.setAlpha(0.5f);
            this.imageView.setAlpha(0.5f);
        }
        // Both views stay disabled until layoutKey sees a key with infrared codes.
        this.keyView.setEnabled(false);
        this.keyViews.add(this.keyView);
        this.imageView.setEnabled(false);
    }

    @Override
    public void layoutKey(RemoteKey key) {
        if (key != null) {
            Logger.d("BaseKeyGroup", "layoutKey.............key = " + key.getKeyType());
            // a key without infrared codes stays dimmed and disabled
            if (key.getInfrareds() != null && key.getInfrareds().size() > 0) {
                if (NetworkUtil.getSystemSDKVer() > 10) {
                    this.keyView.setAlpha(1.0f);
                }
                this.keyView.setEnabled(true);
                // The background is enabled only on the first such key and stays enabled after
                // that.
                if (!this.imageView.isEnabled()) {
                    if (NetworkUtil.getSystemSDKVer() > 10) {
                        this.imageView.setAlpha(1.0f);
                    }
                    this.imageView.setEnabled(true);
                }
            }
            // The key is attached even when it has no codes, leaving it visible but disabled.
            this.keyView.setKey(key);
        }
    }

    @Override
    public void changeStyle(RemoteStyle style) {
        // This is a reference comparison, so passing the same style object skips the reload.
        if (this.style != style) {
            this.style = style;
            Bitmap bg = KeyImageFetcher.getKeyImageFetcher().loadKeyGroupBg(KeyGroup.KEY_GROUP_CAMERA, style, new KeyGroupCameraBgListenerAlt(this));
            if (bg != null) {
                if (this.sdkVersion < 16) {
                    this.imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), bg));
                } else {
                    this.imageView.setBackground(new BitmapDrawable(getResources(), bg));
                }
            }
            this.keyView.setStyle(style);
        }
    }

    @Override
    public void layoutGroup(KeyGroupEntity vertex) {
        this.oldVertex = vertex;
        // Existing params are reused so that other fields set on them survive. During construction
        // none are attached yet, so fresh WRAP_CONTENT params are made, and their width and height
        // are then overwritten.
        RelativeLayout.LayoutParams groupParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (groupParams == null) {
            groupParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // The group is twice as wide as the key and four times as tall. With cellWidth 40 and size
        // 4, that gives 400 by 800 against a 200 square key.
        groupParams.width = ((this.cellWidth * 10) * vertex.getSize()) / 4;
        groupParams.height = ((this.cellWidth * 20) * vertex.getSize()) / 4;
        // Row and column are in cell units; for example, row 2 with cellWidth 40 gives a top
        // margin of 80.
        groupParams.topMargin = this.cellWidth * vertex.getRow();
        groupParams.leftMargin = this.cellWidth * vertex.getClmn();
        setLayoutParams(groupParams);
    }
}
