/*
 * Searches remote-control definitions in either the local library or the user's cloud DIY uploads,
 * shows the results in two lists, and adds the chosen remote to a scene. onCreate reads a scene
 * id, machine type and brand JSON from the launching intent, builds the first keyword and calls
 * loadRemotes. loadRemotes resets the list for the current searchSource, shows a waiting dialog
 * and starts a background task; later pages, downloads and deletions go through RemoteApi
 * callbacks and helper listeners that hold this activity. finishSelect then stores selectedRemote
 * in currentScene, or opens AddSceneActivity when there is no scene.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elnotra.entity.CustomDialog;
import com.elnotra.net.RemoteSearcher;
import com.elnotra.util.AppSettings;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.DownloadDiyAdapter;
import com.elnotra.view.SearchRemotesAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.model.SearchCriteria;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.PinyinUtil;
import com.ixtetro.irda.accessory.IrDAManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 本地查询遥控器库
 *
 */

public class RemotesLibActivity extends IControlBaseActivity{

	//布局控件
	private RelativeLayout leftButtonLayout;
	private RelativeLayout rightButtonLayout;
	EditText inputEditText;
	private Button searchButton;//查询按钮
	TextView emptyNoticeView;
	TextView titleView;
	
	/**
	 * Three sevenths of the shorter screen side, in integer division: for 1080x1920 it is 1080*3/7
	 * = 3240/7 = 462. It is computed once when the class is initialised, from whatever
	 * ScreenAdapter holds at that moment.
	 */
	public static final int popupWidth = ScreenAdapter.screenWidth < ScreenAdapter.screenHeight?ScreenAdapter.screenWidth*3/7:ScreenAdapter.screenHeight*3/7;
	PopupWindow menuPopup;
	
	/**
	 * Assigned in initViews as a RemotesLibMessageHandler, so it is null until initViews has run.
	 */
	Handler handler;
	private BroadcastReceiver refreshReceiver;
	
	CustomDialog loadingDialog;
	/**
	 * Read by onBackPressed: when true, Back starts MainActivity in a cleared task instead of just
	 * closing this screen.
	 */
	boolean returnToMain; //是否 返回到主activity
	boolean dataOver; //是否加载结束
	
	/**
	 * Looked up from the intent's scene id in onCreate and again after result 2110; it may be
	 * null, and finishSelect then opens AddSceneActivity instead of adding to a scene.
	 */
	private Scene currentScene;
	Remote selectedRemote;
	
	//分页加载查询
	RemoteSearcher pageInfoManager;
	/**
	 * Keyword of the most recent loadRemotes call, so onActivityResult can rerun the same search.
	 */
	String lastKeyword;
	
	ListView localListView;
	Button localSearchButton;//查询本地按钮
	Button localMoreButton;
	List<Remote>  localRemotes;
	SearchRemotesAdapter localAdapter;
	/**
	 * Reused between searches; it is cleared and refilled from the database on every local search.
	 */
	List<String> airProtocolIds;
	
	ListView cloudListView;
	Button cloudSearchButton;//查询云按钮
	Button cloudMoreButton;
	List<Remote>  cloudRemotes;
	DownloadDiyAdapter cloudAdapter;
	
