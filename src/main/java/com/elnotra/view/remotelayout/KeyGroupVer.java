/*
 * Builds a vertical key group whose upper and lower keys sit over one shared background image. The
 * constructor first sizes and places the group on the layout grid, then creates both keys and the
 * background dimmed and disabled. layoutKey routes each incoming key to the upper or lower slot by
 * type and enables it only when it carries infrared codes. It also picks the group type and loads
 * the matching background while none is set. changeStyle reloads that background for the new style
 * and restyles both keys.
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
import com.elnotra.util.ScreenAdapter;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

/**
 * Vertical key group: an upper and a lower key over a shared background.
 */
public class KeyGroupVer extends BaseKeyGroup {

	/**
	 * Created in layoutWithCount; layoutKey and changeStyle dereference them, so layoutWithCount
	 * must have run first, as the constructor ensures.
	 */
	private KeyView upperKey;
	private KeyView lowerKey;

	/**
	 * Full-size image behind both keys; its enabled flag turns true once either key has infrared
	 * codes.
	 */
	ImageView background;

	/**
	 * Width of one layout grid cell, read once per instance; every size and margin here is a
	 * multiple of it.
	 */
	int cellWidth4 = ScreenAdapter.getScreenAdapter().getLayoutCellWidth();

	public KeyGroupVer(KeyGroupEntity vertex, Remote remote, Handler handler) {
		super(vertex, remote, handler);

		Logger.d("BaseKeyGroup", "KeyGroupMenu.............vertex = " + vertex);
		layoutGroup(vertex);
		layoutWithCount(vertex.getSize());
	}

	@Override
	protected void layoutWithCount(int size) {
		upperKey = new KeyView(styleInfo, handler);
		RelativeLayout.LayoutParams upperLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Evaluates left to right, so it equals cellWidth4 * size exactly. For example, cell 60
		// and size 2 give (60*4*2)/4 = 120, a square key as wide as the group.
		upperLayoutParams.width = cellWidth4 * 4 * size / 4;
		upperLayoutParams.height = cellWidth4 * 4 * size / 4;
		// The group is three key heights tall, so top and bottom alignment leave one empty key
		// height between the two keys.
		upperLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		upperLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		upperKey.setLayoutParams(upperLayoutParams);

		lowerKey = new KeyView(styleInfo, handler);
		RelativeLayout.LayoutParams lowerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lowerLayoutParams.width = cellWidth4 * 4 * size / 4;
		lowerLayoutParams.height = cellWidth4 * 4 * size / 4;
		lowerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lowerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lowerKey.setLayoutParams(lowerLayoutParams);

		background = new ImageView(getContext());
		RelativeLayout.LayoutParams backgrountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		background.setLayoutParams(backgrountParams);

		// View.setAlpha needs API 11. On older versions the unassigned parts stay opaque and
		// differ only by being disabled.
		if (NetworkUtil.getSystemSDKVer() > 10) {
			upperKey.setAlpha(0.5F);
			lowerKey.setAlpha(0.5F);
			background.setAlpha(0.5F);
		}

		upperKey.setEnabled(false);
		lowerKey.setEnabled(false);
		background.setEnabled(false);

		keyViews.add(upperKey);
		keyViews.add(lowerKey);

		// Added first so it is drawn beneath the two keys.
		addView(background);
		addView(upperKey);
		addView(lowerKey);

	}

