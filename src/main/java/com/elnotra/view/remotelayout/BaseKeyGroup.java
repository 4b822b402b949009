/*
 * Makes a draggable group of remote-control key views that sit on a grid of square cells, each
 * cell being cellWidth pixels wide. Before a relayout, disableKeyViews backs up the group's layout
 * params and each key's positions, and initDragTouchEvent attaches a DragTouchListener. That
 * listener moves the view within fixed bounds and switches the delete state on or off as the view
 * overlaps the rectangle that setDeleteKeyGroup derived. On release, the group snaps to a grid
 * vertex, each key gets one new position from reflectKeyPosByGroupVertex, and the subclass's
 * layoutGroup runs; if the view is over the delete area, message 2011 carrying groupId goes to
 * relayoutHandler. cancelRelayout later either restores the backups or clears the key positions.
 */
package com.elnotra.view.remotelayout;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elnotra.entity.KeyGroupEntity;
import com.elnotra.entity.control.KeyGroup;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyPosition;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Subclasses must set groupType, because reflectKeyPosByGroupVertex switches on it, and must fill
 * keyViews with their key views.
 */
public abstract class BaseKeyGroup extends RelativeLayout {

	/**
	 * Gets the delete message (what = 2011, obj = groupId) when a drag ends over the delete area;
	 * while null, no delete notice is sent.
	 */
	private Handler relayoutHandler;
	/**
	 * group 的类型
	 */
	protected KeyGroup groupType;
	/**
	 * group 的ID
	 */
	protected String groupId;

	/**
	 * 按键的高宽
	 */
	protected int cellWidth;
	/**
	 * 最老的点（group 顶点）
	 */
	protected KeyGroupEntity oldVertex;

	/**
	 * May be null; the constructor then uses RemoteStyle.black for style.
	 */
	protected Remote styleInfo;
	protected RemoteStyle style;
	protected IControlApplication application;

	protected Handler handler;

	/**
	 * 本Group 中包含的按键视图列表
	 */
	protected List<KeyView> keyViews;

	int sdkVersion;

	/**
	 * Zero means not yet computed; getNewVertex fills it in on its first call.
	 */
	int titleTop; //标题区域距离加上 3.5 个格子高度

	/**
	 * Filled by backUpLayoutParams from disableKeyViews, and reapplied only by
	 * cancelRelayout(false).
	 */
	private RelativeLayout.LayoutParams backupLayoutParams; //备份的拖动前的 layout 参数

	/**
	 * 可删除区域，在group中
	 */
	private BaseKeyGroup deleteKeyGroup;
	/**
	 * 可删除范围区域
	 */
	private Rect deleteRect;

	/**
	 * Set to true when a move first overlaps deleteRect and to false when a move leaves it;
	 * ACTION_UP reads it to decide whether to ask for deletion.
	 */
	public boolean inDeleteState;



	public BaseKeyGroup(KeyGroupEntity oldVertex, Remote styleInfo, Handler handler) {
		super(IControlApplication.getAppContext());
		sdkVersion = Build.VERSION.SDK_INT;

		cellWidth = ScreenAdapter.getScreenAdapter().getLayoutCellWidth();
		application = IControlApplication.getApplication();
		keyViews = new ArrayList<KeyView>();

		this.styleInfo = styleInfo;
		this.style = null == styleInfo ? RemoteStyle.black : RemoteStyle.getStyle(styleInfo.getStyle());
		this.oldVertex = oldVertex;
		this.handler = handler;
		// A fresh random id for each instance unless setGroup_id replaces it; this is the value
		// sent as the delete message's obj.
		groupId = UUID.randomUUID().toString();
	}

	public String getGroup_id() {
		return groupId;
	}

	public void setGroup_id(String group_id) {
		this.groupId = group_id;
	}

	public KeyGroup getGroupType() {
		return groupType;
	}

	/**
	 * 获取本group 中的视图列表
	 * 
	 * @return
	 */
	public List<KeyView> getGroupKeyViews() {
		// Returns the field itself, not a copy, so changes made by callers act on this group's
		// list.
		return keyViews;
	}
	
	/**
	 * 释放视图对象
	 */
	public final void recycle(){
		if(keyViews != null){
			for(KeyView v : keyViews){
				if(v != null){
					v.recycle();
				}
			}
		}
	}

