/*
 * Builds a directional-pad key group: four arrow keys around a centre OK key, drawn over a shared
 * background image. The constructor first sizes and places the square group from the entity's row,
 * column and size. It then creates the five key views and the background, all at half opacity and
 * disabled. layoutKey later binds each menu key type to its view and enables that view, and the
 * background, only when the key carries infrared data. changeStyle swaps the background and
 * restyles all five keys when a different style object arrives.
 */
package com.elnotra.view.remotelayout;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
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

public class KeyGroupMenu extends BaseKeyGroup {
	/**
	 * Layout cell width from the screen adapter; every size and margin below is a multiple of it.
	 */
	int cellWidth3;
	private KeyView topKey;
	private KeyView bottomKey;
	private KeyView leftKey;
	private KeyView rightKey;
	private KeyView centerKey;
	ImageView menuBg;

	public KeyGroupMenu(KeyGroupEntity vertex, Remote remote, Handler handler) {
		super(vertex, remote, handler);
		// Must be read before layoutGroup and layoutWithCount run, since both multiply by it.
		cellWidth3 = ScreenAdapter.getScreenAdapter().getLayoutCellWidth();
		Logger.d("BaseKeyGroup", "KeyGroupMenu.............vertex = " + vertex);
		groupType = KeyGroup.KEY_GROUP_MENU;
		layoutGroup(vertex);

		layoutWithCount(vertex.getSize());
	}

	@Override
	protected void layoutWithCount(int cnt) {
		leftKey = new KeyView(styleInfo, this.handler);
		RelativeLayout.LayoutParams paramleft = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Sizes are in quarter cells times cnt, multiplied before the integer division. With a
		// cell of 40 and cnt 1, side keys are 50 by 140 and top and bottom keys are 140 by 50. The
		// centre key is 60 by 60. The group is 140 square, so side keys span its full height.
		paramleft.width = cellWidth3 * 5 * cnt / 4;
		paramleft.height = cellWidth3 * 14 * cnt / 4;
		paramleft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		paramleft.addRule(RelativeLayout.CENTER_VERTICAL);
		leftKey.setLayoutParams(paramleft);

		rightKey = new KeyView(styleInfo, this.handler);
		RelativeLayout.LayoutParams paramright = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		paramright.width = cellWidth3 * 5 * cnt / 4;
		paramright.height = cellWidth3 * 14 * cnt / 4;
		paramright.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramright.addRule(RelativeLayout.CENTER_VERTICAL);
		rightKey.setLayoutParams(paramright);

		topKey = new KeyView(styleInfo, this.handler);
		RelativeLayout.LayoutParams paramtop = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		paramtop.width = cellWidth3 * 14 * cnt / 4;
		paramtop.height = cellWidth3 * 5 * cnt / 4;
		paramtop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		paramtop.addRule(RelativeLayout.CENTER_HORIZONTAL);
		topKey.setLayoutParams(paramtop);

		bottomKey = new KeyView(styleInfo, this.handler);
		RelativeLayout.LayoutParams parambottom = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		parambottom.width = cellWidth3 * 14 * cnt / 4;
		parambottom.height = cellWidth3 * 5 * cnt / 4;
		parambottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		parambottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottomKey.setLayoutParams(parambottom);

		centerKey = new KeyView(styleInfo, this.handler);
		RelativeLayout.LayoutParams paramcenter = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		paramcenter.width = cellWidth3 * 6 * cnt / 4;
		paramcenter.height = cellWidth3 * 6 * cnt / 4;
		paramcenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerKey.setLayoutParams(paramcenter);

		// The background fills the whole group and is added first, so it is drawn beneath the
		// keys.
		menuBg = new ImageView(getContext());
		RelativeLayout.LayoutParams paramsbg = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		menuBg.setLayoutParams(paramsbg);
		// If the fetcher returns null, no background is set here and only the callback object is
		// left with the fetcher.
		Bitmap dpBmp = KeyImageFetcher.getKeyImageFetcher().loadKeyGroupBg(KeyGroup.KEY_GROUP_MENU, style,
				new MenuPrimaryBackgroundCallback(this));
		if (dpBmp != null) {
			// setBackground exists only from API 16, so older systems use setBackgroundDrawable.
			if (sdkVersion < 16)
				menuBg.setBackgroundDrawable(new BitmapDrawable(this.getResources(), dpBmp));
			else
				menuBg.setBackground(new BitmapDrawable(this.getResources(), dpBmp));
		}

		// setAlpha exists only from API 11, so on older systems the views keep full opacity while
		// disabled.
		if (NetworkUtil.getSystemSDKVer() > 10) {
			leftKey.setAlpha(0.50f);
			rightKey.setAlpha(0.50f);
			topKey.setAlpha(0.50f);
			bottomKey.setAlpha(0.50f);
			centerKey.setAlpha(0.50f);

			menuBg.setAlpha(0.50f);
		}

		// Every key and the background stay disabled until layoutKey finds infrared data for them.
		leftKey.setEnabled(false);
		rightKey.setEnabled(false);
		topKey.setEnabled(false);
		bottomKey.setEnabled(false);
		centerKey.setEnabled(false);

		menuBg.setEnabled(false);

		keyViews.add(topKey);
		keyViews.add(bottomKey);
		keyViews.add(leftKey);
		keyViews.add(rightKey);
		keyViews.add(centerKey);

		addView(menuBg);
		addView(leftKey);
		addView(rightKey);
		addView(topKey);
		addView(bottomKey);
		addView(centerKey);
	}

