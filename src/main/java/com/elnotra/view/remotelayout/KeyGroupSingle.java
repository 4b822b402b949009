/*
 * Builds one remote-control key group that holds a single key view, placed on a grid whose cells
 * are cellWidth pixels square. The constructor positions the group through layoutGroup, then
 * creates the key view through layoutWithCount. Later, layoutKey binds a RemoteKey, enables the
 * view if the key has something to send, and enlarges both group and view for some key types.
 * changeStyle hands a new style down to the key view.
 */
package com.elnotra.view.remotelayout;

import android.os.Handler;
import android.widget.RelativeLayout;
import com.elnotra.entity.KeyGroupEntity;
import com.elnotra.entity.control.KeyGroup;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

public class KeyGroupSingle extends BaseKeyGroup {
	
	/**
	 * Created in layoutWithCount; layoutKey and changeStyle use it without a null check, so they
	 * rely on the constructor having run.
	 */
	private KeyView keyView;

	public KeyGroupSingle(KeyGroupEntity vertex, Remote remote, Handler phandler) {
		super(vertex, remote, phandler);
		Logger.d("BaseKeyGroup", "KeyGroupSingle.............vertex = " + vertex);
		groupType= KeyGroup.KEY_GROUP_SINGLE;
		// Group parameters are set before the key view is added.
		layoutGroup( vertex);
		layoutWithCount(vertex.getSize());
	}

	@Override
	protected void layoutWithCount(int size) {
		// 初始化布局中的按键View
		keyView = new KeyView(styleInfo, handler);
		RelativeLayout.LayoutParams keyParams = new RelativeLayout.LayoutParams(
				cellWidth * 4 * size / 4, cellWidth * 4 * size / 4);
		keyView.setLayoutParams(keyParams);
		// setAlpha is only called above API level 10. The key starts dimmed and disabled until
		// layoutKey finds a usable key.
		if (NetworkUtil.getSystemSDKVer() > 10) {
			keyView.setAlpha(0.5f);
		}
		keyView.setEnabled(false);
		
		keyViews.add(keyView);
		addView(keyView);

	}

	@Override
	public void layoutKey(RemoteKey key) {
		if (key != null) {
			Logger.d("BaseKeyGroup", "layoutKey.............key = " + key.getKeyType());
			keyView.setKey(key);
			// The key is enabled for these three types, or for any key with at least one infrared
			// code.
			if(key.getKeyType() == KeyType.Favorites
				|| key.getKeyType() == KeyType.Numbers
				|| key.getKeyType() == KeyType.Custom
				|| (key.getInfrareds() != null && key.getInfrareds().size() > 0)){
				if (NetworkUtil.getSystemSDKVer() > 10) {
					keyView.setAlpha(1.0f);
				}
				keyView.setEnabled(true);
			}
			RelativeLayout.LayoutParams groupParams =(RelativeLayout.LayoutParams) getLayoutParams();
			RelativeLayout.LayoutParams keyParams = (RelativeLayout.LayoutParams) keyView.getLayoutParams();
			switch (key.getKeyType()) {
			case shutter_one:
				 // Integer scaling by 5/4, so a side of 60 becomes 75. The margins stay the same,
				 // so the group grows right and down.
				 groupParams.width =  groupParams.width*5/4;
				 groupParams.height =  groupParams.height*5/4;


				setLayoutParams(groupParams);

				keyParams.width = keyParams.width*5/4;
				keyParams.height = keyParams.height*5/4;
				keyView.setLayoutParams(keyParams);
				Logger.d("BaseKeyGroup", "KeyGroupSingle.............groupParams.width = " + groupParams.width 
						+ ",groupParams.height=" + groupParams.height);
				break;
				
			case memorykey:
			case Favorites:
				 // Scaling by 6/4 turns a side of 60 into 90.
				 groupParams.width =  groupParams.width*6/4;
				 groupParams.height =  groupParams.height*6/4;
				 
				 setLayoutParams(groupParams);
				 
				 keyParams.width = keyParams.width*6/4;
				 keyParams.height = keyParams.height*6/4;
				 keyView.setLayoutParams(keyParams);
				 Logger.d("BaseKeyGroup", "KeyGroupSingle.............groupParams.width = " + groupParams.width 
						 + ",groupParams.height=" + groupParams.height);
				break;

			default:
				break;
			}
			keyView.setVisibility(VISIBLE);
		}
	}

	@Override
	public void changeStyle(RemoteStyle style) {
		// This compares references, so passing the same style object again does nothing.
		if (this.style != style) {
			this.style = style;
			keyView.setStyle(style);
		}
	}

	@Override
	public void layoutGroup( KeyGroupEntity vertex) {
		Logger.w("BaseKeyGroup", "layoutGroup.................vertex.size = " + vertex.getSize());
		oldVertex = vertex;
		
		RelativeLayout.LayoutParams groupParam =(RelativeLayout.LayoutParams) getLayoutParams();
		// Existing parameters keep their current size, including any growth from layoutKey. Only
		// the margins are recomputed.
		if(groupParam == null){
			groupParam = new  RelativeLayout.LayoutParams(
					  RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
			groupParam.width = cellWidth * 4 * vertex.getSize() / 4;
			groupParam.height = cellWidth * 4 * vertex.getSize() / 4;
		}
		// Grid position in pixels: row 2 and column 3 with cellWidth 30 give a top margin of 60
		// and a left margin of 90.
		groupParam.topMargin = cellWidth * vertex.getRow();
		groupParam.leftMargin = cellWidth * vertex.getClmn();
		Logger.d("BaseKeyGroup", "KeyGroupSingle.............groupParams.width = " + groupParam.width + ",groupParams.height=" + groupParam.height);
		Logger.v("BaseKeyGroup", "KeyGroupSingle.............groupParams.topMargin = " + groupParam.topMargin + ",groupParams.leftMargin=" + groupParam.leftMargin);
		setLayoutParams(groupParam);
	}

}