	/**
	 * 备份最后一个位置和LayoutParams
	 */
	private void backUpLayoutParams() {
		// The copy is a separate object, so later changes to the current params do not alter it;
		// only the margins, size, alignWithParent and animation parameters are carried over.
		RelativeLayout.LayoutParams current = (RelativeLayout.LayoutParams) this.getLayoutParams();
		if (current != null) {
			backupLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			backupLayoutParams.alignWithParent = current.alignWithParent;
			backupLayoutParams.bottomMargin = current.bottomMargin;
			backupLayoutParams.height = current.height;
			backupLayoutParams.layoutAnimationParameters = current.layoutAnimationParameters;
			backupLayoutParams.leftMargin = current.leftMargin;
			backupLayoutParams.rightMargin = current.rightMargin;
			backupLayoutParams.topMargin = current.topMargin;
			backupLayoutParams.width = current.width;
		}
	}

	/**
	 * 本组显示为可删除状态
	 */
	public void showDeleteState(){
		Logger.d("BaseKeyGroup","showDeleteState....#######..........显示可删除状态.......mDeleteKeyGroup = " + deleteKeyGroup);
		// Acts on the key views of the delete group set by setDeleteKeyGroup, not on this group's
		// own views; with no delete group set, nothing happens.
		if(deleteKeyGroup != null && deleteKeyGroup.getGroupKeyViews() != null){
			for (KeyView keyView : deleteKeyGroup.getGroupKeyViews()) {
				if(keyView != null){
					keyView.setDeleting(true);
					keyView.invalidate();
				}
			}
		}
	}
	
	/**
	 * 本组显示恢复正常状态
	 */
	public void removeDeleteState(){
		if(deleteKeyGroup != null && deleteKeyGroup.getGroupKeyViews() != null){
			for (KeyView keyView : deleteKeyGroup.getGroupKeyViews()) {
				if(keyView != null){
					keyView.setDeleting(false);
					keyView.invalidate();
				}
			}
		}
	}

	/**
	 * 设置重新定位中的“删除”等操作处理消息 Handler
	 * @param handler
	 */
	public void setRelayoutHandler(Handler handler) {
		Logger.d("BaseKeyGroup","setRelayoutHandler....设置重定为中的“删除”等操作消息处理...handler = " + handler);
		this.relayoutHandler = handler;
	}
	
	/**
	 * 手势重新布局时，首先将本组中的keyViews全部设为不可点击（监听OnClick事件）
	 */
	public final void disableKeyViews(){
		if(keyViews != null){
			for (KeyView view : keyViews) {
				if(view != null){
					// Custom keys stay enabled; every other key with a key object is disabled for
					// the drag.
					if( ( view.getKey() != null && view.getKey().getKeyType() != KeyType.Custom ) ){
						view.setEnabled(false); //设置组件不可用，不能调用 OnTouch方法，也就影响了Down事件Up事件
						view.setClickable(false);
					}
					// Positions are backed up for every non-null view, Custom keys included, so
					// cancelRelayout can roll back each one.
					view.backUpPositions();
				}
			}
		}
		// Layout params are backed up after the key positions, and always before the drag changes
		// the view.
		backUpLayoutParams();
	}
	
	/**
	 * 手势重新布局时，结束后，再恢复组件为可点击设置
	 */
	public final void enableKeyViews(){
		if(keyViews != null){
			for (KeyView view : keyViews) {
				// Only Favorites, Numbers and Custom keys, or keys with at least one infrared
				// entry, are enabled again; other keys disabled by disableKeyViews stay disabled.
				if(view != null && view.getKey() != null && (
						view.getKey().getKeyType() == KeyType.Favorites  ||  view.getKey().getKeyType() == KeyType.Numbers
						|| view.getKey().getKeyType() == KeyType.Custom  ||  ( view.getKey().getInfrareds() != null && view.getKey().getInfrareds().size() >0 )
						)){
					view.setEnabled(true); //设置组件可用，可以调用 OnTouch方法，也就影响了Down事件Up事件
					view.setClickable(true);
				}
			}
		}
	}

