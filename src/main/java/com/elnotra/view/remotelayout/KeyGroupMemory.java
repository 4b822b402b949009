/*
 * Lays out a memory-key group as a row of two square key views, one pinned left and one pinned
 * right, sized from the screen's layout cell width. The constructor first sizes and places the
 * whole group from the vertex, then builds both key views dimmed and disabled. layoutKey later
 * binds memorykey_one to the left view and memorykey_two to the right, enabling a view only when
 * its key carries infrared codes. layoutWithCount must run before layoutKey or changeStyle, since
 * both use the two key views.
 */
package com.elnotra.view.remotelayout;

import android.os.Handler;
import android.widget.RelativeLayout;

import com.elnotra.entity.KeyGroupEntity;
import com.elnotra.entity.control.KeyGroup;
import com.elnotra.util.ScreenAdapter;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

public class KeyGroupMemory extends BaseKeyGroup {

	private KeyView leftKeyView;
	private KeyView rightKeyView;

	int cellWidth2 = ScreenAdapter.getScreenAdapter().getLayoutCellWidth();

	/**
	 * 记忆按键组构造
	 * 
	 * @param vertex
	 * @param remote
	 * @param handler
	 */
	public KeyGroupMemory(KeyGroupEntity vertex, Remote remote, Handler handler) {
		super(vertex, remote, handler);
		Logger.d("BaseKeyGroup", "KeyGroupMenu.............vertex = "+vertex);
		groupType = KeyGroup.KEY_GROUP_MEMORY_KEY;
		layoutGroup(vertex);
		layoutWithCount(vertex.getSize());
	}

	@Override
	protected void layoutWithCount(final int count) {
		// Multiplying before dividing keeps the integer math exact, so each key is count cells
		// square. With a 30-pixel cell and count 2, each key is 60x60, and the two keys together
		// span the 120-pixel group width set in layoutGroup.
		int cellWidth = cellWidth2 * 4 * count / 4;
		leftKeyView = new KeyView(styleInfo, handler);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.width = cellWidth;
		params.height = cellWidth;
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		leftKeyView.setLayoutParams(params);

		rightKeyView = new KeyView(styleInfo, handler);
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params1.width = cellWidth;
		params1.height = cellWidth;
		params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		rightKeyView.setLayoutParams(params1);

		// Keys stay dimmed and disabled until a key with infrared codes is laid out
		if (NetworkUtil.getSystemSDKVer() > 10) {
			leftKeyView.setAlpha(0.5f);
			rightKeyView.setAlpha(0.5f);
		}
		leftKeyView.setEnabled(false);
		rightKeyView.setEnabled(false);

		keyViews.add(leftKeyView);
		keyViews.add(rightKeyView);
		addView(leftKeyView);
		addView(rightKeyView);
	}

	@Override
	public void layoutKey(RemoteKey key) {
		if (key != null) {
			Logger.d("BaseKeyGroup", "layoutKey.............key = "+key.getKeyType());
			// A null key or any other key type leaves both views unchanged.
			switch (key.getKeyType()) {
			case memorykey_one:
				leftKeyView.setKey(key);
				// A key with a null or empty infrared list is still bound, but its view stays
				// dimmed and disabled.
				if (key.getInfrareds() != null && key.getInfrareds().size() > 0) {
					if (NetworkUtil.getSystemSDKVer() > 10)
						leftKeyView.setAlpha(1.0f);
					leftKeyView.setEnabled(true);
				}
				break;
			case memorykey_two:
				rightKeyView.setKey(key);
				if (key.getInfrareds() != null && key.getInfrareds().size() > 0) {
					if (NetworkUtil.getSystemSDKVer() > 10)
						rightKeyView.setAlpha(1.0f);
					rightKeyView.setEnabled(true);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 改变遥控器样式
	 * 
	 * @param remoteStyle
	 */
	@Override
	public void changeStyle(RemoteStyle remoteStyle) {
		// This compares by reference, so passing the current style object again skips restyling
		// the views.
		if (this.style != remoteStyle) {
			this.style = remoteStyle;
			leftKeyView.setStyle(remoteStyle);
			rightKeyView.setStyle(remoteStyle);
		}
	}

	/**
	 * 遥控器组 重新布局
	 * 
	 * @param vertex
	 */
	@Override
	public void layoutGroup(KeyGroupEntity vertex) {

		oldVertex = vertex;

		// Existing parameters are reused so that other rules already set on the group are kept;
		// new ones are created only when none exist.
		LayoutParams layoutParams = (LayoutParams) getLayoutParams();
		if (layoutParams == null)
			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

		// Width is twice the height. With a 30-pixel cell and size 2, the group is 120 by 60
		// pixels, offset by the vertex's row and column in cells.
		layoutParams.width = cellWidth2 * 8 * vertex.getSize() / 4;
		layoutParams.height = cellWidth2 * 4 * vertex.getSize() / 4;
		layoutParams.topMargin = cellWidth2 * vertex.getRow();
		layoutParams.leftMargin = cellWidth2 * vertex.getClmn();
		setLayoutParams(layoutParams);

	}
}
