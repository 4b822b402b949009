/*
 * Builds an on-screen remote control from a Remote's keys. Each key's saved positions pick the
 * page (screen) of a ViewFlipper it lands on, and its key type picks the key group view that hosts
 * it. initLayout only creates one empty RelativeLayout per screen number; layoutScreen fills a
 * screen lazily the first time show pages to it, building groups through findKeyGroupType,
 * calcGroupVertex and createKeyGroup and caching them in groupMap. setRemoteLayoutState switches
 * between normal use, where flings page the screens, and an edit mode where groups are dragged
 * within bounds from countMoveableArea; moveKeyIntoRemoteLayout, cancelRelayout and saveRelayout
 * then add, undo or persist those changes. destroy drops most references, so it has to be the last
 * call on an instance.
 */
package com.elnotra.view.remotelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elnotra.database.DataBaseManager;
import com.elnotra.entity.KeyGroupEntity;
import com.elnotra.entity.Size;
import com.elnotra.entity.control.KeyGroup;
import com.elnotra.util.BitmapManager;
import com.elnotra.util.ByteUtil;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.util.ScreenAdapter.Orientation;
import com.elnotra.util.ScreenAdapter.PageDirection;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyPosition;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteModel.ControllerModelType;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group positions are in grid cells of ScreenAdapter's layout cell width, with rows taken from Y
 * and columns from X, counted from the screen's top-left.
 */
public class RemoteLayout extends RelativeLayout {
	
	/**
	 * NORMAL lets flings page the screens; EDIT disables key views, makes groups draggable and
	 * makes onDraw paint the grid.
	 */
	public enum LayoutState {NORMAL, EDIT}

	public static final int grayTextColor = Color.parseColor("#9B9B9B");

	public static final int darkTextColor = Color.parseColor("#1F1F1F");
	
	public static final int blueColor = Color.parseColor("#0087CD");
	
	protected Context context;

	protected IControlApplication app;

	protected RemoteStateManager remoteStateManager;

	protected DataBaseManager dbManager;

	protected LayoutInflater inflater;
	
	protected Remote remote;

	/**
	 * Set to vertical in the constructor and never changed here, so only positions whose
	 * getVerOrHoz equals the vertical value are used.
	 */
	protected Orientation orientation;
	
	private LayoutState layoutState;

	/**
	 * Because orientation is always vertical when this is chosen, it always ends up as the screen
	 * height.
	 */
	protected int screenLength;

	protected ViewFlipper screenFlipper;

	/**
	 * Keyed by the 1-based screen number stored in key positions; flipper child i is looked up as
	 * i + 1, which matches only when screen numbers start at 1 and run without gaps.
	 */
	protected SparseArray<RelativeLayout> screens;
	
	protected TextView remoteNameView;

	protected ScreenAdapter screenAdapter;

	protected BitmapManager bitmapManager;

	/**
	 * Set by the first show so the background is applied once there; changeStyle applies it again
	 * directly.
	 */
	protected boolean styleApplied;

	protected boolean shown;

	/**
	 * Every group created on any screen, plus groups added while editing; style changes, edit-mode
	 * switches, cancel and destroy all walk this list.
	 */
	List<BaseKeyGroup> keyGroups;

	/**
	 * For paired groups the key is the group type string plus the screen number, so both keys of a
	 * pair on one screen share one group; single keys also append their key id so each gets its
	 * own group.
	 */
	Map<String, BaseKeyGroup> groupMap;
	
	/**
	 * Drag inset in cells; for multi-air remotes its top is 13, keeping groups out of the first 13
	 * rows.
	 */
	GridDrawer.GridInset moveArea;
	
	/**
	 * Grid size in cells; both stay 0 until countMoveableArea runs, which setRemoteLayoutState
	 * does before the EDIT redraw.
	 */
	int maxRows, maxColumns;
	
	/**
	 * Pixel bounds for dragging as left, right, top, bottom; computed once and passed to every
	 * group.
	 */
	int[] moveableArea;
	
	/**
	 * Taken from the first laid-out key position, and replaced later only while it is still 0;
	 * groups built from touches reuse it.
	 */
	private int keySize  = 0;
	
	/**
	 * Per-edit-session undo lists: groups taken off the layout and groups created by dragging keys
	 * in. cancelRelayout reverses them and saveRelayout empties them.
	 */
	List<BaseKeyGroup> removedGroups,  	addedGroups;	//已删除的组合布局

	/**
	 * Found lazily by findDeleteKeyGroup and shared with every group; stays null when no single
	 * group holds a Custom key.
	 */
	BaseKeyGroup deleteKeyGroup = null;

	/**
	 * Passed to every key group this layout creates.
	 */
	private Handler handler;

	/**
	 * Fed from dispatchTouchEvent only in NORMAL state.
	 */
	private final GestureDetector pageDetector;