	/**
	 * 当重定位时，取消重定位（confirm 取消或确认标志）
	 * 
	 * @param confirm
	 *            若取消，则恢复原有的位置，否则，由于保存了最新的位置，所需显示的正好和最新的布局一致（一般用于布局中）
	 */
	public void cancelRelayout(boolean confirm) {
		// Only an unconfirmed cancel with a backup present restores the pre-drag layout params.
		if (!confirm && backupLayoutParams != null) {
			this.setLayoutParams(backupLayoutParams);
		}

		if (keyViews != null) {
			for (KeyView view : keyViews) {
				if (view == null || view.getKey() == null) {
					continue;
				}
				// On confirm, or when a view never backed up its positions, the key's positions
				// become null; removePositions treats null as "use the default coordinates".
				if (confirm || view.getBackUpPositions() == null) {
					view.getKey().setPositions(null);
				} else {
					view.getKey().setPositions(view.getBackUpPositions()); //回滚；重新再定位，下次滑入/点击时又可以正确定位到这一次的位置
				}
			}

		}
	}

	/**
	 * 当自由布局时，更新组的顶点信息，并据此刷新组内按键的位置
	 * 
	 * @param left
	 * @param top
	 */
	protected KeyGroupEntity refreshVertex(int left, int top) {
		// Snaps the drop point to a vertex, then rewrites every key's position from it; the
		// returned vertex is what layoutGroup receives.
		KeyGroupEntity newVertext = getNewVertex(left, top);

		this.reverseRefrashPositions(newVertext);

		return newVertext;
	}

	/**
	 * 最老的点：顶点->新顶点
	 * 
	 * @param newOrder
	 */
	public void reverseRefrashPositions(KeyGroupEntity newOrder) {
		Logger.d("BaseKeyGroup","reverseRefrashPositions.....................................................................");
		// Each key ends with exactly one position: the list is created if null and cleared
		// otherwise, then one entry is added.
		for (KeyView keyView : keyViews) {
			if (keyView == null || keyView.getKey() == null)
				continue;

			if (keyView.getKey().getPositions() == null) {
				keyView.getKey().setPositions(new ArrayList<KeyPosition>());
			} else {
				keyView.getKey().getPositions().clear();
			}
			keyView.getKey().getPositions().add(reflectKeyPosByGroupVertex(newOrder, keyView.getKey()));
		}
	}

	/**
	 * 初始化拖拽事件监听
	 * 
	 * @param minLeft
	 * @param maxRight
	 * @param minTop
	 * @param maxBottom
	 */
	public void initDragTouchEvent(int minLeft, int maxRight, int minTop, int maxBottom) {
		//single的favorites键、数字键或自定义键 不能重布局（自由拖动）
		boolean isNotMoveable = groupType == KeyGroup.KEY_GROUP_SINGLE && keyViews != null && keyViews.size() > 0 
				&& keyViews.get(0) != null && keyViews.get(0).getKey() != null && (keyViews.get(0).getKey().getKeyType() == KeyType.Favorites 
				|| keyViews.get(0).getKey().getKeyType() == KeyType.Numbers || keyViews.get(0).getKey().getKeyType() == KeyType.Custom);
		
		// A single-key group whose only key is Favorites, Numbers or Custom gets no drag listener,
		// so it cannot be moved.
		if(!isNotMoveable){
			Logger.e("BaseKeyGroup","initDragTouchEvent.............................设置“重布局（自由拖）”的Touch拖动事件");
			this.setOnTouchListener(new DragTouchListener(minLeft, maxRight, minTop, maxBottom));
		}
	}

	/**
	 * 本组 播放删除提示动画
	 */
	private void playDeleteNotice(){
		if(deleteKeyGroup != null && deleteKeyGroup.getGroupKeyViews() != null){
			for (KeyView keyView : deleteKeyGroup.getGroupKeyViews()) {
				if(keyView != null){
					//播放删除动画提示
					if(style == RemoteStyle.black){
						keyView.setImageResource(R.drawable.img_anim_relayout_delete_notice_black);
						
					}else{
						keyView.setImageResource(R.drawable.img_anim_relayout_delete_notice_white);
					}
					((AnimationDrawable)keyView.getDrawable()).start(); //开始播放动画
					keyView.invalidate();
				}
			}
		}
	}
	