	//查询来源方式
	enum SearchSource{
		LOCAL, 
		CLOUD;
	}
	/**
	 * Decides which branch loadRemotes takes; onCreate sets it to LOCAL.
	 */
	SearchSource searchSource;//默认是来源于本地库
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup, including the first search, runs only while the inherited isInit flag is
		// false.
		if(!isInit){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			setContentView(R.layout.layout_search_local_remotes);
			// Created before loadRemotes runs, because the local branch calls initPageInfo on it.
			pageInfoManager = new RemoteSearcher();
			
			Intent intent = getIntent();
			String scene_id = intent.getStringExtra("intent_params_scene_id");
			currentScene = remoteStateManager.getSceneBy_Id(scene_id);
			
			//初始化默认的本地数据源
			searchSource = SearchSource.LOCAL;
			
			initScreen();
			
			// Must run before any loadRemotes call: loadRemotes hides localMoreButton,
			// cloudMoreButton and emptyNoticeView, which are created here.
			initViews();
			
			//自动匹配遥控器，加载遥控器数据
			int type = intent.getIntExtra("intent_params_machine_type", 0); 
			// A missing machine-type extra reads as 0, which loads with an empty keyword.
			if(0 == type){
				loadRemotes("");
			}else{
				String brand_json = intent.getStringExtra("intent_params_brand_json");
				if(brand_json != null){
					Brand brand = JSON.parseObject(brand_json, Brand.class);  
					if(brand != null){
						// When the brand number equals either fixed value, the keyword is the
						// machine type name alone. Otherwise the localized brand name, a space and
						// the type name are joined, e.g. brand "BrandA" with type name "TV" gives
						// "BrandA TV". The keyword is also put in the input box so the user sees
						// what was searched.
						if("ffffffffffffffffffffffffffffffff".equals(brand.getBrand_number()) || "00000000000000000000000000000000".equals(brand.getBrand_number())){
							String temp = RemoteUtils.getMachineTypeName(MachineType.getType(type)); 
							inputEditText.setText(temp);
							loadRemotes(temp);
						}else{
							String temp = brand.getLocalBrand(Language.getLocalLangue()) + " " + RemoteUtils.getMachineTypeName(MachineType.getType(type));
							inputEditText.setText(temp);
							loadRemotes(temp);
						}
					}else{
						loadRemotes("");
					}
				}else{
					loadRemotes("");
				}
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(!isInit){
			// Both receivers are registered on every start while isInit is false.
			this.registerAddControllerReceiver();
			this.registerAddSceneReceiver();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onBackPressed() {
		if(returnToMain){
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.d("RemotesLibActivity", "onActivityResult.............requestCode = " + requestCode + ",resultCode = " + resultCode);
		// Switches on resultCode, not requestCode. 2110 re-reads the scene from the intent's id,
		// since it may have changed, and reloads using lastKeyword.
		switch (resultCode) {
			case 2110: // 完成添加，刷新该场景的遥控器列表
				//找出此场景的扩展在Intent里面的id
				Intent intent = getIntent();
				String scene_id = intent.getStringExtra("intent_params_scene_id");
				currentScene = remoteStateManager.getSceneBy_Id(scene_id);
				loadRemotes(lastKeyword);
				break;
		default:break;
		}
	}
	
	@Override
	protected void initViews() {
		cloudSearchButton = (Button) findViewById(R.id.btn_search_remote_cloud);
		localSearchButton = (Button) findViewById(R.id.btn_search_remote_local);
		
		cloudSearchButton.setOnClickListener(new RemotesLibCloudTabListener(this));
		localSearchButton.setOnClickListener(new RemotesLibLocalTabListener(this));
		
		// Builds the local list and its footer button; the next call builds the cloud list and its
		// adapter.
		showUpdatingDialog();//初始化本地数据显示界面
		loadIxtetroNotice();//初始化云号数据界面
		
		handler = new RemotesLibMessageHandler(this);
		
		emptyNoticeView = (TextView) findViewById(R.id.txtiew_empty_notice);

		leftButtonLayout = (RelativeLayout)findViewById(R.id.rlayout_left_btn);
		rightButtonLayout = (RelativeLayout)findViewById(R.id.rlayout_right_btn);
		
		//查询按钮
		searchButton = (Button)findViewById(R.id.btn_remotes_lib_search);
		searchButton.setOnClickListener(new RemotesLibSearchClickListener(this));
		
		rightButtonLayout.setOnClickListener(new RemotesLibViewClickListener(this));

		leftButtonLayout.setOnClickListener(new RemotesLibBackClickListener(this));
		inputEditText = (EditText)findViewById(R.id.edittext_remotes_lib_input);
		titleView = (TextView)findViewById(R.id.txtview_title);
		
		// Wires the auto-match and DIY buttons; it needs the layout set in onCreate.
		initSearchButtons();
	}
	
	private void initScreen() {
		//注册刷新控制器列表的广播监听器
		refreshReceiver = new RemotesLibRefreshReceiver(this);
		// Listens for the "intent_action_refrash_remotes_list" action until onDestroy unregisters
		// it.
		registerReceiver(refreshReceiver, new IntentFilter("intent_action_refrash_remotes_list"));
	}
	
	/**
	 * 根据关键词加载遥控器列表
	 * @param keywords
	 */
	final void loadRemotes(String keywords) {
		// The criteria carry the keyword and local language. A user id is added only under
		// auto-login when the stored user has a non-null id.
		SearchCriteria pageInfo = new SearchCriteria();
		pageInfo.setKeyword(keywords);
		pageInfo.setLangue(Language.getLocalLangue().value());
		
		//自动登录时设置用户id
		if(AppSettings.getInstance().isAutoLogin()){
			User loginedUser = AppSettings.getInstance().getUser();
			if(loginedUser != null && loginedUser.getId() != null){
				pageInfo.setUser_id(loginedUser.getId());
			}
		}

		// Footer buttons and the empty notice stay hidden until the new results arrive.
		localMoreButton.setVisibility(View.GONE);
		cloudMoreButton.setVisibility(View.GONE);
		emptyNoticeView.setVisibility(View.GONE);
		Logger.d("RemotesLibActivity", "loadDefaultRemotes...........pageInfo = " + pageInfo);
		
		// The dialog is created once and reused. It is shown only if it is not already showing, so
		// repeated searches do not stack dialogs.
		if(loadingDialog == null){
			loadingDialog = this.createSimpleWaitingDialog(getString(R.string.public_loading));
		}
		if(!loadingDialog.isShowing()){
			Logger.w("RemotesLibActivity", "弹出等待对话框....................");
			loadingDialog.show();
		}
		
		//根据不同的切换检测状态查询所需要的遥控器
		if(searchSource == SearchSource.LOCAL){
			// Old local results are cleared only when an adapter already exists.
			if(localAdapter != null){
				localRemotes.clear();
				localAdapter.clear();
			}
			// Paging is reset with the new criteria before the reload task starts reading it.
			pageInfoManager.initPageInfo(pageInfo);
			if(airProtocolIds == null){
				airProtocolIds = new ArrayList<String>();
			}else{
				airProtocolIds.clear();
			}
			// The air protocol ids are refilled on the UI thread before the thread starts, so the
			// task sees the current set.
			List<String> tempIds = dataBaseManager.getProtocolAirIds();
			if(tempIds != null){
				airProtocolIds.addAll(tempIds);
			}
			// The search runs in RemotesReloadTask on a new thread, so the UI thread is not
			// blocked.
			Thread mThread = new Thread(new RemotesReloadTask(this));
			mThread.start();
		}else{
			// The cloud branch clears previous cloud results and searches by keyword in
			// LoadRemoteByBrandTask.
			if(cloudAdapter != null){
				if(cloudRemotes != null){
					cloudRemotes.clear();
				}
				cloudAdapter.clear();
			}
			Thread mThread = new Thread(new LoadRemoteByBrandTask(this, keywords));
			mThread.start();
		}
		
		// Stored after the task is started; onActivityResult reads it to repeat the search.
		lastKeyword = keywords;
	}
	
	/**
	 * Every call starts a separate thread running LoadRemotePageTask, with refresh passed through.
	 */
	void loadMoreRemotes(boolean refresh){
		Thread mThread = new Thread(new LoadRemotePageTask(this,refresh));
		mThread.start();
	}
	
	/**
	 * Adds a "show more" footer button to the local list, plus long-click and click handlers. The
	 * footer is added before any adapter is set, which older Android ListView versions require.
	 */
	private void showUpdatingDialog(){
		//初始化数据显示框
		localListView = (ListView) findViewById(R.id.listview_search_remotes_local);
		Logger.d("RemotesLibActivity", "intLocalRemoteListView........listview_remotes_local 添加bootview........###########################");

		localMoreButton = new Button(this);
		localMoreButton.setBackgroundResource(R.drawable.btn_style_blue);
		ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		localMoreButton.setTextColor(Color.BLACK);
		localMoreButton.setText(R.string.SearcheControllers_show_more_btn_txt);
		localMoreButton.setTextSize(15);
		localMoreButton.setOnClickListener(new RemotesRefreshClickListener(this));
		
		Logger.i("RemotesLibActivity", "RemotesLibActivity..............addFooterView......");
		localListView.addFooterView(localMoreButton);
		localListView.setOnItemLongClickListener(new RemoteItemLongClickListener(this));
		localListView.setOnItemClickListener(new RemotePointsItemClickListener(this));
	}
	
	/**
	 * Creates the cloud adapter and a footer that is hidden at first. addFooterView is called
	 * before setAdapter, which older ListView versions require. A tap downloads an item and a long
	 * press deletes it.
	 */
	private void loadIxtetroNotice() {
		
		cloudListView = (ListView) findViewById(R.id.listview_search_remotes_cloud);
		cloudAdapter = new DownloadDiyAdapter(getApplicationContext());
		
		//查看更多
		cloudMoreButton = new Button(getApplicationContext());
		cloudMoreButton.setText(R.string.layout_txtview_more_tittle);
		cloudMoreButton.setTextColor(Color.BLACK);
		cloudMoreButton.setVisibility(View.GONE);
		cloudMoreButton.setBackgroundResource(R.drawable.btn_style_blue);
		cloudMoreButton.setOnClickListener(new RefreshDialogClickListener(this));
		
		cloudListView.addFooterView(cloudMoreButton);
		cloudListView.setAdapter(cloudAdapter);
		
		//下载用户自定义云数据 
		cloudListView.setOnItemClickListener(new RemoteDownloadItemClickListener(this));
		//删除用户的下载数据
		cloudListView.setOnItemLongClickListener(new RemoteDeleteItemLongClickListener(this));
	}
	
	/**
	 * The popup is built on first use and reused later. Focusable and outside-touchable with a
	 * background drawable, it closes when the user taps outside it. It lists two entries, auto
	 * match and DIY, handled by RemoteOptionsItemClickListener2.
	 */
	void showMenuPopup(View parent){
		Logger.d("RemotesLibActivity", "showPopWindow.......");
		if(menuPopup == null){
			LayoutInflater menuInflater = LayoutInflater.from(getApplicationContext());
			View menuView = menuInflater.inflate(R.layout.layout_controller_menu, null);
			menuPopup = new PopupWindow(menuView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			menuPopup.setFocusable(true);
			menuPopup.setOutsideTouchable(true);  
			menuPopup.setBackgroundDrawable(new BitmapDrawable());  
			   
			final ListView mList = (ListView) menuView.findViewById(R.id.listview_contoller_menu_opts);  
			
			String auto = "◆  " + getString(R.string.layout_search_remote_more_auto_match);
			String dyi = "◆  DIY";
			String[] from ={auto,dyi};  
			android.widget.ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.simple_spinner_item, from);  
			mList.setAdapter(arrayAdapter);  
			
			mList.setOnItemClickListener(new RemoteOptionsItemClickListener2(this));
			
			
		}
		// Drops the popup below the anchor, raised by 7 pixels.
		menuPopup.showAsDropDown(parent, 0, -7);
	}
	
	//从云端查询数据
	final void searchCloudRemotes(String keyWords,boolean isFirstLoad){
		Logger.e("RemotesLibActivity", "searchCloudRemotes.....keyWords=" + keyWords + ",first=" + isFirstLoad + ",isDataOver=" + dataOver);
		RemoteApi remoteApi = RemoteApi.getInstance(getApplicationContext());
		Message message = new Message();

		Logger.d("RemotesLibActivity", "生成pageInfo...@@@@@@@@@@@");
		SearchCriteria pageInfo = cloudAdapter.getPageInfo();
		if(AppSettings.getInstance().isAutoLogin()){
			User user = AppSettings.getInstance().getUser();
			if(user != null && user.getId() != null){
				pageInfo.setUser_id(user.getId());
			}else{
				pageInfo.setUser_id("#####");
			}
		}else{
			pageInfo.setUser_id("#####");
		}
		pageInfo.setKeyword(keyWords);
		
		remoteApi.searchDiyReomtes(pageInfo,new SearchRemotesCallback(this, isFirstLoad, keyWords));
	}
	
	/**
	 * Sends the remote id with the current user's id. AppSettings must hold a user, because
	 * getUser().getId() is dereferenced directly.
	 */
	void deleteRemote(Remote remote) {
		RemoteApi remoteApi = RemoteApi.getInstance(getApplicationContext());
		Message message = new Message();
		remoteApi.deleteRemote(remote.getId(), AppSettings.getInstance().getUser().getId(), new DeleteRemoteCallback(this, message, remote));
	}
	
	/**
	 * 下载选中的远程控制器，保存到本地
	 * @param remote
	 * @param toastMessage
	 */
	void downloadRemote(Remote remote, String toastMessage) {
		// Each download stores a new random UUID string in statusText before the request is sent.
		statusText = UUID.randomUUID().toString();
		final Message message = new Message();
		RemoteApi remoteApi = RemoteApi.getInstance(getApplicationContext());
		User loginedUser = AppSettings.getInstance().getUser();
		// An empty string is sent as the user id when no user is stored.
		remoteApi.download_reomte(remote.getId(), loginedUser==null?"":loginedUser.getId(), new RemotesLibDownloadCallback(this,remote, toastMessage));
	}
	
	/**
	 * The style is forced to white before saving. In launch type 1 the remote is synced to the
	 * device through IrDAManager. The launch type is then reset to 0, so that sync runs only once,
	 * and currentScene falls back to the displayed scene.
	 */
	final void finishSelect(){
		if(selectedRemote!= null){
			selectedRemote.setStyle(RemoteStyle.white.value());
			if(AppSettings.getInstance().getAppLounchType() == 1){
				if(currentScene == null){
					currentScene = RemoteStateManager.getRemoteStateManager().getDisplayedScene();
				}
				
				IrDAManager.getManager(getApplicationContext()).setupDeviceSyncDeviceData(selectedRemote);
				AppSettings.getInstance().setAppLounchType(0);
				Toast.makeText(getApplicationContext(), "匹配遥控器成功，同步遥控器数据给FP", Toast.LENGTH_SHORT).show();
			}
			
			if(currentScene != null || selectedRemote == null){
				Logger.d("RemotesLibActivity", "connect the sceneView and the controller..");
				
				// Duplicates are found by comparing remote ids. A match shows a notice naming the
				// scene and returns without adding.
				boolean exist = false;
				for(Remote remote : currentScene.getRemotes()){
					if(remote.getId().equals(selectedRemote.getId())){
						exist = true;
						break;
					}
				}
				if(exist){
					CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setIcon(android.R.drawable.stat_sys_warning);
					builder.setTitle(R.string.public_dialog_tittle_notice);
					builder.setMessage(this.getString(R.string.SearcheControllers_notice_already_include_ctr_one) + currentScene.getName() + " " + getString(R.string.SearcheControllers_notice_already_include_ctr_two));
					builder.setNegativeButton(okText, new RemotesLibNoopDialogListenerB(this));
					builder.create().show();
					return;
				}else{
					// The memory-key scan only affects which log line is written.
					boolean memoryKey = false;
					for(RemoteKey rk : selectedRemote.getKeys()){
						if(rk.getKeyType() == KeyType.memorykey){
							memoryKey = true;
						}
					}
					if(memoryKey){
						Logger.i("RemotesLibActivity", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@...加载出来的按钮包含记忆键");
					}else{
						Logger.e("RemotesLibActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!...加载出来的按钮不包含记忆键");
					}
				}
				
				// Disabled/feature keys and default positions are filled before the remote is
				// saved to the scene in the database. It is then also added to the in-memory scene
				// list, so the list matches without a reload.
				dataBaseManager.fillDisableAndFeatureKeys(selectedRemote);
				dataBaseManager.fillDefaultPositions(selectedRemote);
				dataBaseManager.addRemoteToScene(currentScene, selectedRemote);
				currentScene.getRemotes().add(selectedRemote);
				Logger.e("RemotesLibActivity", "finishSelect..################.........scene = " + currentScene + "....scene.name = " + currentScene.getName() + ",scene.remote.size = " + currentScene.getRemotes().size());
				
				// A multi-model air conditioner also gets a state entry in remoteStateManager.
				app.setDisplayedRemoteId(selectedRemote.getId());
				if(selectedRemote.getMachine().getMachineType() == MachineType.air_conditioner && selectedRemote.getModel().isMultiModel()){
					remoteStateManager.addAirRemoteState(selectedRemote);
				}
				
				// CLEAR_TOP brings back the existing MainActivity, then the add-finished broadcast
				// is sent.
				Intent intent = new Intent(this, MainActivity.class);  
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				sendAddControllerFinishedBroadcast();
				Logger.e("RemotesLibActivity", "发送刷新场景信息textview的广播,scene_id = " + currentScene.getId());
			}else{
				// With no scene, the remote is handed to AddSceneActivity both as an id extra and
				// through remoteStateManager.
				Logger.d("RemotesLibActivity", "go to create a new sceneView ...");
				Intent intent = new Intent(this, AddSceneActivity.class);
				intent.putExtra("intent_params_selected_remote_id", selectedRemote.getId());
				remoteStateManager.setSelectedRemote(selectedRemote);
				startActivity(intent);
			}
		}
	}

	void confirmDeleteRemote(Remote selectedRemote) {
		
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setIcon(android.R.drawable.stat_sys_warning);
		builder.setTitle(R.string.public_dialog_tittle_notice);
		StringBuilder deleteMessage = new StringBuilder();
		// The message joins brand, type name, serial number and author nickname. A missing author
		// appears as the text "null".
		deleteMessage.append(this.getString(R.string.SearcheControllers_delete_ctr_msg))
						.append(selectedRemote.getMachine().getBrand().getLocalBrand(Language.getLocalLangue()))
						.append(" ")
						.append(RemoteUtils.getMachineTypeName(selectedRemote.getMachine().getMachineType()))
						.append(this.getString(R.string.DownDiyActivity_download_notice_part_two))
						.append(selectedRemote.getMachine().getSerialnumber())
						.append(this.getString(R.string.SearcheControllers_ctr_producer))
						.append(selectedRemote.getAuthor()==null?"null":selectedRemote.getAuthor().getNickName())
						.append("\n");
		builder.setMessage(deleteMessage.toString());
		builder.setPositiveButton(okText, new RemotesLibDeleteListener(this, builder, selectedRemote));
		builder.setNegativeButton(cancelText, new RemotesLibNoopDialogListenerA(this));
		builder.create().show();
	}
	
	/**
	 * 判断遥控器是否属于当前登录用户
	 * @param remote
	 */
	boolean isMyRemote(Remote remote){
		// Always false without auto-login. Otherwise the user counts as owner if they are the
		// author and the mender is null, empty or the author, or if they are the mender of a
		// visibility-0 remote whose author is someone else. Example: user "u1", author "u1",
		// mender "u2": the first test matches the author but fails the mender check, the else-if
		// is skipped, and the result is false.
		boolean result = false;
		if(AppSettings.getInstance().isAutoLogin()){
			String userId = AppSettings.getInstance().getUser().getId();
			String authorId = remote.getAuthor_id();
			String menderId = remote.getMender_id();
			Logger.d("RemotesLibActivity", "isMyRemote..................user_id = " + userId + ",author_id = " + authorId + ",mender_id = " + menderId);
			boolean isAuthor = false;
			boolean isMender = false;
			if(PinyinUtil.equals(userId, authorId)){
				if(menderId == null || menderId.equals("") || PinyinUtil.equals(menderId, authorId)){
					isAuthor = true;
				}
			}else if(PinyinUtil.equals(menderId, userId) && !PinyinUtil.equals(authorId, userId)//判断是否修改上传者，且不是原上传者
					&& remote.getVisibility()==0){
				isMender = true;
			}
			if(isAuthor || isMender){
				result = true;
			}
		}
		return result;
	}
	
	private void initSearchButtons(){
		Logger.d("RemotesLibActivity", "initSearchAndDIY..........................................");
		//初始化导航按钮的动作事件
		Button btnSearch = (Button) findViewById(R.id.btn_auto_match);
		// The touch listeners handle the pressed highlight; the click listeners start auto-match
		// and the first DIY step.
		btnSearch.setOnTouchListener(new HighlightButtonTouchListener(this,btnSearch));
		btnSearch.setOnClickListener(new MachineTypeEntryClickListener(this));
		
		Button btnDIY = (Button) findViewById(R.id.btn_diy);
		btnDIY.setOnTouchListener(new NavButtonTouchListener(this,btnDIY));
		
		btnDIY.setOnClickListener(new DiyStepOneClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		inputEditText = null;
		localListView = null;
		//注销刷新控制器列表的广播监听器
		if(refreshReceiver != null){
			unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
		Logger.e("RemotesLibActivity", "SearchControllersActivity...onDestroy...");
	}
}
