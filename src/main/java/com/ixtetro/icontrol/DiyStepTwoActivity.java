/*
 * Runs the second step of building a learned remote: the user captures infrared signals from a
 * physical remote and assigns each one to a key of the remote being edited, diyRemote. Pressing
 * start checks the device and receives one signal on a single-thread executor, and the outcome
 * returns to uiHandler2 as a message code. The selection fields that the dialogs' listeners work
 * with (functionName, modeFunction, windFunction, powerFunction, tempValue, memoryKeyName) are
 * read by fillInfrared to build curInfrared. createKey or createSingleKey then merge that signal
 * into diyRemote's key list. Broadcasts about app state and indicator lights feed the same handler
 * or stop listening, and finishRec stores diyRemote and opens DiyStepFourActivity.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elnotra.dev.CommandCarrier;
import com.elnotra.dev.DeviceMode;
import com.elnotra.dev.DeviceType;
import com.elnotra.dev.IControlIRData;
import com.elnotra.entity.CustomDialog;
import com.elnotra.entity.UpDownEditText;
import com.elnotra.entity.control.AirConditionerMode;
import com.elnotra.entity.control.OpenCloseState;
import com.elnotra.entity.control.WindAmount;
import com.elnotra.util.ByteUtil;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.DiyRecExpandableListAdapter;
import com.elnotra.view.KeyFunctionChoiceAdapter;
import com.elnotra.view.RecInfrareds_ChoseKeyFunctionView;
import com.elnotra.view.RecInfrareds_ListeningView;
import com.elnotra.view.RecInfrareds_ReceivedView;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteModel;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.net.LocalIrDb;
import com.ixtetro.icontrol.util.AppStack;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DiyStepTwoActivity extends IControlBaseActivity {

	/**
	 * Message codes posted to uiHandler2; DeviceCheckTask posts five of them to report how a check
	 * and receive ended, and StateReceiver posts MSG_APP_STATE.
	 */
	static int MSG_SIGNAL_RECEIVED = 0;
	static int MSG_QUALITY_ERROR = 0X1970;
	static int MSG_NO_DATA = -9;
	static int MSG_DEVICE_NOT_READY = -8;
	static int MSG_CHECK_FAILED = -10;
	static int MSG_ERROR = -1;
	static int MSG_INIT = 1;
	static int MSG_APP_STATE = 100;

	private TextView ctrTypeText;
	private TextView ctrModeText;
	private Button finishButton;

	/**
	 * Created in onCreate and set to null in onDestroy; DeviceCheckTask tests it for null before
	 * posting, so a result that arrives after destruction is dropped.
	 */
	Handler uiHandler2;

	/**
	 * The remote being edited; its key list is the one store that every key-building method reads
	 * and changes, and keyListAdapter is built on this same object.
	 */
	Remote diyRemote;

	ExpandableListView keyListView;
	DiyRecExpandableListAdapter keyListAdapter;
	Button startListeningButton;

	CustomDialog listeningDialog;
	CustomDialog receivedDialog;
	CustomDialog chooseKeyDialog;
	CustomDialog goDiyDialog;
	CustomDialog keyFunctionDialog;

	RecInfrareds_ListeningView listeningView;
	RecInfrareds_ReceivedView receivedView;
	RecInfrareds_ChoseKeyFunctionView chooseKeyView;

	/**
	 * Created together on the first startListeningFlow, and only while both are still null; the
	 * thread is quit in onDestroy.
	 */
	private HandlerThread listeningThread;
	private Handler listeningHandler;

	/**
	 * One-thread pool shared by DeviceCheckTask and the enter-DIY check from showGoDiyModeDialog,
	 * so those tasks run one at a time in the order they were submitted.
	 */
	private ExecutorService executor;
	private DeviceCheckTask deviceCheckTask;

	/**
	 * Last good signal from the device; DeviceCheckTask writes it on the executor thread and the
	 * UI thread reads it when building curInfrared or the received dialog.
	 */
	IControlIRData curIrData;
	/**
	 * Signal being assigned: built by fillInfrared, then copied field by field by createKey and
	 * createSingleKey.
	 */
	private Infrared curInfrared;

	private LayoutInflater layoutInflater;

	private View keyFunctionLayout;

	ListView keyFunctionListView;

	KeyFunctionChoiceAdapter keyFunctionAdapter;

	/**
	 * Chosen temperature; -1 means none chosen, and fillInfrared writes it as the remarks text of
	 * mode and temperature signals.
	 */
	int tempValue;

	/**
	 * Chosen wind position, -1 while none is chosen.
	 */
	int windIndex = -1;
	
	WindAmount windFunction;
	
	AirConditionerMode modeFunction;
	
	OpenCloseState powerFunction;
	
	KeyType keyType;

	KeyType currentKeyType;
	
	/**
	 * Label of the chosen function; fillInfrared compares it with fixed labels to pick a branch
	 * and then clears it to an empty string, except on two early returns.
	 */
	String functionName;
	
	/**
	 * Name typed for a custom key; findKeyIndex compares it with a key's display text, and
	 * resetSelection sets it to "-9999".
	 */
	String memoryKeyName;
	
	/**
	 * Text fillInfrared prepares for a key that may be created; only base shape and memory key
	 * types copy it into their display text and remarks.
	 */
	private String keyRemarks;

	boolean isCreated;

	CommandCarrier devHolder;

	UpDownEditText tempEditText;
	/**
	 * Starting value for the temperature picker; 0, the field's default, makes showTempDialog
	 * start at 22.
	 */
	int defaultTemp;

	private StateReceiver stateReceiver;

	private ExecutorService endExecutor;

	private String[] modeNames;

	private String[] noticeNames;

	private String[] windNames;

	private String[] openCloseNames;

	/**
	 * Chosen mode position, -1 while none is chosen.
	 */
	int modeIndex = -1;

	int selectedPosition = -1;

	int tempSpinnerIndex;

	Spinner tempModeSpinner;

	/**
	 * When true at onDestroy, the device is reconnected over USB and one receive with a 300
	 * argument is run.
	 */
	boolean usbNeedReconnect;
	
	String[] tempModeNames;

	Context context;

	private boolean newDiy;

	/**
	 * Set in onCreate and cleared by the first startListeningFlow that finds the device ready, so
	 * the button label and the device notice are handled only once.
	 */
	boolean firstListen;

	/**
	 * Runs on executor: checks the device in DIY mode, then receives one signal and reports the
	 * outcome to uiHandler2 as a single message code. A check result of -1 gives MSG_CHECK_FAILED
	 * and 0 gives MSG_DEVICE_NOT_READY, and both stop before any receive; any other value goes on
	 * to receive.
	 */
	private class DeviceCheckTask implements Runnable {

		@Override
		public void run() {
			// One Message per run; each path below sends it at most once.
			Message msg = new Message();

			int checkRs = deviceManager.checkDevice(DeviceMode.diy);

			Logger.d("DIY_STEP_TWO", "checkRs=" + checkRs);

			if (checkRs == -1) {
				msg.what = MSG_CHECK_FAILED;

				if (uiHandler2 != null)
					uiHandler2.sendMessage(msg);

				return;
			}

			if (checkRs == 0) {
				msg.what = MSG_DEVICE_NOT_READY;

				if (uiHandler2 != null)
					uiHandler2.sendMessage(msg);

				return;
			}

			Logger.e("DIY_STEP_TWO", "receiving....infrared signal....");

			IControlIRData rsData = devHolder.receive(0, 0);

			// No signal: the device's wait is cancelled first, and after a 20 ms pause the UI is
			// told MSG_NO_DATA.
			if (rsData == null) {

				msg.what = MSG_NO_DATA;

				if (uiHandler2 != null) {
					cancelDeviceWait();
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					uiHandler2.sendMessage(msg);
				}

			} else {

				// A signal whose quality is marked error or illegal is reported as
				// MSG_QUALITY_ERROR, and curIrData keeps the previous signal.
				if (rsData.getQuality() == Infrared.ENUM_INFRARED_QUALITY_ERROR || rsData.getQuality() == Infrared.ENUM_INFRARED_QUALITY_ILLEGAL) {

					Logger.e("DIY_STEP_TWO", "rsData.quality=" + rsData.getQuality());

					msg.what = MSG_QUALITY_ERROR;
					if (uiHandler2 != null)
						uiHandler2.sendMessage(msg);

					return;
				}

				// An empty or missing buffer ends the run with no message, so the UI gets no reply
				// for this attempt.
				if (rsData.getBuffer() == null || rsData.getBuffer().length == 0 || rsData.getBuffer().length <= 0)
					return;

				// curIrData is set before the message is sent, so code that runs on
				// MSG_SIGNAL_RECEIVED sees this signal and not the previous one.
				curIrData = rsData;
				Logger.i("DIY_STEP_TWO", "收到数据..-> " + ByteUtil.bytes2str(curIrData.getBuffer()));

				msg.what = MSG_SIGNAL_RECEIVED;

				if (uiHandler2 != null)
					uiHandler2.sendMessage(msg);


				Logger.d("DIY_STEP_TWO", "切换dialog到收到信号界面");

			}
		}

	}

	/**
	 * Builds the option name arrays on every creation; the layout, views, dialogs, receiver,
	 * handler and DIY device mode are set up only when the inherited isInit flag is false.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Two entries, warm then cold; tempSpinnerIndex and findIndexInArray index into this
		// array.
		tempModeNames = new String[] { getString(R.string.AirConditionnerMode_mode_warm),
				getString(R.string.AirConditionnerMode_mode_cold), };

		// Five mode names in the order auto, wind, drying, warm, cold, shown by showModeDialog.
		modeNames = new String[] { getString(R.string.AirConditionnerMode_mode_auto),
				getString(R.string.AirConditionnerMode_mode_wind), getString(R.string.AirConditionnerMode_mode_drying),
				getString(R.string.AirConditionnerMode_mode_warm), getString(R.string.AirConditionnerMode_mode_cold), };

		noticeNames = new String[] { getString(R.string.DiyStepTwoActivity_notice_select_mode) };

		// Five wind names shown by showWindDialog; openCloseNames holds open then close for
		// showPowerDialog.
		windNames = new String[] { getString(R.string.Amountwind_zero), getString(R.string.Amountwind_one),
				getString(R.string.Amountwind_two), getString(R.string.Amountwind_three),
				getString(R.string.Amountwind_four), };

		openCloseNames = new String[] { getString(R.string.OpenOrClose_open), getString(R.string.OpenOrClose_close), };

		if (!isInit) {

			activityName = "DiyStepTwoActivity";

			Logger.w("DIY_STEP_TWO", "DiyStepTwoActivity.......................onCreate...");

			setContentView(R.layout.diy_step_two);

			isCreated = true;

			context = this;

			devHolder = CommandCarrier.getDevHolder();

			// initViews must run before createDialogs, because createDialogs reads diyRemote's
			// machine type, which initViews sets.
			initViews();

			createDialogs();

			firstListen = true;

			tempValue = -1;

			// Listens for app foreground or background changes and three light actions;
			// StateReceiver handles the app state and the red and yellow lights.
			IntentFilter filter = new IntentFilter();
			filter.addAction("intent_aciton_app_state_changed");

			filter.addAction("intent_action_green_light");
			filter.addAction("intent_action_red_light");
			filter.addAction("intent_action_yellow_light");

			stateReceiver = new StateReceiver();
			registerReceiver(stateReceiver, filter);

			uiHandler2 = new DiyStepTwoHandler(this);

			// Puts the device in DIY mode for this screen; onBackPressed switches it back to local
			// mode.
			deviceManager.setDevModel(DeviceMode.diy, true);
			
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (!isInit) {
			registerDiyFinishedReceiver();

			Logger.w("DIY_STEP_TWO", "DiyStepTwoActivity.......................onStart...");
		}
	}

	/**
	 * Leaves DIY mode by setting the device to local mode, the counterpart of the setDevModel call
	 * in onCreate, then closes the screen.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();

		if (deviceManager != null)
			deviceManager.setDevModel(DeviceMode.local, true);

		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Releases what onCreate and the listening flow created: objects are handed to AppStack and
	 * their fields set to null, the receiver is unregistered, the listening thread quit and both
	 * executors shut down. uiHandler2 is among the nulled fields, so a DeviceCheckTask that
	 * finishes later posts nothing.
	 */
	@Override
	protected void onDestroy() {

		Logger.e("DIY_STEP_TWO", "DiyStepTwoActivity.......................onDestroy...");

		super.onDestroy();

		AppStack.add(chooseKeyDialog);
		chooseKeyDialog = null;

		AppStack.add(goDiyDialog);
		goDiyDialog = null;

		AppStack.add(ctrModeText);
		ctrModeText = null;

		AppStack.add(curInfrared);
		curInfrared = null;

		AppStack.add(curIrData);
		curIrData = null;

		AppStack.add(uiHandler2);
		uiHandler2 = null;

		AppStack.add(finishButton);
		finishButton = null;

		if (stateReceiver != null) {
			unregisterReceiver(stateReceiver);
			stateReceiver = null;
		}
		
		if(keyListView!=null){
			keyListView.removeAllViewsInLayout();
			AppStack.add(keyListView);
			keyListView = null;
		}
		
		AppStack.add(startListeningButton);
		startListeningButton = null;

		if(listeningDialog!=null){
			// The listening dialog is cancelled first so it is no longer on screen when its field
			// is dropped.
			listeningDialog.cancel();
			AppStack.add(listeningDialog);
			listeningDialog = null;
		}
		
		AppStack.add(listeningHandler);
		listeningHandler = null;
		if(listeningThread!=null){
			listeningThread.quit();
			AppStack.add(listeningThread);
			listeningThread = null;
		}
		
		// Only when a reconnect was flagged during this screen: reconnect over USB, then run one
		// receive with a 300 argument.
		if (usbNeedReconnect && devHolder != null) {
			devHolder.usbReconnect();
			devHolder.receive(300, 0);
		}

		if (executor != null){
			// shutdown lets an already running DeviceCheckTask finish but accepts no new tasks.
			executor.shutdown();
			AppStack.add(executor);
			executor=null;
		}

		if (endExecutor != null) {
			endExecutor.shutdown();
			endExecutor = null;
		}
		
		AppStack.add(keyFunctionDialog);
		keyFunctionDialog=null;
		
		if(keyFunctionAdapter!=null){
			keyFunctionAdapter.clean();
			AppStack.add(keyFunctionAdapter);
			keyFunctionAdapter=null;
		}
		if(keyListAdapter!=null){
			keyListAdapter.recycle();
			AppStack.add(keyListAdapter);
			keyListAdapter = null;
		}
		
		AppStack.add(keyFunctionListView);
		keyFunctionListView=null;
		
		if(listeningView!=null){
			listeningView.clean();
			AppStack.add(listeningView);
			listeningView=null;
		}
		
		AppStack.add(deviceCheckTask);
		deviceCheckTask=null;
		
		AppStack.add(noticeNames);
		noticeNames=null;
		
		AppStack.add(windNames);
		windNames=null;

		AppStack.add(tempModeNames);
		tempModeNames=null;
		
		AppStack.add(diyRemote);
		diyRemote=null;

		if (chooseKeyView != null){
			chooseKeyView.clear();
			AppStack.add(chooseKeyView);
			chooseKeyView = null;
		}

		System.gc();

		Logger.e("DIY_STEP_TWO", "DiyStepTwoActivity...onDestroy...");
	}

	/**
	 * Reads the ISNEWDIY extra to decide between building a new remote and continuing the one held
	 * by the remote state manager, then fills the header texts and wires the key list and both
	 * buttons. Every later step relies on diyRemote, its machine and its model being set here.
	 */
	@Override
	protected void initViews() {

		Intent intent = getIntent();

		newDiy = intent.getBooleanExtra("ISNEWDIY", false);

		setRequestedOrientation(app.getVerOrHoz());

		startListeningButton = (Button) findViewById(R.id.bttn_diy_step_two_start_listening);

		// Both buttons take the shared height from ScreenAdapter.
		ViewGroup.LayoutParams buttonParms = startListeningButton.getLayoutParams();
		buttonParms.height = ScreenAdapter.buttonHeight;
		startListeningButton.setLayoutParams(buttonParms);

		if (newDiy) {

			// New remote: the machine type comes from the machineType extra (-100 when absent) and
			// the model from the select_model_id extra, looked up in the database.
			diyRemote = new Remote();

			startListeningButton.setEnabled(false);
			// Clears any held remote, so finishRec later takes its new-remote branch and stamps
			// the style and times.
			remoteStateManager.setDiyingRemote(null);

			int machineType = intent.getIntExtra("machineType", -100);

			MachineType mType = MachineType.getType(machineType);

			bitmapManager.loadCtrOptimalImgs(mType, null);

			startListeningButton.setEnabled(true);
			String model_id = intent.getStringExtra("select_model_id");

			Logger.w("DIY_STEP_TWO", "DiyStepTwo.........select_model_id = " + model_id);

			RemoteModel headModel = dataBaseManager.getRemoteModelById(model_id);

			Machine machine = new Machine();
			machine.setMachineType(mType);
			machine.setDeleted(false);
			// 32-character id: a random UUID string of 36 characters with its four hyphens
			// removed; every key id created below uses the same form.
			machine.setId(UUID.randomUUID().toString().replace("-", ""));

			diyRemote.setMachine(machine);

			diyRemote.setModel_id(model_id);

			diyRemote.setModel(headModel);

		} else {
			// Existing remote: taken from the remote state manager and passed through its two
			// clean-up calls before the key list is shown.
			diyRemote = remoteStateManager.getDiyingRemote();

			remoteStateManager.removeRemotePositions(diyRemote);

			Logger.w("DIY_STEP_TWO", "initWidget.........清理遥控器中的记忆键及无信号键.....diyRemote = " + diyRemote);

			remoteStateManager.remoteNoneDiyKeys(diyRemote);

			// This log line reads the author's nickname, so a remote continued here must have an
			// author set.
			Logger.e(
					"DIY_STEP_TWO",
					"initWidget......diyRemote.model_id = " + diyRemote.getModel_id() + "...diyRemote.Model="
							+ diyRemote.getModel() + ",diyRemote.machine = " + diyRemote.getMachine()
							+ ",authorname="
							+ diyRemote.getAuthor().getNickName());

			Logger.w("DIY_STEP_TWO", "initWidget...@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@....diyRemote.keys.size = "
					+ diyRemote.getKeys().size());
		}

		ctrTypeText = (TextView) findViewById(R.id.textView_diy_step_two_ctr_type);
		ctrModeText = (TextView) findViewById(R.id.textView_diy_step_two_ctr_mode);

		ctrTypeText.setText(ctrTypeText.getText() + RemoteUtils.getMachineTypeName(diyRemote.getMachine().getMachineType()));

		// Locale.equals compares language, country and variant, so zh_CN picks the plain model
		// name, zh_TW the Taiwan name, and anything else, including a bare zh locale, the English
		// name.
		Configuration config = getResources().getConfiguration();
		if (config.locale.equals(Locale.CHINA) || config.locale.equals(Locale.SIMPLIFIED_CHINESE)) {
			ctrModeText.setText(ctrModeText.getText() + diyRemote.getModel().getName());
		}else if (config.locale.equals(Locale.TAIWAN) || config.locale.equals(Locale.TRADITIONAL_CHINESE)) {
			ctrModeText.setText(ctrModeText.getText() + diyRemote.getModel().getTwName());
		}else {
			ctrModeText.setText(ctrModeText.getText() + diyRemote.getModel().getEnName());
		}

		keyListView = (ExpandableListView) findViewById(R.id.listview_show_recevied);
		keyListView.setHeaderDividersEnabled(false);
		// The adapter is given the same diyRemote, so key list changes followed by
		// notifyDataSetChanged show up in this view.
		keyListAdapter = new DiyRecExpandableListAdapter(getApplicationContext(), new SoftReference<ExpandableListView>(keyListView),
				diyRemote);
		keyListView.setAdapter(keyListAdapter);
		keyListView.setGroupIndicator(null);
		
		keyListView.setOnGroupExpandListener(new GroupExpandListener(this));
		
		Logger.e("DIY_STEP_TWO", "diy_step_two_show_received_listview register longclick event...");

		finishButton = (Button) findViewById(R.id.bttn_diy_step_two_all_finished);

		ViewGroup.LayoutParams finishButtonParms = finishButton.getLayoutParams();
		finishButtonParms.height = ScreenAdapter.buttonHeight;
		finishButton.setLayoutParams(finishButtonParms);

		startListeningButton.setOnClickListener(new ActionClickListener(this));
		finishButton.setOnClickListener(new FinishClickListener(this));

		Logger.w("DIY_STEP_TWO", "initWidget..2.@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@....diyRemote.keys.size = "
				+ diyRemote.getKeys().size());

	}

	/**
	 * Returns the selection to "nothing chosen": -1 for numbers, null for the function choices and
	 * "-9999" for the memory key name. keyType, functionName and the mode, wind and spinner
	 * indexes are left as they are.
	 */
	void resetSelection(KeyType keyType) {
		tempValue = -1;
		
		windFunction = null;
		
		powerFunction = null;
		
		selectedPosition = -1;
		
		memoryKeyName = "-9999";

		
		tempValue = -1;
		
		modeFunction = null;
	}

	// 根据mode值找到mode所在的tempModeArr中的索引值
	int findIndexInArray(String mode, String[] temparry) {
		// Returns the first position whose entry equals mode, or -1; for example the cold label in
		// tempModeNames gives 1.
		int indexInArray = -1;
		for (int i = 0; i < temparry.length; i++) {
			if (temparry[i].equals(mode)) {
				indexInArray = i;
				break;
			}
		}
		Logger.i("取得tempModeArr中的索引：", String.valueOf(indexInArray));
		return indexInArray;
	}

	/**
	 * Builds a new dialog on each call, so tempModeSpinner and tempEditText always point to the
	 * widgets of the latest temperature dialog.
	 */
	final void showTempDialog(String curKey) {
		CustomDialog.Builder builder = createDialogBuilder(context,
				getString(R.string.DiyStepTwoActivity_inittempDialog_temp_set));
		View view = LayoutInflater.from(this).inflate(R.layout.diy_temperature_up_or_down, null);
		
		builder.setView(view);

		tempModeSpinner = (Spinner) view.findViewById(R.id.temp_mode_spinner);

		ArrayAdapter<String> tempSpinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, tempModeNames);

		tempSpinnerAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

		tempModeSpinner.setAdapter(tempSpinnerAdapter);

		tempEditText = (UpDownEditText) view.findViewById(R.id.diy_temp_number);
		tempEditText.forbidEdit();
		// The picker allows 16 through 31 and starts at defaultTemp, or at 22 while defaultTemp is
		// still 0.
		tempEditText.setInputRange(16, 31);

		if (defaultTemp == 0) {
			tempEditText.setDefaultNum(22);
		} else {
			tempEditText.setDefaultNum(defaultTemp);
		}

		// Restores the last mode choice: 0 is warm, 1 is cold in tempModeNames.
		tempModeSpinner.setSelection(tempSpinnerIndex, true);


		builder.setPositiveButton(R.string.public_ok, new TempInputConfirmListener(this));

		builder.setNegativeButton(R.string.public_cancel, new ClearModeListener(this));

		CustomDialog tempDialog = builder.create();
		// Back and outside touches are disabled, so the dialog closes only through its two
		// buttons.
		tempDialog.setCancelable(false);
		tempDialog.setCanceledOnTouchOutside(false);
		tempDialog.show();
	}

	/**
	 * Single-choice list of open and close; the chosen item goes to ItemSelectListener and the
	 * buttons to the confirm and clear listeners.
	 */
	final void showPowerDialog() {

		CustomDialog.Builder builder = new CustomDialog.Builder(context);

		View view0 = LayoutInflater.from(context).inflate(R.layout.layout_activity_update_diy, null);

		builder.setTitle(R.string.public_dialog_tittle_select);
		builder.setIcon(android.R.drawable.ic_menu_info_details);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice, openCloseNames);

		ListView listView = (ListView) view0.findViewById(R.id.itemlistview);
		listView.setAdapter(adapter);
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new ItemSelectListener(this));

		builder.setView(view0);

		builder.setPositiveButton(R.string.public_ok, new OpenCloseConfirmListener(this));

		builder.setNegativeButton(R.string.public_cancel, new ClearOpenCloseListener(this));

		CustomDialog powerDialog = builder.create();
		powerDialog.setCancelable(false);
		powerDialog.setCanceledOnTouchOutside(false);
		powerDialog.show();
	}

	/**
	 * Single-choice list of the five wind names; the item listener records the choice and the
	 * buttons confirm or clear it.
	 */
	final void showWindDialog() {

		CustomDialog.Builder builder = new CustomDialog.Builder(context);

		View view0 = LayoutInflater.from(context).inflate(R.layout.layout_activity_update_diy, null);

		builder.setTitle(R.string.public_dialog_tittle_select);
		builder.setIcon(android.R.drawable.ic_menu_info_details);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice, windNames);

		ListView listView = (ListView) view0.findViewById(R.id.itemlistview);
		listView.setAdapter(adapter);
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new DiyWindSelectListener(this));

		builder.setView(view0);

		builder.setNegativeButton(R.string.public_cancel, new DiyWindClearListener(this));

		builder.setPositiveButton(R.string.public_ok, new DiyKeyConfirmListener2(this));

		CustomDialog windDialog = builder.create();
		windDialog.setCancelable(false);
		windDialog.setCanceledOnTouchOutside(false);
		windDialog.show();
	}

	/**
	 * Single-choice list of the five mode names, built on the shared titled builder.
	 */
	final void showModeDialog() {
		CustomDialog.Builder builder = createDialogBuilder(context,
				getString(R.string.DiyStepTwoActivity_mode_set));

		View view0 = LayoutInflater.from(this).inflate(R.layout.layout_activity_update_diy, null);
		builder.setView(view0);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice, modeNames);

		ListView listView = (ListView) view0.findViewById(R.id.itemlistview);
		listView.setAdapter(adapter);
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new DiyStepTwoModeSelectListener(this));

		builder.setPositiveButton(R.string.public_ok, new DiyStepTwoModeConfirmListener(this));

		builder.setNegativeButton(R.string.public_cancel, new DiyStepTwoModeCancelListener(this));

		CustomDialog modeDialog = builder.create();
		modeDialog.setCancelable(false);
		modeDialog.setCanceledOnTouchOutside(false);
		modeDialog.show();
	}

	/**
	 * The confirm listener is given the name field so it can read the typed key name when OK is
	 * pressed.
	 */
	final void showMemoryKeyNameDialog() {

		CustomDialog.Builder builder = new CustomDialog.Builder(this);

		builder.setTitle(R.string.RecInfrareds_ChoseKeyFunctionView_input_key_name);
		builder.setIcon(android.R.drawable.btn_star);

		View view0 = LayoutInflater.from(this).inflate(R.layout.diy_memory_key_name, null);

		final TextView nameView = (TextView) view0.findViewById(R.id.memoroykey_name);

		builder.setView(view0);

		builder.setNegativeButton(R.string.public_cancel, new DiyStepTwoKeyNameClearListener(this));

		builder.setPositiveButton(R.string.public_ok, new DiyStepTwoCustomKeyConfirmListener(this, nameView));

		CustomDialog nameDialog = builder.create();
		nameDialog.setCancelable(false);
		nameDialog.setCanceledOnTouchOutside(false);
		nameDialog.show();
	}

	/**
	 * Rebuilds the function-choice dialog on each call and keeps it in keyFunctionDialog, which
	 * fillInfrared dismisses when a required choice is missing.
	 */
	final void showKeyFunctionDialog() {

		layoutInflater = LayoutInflater.from(getApplicationContext());
		keyFunctionLayout = (RelativeLayout) layoutInflater.inflate(R.layout.diy_rec_infrareds_chose_key_funciton,
				null);
		keyFunctionListView = (ListView) keyFunctionLayout
				.findViewById(R.id.listview_rec_infrared_chose_function);

		CustomDialog.Builder keyFunctionBuilder = new CustomDialog.Builder(this);

		keyFunctionBuilder.setTitle(R.string.public_dialog_tittle_select);
		keyFunctionBuilder.setView(keyFunctionLayout);

		// Collects the types of keys whose protocol value is positive, skipping null keys, and
		// hands them to the choice adapter.
		List<KeyType> keys = new ArrayList<KeyType>();
		for (RemoteKey key : diyRemote.getKeys()) {
			if (key == null || key.getProtocol() <= 0)
				continue;
			keys.add(key.getKeyType());
		}

		keyFunctionAdapter = new KeyFunctionChoiceAdapter(getApplicationContext(),
				new SoftReference<ListView>(keyFunctionListView), keys);

		keyFunctionAdapter.initChoseAdapter();
		keyFunctionListView.setAdapter(keyFunctionAdapter);

		// For a remote the state manager treats as a protocol air remote, the same key types are
		// also passed to chooseKeyView.
		if (RemoteStateManager.getRemoteStateManager().isProtocolAirRemote(diyRemote)) {
			List<KeyType> selectedKeyTypes = new ArrayList<KeyType>();
			for (RemoteKey key : diyRemote.getKeys()) {
				if (key.getProtocol() > 0) {
					selectedKeyTypes.add(key.getKeyType());
				}
			}
			chooseKeyView.refrashSeletedKeyImg(selectedKeyTypes);
		}

		keyFunctionListView.setOnItemClickListener(new DiyStepTwoKeyTypeClickListener(this));

		keyFunctionBuilder.setPositiveButton(R.string.public_ok, new DiyKeyConfirmListener(this));

		keyFunctionBuilder.setNegativeButton(R.string.public_cancel, new DiyCancelListener(this));

		keyFunctionDialog = keyFunctionBuilder.create();

		// Only outside touches are blocked here; unlike the other dialogs, setCancelable is left
		// unchanged.
		keyFunctionDialog.setCanceledOnTouchOutside(false);
		keyFunctionDialog.show();
	}

	/**
	 * Shows a waiting dialog, created once and reused, and queues a DiyDeviceCheckTask on the same
	 * single-thread executor used for listening.
	 */
	private void showGoDiyModeDialog() {
		if (goDiyDialog == null) {
			goDiyDialog = createSimpleWaitingDialog(getString(R.string.DiyStepTwoActivity_go_in_diy_mode));
		}

		goDiyDialog.show();

		if (executor == null)
			executor = Executors.newFixedThreadPool(1);

		executor.execute(new DiyDeviceCheckTask(this));
	}

	/**
	 * Starts one capture: a fresh empty curInfrared is made first. Unless checkDevice returns 1,
	 * the enter-DIY waiting flow runs instead of listening. When it returns 1, command 4 is sent
	 * with the app's command id and listening starts, except that on the first listen for the two
	 * device types tested below, with their notice setting on, a notice dialog appears and
	 * StartListeningListener takes over.
	 */
	final void startListeningFlow() {

		curInfrared = new Infrared();
		if (listeningThread == null && listeningHandler == null) {
			listeningThread = new HandlerThread("listeningHandlerThread");
			listeningThread.start();
			listeningHandler = new Handler(listeningThread.getLooper());

		}

		int checkRs = deviceManager.checkDevice(DeviceMode.diy);

		// Any result other than 1, including 0 and -1, is treated as not yet in DIY mode.
		if (checkRs != 1) {
			showGoDiyModeDialog();
		} else {
			// 通知外设接收app接收红外数据成功
			Logger.i("DIY_STEP_TWO", "通知外设接收app接收红外数据成功...");
			devHolder.send(4, app.getCmd_id());

			Logger.v("DIY_STEP_TWO", "DIY Step two ...show listeningDialog..");

			Logger.v("DIY_STEP_TWO", "DIY Step two ...startListening() method..");

			// 第一次监听时，HTC 设备需先提示
			if (firstListen) {
				// The button label changes only once, on the first listen that reaches this point.
				firstListen = false;
				startListeningButton.setText(R.string.DiyStepTwoActivity_listening_bttn_txt);

				if ((deviceManager.getDeviceType() == DeviceType.HTC || deviceManager.getDeviceType() == DeviceType.HTC_MIXED)
						&& app.get_htc_diy_notice_enable()) {

					CustomDialog.Builder conBuilder = new CustomDialog.Builder(this);

					View htcView = this.getLayoutInflater().inflate(R.layout.layout_htc_diy_notice, null);
					conBuilder.setView(htcView);

					final CheckBox enableNoticeCheckBox = (CheckBox) htcView
							.findViewById(R.id.checkbox_htc_diy_notice_enable_showing);

					conBuilder.setPositiveButton(R.string.public_ok, new StartListeningListener(this, enableNoticeCheckBox));

					CustomDialog dialog = conBuilder.create();

					dialog.show();

				} else {

					// The dialog is shown and its animation started before the task is queued, so
					// the animation runs while the executor works.
					listeningDialog.show();

					Logger.v("DIY_STEP_TWO", "DIY Step two ...start listening animation..");

					listeningView.startAnimation();

					startListening();
				}

			} else {
				listeningDialog.show();

				Logger.v("DIY_STEP_TWO", "DIY Step two ...start listening animation..");

				listeningView.startAnimation();

				startListening();
			}

		}

	}

	/**
	 * Builds, but does not show, a dialog that displays curIrData in a new received view; the
	 * caller decides when to show it.
	 */
	public CustomDialog getReceivedForUpdate() {

		CustomDialog.Builder alertBuilder = createDialogBuilder(context,
				getString(R.string.DiyStepTwoActivity_received_infrared_signal));

		RecInfrareds_ReceivedView rView = new RecInfrareds_ReceivedView(getApplicationContext(), null);
		rView.refrashReceived(curIrData);

		alertBuilder.setView(rView);

		alertBuilder.setNegativeButton(cancelText, new ResetStateListener(this));

		alertBuilder.setPositiveButton(okText, new ResetAdapterListener(this));

		CustomDialog dialog = alertBuilder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Shared start for dialogs that only need a title; the builder is made on this activity.
	 */
	private CustomDialog.Builder createDialogBuilder(Context context, String title) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);

		builder.setTitle(title);

		return builder;
	}

	/**
	 * Creates the three reusable dialogs (listening, received signal and key choice) and the views
	 * they display. All three are non-cancellable, so each closes only through its buttons or
	 * through code. It reads diyRemote's machine type, so initViews must have run first.
	 */
	private void createDialogs() {

		listeningView = new RecInfrareds_ListeningView(getApplicationContext(), null);

		receivedView = new RecInfrareds_ReceivedView(getApplicationContext(), null);

		chooseKeyView = new RecInfrareds_ChoseKeyFunctionView(getApplicationContext(), null);
		chooseKeyView.setActivityContext(context);
		chooseKeyView.setChoseAdapter(diyRemote.getMachine().getMachineType());

		// 创建学习过程对话框
		CustomDialog.Builder alertBuilder = new CustomDialog.Builder(this);
		alertBuilder.setIcon(android.R.drawable.btn_star);
		alertBuilder.setTitle(R.string.DiyStepTwoActivity_receive_signal);
		alertBuilder.setView(listeningView);

		// Cancelling the listening dialog goes to EndListeningListener.
		alertBuilder.setNegativeButton(cancelText, new EndListeningListener(this));

		listeningDialog = alertBuilder.create();
		listeningDialog.setCancelable(false);
		listeningDialog.setCanceledOnTouchOutside(false);

		// 创建红外信号显示对话框
		CustomDialog.Builder receiveBuilder = new CustomDialog.Builder(this);
		receiveBuilder.setTitle(R.string.DiyStepTwoActivity_received_infrared_signal);
		receiveBuilder.setIcon(android.R.drawable.btn_star);
		receiveBuilder.setView(receivedView);

		receiveBuilder.setPositiveButton(R.string.layout_bttn_received_go_on, new DiyNextStepListener(this));

		receiveBuilder.setNegativeButton(R.string.public_cancel, new EmptyClickListener(this));

		receivedDialog = receiveBuilder.create();
		receivedDialog.setCancelable(false);
		receivedDialog.setCanceledOnTouchOutside(false);

		// 创建选择按键dialog对话框

		CustomDialog.Builder chooseKeyBuilder = new CustomDialog.Builder(this);
		chooseKeyBuilder.setIcon(android.R.drawable.ic_menu_info_details);
		chooseKeyBuilder.setTitle(R.string.public_dialog_tittle_select);
		chooseKeyBuilder.setView(chooseKeyView);

		chooseKeyBuilder.setNegativeButton(cancelText, new DialogRetryListener(this));
		chooseKeyBuilder.setPositiveButton(okText, new SubmitKeyListener(this));

		chooseKeyDialog = chooseKeyBuilder.create();

		chooseKeyDialog.setCancelable(false);
		chooseKeyDialog.setCanceledOnTouchOutside(false);

	}

	/**
	 * Key types of diyRemote in list order, leaving out the ten base shape types and memorykey;
	 * duplicates stay, and memorykey_one and memorykey_two are not in the excluded set.
	 */
	final List<KeyType> getAvailableKeyTypes() {
		List<KeyType> keys = new ArrayList<KeyType>();
		for (RemoteKey key : diyRemote.getKeys()) {
			KeyType ktype = key.getKeyType();
			if (ktype != KeyType.base_round && ktype != KeyType.base_oval && ktype != KeyType.base_square
					&& ktype != KeyType.base_oval_red && ktype != KeyType.base_oval_orange
					&& ktype != KeyType.base_oval_yellow && ktype != KeyType.base_oval_green
					&& ktype != KeyType.base_oval_blue && ktype != KeyType.base_oval_cyan
					&& ktype != KeyType.base_oval_purple && ktype != KeyType.memorykey)
				keys.add(key.getKeyType());
		}

		return keys;
	}

	/**
	 * Turns the current selection into curInfrared: the key type, the captured buffer, frequency
	 * and quality, then a function type and remarks chosen by functionName; it also sets
	 * keyRemarks for a key that may be created. curInfrared is replaced first, so a selection with
	 * a missing choice still leaves an Infrared without function data.
	 */
	final void fillInfrared() {

		curInfrared = new Infrared();

		curInfrared.setKeyType(keyType);

		// Without a captured signal only the key type is set.
		if (curIrData != null) {
			Logger.d("DIY_STEP_TWO", "fillInfrared.....@@@@@@@@@@@@@@@@@@@@@@@......curIRData.quality="
					+ curIrData.getQuality());
			curInfrared.setInfraredValues(curIrData.getBuffer());
			curInfrared.setFreq(curIrData.getFreq());
			curInfrared.setQuality(curIrData.getQuality());
		}

		// The mode label "模式" needs a chosen mode; without one the selection is reset, the
		// function dialog closed, and the method returns before functionName is cleared. Cold and
		// warm store the temperature: cold with tempValue 24 gives remarks "24" and keyRemarks
		// "A"; other modes store "-9999".
		if (functionName == "模式") {
			
			if (modeFunction == null) {
				resetSelection(keyType);
				
				keyFunctionDialog.dismiss();
				
				return;
			}

			curInfrared.setFunctionType(modeFunction.value());

			if (modeFunction == AirConditionerMode.cold || modeFunction == AirConditionerMode.warm) {
				curInfrared.setRemarks(String.valueOf(tempValue));
			} else {
				curInfrared.setRemarks("-9999");
			}
			keyRemarks = "A";

		} else if (functionName == "风量") {

			// Without a wind choice the selection is reset and the dialog closed, but unlike the
			// mode branch the method goes on and clears functionName.
			if (windFunction == null) {
				resetSelection(keyType);

				keyFunctionDialog.dismiss();

			} else {
				curInfrared.setFunctionType(windFunction.value());
				curInfrared.setRemarks("A");
				keyRemarks = "A";
			}

		} else if (functionName == "升温" || functionName == "降温") {
			
			// Temperature keys also need a mode; remarks and keyRemarks both take the temperature,
			// so tempValue 26 gives "26" for both, and an unset tempValue gives "-1".
			if (modeFunction == null) {
				
				resetSelection(keyType);
				
				keyFunctionDialog.dismiss();
				
				return;
			}
			
			curInfrared.setFunctionType(modeFunction.value());

			curInfrared.setRemarks(String.valueOf(tempValue));

			keyRemarks = String.valueOf(tempValue);

		} else if (functionName == "开机-关机") {

			// Same pattern as wind: a missing choice resets and closes, and a chosen one stores
			// its value with remarks "A".
			if (powerFunction == null) {
				resetSelection(keyType);

				keyFunctionDialog.dismiss();
			} else {
				curInfrared.setFunctionType(powerFunction.value());
				curInfrared.setRemarks("A");
				keyRemarks = "A";
			}

		} else if (functionName == "自定义") {
			
			// A custom key has no function (-9999) and takes the typed name as keyRemarks, which
			// later becomes the key's display text.
			curInfrared.setRemarks("A");
			
			curInfrared.setFunctionType(-9999);
			
			keyRemarks = memoryKeyName;

		} else {
			// The air custom label is compared with equals and gets the same values as a custom
			// key; any other label gets function -9999 and "A" for both texts.
			if (functionName != null && functionName.equals("空调自定义")) {

				curInfrared.setFunctionType(-9999);
				curInfrared.setRemarks("A");
				keyRemarks = memoryKeyName;

			} else {
				curInfrared.setFunctionType(-9999);
				curInfrared.setRemarks("A");
				keyRemarks = "A";
			}
		}

		functionName = "";
	}

	/**
	 * Merges curInfrared into diyRemote as a single key and closes parentDialog. If findKeyIndex
	 * finds no matching key, a new key holding only this signal is appended. If the match has no
	 * signals, the copy is added to it. Otherwise a confirmation dialog offers the choices, and
	 * its listeners make the change.
	 */
	protected void createSingleKey(KeyType keyType, CustomDialog parentDialog){
		Logger.e("DIY_STEP_TWO", "\u81ea\u5b9a\u4e49\u952e\u8986\u76d6\u6d4b\u8bd5\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002createSingleKey--01");
		
		// New Infrared with curInfrared's fields, so the stored signal is not the object
		// fillInfrared later replaces.
		Infrared newIr = new Infrared();

		newIr.setFunctionType(curInfrared.getFunctionType());

		newIr.setKeyType(curInfrared.getKeyType());

		newIr.setRemarks(curInfrared.getRemarks());

		newIr.setQuality(curInfrared.getQuality());

		newIr.setFreq(curInfrared.getFreq());

		newIr.setInfraredValues(curInfrared.getInfraredValues());
		
		int keyIndex = findKeyIndex(keyType);

		Logger.i("创建单个按键",
				"传入的按键类型是：" + RemoteUtils.getKeyName(keyType) + ",在集合中的位置：" + keyIndex + ",集合中按键的数量："
						+ diyRemote.getKeys().size());

		Logger.e("DIY_STEP_TWO", "\u81ea\u5b9a\u4e49\u952e\u8986\u76d6\u6d4b\u8bd5\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002createSingleKey--01..........position="
				+ keyIndex);
		
		if (keyIndex == -1) {

			RemoteKey currentKey = new RemoteKey();

			currentKey.setId(UUID.randomUUID().toString().replace("-", ""));

			newIr.setKey_id(currentKey.getId());

			List<Infrared> newInfrareds = new ArrayList<Infrared>();

			newInfrareds.add(newIr);

			currentKey.setInfrareds(newInfrareds);

			KeyType mkt = newIr.getKeyType();

			currentKey.setKeyType(mkt);

			// Base shape and memory keys show keyRemarks as their label; every other type gets
			// empty display text and remarks.
			if (mkt == KeyType.base_oval || mkt == KeyType.base_round || mkt == KeyType.base_square
					|| mkt == KeyType.base_oval_red || mkt == KeyType.base_oval_orange
					|| mkt == KeyType.base_oval_yellow || mkt == KeyType.base_oval_green
					|| mkt == KeyType.base_oval_blue || mkt == KeyType.base_oval_cyan
					|| mkt == KeyType.base_oval_purple || mkt == KeyType.memorykey
					|| mkt == KeyType.memorykey_one || mkt == KeyType.memorykey_two) {

				currentKey.setDisplayText(keyRemarks);
				currentKey.setRemarks(keyRemarks);

			} else {
				currentKey.setDisplayText("");
				currentKey.setRemarks("");
			}

			diyRemote.getKeys().add(currentKey);
			
			refreshKeyList();

			// Resets through the field keyType, not the parameter.
			resetSelection(this.keyType);

			parentDialog.dismiss();

			Logger.w("DIY_STEP_TWO", ".......createSigleKey......currentKey.remarks=" + currentKey.getRemarks());

		} else {
			Logger.e("DIY_STEP_TWO", "\u81ea\u5b9a\u4e49\u952e\u8986\u76d6\u6d4b\u8bd5\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002createSingleKey--02");
			
			// The parent dialog closes before any confirmation dialog opens.
			parentDialog.dismiss();
			
			RemoteKey currentKey = diyRemote.getKeys().get(keyIndex);
			if (currentKey.getInfrareds() == null || currentKey.getInfrareds().size() == 0) {

				if (currentKey.getInfrareds() == null)
					currentKey.setInfrareds(new ArrayList<Infrared>());
				
				currentKey.getInfrareds().add(newIr);
				
				keyListAdapter.notifyDataSetChanged();
				
			} else {
				
				CustomDialog.Builder builder = new CustomDialog.Builder(this);

				builder.setIcon(android.R.drawable.stat_sys_warning);

				builder.setTitle(R.string.public_dialog_tittle_notice);

				List<Infrared> infrareds = currentKey.getInfrareds();

				// key_id is set before either listener receives newIr.
				newIr.setKey_id(currentKey.getId());
				
				// The parameter keyType is tested here. A key with one signal, other than the two
				// wind direction types, may take a second one (replace or add); a key with two or
				// more signals, or a wind direction key, is only offered replacement or cancel.
				if (infrareds.size() < 2 && keyType != KeyType.wind_horizontal && keyType != KeyType.wind_vertical) {
					builder.setMessage(R.string.DiyStepTwoActivity_key_already_have_a_infrared);

					// 替换原有信号，或添加成另一种信号
					builder.setPositiveButton(R.string.DiyStepTwoActivity_key_already_have_a_infrared_select_replace, new ReplaceKeyListener(this, newIr, currentKey, keyIndex, builder));

					builder.setNegativeButton(R.string.DiyStepTwoActivity_key_already_have_a_infrared_select_add, new AddAbKeyListener(this, infrareds, newIr, currentKey, parentDialog));

				} else {
					
					Logger.e("DIY_STEP_TWO", "\u81ea\u5b9a\u4e49\u952e\u8986\u76d6\u6d4b\u8bd5\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002createSingleKey--03");
					
					// 键名已建
					builder.setMessage(getString(R.string.DiyStepTwoActivity_keyType_already_diyed));

					builder.setPositiveButton(okText, new ReplaceInfraredListener(this, currentKey, infrareds, newIr, keyIndex, parentDialog));

					builder.setNegativeButton(cancelText, new RefreshKeyListener(this));
				}
				
				Logger.e("DIY_STEP_TWO", "\u81ea\u5b9a\u4e49\u952e\u8986\u76d6\u6d4b\u8bd5\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002createSingleKey--04");
				
				CustomDialog confirmDialog = builder.create();
				confirmDialog.setCanceledOnTouchOutside(false);

				confirmDialog.show();
			}
		}


	}
	
	/**
	 * Adds curInfrared to the key of the given type and reports whether it was new. It returns
	 * false only when an existing non-temperature key already had a signal with the same function
	 * type, which is replaced in place; every other path returns true, including temperature
	 * replacements. An existing key is removed and appended again, so it moves to the end of the
	 * key list. The signal is then mirrored by copyInfraredToOpposite and the list refreshed.
	 */
	protected boolean createKey(KeyType keyType) {
		Logger.e("DIY_STEP_TWO", "\u81ea\u5b9a\u4e49\u952e\u8986\u76d6\u6d4b\u8bd5\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002createKey--01");

		boolean isNew = true;

		Infrared newIr = new Infrared();

		newIr.setFunctionType(curInfrared.getFunctionType());

		newIr.setKeyType(curInfrared.getKeyType());

		newIr.setRemarks(curInfrared.getRemarks());

		newIr.setQuality(curInfrared.getQuality());
		newIr.setFreq(curInfrared.getFreq());

		newIr.setInfraredValues(curInfrared.getInfraredValues());

		int oldKeyIndex = findKeyIndex(keyType);

		RemoteKey currentKey = null;
		boolean isAdd = false;
		// A new key is not yet in the list; the switch below adds it.
		if (oldKeyIndex == -1) {
			isAdd = true;
			currentKey = new RemoteKey();
			currentKey.setKeyType(keyType);
			currentKey.setId(UUID.randomUUID().toString().replace("-", ""));

			if (keyType == KeyType.base_oval || keyType == KeyType.base_round || keyType == KeyType.base_square
					|| keyType == KeyType.base_oval_red || keyType == KeyType.base_oval_orange
					|| keyType == KeyType.base_oval_yellow || keyType == KeyType.base_oval_green
					|| keyType == KeyType.base_oval_blue || keyType == KeyType.base_oval_cyan
					|| keyType == KeyType.base_oval_purple || keyType == KeyType.memorykey
					|| keyType == KeyType.memorykey_one || keyType == KeyType.memorykey_two) {

				currentKey.setDisplayText(keyRemarks);
				currentKey.setRemarks(keyRemarks);

			} else {
				currentKey.setDisplayText("");
				currentKey.setRemarks("");
			}

		} else {
			currentKey = diyRemote.getKeys().get(oldKeyIndex);
		}

		newIr.setKey_id(currentKey.getId());

		// default covers every type except temp_up and temp_down; it is legal for it to come
		// first.
		switch (keyType) {
			default:
				Logger.e("DIY_STEP_TWO", "\u81ea\u5b9a\u4e49\u952e\u8986\u76d6\u6d4b\u8bd5~~~~~~~~~~~~~~~~~~~~01");
				if (isAdd) {
					List<Infrared> infrareds = new ArrayList<Infrared>();
					infrareds.add(newIr);
					currentKey.setInfrareds(infrareds);
					diyRemote.getKeys().add(currentKey);

					break;
				}

				// findKeyIndex only matches keys with a non-null infrared list, so infrareds1 is
				// not null here.
				List<Infrared> infrareds1 = currentKey.getInfrareds();

				// Last signal with the same function type: with [power on, mode cold], a new
				// mode-cold signal gives index 1, which is replaced in place.
				int exitingFunctionIndex = findSameFunctionIndex(infrareds1);
				if (exitingFunctionIndex == -1) {
					infrareds1.add(newIr);

					// Removing by index and appending moves the key to the end of the list.
					diyRemote.getKeys().remove(oldKeyIndex);
					diyRemote.getKeys().add(currentKey);

					break;
				}

				infrareds1.remove(exitingFunctionIndex);
				infrareds1.add(exitingFunctionIndex, newIr);

				diyRemote.getKeys().remove(oldKeyIndex);
				diyRemote.getKeys().add(currentKey);

				isNew = false;

				break;

			// Temperature keys match on function type and remarks together, so each mode and
			// temperature pair is its own entry: cold/24 replaces cold/24, but cold/25 is appended
			// next to it.
			case temp_up:
			case temp_down:
				if (isAdd) {
					List<Infrared> infrareds = new ArrayList<Infrared>();
					infrareds.add(newIr);
					currentKey.setInfrareds(infrareds);
					diyRemote.getKeys().add(currentKey);

					break;
				}

				List<Infrared> infrareds = currentKey.getInfrareds();

				if (infrareds != null) {
					int index = findSameFunctionRemarkIndex(infrareds);
					if (index >= 0) {
						infrareds.remove(index);
						infrareds.add(index, newIr);
					} else
						infrareds.add(newIr);

					diyRemote.getKeys().remove(oldKeyIndex);
					diyRemote.getKeys().add(currentKey);

				} else {

					infrareds = new ArrayList<Infrared>();
					infrareds.add(newIr);
					currentKey.setInfrareds(infrareds);

					diyRemote.getKeys().remove(oldKeyIndex);
					diyRemote.getKeys().add(currentKey);

				}
				break;
		}

		copyInfraredToOpposite(newIr);

		Logger.e("DIY_STEP_TWO", "@@@@@@@@@@@@@@@@@@@@@@@.............createKey......notifyDataSetChanged");

		keyListAdapter.notifyDataSetChanged();
		return isNew;
	}

	/**
	 * Only temperature signals are mirrored. The copy goes to the opposite temperature key with
	 * the opposite key type and the same function, remarks, values, quality and frequency. An
	 * existing copy with equal remarks and function is removed and the new copy appended, so it
	 * moves to the end; a mirror key without a list gets a new list; a missing mirror key is
	 * created with its own id and appended to diyRemote.
	 */
	private void copyInfraredToOpposite(Infrared infrared) {
		// 新增键为升温或降温键时，把信号复制一份到反向的温度键上，没有反向键则新建
		if (infrared.getKeyType() == KeyType.temp_up || infrared.getKeyType() == KeyType.temp_down) {
			KeyType co_keytype = null;

			if (infrared.getKeyType() == KeyType.temp_up) {
				co_keytype = KeyType.temp_down;
			} else {
				co_keytype = KeyType.temp_up;
			}

			Logger.w("DIY_STEP_TWO",
					"copyInfraredToOpposite...................DIY 的信号按键类型 -> " + infrared.getKeyType() + ", 对应的反向温度+- 类型 -> " + co_keytype);

			int coKeyIndex = findKeyIndex(co_keytype);
			if (coKeyIndex != -1) {
				Logger.d("DIY_STEP_TWO", "copyInfraredToOpposite...................已经有此按钮");
				RemoteKey coKey = diyRemote.getKeys().get(coKeyIndex);
				List<Infrared> infrareds = coKey.getInfrareds();

				if (infrareds != null) {

					Logger.d("DIY_STEP_TWO", "copyInfraredToOpposite...................已经DIY过此模式下的升温或减温键......判断是否已有此信号");

					Infrared rmInfrared = null;
					for (Infrared ir : infrareds) {
						// First match on remarks and function type; the remarks of stored signals
						// must not be null.
						if (ir.getRemarks().equals(infrared.getRemarks())
								&& ir.getFunctionType() == infrared.getFunctionType()) {
							rmInfrared = ir;
							break;
						}
					}

					if (rmInfrared == null) {

						Logger.i("DIY_STEP_TWO", "copyInfraredToOpposite...................没有DIY此温度信号");
						Infrared nir = new Infrared();
						nir.setFunctionType(infrared.getFunctionType());

						nir.setInfraredValues(infrared.getInfraredValues());

						nir.setKeyType(co_keytype);

						nir.setQuality(infrared.getQuality());
						nir.setFreq(infrared.getFreq());

						nir.setRemarks(infrared.getRemarks());

						infrareds.add(nir);

						coKey.setInfrareds(infrareds);

					} else {

						Logger.e("DIY_STEP_TWO", "copyInfraredToOpposite...................已经存在此信号，可执行替换信号");
						infrareds.remove(rmInfrared);

						Infrared nir = new Infrared();
						nir.setFunctionType(infrared.getFunctionType());

						nir.setInfraredValues(infrared.getInfraredValues());

						nir.setKeyType(co_keytype);

						nir.setQuality(infrared.getQuality());
						nir.setFreq(infrared.getFreq());

						nir.setRemarks(infrared.getRemarks());

						infrareds.add(nir);

						coKey.setInfrareds(infrareds);
					}
				} else {

					Logger.v("DIY_STEP_TWO", "copyInfraredToOpposite..................还没有DIY此模式下的升温或减温键....新建并添加");
					infrareds = new ArrayList<Infrared>();
					Infrared nir = new Infrared();
					nir.setFunctionType(infrared.getFunctionType());

					nir.setInfraredValues(infrared.getInfraredValues());

					nir.setKeyType(co_keytype);
					nir.setRemarks(infrared.getRemarks());

					nir.setQuality(infrared.getQuality());
					nir.setFreq(infrared.getFreq());

					infrareds.add(nir);

					coKey.setInfrareds(infrareds);
				}
			} else {
				Logger.v("DIY_STEP_TWO", "copyInfraredToOpposite.................没有反向按键，新建");

				RemoteKey coKey = new RemoteKey();
				coKey.setKeyType(co_keytype);
				coKey.setId(UUID.randomUUID().toString().replace("-", ""));

				List<Infrared> infrareds = new ArrayList<Infrared>();
				Infrared nir = new Infrared();
				nir.setFunctionType(infrared.getFunctionType());
				nir.setInfraredValues(infrared.getInfraredValues());
				nir.setKeyType(co_keytype);
				nir.setRemarks(infrared.getRemarks());
				nir.setQuality(infrared.getQuality());
				nir.setFreq(infrared.getFreq());

				nir.setKey_id(coKey.getId());

				infrareds.add(nir);
				coKey.setInfrareds(infrareds);
				diyRemote.getKeys().add(coKey);
			}

		}
	}

	/**
	 * Index of the last signal equal to curInfrared in function type and remarks, or -1; the loop
	 * does not stop at the first match, so [cold/24, warm/24, cold/24] searched for cold/24 gives
	 * 2. createKey's newIr was copied from curInfrared, so comparing with curInfrared gives the
	 * same result.
	 */
	int findSameFunctionRemarkIndex(List<Infrared> infrareds) {
		int result = -1;
		int index = -1;

		for (Infrared infrared : infrareds) {
			index++;
			if (infrared.getFunctionType() == curInfrared.getFunctionType()
					&& infrared.getRemarks().equals(curInfrared.getRemarks()))
				result = index;
		}

		return result;
	}

	/**
	 * Like findSameFunctionRemarkIndex, but compares function type only; returns the last matching
	 * index or -1.
	 */
	private int findSameFunctionIndex(List<Infrared> infrareds) {
		int result = -1;
		int index = -1;

		for (Infrared infrared : infrareds) {
			index++;
			if (infrared.getFunctionType() == curInfrared.getFunctionType())
				result = index;
		}

		return result;
	}
	
	/**
	 * Finds the key that a signal of this type belongs to, or -1. Null keys and keys without an
	 * infrared list are skipped. For base shape and memory types, several keys of one type may
	 * exist and are told apart by name: a key matches only if one of its signals has this type and
	 * its display text equals memoryKeyName, so a memory key named "TV" is not found when "Fan"
	 * was typed. For any other type, the first key of that type matches.
	 */
	private int findKeyIndex(KeyType keyType) {
		Logger.d("DIY_STEP_TWO", "新选择的按钮类型为：" + keyType.toString() + ",现检查此按钮是否已经DIY过！上次输入的标记为：" + memoryKeyName);

		int keyIndex = -1;
		for (int i = 0; i < diyRemote.getKeys().size(); i++) {
			RemoteKey key = diyRemote.getKeys().get(i);
			if(key != null && key.getInfrareds() != null){
				Logger.e("DIY_STEP_TWO", "匹配索引 i = " + i);
				if (keyType == KeyType.base_oval || keyType == KeyType.base_round || keyType == KeyType.base_square
						|| keyType == KeyType.base_oval_red || keyType == KeyType.base_oval_orange
						|| keyType == KeyType.base_oval_yellow || keyType == KeyType.base_oval_green
						|| keyType == KeyType.base_oval_blue || keyType == KeyType.base_oval_cyan
						|| keyType == KeyType.base_oval_purple || keyType == KeyType.memorykey
						|| keyType == KeyType.memorykey_one || keyType == KeyType.memorykey_two) {
					Logger.e("DIY_STEP_TWO", "\u81ea\u5b9a\u4e49\u952e\u8986\u76d6\u6d4b\u8bd5\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002extisKeyInfrared\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002memorykey_Name="+memoryKeyName);
					for (Infrared ir : key.getInfrareds()) {
						if (ir.getKeyType() == keyType && key.getDisplayText().equals(memoryKeyName)) {
							Logger.i("DIY_STEP_TWO", "发现已DIY的匹配信号:ir.getKeyType()==keytype&&ir.getRemarks().equals(memorykey_Name),索引 i = " + i);
							return i;
						}
					}

				} else {
					if (key.getKeyType() == keyType) {
						keyIndex = i;
						break;
					}
				}
			}
		}

		return keyIndex;
	}

	/**
	 * The adapter reads diyRemote directly, so one notify shows every change made to the key list.
	 */
	final void refreshKeyList() {
		keyListAdapter.notifyDataSetChanged();
	}

	/**
	 * Queues the device check and receive on executor, creating the pool and the reusable
	 * DeviceCheckTask on first use, and sets listening. With a single thread, a second start waits
	 * behind a run still inside receive.
	 */
	public void startListening() {

		Logger.e("DIY_STEP_TWO", "DIY Step Two ...startListening..");

		if (executor == null)
			executor = Executors.newFixedThreadPool(1);

		if (deviceCheckTask == null) {
			deviceCheckTask = new DeviceCheckTask();
		}

		executor.execute(deviceCheckTask);

		listening = true;

		Logger.e("DIY_STEP_TWO", "DIY Step Two ...execute.Listening.");
	}

	boolean listening;

	/**
	 * Stops the device's wait for a signal, then runs InitTaskRunnable on endExecutor, its own
	 * single thread, so it does not wait behind a DeviceCheckTask still occupying executor.
	 */
	public void endListening() {

		Logger.v("DIY_STEP_TWO", "DIY Step Two ...endListening..");

		devHolder.stopWaitDiyData();

		if (endExecutor == null)
			endExecutor = Executors.newFixedThreadPool(1);

		endExecutor.execute(new InitTaskRunnable(this));
	}

	// USB 设备需发送取消命令，最多尝试两次；其它设备直接停止接收
	final void cancelDeviceWait() {

		// Each pass switches on the device type; only a failed USB cancel reaches continue, and
		// every other path reaches the trailing break, so other types run once. A USB cancel
		// counts as done when the reply to receive(200, id) has type 6, hardware state 2 and the
		// same command id.
		for (int i = 0; i < 2; i++) {

			switch (deviceManager.getDeviceType()) {
			case USB_IXTETRO:
				int id = app.getCmd_id();

				Logger.v("DIY_STEP_TWO", "第 " + i + " 次尝试取消设备等待按键状态！");

				devHolder.send(6, id);

				IControlIRData rs = devHolder.receive(200, id);

				// 是否取消成功
				if (rs != null && rs.getType() == 6 
						&& rs.getHardwareState() == 2
						&& rs.getId() == id) {
					Logger.d("DIY_STEP_TWO", "第 " + i + " 次取消设备等待按键成功！");
					break;
				}

				Logger.e("DIY_STEP_TWO", "第 " + i + " 次取消设备等待按键失败！");

				continue;
			case HTC:
				deviceManager.getDev().stopRec();
				break;
			default:
				break;
			case LATTICE_UART:
			case LATTICE_I2C:
			case LATTICE_SPI:
			case LATTICE_OPPO:
			case USB_LATTICE:
			case LATTICE_ZTE:
			case SKYWORTH_SPI:
			case LATTICE_ZTEHS:
			case IXTETRO_M2M_UART:
			case IXTETRO_DEVICE_G:
				deviceManager.getDev().stopRec();
				break;
			case HTC_MIXED:
			case TCL_FP_SPI:
				deviceManager.getDev().stopRec();
				break;
			case TCL_SP_SPI:
				deviceManager.getDev().stopRec();
				break;
			}

			break;
		}
	}

	/**
	 * Finalises the edited remote and opens DiyStepFourActivity, forwarding three extras from this
	 * screen's intent; the machine type extra defaults to 0.
	 */
	protected void finishRec() {

		Logger.w("DIY_STEP_TWO",
				"finishRec...@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@....diyRemote.keys.size = " + diyRemote.getKeys().size());

		// A remote held by the state manager replaces diyRemote. When none is held, which
		// initViews arranges for a new remote, the style is set to black and the create, use and
		// update times to now.
		if (remoteStateManager.getDiyingRemote() != null) {
			diyRemote = remoteStateManager.getDiyingRemote();
			Logger.w("DIY_STEP_TWO",
					"finishRec.!!!!1.@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@....diyRemote.keys.size = " + diyRemote.getKeys().size());
		}else {
			Logger.w("DIY_STEP_TWO",
					"finishRec.!!!!.2.@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@....diyRemote.keys.size = " + diyRemote.getKeys().size());
			diyRemote.setStyle(RemoteStyle.black.value());
			diyRemote.setCreateTime(new Date());
			diyRemote.setLastUseTime(new Date());
			diyRemote.setLastUpdateTime(new Date());
		}

		Logger.w("DIY_STEP_TWO",
				"finishRec..2.@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@....diyRemote.keys.size = " + diyRemote.getKeys().size());

		dataBaseManager.getModelPositions(diyRemote.getModel_id(), ScreenAdapter.getScreenAdapter().getRatiograde());

		// Default navigation keys are appended only for a new remote whose machine is tv or STB
		// and whose model id is the one paired with that type in this condition.
		if (((diyRemote.getMachine().getMachineType() == MachineType.tv && diyRemote.getModel_id().equals("c952ac6440734334b3c9338cf45119f9"))
				|| ((diyRemote.getMachine().getMachineType() == MachineType.STB) 
						&& (diyRemote.getModel_id().equals("4523793fd4d641868eabf204209e752a")))) && newDiy) {
				
			Logger.w("DIY_STEP_TWO","############################........为遥控器生成9个导航按钮");
			List<RemoteKey> keys = dataBaseManager.getDefaultNavigationKeys(diyRemote);
			diyRemote.getKeys().addAll(keys);
		}
		
		Logger.w("DIY_STEP_TWO",
				"finishRec.3..@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@....diyRemote.keys.size = " + diyRemote.getKeys().size());
		Logger.w("DIY_STEP_TWO", "finishRec.......diyRemote.keys.size = " + diyRemote.getKeys().size());

		// The remote passes through the local IR database's fixRemoteIrCode before it is stored
		// with the state manager.
		LocalIrDb.getIrDb("").fixRemoteIrCode(diyRemote);
		

		remoteStateManager.setDiyingRemote(diyRemote);

		Logger.e("DIY_STEP_TWO", "finishRec.......diyRemote.keys.size = " + diyRemote.getKeys().size() + "..diyRemote.Model="+diyRemote.getModel()+",modelType="+diyRemote.getModel().getMachineType());

		app.setDragInfoMap(null);
		Intent intent = new Intent(DiyStepTwoActivity.this, DiyStepFourActivity.class);
		
		Intent it = getIntent();
		intent.putExtra("intent_params_scene_id", it.getStringExtra("intent_params_scene_id"));
		intent.putExtra("intent_params_machine_type", it.getIntExtra("intent_params_machine_type", 0));
		
		Logger.e("DIY_STEP_TWO", "...........INTENT_PARAMS_BRAND_JSON = "+getIntent().getStringExtra("intent_params_brand_json"));
		intent.putExtra("intent_params_brand_json", it.getStringExtra("intent_params_brand_json"));

		startActivity(intent);
	}

	/**
	 * Turns broadcasts into UI actions: app state changes become an MSG_APP_STATE message, and a
	 * red or yellow light ends listening while the listening dialog is on screen.
	 */
	private class StateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("intent_aciton_app_state_changed")) {

				Logger.v("DIY_STEP_TWO", "intent.getAction()==AppStateObserver.INTENT_ACTION_APP_STATE_CHANGED");

				boolean isForeground = intent.getBooleanExtra("ISFOREGROUND", false);

				Message msg = new Message();

				msg.what = MSG_APP_STATE;
				// arg1 is 1 when the app is in the foreground and 0 otherwise; a missing extra
				// counts as background.
				msg.arg1 = isForeground ? 1 : 0;

				uiHandler2.sendMessage(msg);

			} else if ((action.equals("intent_action_red_light")
					|| action.equals("intent_action_yellow_light"))
					&& listeningDialog != null && listeningDialog.isShowing()) {
				// Acts only while the listening dialog is showing: stop the device wait first,
				// then close the dialog.
				endListening();
				listeningDialog.dismiss();
			}

		}
	}

}