	/**
	 * 恢复设置所有key 图标
	 */
	private void restoreKeyImages(){
		if(deleteKeyGroup != null && deleteKeyGroup.getGroupKeyViews() != null){
			for (KeyView keyView : deleteKeyGroup.getGroupKeyViews()) {
				if(keyView != null){
					// Puts back each view's own key bitmap, which replaces the notice animation
					// that playDeleteNotice started.
					keyView.setImageBitmap(keyView.getKeyImg());
					keyView.invalidate();
				}
			}
		}
	}
	
	/**
	 * 得到group对象移动后的最新的 顶点
	 * 
	 * @param actionUpLeft
	 *            移动后的左顶点位置
	 * @param actionUpTop
	 *            移动后的顶顶点位置
	 * @return
	 */
	protected KeyGroupEntity getNewVertex(int actionUpLeft, int actionUpTop) {
		Logger.d("BaseKeyGroup","getNewVertex.............................cellWidth = " + cellWidth);
		// titleTop is computed once, as the title top plus 3.5 cells (cellWidth * 7 / 2), and then
		// reused.
		if (titleTop == 0) {
			titleTop = ScreenAdapter.getTittleTop() + (cellWidth * 7 / 2) ;
		}

		// Pixels are rounded to the nearest cell. With cellWidth 40, left 130 gives 3.25 and so
		// column 3, while top 150 gives 3.75 and so row 4.
		int newCol = Math.round(actionUpLeft * 1.0f / cellWidth);
		int newRow = Math.round(actionUpTop * 1.0f / cellWidth) ;

		KeyGroupEntity newVertext = new KeyGroupEntity(newCol, newRow);
		// The size is copied from oldVertex, so oldVertex must be non-null here.
		newVertext.setSize(oldVertex.getSize());

		Logger.w("BaseKeyGroup","getNewVertex.................newVertex.size = " + newVertext.getSize());
		return newVertext;
	}
	