	/**
	 * Orientation is fixed before screenLength is chosen, and initLayout runs last because it
	 * needs the inflater, remote and orientation set above.
	 */
	public RemoteLayout(Context context, Remote remote, Handler _handler) {
		super(context);
		
		this.handler = _handler;
		// Loaded once; show uses the left pair for next and the right pair for previous.
		pushLeftInAnim = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
		pushLeftOutAnim = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
		pushRightInAnim = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
		pushRightOutAnim = AnimationUtils.loadAnimation(context, R.anim.push_right_out);

		this.context = context;
		// The cast requires the application object to implement IControlApplication; otherwise
		// construction throws ClassCastException.
		this.app = (IControlApplication) context.getApplicationContext();
		this.remoteStateManager = RemoteStateManager.getRemoteStateManager();
		this.dbManager = DataBaseManager.getDataBaseManager();
		this.inflater = LayoutInflater.from(context);
		this.remote = remote;
		this.orientation = Orientation.vertical;
		this.layoutState = LayoutState.NORMAL;

		Logger.e("RemoteLayout", "remote=" + remote + ",id = " + remote.getId() + ",verOrHoz=" + orientation + ",remote.keys.size=" + remote.getKeys().size());

		if (orientation == Orientation.horizontal) {
			this.screenLength = ScreenAdapter.screenWidth;
		} else {
			this.screenLength = ScreenAdapter.screenHeight;
		}
		this.screens = new SparseArray<RelativeLayout>();
		this.screenAdapter = ScreenAdapter.getScreenAdapter();
		this.bitmapManager = BitmapManager.getBitmapManager();
		this.setTag("REMOTE_LAYOUT");
		this.pageDetector = new GestureDetector(context, new ScreenFlingListener(this));
		initLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch reaches the detector before the keys, so a fling that starts on a key pages
		// the screens too; while editing, drags move key groups instead.
		if (layoutState == LayoutState.NORMAL) {
			pageDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

    @Override
    protected void onDraw(Canvas canvas) {
    	
    	if (layoutState == LayoutState.EDIT) {
    		// Same lazy inset setup as in setRemoteLayoutState, so whichever runs first creates
    		// it.
    		if (moveArea == null) {
    			moveArea = new GridDrawer.GridInset();

				if ( RemoteStateManager.getRemoteStateManager().isMultiAirRemote(remote)) {
					moveArea.setTop(13);
				}

    		}
        	// maxColumns and maxRows come from countMoveableArea.
        	GridDrawer.getDrawer().drawGridBg(canvas, remote, moveArea, maxColumns, maxRows);
    	}
    	super.onDraw(canvas);
    }
	
	/**
	 * Creates only empty screens, one per distinct screen number among positions in the current
	 * orientation; keys are placed later by layoutScreen.
	 */
	protected void initLayout() {
		RelativeLayout layoutScreen = (RelativeLayout) this.inflater
				.inflate(R.layout.layout_controller_screens, null);

		this.screenFlipper = (ViewFlipper) layoutScreen
				.findViewById(R.id.viewFlipper_controllerActivity_controller_screens);
		
		this.remoteNameView = (TextView)layoutScreen.findViewById(R.id.txtview_ctr_name);
		this.remoteNameView.setSelected(true);
		
		this.keyGroups = new ArrayList<BaseKeyGroup>();

		List<Integer> screenIndexs = new ArrayList<Integer>();
		
		for (RemoteKey key : remote.getKeys()) {
			if (null != key && null != key.getPositions()) {
				Logger.d("RemoteLayout", "initLayout......key=" + key.getKeyType() + ", key.getPositions().size=" + key.getPositions().size());
				for (KeyPosition keyPosition : key.getPositions()) {
					Logger.i("RemoteLayout", "initLayout......this.verOrHoz=" + orientation.value() + ",pos.getVerOrHoz()=" + keyPosition.getVerOrHoz());
					// Positions for the other orientation are ignored, so a key with only
					// horizontal positions creates no screen.
					if (keyPosition.getVerOrHoz() == orientation.value()) {
						RelativeLayout screen = screens.get(keyPosition.getScreenNum());
						if (null == screen) {
							Logger.v("RemoteLayout", "遥控器 " + remote.getName() + " 第 " + keyPosition.getScreenNum() + " 还未初始化，现生成其布局并恬家到此遥控器布局里");
							screen = new RelativeLayout(context);
							screen.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
							screenIndexs.add(keyPosition.getScreenNum());
							screens.put(keyPosition.getScreenNum(), screen);
						}
					}
				}
			} else {
				Logger.e("RemoteLayout", "initLayout.........key==null");
			}
		}
		
		// Screen numbers are collected in first-seen order, e.g. 2, 1, 3; after sorting, flipper
		// child i holds the i-th smallest number.
		int[] ints = new int[screenIndexs.size()];
		for(int i=0;i<screenIndexs.size();i++) {
			ints[i] = screenIndexs.get(i);
		}
		ByteUtil.sortArr(ints);
		//screens按屏的顺序添加到screenFlipper中
		for (int index : ints) {
			screenFlipper.addView(screens.get(index));
		}
		
		Logger.e("RemoteLayout", "screenFlipper.count="+screenFlipper.getChildCount());

		updateNameView();
	
		// The inflated screen layout replaces any earlier children of this view.
		removeAllViews();
		addView(layoutScreen);
		
		// The default is used as a flipper child index, so with screens 1 and 2 a default of 1
		// shows screen 2.
		screenFlipper.setDisplayedChild(remote.getDefault_show());
	}

	//按键布局
	protected void layoutScreen(int screenNum) {
		
		// The argument is a flipper child index, so child 0 lays out screen number 1. Callers must
		// pass an index whose screen exists, because the views below are added to it.
		int displayScreenNum = screenNum + 1;
		Logger.i("RemoteLayout", "布局第 " + displayScreenNum + " 屏的按钮和按钮背景~~~~");
		
		RelativeLayout screen = screens.get(displayScreenNum);

		// Any child means this screen was already built, so repeated show calls do no layout work.
		if (screen != null && screen.getChildCount() > 0) {	//此屏按钮已布局，直接返回
			return;
		}
		
		// Camera remotes with the default model get a shortcut button bound to the first
		// shutter_one key that has infrared codes, pinned bottom-right with 20dp margins.
		if (null != remote && null != remote.getMachine() 
				&& remote.getMachine().getMachineType() == MachineType.camera 
				&& null != remote.getModel() 
				&& remote.getModel().getCtrModelType() == ControllerModelType._default) {
			RemoteKey cameraKey = null;
			for(RemoteKey key : remote.getKeys()) {	//若摄像头遥控器，则添加摄像头快捷按钮，且需放在其他按钮之前，免得被别的按钮遮挡
				if (null != key && null != key.getInfrareds() && key.getInfrareds().size() > 0 
					&& key.getKeyType() == KeyType.shutter_one) {	//从按键中寻找摄像头对应的拍照按钮
					cameraKey = key;
					break;
				}
			}
			// If no such key exists, no camera shortcut is added.
			if (null != cameraKey) {
				View superBtnView = LayoutInflater.from(context).inflate(R.layout.layout_supper_btn, null);
				RelativeLayout.LayoutParams superBtnParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				superBtnParams.addRule(ALIGN_PARENT_BOTTOM);
				superBtnParams.addRule(ALIGN_PARENT_RIGHT);
				
				superBtnParams.width = LayoutParams.WRAP_CONTENT;
				superBtnParams.height = LayoutParams.WRAP_CONTENT;
				superBtnParams.rightMargin = ScreenAdapter.dip2px(context, 20);
				superBtnParams.bottomMargin= ScreenAdapter.dip2px(context, 20);
				superBtnView.setLayoutParams(superBtnParams);
				superBtnView.setOnClickListener(new CameraSelectClickListener(this, cameraKey));
				TextView noticeTxtView = (TextView)superBtnView.findViewById(R.id.txtview_supper_btn_notice);
				noticeTxtView.setText(R.string.jump_txt_camera);
				
				RemoteStyle style = RemoteStyle.getStyle(remote.getStyle());
				applyTextStyle(superBtnView,noticeTxtView,style);
				screen.addView(superBtnView);
			}
		}
		
		// Multi-air remotes always get the advanced-settings shortcut bottom-right with a 5dp
		// right margin, independent of any key.
		if (RemoteStateManager.getRemoteStateManager().isMultiAirRemote(remote)) {
			
			View superBtnView = LayoutInflater.from(context).inflate(R.layout.layout_supper_btn, null);
			RelativeLayout.LayoutParams superBtnParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			superBtnParams.addRule(ALIGN_PARENT_BOTTOM);
			superBtnParams.addRule(ALIGN_PARENT_RIGHT);
			
			superBtnParams.width = LayoutParams.WRAP_CONTENT;
			superBtnParams.height = LayoutParams.WRAP_CONTENT;
			superBtnParams.rightMargin = ScreenAdapter.dip2px(context, 5);
			superBtnView.setLayoutParams(superBtnParams);
			superBtnView.setOnClickListener(new AirAdvanceSetClickListener(this));
			
			TextView noticeTxtView = (TextView)superBtnView.findViewById(R.id.txtview_supper_btn_notice);
			noticeTxtView.setText(R.string.jump_txt_air);
			
			RemoteStyle style = RemoteStyle.getStyle(remote.getStyle());
			applyTextStyle(superBtnView,noticeTxtView,style);
			screen.addView(superBtnView);
		}

		// Kept across calls so groups built for one screen are not recreated; every entry includes
		// the screen number, so screens never share a group.
		if (groupMap == null) {
			groupMap = new HashMap<String, BaseKeyGroup>();
		}
		
		// Paired keys whose group could not be found or built in the first pass; they get a second
		// lookup once all keys have been seen.
		List<RemoteKey> unLayoutedGroupKeys = new ArrayList<RemoteKey>();
		
		RemoteStyle remoteStyle = RemoteStyle.getStyle(remote.getStyle());
		
		for (RemoteKey key : remote.getKeys()) {
			Logger.i("RemoteLayout", "layout.....定位按钮--> key = " + (null == key ? null : key.getKeyType()));
			if (null != key && null != key.getPositions()) {
				
				// Lookup example: on screen 2 a vol_up key uses the KEY_GROUP_VER_VOICE string
				// plus 2, while a single key with id 17 uses its key type string, 2 and 17.
				KeyGroup _type = findKeyGroupType(key);
				BaseKeyGroup groupLayout;
				if (_type == KeyGroup.KEY_GROUP_SINGLE) {
					groupLayout = groupMap.get(key.getKeyType().toString() + displayScreenNum + key.getId());
				} else {
					groupLayout = groupMap.get(_type.toString() + displayScreenNum);
				}
				
				if (null == groupLayout) {
					Logger.w("RemoteLayout", "layout........groupLayout = null............positions.size = "+ key.getPositions().size());
					if (key.getInfrareds() == null) {
						Logger.e("RemoteLayout", "layout........groupLayout = null............infrareds  = null");
					} else {
						Logger.d("RemoteLayout", "layout........groupLayout = null............infrareds.size  = "+ key.getInfrareds().size());
					}

					// Only the first position on this screen in the current orientation builds the
					// group; the break below stops the scan.
					for (KeyPosition keyPosition : key.getPositions()) {
						if (keyPosition.getVerOrHoz() == this.orientation.value()
								&& keyPosition.getScreenNum() == displayScreenNum) {
							// Records the size of the first position seen, which may be 0.
							if (keySize == 0) {	
								keySize = keyPosition.getSize();
							}
							
							if (_type == KeyGroup.KEY_GROUP_SINGLE) {
								Logger.w("RemoteLayout", "layout...按键 key = "
												+ key + ",未找到相应的组合，新建...");
								// calcGroupVertex turns this key's position into the group's
								// top-left corner, so whichever key of a pair comes first in the
								// key list anchors the group.
								groupLayout = createKeyGroup(_type, 
										calcGroupVertex(keyPosition, key.getKeyType(), _type), remote);

								if (groupLayout == null) continue;
								
								groupMap.put(key.getKeyType().toString()
										+ displayScreenNum + key.getId(), groupLayout);
								screen.addView(groupLayout);

								keyGroups.add(groupLayout);
							} else {
								Logger.w("RemoteLayout", "layout...按键 key = "
												+ key.getKeyType() + ",未找到相应的组合，新建...");
								groupLayout = createKeyGroup(_type, 
										calcGroupVertex(keyPosition, key.getKeyType(), _type), remote);

								if (groupLayout == null) continue;
								
								groupMap.put(_type.toString() + displayScreenNum, 
										groupLayout);
								screen.addView(groupLayout);

								keyGroups.add(groupLayout);
							}
							if (key.getKeyType() == KeyType.Favorites 
									|| key.getKeyType() == KeyType.Numbers 
									|| key.getKeyType() == KeyType.Custom) {
								
								Logger.i("RemoteLayout", "layout..############################################..布局的是功能键");
							}
							Logger.d("RemoteLayout", "layout....groupLayout = "+groupLayout);
							
							break;
						}
					}
				}
				
				if (null != groupLayout) {
					Logger.w("RemoteLayout", "layout........groupLayout.layoutKey(key);");
					// layoutKey adds the key to the group, whether the group was just created or
					// found in groupMap.
					groupLayout.layoutKey(key);
				} else {
					Logger.e("RemoteLayout", "layout..........添加未布局按钮...");
					// Single and camera keys with no position on this screen are dropped; paired
					// keys wait, because a partner key later in the list may still create their
					// group.
					if (_type != KeyGroup.KEY_GROUP_SINGLE && _type != KeyGroup.KEY_GROUP_CAMERA) {
						Logger.e("RemoteLayout", "layout..........添加未布局按钮....unLayoutedGroupKeys.add(key)");
						unLayoutedGroupKeys.add(key);
					}
				}
				
			} else {
				Logger.e("RemoteLayout", "layout.........key==null");
			}
		}
		
		// Example: channel_down comes first and has no position here; channel_up later creates the
		// channel group for this screen, so this pass lays channel_down into it. Keys whose
		// partner also has no position here stay unplaced.
		for (RemoteKey key : unLayoutedGroupKeys) {
			KeyGroup _type = findKeyGroupType(key);
			BaseKeyGroup groupLayout;
			if (_type == KeyGroup.KEY_GROUP_SINGLE) {
				groupLayout = groupMap.get(key.getKeyType().toString() + displayScreenNum + key.getId());
			} else {
				groupLayout = groupMap.get(_type.toString() + displayScreenNum);
			}

			if (null != groupLayout) {
				groupLayout.layoutKey(key);
			}
		}
		Logger.i("RemoteLayout", "layout..############################################..布局第 " + displayScreenNum + "屏完成");
	}

	/**
	 * Each paired type maps to its group class; KEY_GROUP_SINGLE and every unlisted type get
	 * KeyGroupSingle, so a group is always returned.
	 */
	private BaseKeyGroup createKeyGroup(KeyGroup _type, 
			KeyGroupEntity groupVertex, Remote remote) {
		BaseKeyGroup groupLayout;
		switch (_type) {
			case KEY_GROUP_VER_CHANNEL:
			case KEY_GROUP_VER_VOICE:
			case KEY_GROUP_VER_TEMP:
			case KEY_GROUP_VER_ZOOM:
			case KEY_GROUP_VER_PAGE:
				groupLayout = new KeyGroupVer(groupVertex, remote, handler);
				break;
			case KEY_GROUP_HOZ_PLAY_STOP:
			case KEY_GROUP_HOZ_REWIND_FORWARD:
			case KEY_GROUP_HOZ_TOP_BOTTOM:
				groupLayout = new KeyGroupHoz(groupVertex, remote, handler);
				break;
			case KEY_GROUP_MENU:
				groupLayout = new KeyGroupMenu(groupVertex, remote, handler);
				break;
			case KEY_GROUP_MEMORY_KEY:
				groupLayout = new KeyGroupMemory(groupVertex, remote, handler);
				break;
			case KEY_GROUP_CAMERA:
				groupLayout = new KeyGroupCamera(groupVertex, remote, handler);
				break;
			default:
				groupLayout = new KeyGroupSingle(groupVertex, remote, handler);
				break;
		}
		return groupLayout;
	}
	
	/**
	 * Maps a key type to the group it shares with its partner key; every unlisted type is a single
	 * key. previous, next and shutter_one read remote.getMachine(), so those need a machine set.
	 */
	private KeyGroup findKeyGroupType(RemoteKey key) {
		KeyGroup result;
		KeyType type = key.getKeyType();
		
		switch (type) {
		case channel_up:
		case channel_down:
			result = KeyGroup.KEY_GROUP_VER_CHANNEL;
			break;
		case vol_up:
		case vol_down:
			result = KeyGroup.KEY_GROUP_VER_VOICE;
			break;
		case temp_up:
		case temp_down:
			result = KeyGroup.KEY_GROUP_VER_TEMP;
			break;
		case previous:
		case next:
			// On IPTV remotes previous and next join the vertical page group; elsewhere each is a
			// single key.
			if (remote.getMachine().getMachineType() == MachineType.IPTV) {
				result = KeyGroup.KEY_GROUP_VER_PAGE;
			} else {
				result = KeyGroup.KEY_GROUP_SINGLE;
			}
			break;
		case d_zoom_up:
		case d_zoom_down:
			result = KeyGroup.KEY_GROUP_VER_ZOOM;
			break;
		case pause:
		case stop:
			result = KeyGroup.KEY_GROUP_HOZ_PLAY_STOP;
			break;
		case forward:
		case rewind:
			result = KeyGroup.KEY_GROUP_HOZ_REWIND_FORWARD;
			break;
		case top:
		case bottom:
			result = KeyGroup.KEY_GROUP_HOZ_TOP_BOTTOM;
			break;
		case menu_ok:
		case menu_left:
		case menu_right:
		case menu_up:
		case menu_down:
			result = KeyGroup.KEY_GROUP_MENU;
			break;
		case memorykey_one:
		case memorykey_two:
			result = KeyGroup.KEY_GROUP_MEMORY_KEY;
			break;
		case shutter_one:
			Logger.d("RemoteLayout", "findKeyGroup....#########################..........model_type = "+(null == remote.getModel() ? null : remote.getModel().getCtrModelType()));
			// shutter_one joins the camera group only under the same camera-with-default-model
			// test that layoutScreen uses for its shortcut button.
			if (remote.getMachine().getMachineType() == MachineType.camera 
					&& null != remote.getModel()
					&& remote.getModel().getCtrModelType() == ControllerModelType._default) {
				result = KeyGroup.KEY_GROUP_CAMERA;
			} else {
				result = KeyGroup.KEY_GROUP_SINGLE;
			}
			break;
		default:
			result = KeyGroup.KEY_GROUP_SINGLE;
			break;	
		}
		return result;
	}

	/**
	 * 显示屏幕
	 * 
	 * @param screen
	 *            PageDirection.previous, PageDirection.next 或 PageDirection._default（显示默认屏）
	 */
	public void show(PageDirection screen) {
		Logger.e("RemoteLayout", "show........显示目标屏的按钮.................................1");
		int scrCount = this.screenFlipper.getChildCount();
		Logger.e("RemoteLayout", "show........显示目标屏的按钮.................................2");
		// With one screen or none, paging requests are ignored, but _default still goes on to lay
		// out and show.
		if (screen == PageDirection.next || screen == PageDirection.previous) {
			if (scrCount <= 1)
				return;
		}
		Logger.e("RemoteLayout", "show........显示目标屏的按钮.................................3");
		int curIndex = this.screenFlipper.getDisplayedChild();

		int displayScreenNum = 0;

		Logger.w("RemoteLayout", "screen=" + screen.toString() + ",show...........scrCount="
						+ scrCount + ",curIndex=" + curIndex
						+ ",displayScreenNum=" + displayScreenNum);
		switch (screen) {
		// Wraps around: with 3 screens, previous from child 0 goes to child 2.
		case previous:
			this.screenFlipper.setInAnimation(pushRightInAnim);
			this.screenFlipper.setOutAnimation(pushRightOutAnim);
			if (curIndex > 0) {
				displayScreenNum = curIndex - 1;
			} else {
				displayScreenNum = scrCount - 1;
			}
			break;
		// next from the last child, e.g. child 2 of 3, goes back to child 0.
		case next:
			this.screenFlipper.setOutAnimation(pushLeftOutAnim);
			this.screenFlipper.setInAnimation(pushLeftInAnim);
			if (curIndex < scrCount - 1) {
				displayScreenNum = curIndex + 1;
			} else {
				displayScreenNum = 0;
			}
			break;
		default:
			displayScreenNum = remote.getDefault_show(); //显示默认屏 
			// Clearing the animations makes the default screen appear without a slide.
			this.screenFlipper.setInAnimation(null);
			this.screenFlipper.setOutAnimation(null);
			break;
		}

		Logger.e("RemoteLayout", "show...........scrCount=" + scrCount
						+ ",curIndex=" + curIndex + ",displayScreenNum="
						+ displayScreenNum);
		// Builds the target screen's groups before it is displayed, only on the first visit.
		layoutScreen(displayScreenNum);

		Logger.e("RemoteLayout", "show........显示目标屏的按钮.................................4");
		if (!this.styleApplied) {
			RemoteStyle style = RemoteStyle.getStyle(remote.getStyle());
			setRemoteBackground(style);
			this.styleApplied = true;
		}

		Logger.e("RemoteLayout", "show........显示目标屏的按钮.................................5");
		if(!this.shown) {
			this.shown = true;
		}
		
		Logger.e("RemoteLayout", "show........显示目标屏的按钮.................................6");
		this.screenFlipper.setDisplayedChild(displayScreenNum);
		
		Logger.i("RemoteLayout", "show..###############################################...............展示遥控器完成（按钮图片未加载）");
	}
	
	private void updateNameView() {
		if(null != remote) {
            // The shown name comes from the database manager rather than remote.getName(); only
            // the black style gets the dark text colour.
            String remoteName = this.dbManager.getRemoteName(remote);
            this.remoteNameView.setText(remoteName);
			if (remote.getStyle() == RemoteStyle.black.value()) {
				this.remoteNameView.setTextColor(darkTextColor);
			} else {
				this.remoteNameView.setTextColor(grayTextColor);
			}
			Logger.v("RemoteLayout", "show contrller name.." + remote.getName());
		}
	}

	/**
	 * 显示遥控器
	 */
	public void display() {
		Logger.i("RemoteLayout", "display................................遥控器 -> " + remote.getName() + " 显示中~~~~~~~");
		// shown is set here before show, which sets it as well.
		this.shown = true;
		this.show(PageDirection._default);
		Logger.i("RemoteLayout", "display...............................完成~~");
	}

	/**
	 * 隐藏遥控器
	 * @param force 仅用于日志输出
	 */
	public void hidden(boolean force) {
		Logger.v("RemoteLayout", "遥控器 -> " + remote.getName() + " 隐藏 ^^^^^^^force=" + force);
		// Only clears the flag; views, screens and groups stay as they are.
		this.shown = false;
	}
	
	public Remote getLayoutedRemote() {
		return this.remote;
	}

	/**
	 * reset style of key views/ctrl name/background
	 */
	public void changeStyle(RemoteStyle style) {
		updateNameView();
		if (this.keyGroups != null) {
			for (BaseKeyGroup ctrButton : this.keyGroups) {
				if (ctrButton != null)
					ctrButton.changeStyle(style);
			}
		}
		
		this.setRemoteBackground(style);
		// Looked up by id anywhere under this layout; null when no shortcut button was added.
		View movementBtn = this.findViewById(R.id.rlayout_supper_btn);
		if (null != movementBtn) {
			TextView noticeTxtView = (TextView)movementBtn.findViewById(R.id.txtview_supper_btn_notice);
			applyTextStyle(movementBtn, noticeTxtView, style);
		}
	}

	private void setRemoteBackground(RemoteStyle style) {
		Logger.d("RemoteLayout", "setRemoteBg..................................remote.getStyle() = "+RemoteStyle.getStyle(remote.getStyle()));
		// Only the black style uses the black image; every other style uses the white one.
		if (style == RemoteStyle.black) {
			this.setBackgroundResource(R.drawable.img_remote_bg_black);
		} else {
			this.setBackgroundResource(R.drawable.img_remote_bg_white);
		}
	}
	
	/**
	 * 回收内存空间
	 */
	public void destroy() {
		Logger.e("RemoteLayout", "RemoteLayout.................destroy%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		
		// After this most fields are null, so show, changeStyle or edit calls would throw; groups
		// are recycled but stay in keyGroups and the view tree.
		this.pushLeftInAnim = null;
		this.pushLeftOutAnim = null;
		this.pushRightInAnim = null;
		this.pushRightOutAnim = null;
		this.remote = null;
		this.app = null;
		this.bitmapManager = null;
		this.context = null;
		this.dbManager = null;
		this.remoteStateManager = null;
		this.inflater = null;
		this.screenAdapter = null;
		this.screenFlipper = null;
		if (null != screens) {
			screens.clear();
			screens = null;
		}
		if (null != this.keyGroups) {
			for (BaseKeyGroup ctrButton : this.keyGroups) {
				if (ctrButton != null)
					ctrButton.recycle();
			}
		}
		
	}
	
	public boolean isFirstScreen() {
		// Child 0 holds the lowest screen number after the sort in initLayout.
		return this.screenFlipper.getDisplayedChild() == 0 ? true : false;
	}
	
	/**
	 * 根据参考按钮的位置计算组合的顶点坐标
	 */
	private KeyGroupEntity calcGroupVertex(KeyPosition keyPosition, 
			KeyType type, KeyGroup _group) {

		Logger.d("RemoteLayout", "getGroupVertex..........获取组合顶点坐标....参考按钮类型：" + type.toString()
				+ ",参考坐标：" + keyPosition.toString());
		// The vertex is the group's top-left corner in cells, derived from one member key and that
		// key's size s; each branch subtracts that key's offset inside the group.
		KeyGroupEntity vertex = new KeyGroupEntity();
		// A size of 0 becomes 4 for the group, but the offsets below still use the raw size, so
		// they are 0 in that case.
		if (keyPosition.getSize() == 0) {
			vertex.setSize(4);
		} else {
			vertex.setSize(keyPosition.getSize());
		}
		
		switch (_group) {
		case KEY_GROUP_MENU:
			switch (type) {
			// menu_ok sits one size down and right of the corner: size 4 at row 20, column 10
			// gives corner row 16, column 6.
			case menu_ok:
				vertex.setRow(Math.round(keyPosition.getRow() - (keyPosition.getSize() * 4)
						* 1.0f / 4.0f));
				vertex.setClmn(Math.round(keyPosition.getClmn() - (keyPosition.getSize() * 4)
						* 1.0f / 4.0f));
				break;
			case menu_up:
				vertex.setRow(keyPosition.getRow());
				vertex.setClmn(keyPosition.getClmn());
				break;	
			// menu_down is 9/4 of a size below the corner: size 4 at row 30 gives row 21; size 3
			// gives 6.75, so row 30 becomes 23.25, rounded to 23.
			case menu_down:
				vertex.setRow(Math.round(keyPosition.getRow() - (keyPosition.getSize() * 9)
						* 1.0f / 4.0f));
				vertex.setClmn(keyPosition.getClmn());
				break;
			case menu_left:
				vertex.setRow(keyPosition.getRow());
				vertex.setClmn(keyPosition.getClmn());
				break;	
			case menu_right:
				vertex.setRow(keyPosition.getRow());
				// menu_right is 9/4 of a size right of the corner, rounded the same way as
				// menu_down.
				vertex.setClmn(Math.round(keyPosition.getClmn() - (keyPosition.getSize() * 9)
						* 1.0f / 4.0f));
				break;
			default:
				break;
			}
			
			break;
		case KEY_GROUP_MEMORY_KEY:
			switch (type) {
			case memorykey_one:
				vertex.setRow(keyPosition.getRow());
				vertex.setClmn(keyPosition.getClmn());
				break;
			default:
				vertex.setRow(keyPosition.getRow());
				// The second memory key sits one size to the right: size 4 at column 12 gives
				// corner column 8.
				vertex.setClmn(Math.round(keyPosition.getClmn() - (keyPosition.getSize() * 4)
						* 1.0f / 4.0f));
				break;
			}
			break;
		case KEY_GROUP_VER_CHANNEL:
		case KEY_GROUP_VER_VOICE:
		case KEY_GROUP_VER_TEMP:
		case KEY_GROUP_VER_ZOOM:
		case KEY_GROUP_VER_PAGE:
			switch (type) {
			// The upper key of each vertical pair, with previous, is the corner itself.
			case previous:
			case channel_up:
			case vol_up:
			case temp_up:
			case d_zoom_up:
				vertex.setRow(keyPosition.getRow());
				vertex.setClmn(keyPosition.getClmn());
				break;
			default:
				// The lower key is two sizes down: size 4 at row 30 gives row 22.
				vertex.setRow(Math.round(keyPosition.getRow() - (keyPosition.getSize() * 8)
						* 1.0f / 4.0f));
				vertex.setClmn(keyPosition.getClmn());
				break;
			}
			break;
		case KEY_GROUP_HOZ_PLAY_STOP:
		case KEY_GROUP_HOZ_REWIND_FORWARD:
		case KEY_GROUP_HOZ_TOP_BOTTOM:
			switch (type) {
			// pause, rewind and top are the left keys and give the corner directly.
			case pause:
			case rewind:
			case top:
				vertex.setRow(keyPosition.getRow());
				vertex.setClmn(keyPosition.getClmn());
				break;
			default:
				vertex.setRow(keyPosition.getRow());
				// The right key is 1.5 sizes over: size 4 at column 16 gives column 10.
				vertex.setClmn(Math.round(keyPosition.getClmn() - (keyPosition.getSize() * 6)
					* 1.0f / 4.0f));
				break;
			}
			break;
		case KEY_GROUP_CAMERA:
			// The shutter key sits 1.5 sizes down and half a size right: size 4 at row 20, column
			// 10 gives row 14, column 8.
			vertex.setRow(Math.round(keyPosition.getRow() - (keyPosition.getSize() * 6)
					* 1.0f / 4.0f));
			vertex.setClmn(Math.round(keyPosition.getClmn() - (keyPosition.getSize() * 2)
					* 1.0f / 4.0f));
			break;
		default:
			// Single keys use their own position as the corner.
			vertex.setRow(keyPosition.getRow());
			vertex.setClmn(keyPosition.getClmn());
			break;
		}
		Logger.d("RemoteLayout", "getGroupVertex...###############################...."
				+ "keySize=" + keyPosition.getSize()
				+ ",.....vertex=" + vertex);
		return vertex;
	}
	
	public void setRemoteLayoutState(LayoutState state) {
		// Setting the current state again does nothing, so group setup runs once per switch.
		if (layoutState != state) {
			layoutState = state;

			if ( state == LayoutState.EDIT ) { //can drag the key view
				if (null != keyGroups) {
					for (BaseKeyGroup group : keyGroups) {
						if (null == group) continue;
						group.disableKeyViews();
						if (deleteKeyGroup == null) {
							deleteKeyGroup = findDeleteKeyGroup();
						}
						group.setDeleteKeyGroup(deleteKeyGroup);
						group.setRelayoutHandler(relayoutHandler);
						if (moveArea == null) {
							moveArea = new GridDrawer.GridInset();
							if ( RemoteStateManager.getRemoteStateManager().isMultiAirRemote(remote)) {
								moveArea.setTop(13);
							}
						}
						// Computed on the first switch to EDIT and reused on later switches and by
						// moveKeyIntoRemoteLayout.
						if (moveableArea == null) {
							moveableArea = countMoveableArea();
						}
						// Each group is limited to the left, right, top and bottom pixel bounds.
						group.initDragTouchEvent(moveableArea[0], moveableArea[1], moveableArea[2], moveableArea[3]);
					}
				}
			
			} else {	//can not drag the key view
				if (null != keyGroups) {
					for (BaseKeyGroup group : keyGroups) {
						if (null == group) continue;
						group.enableKeyViews();
						// Clears any touch listener set on the group view itself.
						group.setOnTouchListener(null);
					}
				}
			}
			// Redraws so onDraw adds or removes the grid.
			this.postInvalidate();
		}
	}
	
	public LayoutState getRemoteLayoutState() {
		return layoutState;
	}
	
	private BaseKeyGroup findDeleteKeyGroup() {
		// Returns the first single group whose first key view holds a Custom key, or null when
		// none does.
		if (null != this.keyGroups) {	//删除区域为自定义按键所在的单独按键组合
			for (BaseKeyGroup group : keyGroups) {
				if (null == group) continue;
				if (group.getGroupType() == KeyGroup.KEY_GROUP_SINGLE && null != group.getGroupKeyViews() && group.getGroupKeyViews().size() > 0) {
					KeyView keyView = group.getGroupKeyViews().get(0);
					if (null != keyView && null != keyView.getKey() && keyView.getKey().getKeyType() == KeyType.Custom) {
						Logger.w("RemoteLayout", "findDeleteKeyGroup...........寻找删除区域...group.left = "+group.getLeft()
								+",group.right = "+group.getRight()
								+",group.top = "+group.getTop()
								+",group.bottom = "+group.getBottom());
						return group;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Created in the field initializer before the constructor body runs; every group gets this
	 * same instance.
	 */
	private Handler relayoutHandler = new RelayoutHandler(this);
	
	/**
	 * calculate the moveable area ,and define the that value in the moveableArea variable
	 */
	private int[] countMoveableArea() {
		Logger.e("RemoteLayout", "countMoveableArea............................................................ScreenAdapter.getTittleTop() = "+ScreenAdapter.getTittleTop());
		// Works in pixels from the cell width; moveArea must exist first, which
		// setRemoteLayoutState ensures before calling.
		int cell_width = ScreenAdapter.getScreenAdapter().getLayoutCellWidth();
		int screen_width =ScreenAdapter.screenWidth;
		// The drag height leaves out seven cells and the title height, e.g. 1280 - 7 * 20 - 55 =
		// 1085 pixels with 20-pixel cells.
		int screen_height = ScreenAdapter.screenHeight - 7 * cell_width - ScreenAdapter.getTittleTop();
		maxColumns = screen_width / cell_width;
		maxRows = screen_height / cell_width;
		// Continuing: 1085 / 20 gives 54 rows with remainder 5, under half a cell (10), so maxRows
		// becomes 53; a remainder of 10 or more keeps 54.
		if ( screen_height % cell_width < (cell_width / 2)) {	//控制区域小于半个单元格显示的范围，不起作用
			maxRows--;
		}
		Logger.e("RemoteLayout", "countMoveableArea............................................................screen_height%cell_width = "+(screen_height%cell_width));
		moveableArea = new int[4];
		// Insets are in cells: a multi-air top of 13 with 20-pixel cells puts the top bound at
		// 260, and the bottom bound is maxRows minus the bottom inset, times the cell width.
		moveableArea[0] = moveArea.left * cell_width;	//制定可移动的左边界
		moveableArea[1] = screen_width - ( moveArea.right  * cell_width);	//制定可移动的右边界
		moveableArea[2] = moveArea.top * cell_width;
		moveableArea[3] = cell_width * (maxRows - moveArea.bottom);
		return moveableArea;
	}
	
	public void cancelRelayout() {
		if (null != this.keyGroups) {
			// Uses the displayed screen (child index plus one), so cancelling only touches the
			// screen currently shown.
			RelativeLayout screen = screens.get(this.screenFlipper.getDisplayedChild()+1);
			if (null != addedGroups) {
				// Groups created by dragging keys in leave the list and the screen and are
				// cancelled with true.
				for (BaseKeyGroup removedGroup : addedGroups) {
					keyGroups.remove(removedGroup);
					screen.removeView(removedGroup);
					removedGroup.cancelRelayout(true);
				}
				addedGroups.clear();
			}
			if (null != removedGroups) {
				// Restored groups return to the list and are appended at the end of the screen's
				// children.
				keyGroups.addAll(removedGroups);
				for (BaseKeyGroup restoredGroup : removedGroups) {
					Logger.w("RemoteLayout", "cancelRelayout................重新添加group_id = "+restoredGroup.getGroup_id()+" 的组合布局");
					screen.addView(restoredGroup);
				}
				removedGroups.clear();
			}

			// Every remaining group, restored ones included, is then cancelled with false.
			for (BaseKeyGroup group : keyGroups) {
				if (null == group) continue;
				group.cancelRelayout(false);
			}
		}
	}
	
	public void saveRelayout() {
		if (null != removedGroups) {
			// Emptying the undo lists makes the current arrangement final before the remote is
			// written to the database.
			removedGroups.clear();
		} 
		if (null != addedGroups) {
			addedGroups.clear();
		}
		DataBaseManager.getDataBaseManager().saveRelayout(remote);
	}

	public void moveKeyIntoRemoteLayout(RemoteKey key, MotionEvent event) {
		//将布局中的“删除区按钮”之前添加到更换后的按钮中即可；同时已删除集合中移除
		RelativeLayout screen = screens.get(this.screenFlipper.getDisplayedChild()+1);
		// Inserting at child count minus one puts a group just before the screen's current last
		// child; with no children it is simply added.
		int deleteBtnIndex = screen.getChildCount();
		boolean found = false;
		if (null != removedGroups) {
			for (BaseKeyGroup group : removedGroups) {
				
				if (null == group || group.getGroupKeyViews() == null) continue;
				
				for (KeyView keyView : group.getGroupKeyViews()) {
					
					if (null == keyView || keyView.getKey() == null) continue;
					
					// Compares by reference, so only the same RemoteKey object matches.
					if ( keyView.getKey() == key) {
						//find the existed group
						Logger.i("RemoteLayout", "moveKeyIntoRemoteLayout.................从已删除集合中找到组合布局......根据点击事件的坐标，重新添加到布局中");
						removedGroups.remove(group);
						keyGroups.add(group);
						if (deleteBtnIndex < 1) {	//invalid situation
							screen.addView(group);
						} else {
							screen.addView(group, deleteBtnIndex-1);
						}
						// The restored group gets a new corner from the drop point, and its key
						// positions are updated from it.
						KeyGroupEntity vertex = buildVertexFromTouch(event, group.getGroupType());
						group.layoutGroup(vertex );	//将组合按照变更后的按钮重新布局
						group.reverseRefrashPositions(vertex );
						found = true;
						break;
					}
				}
				if (found) {
					break;
				}
			}
		}
		
		if (!found) {
			Logger.w("RemoteLayout", "moveKeyIntoRemoteLayout...............在已删除中未找到,生成新的组合");
			// Otherwise a new group of the key's type is built at the drop point and tracked in
			// addedGroups so cancelRelayout can remove it.
			KeyGroup type = findKeyGroupType(key);
			
			KeyGroupEntity vertex = buildVertexFromTouch(event, type);
			
			BaseKeyGroup groupLayout = createKeyGroup(type, vertex, remote);
			keyGroups.add(groupLayout);
			if (null == addedGroups) {
				addedGroups = new ArrayList<>();
			}
			addedGroups.add(groupLayout);
			if (deleteBtnIndex < 1) {	//invalid situation
				screen.addView(groupLayout);
			} else {
				screen.addView(groupLayout, deleteBtnIndex-1);
			}
			groupLayout.layoutKey(key);	//将拖动的按钮布局到组合
			
			//添加拖动后刷新后的组合内的按钮
			for (RemoteKey rkey : remote.getKeys()) {
				if (null == rkey  || null == rkey) continue;
				// Adds the other keys of the same pair type; isKeyInGroup is false for single and
				// camera groups, so those get no extra keys.
				if (isKeyInGroup(rkey, type)) {
					groupLayout.layoutKey(rkey);
				}
			}
			groupLayout.reverseRefrashPositions(vertex );	//将组合按照变更后的按钮重新布局
			groupLayout.disableKeyViews();
			if (deleteKeyGroup == null) {
				deleteKeyGroup = findDeleteKeyGroup();
			}
			groupLayout.setDeleteKeyGroup(deleteKeyGroup);
			groupLayout.setRelayoutHandler(relayoutHandler);
			// moveableArea is set when EDIT is entered, so this must run after
			// setRemoteLayoutState(EDIT).
			groupLayout.initDragTouchEvent(moveableArea[0], moveableArea[1], moveableArea[2], moveableArea[3]);
		}
	}
	
	int touchOffsetY ;
	private KeyGroupEntity buildVertexFromTouch(MotionEvent event, KeyGroup type) {
		int cell_width = ScreenAdapter.getScreenAdapter().getLayoutCellWidth();	//cell width in pixels
		
		//动态调整手指与keyview间的Y轴偏差值
		if (touchOffsetY == 0 && touchOffsetY == 0) {
			// Computed once from the title height plus 3.5 cells in integer math, e.g. 60 + 70 =
			// 130 with 20-pixel cells.
			touchOffsetY = ScreenAdapter.getTittleTop() + 7 * cell_width / 2;
		}

		KeyGroupEntity vertex = new KeyGroupEntity();
		// Reuses keySize from layoutScreen, which is still 0 if no screen has been laid out.
		vertex.setSize(this.keySize);
		// Raw coordinates are screen based; subtracting the offset moves Y into the layout's area.
		int topY = (int) (event.getRawY() - touchOffsetY);
		int leftY = (int) event.getRawX();
		Size groupSize = getGroupSize(type);
		// Centres the group on the finger: a 14 by 14 menu group with 20-pixel cells shifts 140
		// pixels on each axis, so rawY 700 gives 700 - 130 - 140 = 430, row 21, and rawX 360 gives
		// 220, column 11.
		topY = topY - (groupSize.getHeight()*cell_width)/2;
		leftY = leftY - (groupSize.getWidth()*cell_width)/2;
		// Integer division truncates toward zero, so -10 pixels gives 0 and -30 gives -1.
		int row = topY / cell_width;
		int clmn = leftY / cell_width;
		Logger.w("RemoteLayout", "buildVertex............根据“Touch坐标”及“组合类型”生成组合顶点坐标.....row = "+row+",clmn = "+clmn);
		// Multi-model air conditioners keep the row at 13 or more, the same limit as the moveArea
		// top inset.
		if (remote.getMachine().getMachineType() == MachineType.air_conditioner && remote.getModel().isMultiModel()) {
			Logger.d("RemoteLayout", "buildVertex............避开空调状态屏.....row = "+row+",clmn = "+clmn);
			if (row < 13) {
				row = 13;
			}
		}
		vertex.setRow(row);
		vertex.setClmn(clmn);
		return vertex;
	}

	private boolean isKeyInGroup(RemoteKey key2, KeyGroup group) {
		// True only when the key's type is one of that group's members; single, camera and other
		// groups, and null input, give false.
		boolean result = false;
		if (null != key2 && null != group) {
			KeyType type = key2.getKeyType();
			result = true;
			switch (group) {
			case KEY_GROUP_HOZ_PLAY_STOP:
				if (type != KeyType.pause && type != KeyType.stop) {
					result = false;
				}
				break;
			case KEY_GROUP_HOZ_REWIND_FORWARD:
				if (type != KeyType.forward && type != KeyType.rewind) {
					result = false;
				}
				break;
			case KEY_GROUP_HOZ_TOP_BOTTOM:
				if (type != KeyType.top && type != KeyType.bottom) {
					result = false;
				}
				break;
			case KEY_GROUP_MEMORY_KEY:
				if (type != KeyType.memorykey_one && type != KeyType.memorykey_two) {
					result = false;
				}
				break;
			case KEY_GROUP_MENU:
				if (type != KeyType.menu_down && type != KeyType.menu_left && type != KeyType.menu_up 
					&& type != KeyType.menu_right && type != KeyType.menu_ok) {
					result = false;
				}
				break;
			case KEY_GROUP_VER_CHANNEL:
				if (type != KeyType.channel_down && type != KeyType.channel_up) {
					result = false;
				}
				break;
			case KEY_GROUP_VER_VOICE:
				if (type != KeyType.vol_down && type != KeyType.vol_up) {
					result = false;
				}
				break;
			case KEY_GROUP_VER_TEMP:
				if (type != KeyType.temp_down && type != KeyType.temp_up) {
					result = false;
				}
				break;
			case KEY_GROUP_VER_ZOOM:
				if (type != KeyType.d_zoom_down && type != KeyType.d_zoom_up) {
					result = false;
				}
				break;
			case KEY_GROUP_VER_PAGE:
				if (type != KeyType.next && type != KeyType.previous) {
					result = false;
				}
				break;
			default:
				result = false;
				break;
			}
		}
		return result;
	}
	
	private Size getGroupSize(KeyGroup type) {
		// Footprint in cells that buildVertexFromTouch uses to centre a group; the menu is 14 by
		// 14, and singles and unlisted types are 4 by 4.
		Size size;
		switch (type) {
		case KEY_GROUP_VER_CHANNEL:
		case KEY_GROUP_VER_VOICE:
		case KEY_GROUP_VER_TEMP:
		case KEY_GROUP_VER_ZOOM:
		case KEY_GROUP_VER_PAGE:
			size = new Size(4,12);
			break;
		case KEY_GROUP_HOZ_PLAY_STOP:
		case KEY_GROUP_HOZ_REWIND_FORWARD:
		case KEY_GROUP_HOZ_TOP_BOTTOM:
			size = new Size(10,4);
			break;
		case KEY_GROUP_MEMORY_KEY:
			size = new Size(8,4);
			break;
		case KEY_GROUP_MENU:
			size = new Size(14,14);
			break;
		case KEY_GROUP_SINGLE:
		
		default:
			size = new Size(4,4);
			break;
		}
		return size;
	}
	
	/**
	 * 设置快捷按钮的文字颜色及触屏变色效果
	 * @param btnLayout 快捷按钮
	 * @param noticeTxtView 快捷按钮上的文字
	 * @param style 遥控器风格
	 */
	private void applyTextStyle(View btnLayout, TextView noticeTxtView, RemoteStyle style) {
		// Black style uses gray_5 text, every other style gray_7; the touch listener gets the same
		// style and text view for its touch colour change.
		if (style == RemoteStyle.black) {
			noticeTxtView.setTextColor(context.getResources().getColor(R.color.gray_5));
		} else {
			noticeTxtView.setTextColor(context.getResources().getColor(R.color.gray_7));
		}
		btnLayout.setOnTouchListener(new TextColorTouchListener(this, style, noticeTxtView));
	}

	/**
	 * Assigned in the constructor and set to null in destroy.
	 */
	private Animation pushLeftInAnim, pushLeftOutAnim;
	private Animation pushRightInAnim, pushRightOutAnim;
}