	/**
	 * 根据遥控器信息 布局按键
	 */
	@Override
	public void layoutKey(RemoteKey key) {
		if (key != null) {
			Logger.d("BaseKeyGroup", "layoutKey.............key = " + key.getKeyType());
			// A null key or any type other than the five menu types is ignored.
			switch (key.getKeyType()) {
			case menu_ok: {
				centerKey.setKey(key);
				// The key is stored even with a null or empty infrared list, but then its view
				// stays dimmed and disabled.
				if (key.getInfrareds() != null && key.getInfrareds().size() > 0) {
					if (NetworkUtil.getSystemSDKVer() > 10)
						centerKey.setAlpha(1.0f);
					centerKey.setEnabled(true);
					// The first usable key lights up the background; the check skips repeating
					// that for later keys.
					if (!menuBg.isEnabled()) {
						if (NetworkUtil.getSystemSDKVer() > 10)
							menuBg.setAlpha(1.0f);
						menuBg.setEnabled(true);
					}

				}
			}
				break;// OK键
			case menu_up: {
				topKey.setKey(key);
				if (key.getInfrareds() != null && key.getInfrareds().size() > 0) {
					if (NetworkUtil.getSystemSDKVer() > 10)
						topKey.setAlpha(1.0f);
					topKey.setEnabled(true);
					if (!menuBg.isEnabled()) {
						if (NetworkUtil.getSystemSDKVer() > 10)
							menuBg.setAlpha(1.0f);
						menuBg.setEnabled(true);
					}
				}
			}
				break;// 上
			case menu_down: {
				bottomKey.setKey(key);
				if (key.getInfrareds() != null && key.getInfrareds().size() > 0) {
					if (NetworkUtil.getSystemSDKVer() > 10)
						bottomKey.setAlpha(1.0f);
					bottomKey.setEnabled(true);
					if (!menuBg.isEnabled()) {
						if (NetworkUtil.getSystemSDKVer() > 10)
							menuBg.setAlpha(1.0f);
						menuBg.setEnabled(true);
					}
				}
			}
				break;// 下
			case menu_left: {
				leftKey.setKey(key);
				if (key.getInfrareds() != null && key.getInfrareds().size() > 0) {
					if (NetworkUtil.getSystemSDKVer() > 10)
						leftKey.setAlpha(1.0f);
					leftKey.setEnabled(true);
					if (!menuBg.isEnabled()) {
						if (NetworkUtil.getSystemSDKVer() > 10)
							menuBg.setAlpha(1.0f);
						menuBg.setEnabled(true);
					}
				}
			}
				break;// 左
			case menu_right: {
				rightKey.setKey(key);
				if (key.getInfrareds() != null && key.getInfrareds().size() > 0) {
					if (NetworkUtil.getSystemSDKVer() > 10)
						rightKey.setAlpha(1.0f);
					rightKey.setEnabled(true);
					if (!menuBg.isEnabled()) {
						if (NetworkUtil.getSystemSDKVer() > 10)
							menuBg.setAlpha(1.0f);
						menuBg.setEnabled(true);
					}
				}
			}
				break;// 右
			default:
				break;
			}
		}

	}

	/**
	 * Only makes the background visible; nothing in this class hides it.
	 */
	public void setMenuBgVisiable() {
		menuBg.setVisibility(View.VISIBLE);

	}

	/**
	 * 换遥控器风格
	 * 
	 * @param remoteStyle
	 */
	@Override
	public void changeStyle(RemoteStyle remoteStyle) {
		// This is a reference comparison, so passing the same style object again skips the reload.
		if (style != remoteStyle) {
			style = remoteStyle;
			Bitmap dpBmp = KeyImageFetcher.getKeyImageFetcher().loadKeyGroupBg(KeyGroup.KEY_GROUP_MENU,
					remoteStyle, new MenuSecondaryBackgroundCallback(this));
			if (dpBmp != null) {
				if (sdkVersion < 16)
					menuBg.setBackgroundDrawable(new BitmapDrawable(this.getResources(), dpBmp));
				else
					menuBg.setBackground(new BitmapDrawable(this.getResources(), dpBmp));
			}
			// Keys are restyled even when no background bitmap came back.
			leftKey.setStyle(remoteStyle);
			rightKey.setStyle(remoteStyle);
			topKey.setStyle(remoteStyle);
			bottomKey.setStyle(remoteStyle);
			centerKey.setStyle(remoteStyle);
		}
	}

	@Override
	public void layoutGroup(KeyGroupEntity vertex) {
		// The entity is kept in oldVertex before the layout is recalculated from it.
		oldVertex = vertex;
		// Existing layout params are reused so other settings survive; wrap-content params are
		// created only when none exist.
		LayoutParams param = (LayoutParams) getLayoutParams();
		if (param == null) {
			param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		// The group is a square 14 quarter cells per size unit. With a cell of 40, size 2, row 3
		// and column 1, it is 280 square with a top margin of 120 and a left margin of 40.
		param.width = cellWidth3 * 14 * vertex.getSize() / 4;
		param.height = cellWidth3 * 14 * vertex.getSize() / 4;
		param.topMargin = cellWidth3 * (vertex.getRow());
		param.leftMargin = cellWidth3 * (vertex.getClmn());
		this.setLayoutParams(param);
	}

}