	/**
	 * 根据顶点，得到KeyPosition对象
	 * 
	 * @param newGroupVertex
	 * @param key
	 * @return
	 */
	public KeyPosition reflectKeyPosByGroupVertex(KeyGroupEntity newGroupVertex,
													RemoteKey key) {
		// Every call builds a new position with a fresh id, screen 1 and verOrHoz 0, taking its
		// size from the vertex.
		KeyPosition pos = new KeyPosition();
		pos.setId(RemoteUtils.getUUID());
		pos.setKey_id(key.getId());
		pos.setScreenNum(1);
		pos.setVerOrHoz(0);
		pos.setSize(newGroupVertex.getSize());

		KeyType keyType = key.getKeyType();
		// groupType must be set by this point; a switch on a null enum throws
		// NullPointerException.
		switch (groupType) {
			case KEY_GROUP_SINGLE: //单独一个的按键
				pos.setRow(newGroupVertex.getRow());
				pos.setClmn(newGroupVertex.getClmn());
				
				break;

			case KEY_GROUP_MENU: //menu（上中下左右） 组
				switch (keyType) {
					case menu_up: //上
						pos.setRow(newGroupVertex.getRow()); //row 不变
						pos.setClmn(newGroupVertex.getClmn()); //col 不变
						break;
						
					case menu_ok: //OK 按键中间
						// The offset is added before scaling by size / 4, with integer division.
						// For row 10 and size 4 this gives (10+4)*4/4 = 14; for size 2 it gives
						// (10+4)*2/4 = 7.
						pos.setRow((newGroupVertex.getRow() + 4) * newGroupVertex.getSize() / 4);
						pos.setClmn((newGroupVertex.getClmn() + 4) * newGroupVertex.getSize() / 4);	
						break;
						
					case menu_down: //下
						// The down key sits 9 rows below the vertex before scaling; for row 10 and
						// size 4 that is row 19, in the same column.
						pos.setRow((newGroupVertex.getRow() + 9) * newGroupVertex.getSize() / 4);
						pos.setClmn(newGroupVertex.getClmn());
						break;
						
					case menu_left: //左
						pos.setRow(newGroupVertex.getRow()); //row 不变
						pos.setClmn(newGroupVertex.getClmn()); //col 不变
						break;
						
					case menu_right: //右
						pos.setRow(newGroupVertex.getRow());
						// The right key is offset 9 columns and keeps the vertex row; for column 2
						// and size 4 it lands at column 11.
						pos.setClmn((newGroupVertex.getClmn() + 9) * newGroupVertex.getSize() / 4);
						break;
					default:
						break;
				}
				break;
				
			case KEY_GROUP_VER_CHANNEL: //[垂直]频道组
			case KEY_GROUP_VER_VOICE: //[垂直]声音组
			case KEY_GROUP_VER_TEMP: //[垂直]温度组
			case KEY_GROUP_VER_ZOOM: //[垂直] 穿梭组
			case KEY_GROUP_VER_PAGE: //[垂直] 翻页组
				switch (keyType) {
					case channel_up: //频道 中的 上
					case vol_up: //声音 中的 上
					case temp_up: //温度 中的 上
					case d_zoom_up: //穿梭  中的 上
					case previous: //上一页
						pos.setRow(newGroupVertex.getRow());
						pos.setClmn(newGroupVertex.getClmn());
						break;

					default: //下
						// Every key not listed above, meaning the lower key of each vertical pair,
						// is placed 8 rows down before scaling.
						pos.setRow((newGroupVertex.getRow() + 8) * newGroupVertex.getSize() / 4);
						pos.setClmn(newGroupVertex.getClmn());
						break;
				}
				break;
				
			case KEY_GROUP_HOZ_REWIND_FORWARD: //[水平] 快进/快退 组
			case KEY_GROUP_HOZ_PLAY_STOP: //[水平]继续/暂停
			case KEY_GROUP_HOZ_TOP_BOTTOM: //[水平] top/bottom
				switch (keyType) {
					case top: //top
					case rewind: //快退
					case pause: //暂停
						pos.setRow(newGroupVertex.getRow());
						pos.setClmn(newGroupVertex.getClmn());
						break;
					default: //bottom，forward， play 等
						pos.setRow(newGroupVertex.getRow());
						// The second key of each horizontal pair is placed 6 columns to the right
						// before scaling, in the same row.
						pos.setClmn((newGroupVertex.getClmn() + 6) * newGroupVertex.getSize() / 4);
						break;
				}
				break;
				
			case KEY_GROUP_MEMORY_KEY: //记忆按键
				switch (keyType) {
					case memorykey_one: //单个记忆键布局
						pos.setRow(newGroupVertex.getRow());
						pos.setClmn(newGroupVertex.getClmn());
						break;
					default: //两个记忆键布局
						// Any memory key other than memorykey_one moves 4 rows down before
						// scaling.
						pos.setRow((newGroupVertex.getRow() + 4) * newGroupVertex.getSize() / 4);
						pos.setClmn(newGroupVertex.getClmn());
						break;
				}
				break;
				
			case KEY_GROUP_CAMERA:
				// The camera key is offset in both directions: row + 2 and column + 6, each scaled
				// by size / 4.
				pos.setRow((newGroupVertex.getRow() + 2) * newGroupVertex.getSize() / 4);
				pos.setClmn((newGroupVertex.getClmn() + 6) * newGroupVertex.getSize() / 4);
				break;

				
			default:
				// Unlisted group types and single keys take the vertex unchanged.
				pos.setRow(newGroupVertex.getRow());
				pos.setClmn(newGroupVertex.getClmn());
				break;
		}

		return pos;
	}
	
	/**
	 * 设置可删除区域
	 * @param mDeleteKeyGroup　删除区域
	 */
	public void setDeleteKeyGroup(BaseKeyGroup mDeleteKeyGroup) {
		Logger.e("BaseKeyGroup","setDeleteKeyGroup..##############....设置可删除区域........deleteGroup = " + mDeleteKeyGroup);
		// A null argument is ignored, so any earlier delete group and rectangle stay in place.
		if(mDeleteKeyGroup != null){
			this.deleteKeyGroup = mDeleteKeyGroup;
			Logger.e("BaseKeyGroup","setDeleteKeyGroup..##############....设置可删除区域........left = " + deleteKeyGroup.getLeft()+",top = " + deleteKeyGroup.getTop()
					+",right = " + deleteKeyGroup.getRight()+",bottom = " + deleteKeyGroup.getBottom());
			
			// The rectangle is shrunk by 2.5 cells on each side. With cellWidth 40 the margin is
			// 100 px, so a delete group spanning 0..400 yields a rectangle of 100..300.
			int deleteMargin = ScreenAdapter.getScreenAdapter().getLayoutCellWidth() * 5 /2; //余地
			
			// The bounds come from the delete group's current layout at the time of this call.
			this.deleteRect = new Rect(deleteKeyGroup.getLeft() + deleteMargin, deleteKeyGroup.getTop() + deleteMargin, deleteKeyGroup.getRight() - deleteMargin, deleteKeyGroup.getBottom() - deleteMargin);
		}
	}
	