	@Override
	public void layoutKey(RemoteKey key) {
		if (key == null)
			return;
		Logger.d("BaseKeyGroup", "layoutKey.............key = " + key.getKeyType());
		// Up-type keys fill the upper slot and down-type keys fill the lower slot. Other types are
		// ignored.
		switch (key.getKeyType()) {
		case channel_up:
		case vol_up:
		case d_zoom_up:
		case previous:
		case temp_up:
			upperKey.setKey(key);
			// A key with a null or empty infrared list is still shown but stays dimmed and
			// disabled.
			if (key.getInfrareds() != null && key.getInfrareds().size() > 0) {
				if (NetworkUtil.getSystemSDKVer() > 10) {
					upperKey.setAlpha(1.0F);
				}
				upperKey.setEnabled(true);

				// The background is enabled by whichever usable key arrives first. Later keys
				// leave it unchanged.
				if (!background.isEnabled()) {
					if (NetworkUtil.getSystemSDKVer() > 10) {
						background.setAlpha(1.0F);
					}
					background.setEnabled(true);
				}
			}
			break;
		case channel_down:
		case vol_down:
		case d_zoom_down:
		case next:
		case temp_down:
			lowerKey.setKey(key);
			if (key.getInfrareds() != null && key.getInfrareds().size() > 0) {
				if (NetworkUtil.getSystemSDKVer() > 10) {
					lowerKey.setAlpha(1.0F);
				}
				lowerKey.setEnabled(true);
				if (!background.isEnabled()) {
					if (NetworkUtil.getSystemSDKVer() > 10) {
						background.setAlpha(1.0F);
					}
					background.setEnabled(true);
				}
			}
			break;
		default:
			break;
		}
		// Each call retries while no background has been set. For key types not listed below,
		// groupType keeps its previous value.
		if (background.getBackground() == null) {
			switch (key.getKeyType()) {
			case channel_up:
			case channel_down:
				groupType = KeyGroup.KEY_GROUP_VER_CHANNEL;
				break;
			case vol_up:
			case vol_down:
				groupType = KeyGroup.KEY_GROUP_VER_VOICE;
				break;
			case d_zoom_up:
			case d_zoom_down:
				groupType = KeyGroup.KEY_GROUP_VER_ZOOM;
				break;
			case previous:
			case next:
				groupType = KeyGroup.KEY_GROUP_VER_PAGE;
				break;
			case temp_up:
			case temp_down:
				groupType = KeyGroup.KEY_GROUP_VER_TEMP;
				break;
			default:
				break;
			}
			if (groupType != null) {
				Logger.d("BaseKeyGroup", "KeyGroupVer......................................groupType = " + groupType);
				// A returned bitmap is applied immediately. On null nothing is set here, and the
				// background stays empty until set elsewhere.
				Bitmap groupBg = KeyImageFetcher.getKeyImageFetcher().loadKeyGroupBg(groupType, style, new VerPrimaryBackgroundCallback(this));
				if (groupBg != null) {
					if (sdkVersion < 16) {
						background.setBackgroundDrawable(new BitmapDrawable(getResources(), groupBg));
					} else {
						background.setBackground(new BitmapDrawable(getResources(), groupBg));
					}
				}
			}
		}
	}

	@Override
	public void changeStyle(RemoteStyle style) {
		// This is a reference comparison, so passing the same style object skips both the reload
		// and the restyle.
		if (this.style != style) {
			this.style = style;

			// groupType stays null until layoutKey has classified a key, so no background is
			// requested before then.
			if (groupType != null) {
				Bitmap groupBg = KeyImageFetcher.getKeyImageFetcher().loadKeyGroupBg(groupType, style, new VerSecondaryBackgroundCallback(this));
				if (groupBg != null) {
					if (sdkVersion < 16) {
						background.setBackgroundDrawable(new BitmapDrawable(getResources(), groupBg));
					} else {
						background.setBackground(new BitmapDrawable(getResources(), groupBg));
					}
				}
			}

			upperKey.setStyle(style);
			lowerKey.setStyle(style);
		}
	}

	@Override
	public void layoutGroup(KeyGroupEntity vertex) {
		oldVertex = vertex;
		// Existing params are reused so their other settings survive. WRAP_CONTENT params are
		// created only when none are set yet.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		}

		// The width is cellWidth4 * size and the height three times that. For example, cell 60,
		// size 1, row 2, column 3 give 60x180 at top 120, left 180.
		layoutParams.width = cellWidth4 * 4 * vertex.getSize() / 4;
		layoutParams.height = cellWidth4 * 12 * vertex.getSize() / 4;
		layoutParams.topMargin = cellWidth4 * vertex.getRow();
		layoutParams.leftMargin = cellWidth4 * vertex.getClmn();
		setLayoutParams(layoutParams);

	}

}