	/**
	 * 是否  “在可删除区域中...”
	 * @param moveLeft
	 * @param moveTop
	 * @param moveRight
	 * @param moveBottom
	 * @return
	 */
	private boolean intersectsDeleteArea(int moveLeft,int moveTop, int moveRight, int moveBottom){
		
		// No delete area when no laid-out screen holds a Custom key.
		return deleteRect != null && deleteRect.intersects(moveLeft,moveTop,moveRight,moveBottom);
	}
	
	/***
	 * Reset所有按键的坐标位置，设置为空值，以便使这些键显示按默认的坐标值
	 */
	public void removePositions() {
		// Sets every key's positions to null so that each key falls back to its default
		// coordinates.
		if (keyViews == null)
			return;

		for (KeyView keyView : keyViews) {
			if (keyView == null || keyView.getKey() == null) {
				continue;
			}

			keyView.getKey().setPositions(null);
		}
	}

	protected abstract void layoutWithCount(int count);

	/**
	 * 改变Group内的按键的风格指示
	 * 
	 * @param style
	 */
	public abstract void changeStyle(RemoteStyle style);

	/**
	 * 改变本Group在界面上的位置（拖动重新布局）
	 * 
	 * @param newGroupVertex
	 */
	public abstract void layoutGroup(KeyGroupEntity newGroupVertex);

	/**
	 * 改变本Key在界面上的位置（拖动重新布局）
	 * 
	 * @param key
	 */
	public abstract void layoutKey(RemoteKey key);


	/**
	 ***********************************************************************************************
	 ******************************** 【内置内：拖动事件监听】 ****************************************
	 *
	 */
	private class DragTouchListener implements OnTouchListener {
		/**
		 * Last computed position. It keeps its value between gestures and is read again from the
		 * view only while both fields are zero.
		 */
		int left;
		int top;

		int lastRawX;
		int lastRawY;

		/**
		 * Limits, in parent coordinates, that the view's edges are clamped to while it is dragged.
		 */
		int minLeft, maxRight, minTop, maxBottom; //移动范围

		public DragTouchListener( int minLeft, int maxRight, int minTop,  int maxBottom) {
			super();
			this.minLeft = minLeft;
			this.maxRight = maxRight;
			this.minTop = minTop;
			this.maxBottom = maxBottom;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Logger.d("BaseKeyGroup","BaseKeyGroup...................onTouch.....MotionEvent.ACTION_DOWN....................");
				Logger.d("BaseKeyGroup","BaseKeyGroup...................onTouch.....event.x = " + event.getX() + ",event.y" + event.getY());
				Logger.v("BaseKeyGroup","BaseKeyGroup...................onTouch.....event.rawX" + event.getRawX() + ",event.rawY" + event.getRawY());
				
				// The drawing cache lets the down handler test the pixel under the finger.
				v.setDrawingCacheEnabled(true);
				
				Bitmap bmp = v.getDrawingCache();
				// 判断是否点击了透明区域，透明区域不触发TouchEvent
				if (bmp != null) {
					try {
						// A fully transparent pixel (value 0) returns false, which ignores the
						// gesture so that touches in empty corners reach views underneath.
						if (!bmp.isRecycled() && bmp.getPixel((int) event.getX(), (int) event.getY()) == 0) {
							return false;
						}
					} catch (IllegalArgumentException e) {
						Logger.e("BaseKeyGroup","IllegalArgumentException..............................");
						// Coordinates outside the bitmap make getPixel throw; that touch is
						// ignored as well.
						return false;
					}
				}
				// Left and top come from the view only when both are zero, which means on the
				// first gesture.
				if (left == 0 && top == 0) {
					left = v.getLeft();
					top = v.getTop();

					Logger.e("BaseKeyGroup","MoveableOnTouchListener.........left=" + left + ",top=" + top);
				}

				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();

				// The notice animation starts on every accepted down, even if the finger is then
				// lifted without moving.
				playDeleteNotice(); //显示正在移动 播放动画提示

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// dx is the last position minus the current one, so subtracting it moves with the
				// finger. If rawX goes from 100 to 115, dx is -15 and left grows by 15.
				int dx = lastRawX - (int) event.getRawX();
				int dy = lastRawY - (int) event.getRawY();

				left = v.getLeft() - dx;
				top = v.getTop() - dy;
				int right = v.getRight() - dx;
				int bottom = v.getBottom() - dy;
				// Clamping keeps the view's size. With minLeft 0, a computed left of -20 and a
				// width of 120, the result is left 0 and right 120.
				if (left < minLeft) {
					left = minLeft;
					right = left + v.getWidth();
				}
				if (right > maxRight) {
					right = maxRight;
					left = right - v.getWidth();
				}
				if (top < minTop) {
					top = minTop;
					bottom = top + v.getHeight();
				}
				if (bottom > maxBottom) {
					bottom = maxBottom;
					top = bottom - v.getHeight();
				}
				
				// Delete state changes only when the view crosses into or out of the area. This
				// way showDeleteState and removeDeleteState run once per crossing, not on every
				// move.
				if( !inDeleteState ){ //还没进入可删除状态
					// The delete state flips only when the view crosses into or out of the area,
					// so showDeleteState and removeDeleteState run once per crossing.
					if( intersectsDeleteArea(left, top, right, bottom)){ //当前的移动是否在可删除的范围中
						inDeleteState = true;
						showDeleteState(); //显示虚边框，表示 处于可删除状态
					}
				}else{ //已经处于可删除状态
					if(!intersectsDeleteArea(left, top, right, bottom)){
						Logger.i("BaseKeyGroup","DragTouchListener..............................恢复普通状态");
						inDeleteState = false;
						removeDeleteState(); //某处已显示出可删除的虚边框（一次也只能是出现一个虚边框），这里将它隐藏起来

					}
				}

				// The view is moved with layout() directly; its LayoutParams are left untouched
				// during the drag.
				v.layout(left, top, right, bottom);
				// The last raw point is updated only after the move, so each dx is measured from
				// the previous event.
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();

			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				Logger.w("BaseKeyGroup","BaseKeyGroup...................onTouch.....MotionEvent.ACTION_UP || MotionEvent.ACTION_CANCEL");
				Logger.d("BaseKeyGroup","BaseKeyGroup...................onTouch.....event.x = " + event.getX() + ",event.y" + event.getY());
				Logger.v("BaseKeyGroup","BaseKeyGroup...................onTouch.....event.rawX = " + event.getRawX() + ",event.rawY = " + event.getRawY());
				
				// Left and top hold the last clamped move position; after a down with no move,
				// they are the values read on that down.
				KeyGroupEntity newGroupVertex = refreshVertex(left, top);
				Logger.i("BaseKeyGroup","BaseKeyGroup.....onTouch.......老顶点 -> " + oldVertex + ",新顶点 -> " + newGroupVertex);
				
				if(inDeleteState){ //手指按下后 移动或松开时在可删除区域中
					layoutGroup(newGroupVertex);
					removeDeleteState(); //某处已显示出可删除的虚边框（一次也只能是出现一个虚边框），这里将它隐藏起来
					
					if(relayoutHandler != null){ //通知删除本组
						// The message carries groupId so the handler can tell which group to
						// delete; nothing is sent while relayoutHandler is null.
						Message delMsg = relayoutHandler.obtainMessage(2011); //删除正在移动的按键组
						delMsg.obj = groupId;
						relayoutHandler.sendMessage(delMsg);
					}
				}else{ //操作位置重布局一产生，应用重布局，不需要取消操作再恢复，所以这里什么不做，等待取消重定位时恢复原状
					layoutGroup(newGroupVertex);
				}
				
				// Key images are restored in both branches, which ends the notice animation on the
				// delete group.
				restoreKeyImages(); //按键移动停止后，将所有键设置为普通背景
			}

			// After a down that was not rejected, every event is consumed so the move and up
			// events keep reaching this listener.
			return true;
		}

	}

}
