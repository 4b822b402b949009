/*
 * A screen for building an ordered list of up to ten keys taken from remotes. The constructor
 * inflates the layout. It fills a remote spinner from the displayed scene, or from the one given
 * remote when there is no scene, and fills a key spinner with that remote's keys. Changing the
 * remote refills the key spinner. addPendingKey appends whatever selectedKey holds to the
 * draggable list's adapter. The add/delete button either opens the new-item panel or removes
 * marked items. initListViewAdapter must run after construction and before any method that uses
 * keyAdapter. destroy must run to unregister the receiver the constructor registers.
 */
package com.elnotra.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import com.elnotra.database.DataBaseManager;
import com.elnotra.entity.UpDownEditText;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SetGrandKeyView extends RelativeLayout {
	Spinner controllerSpinner;

	private Spinner keySpinner;

	private MemoryKeyImgReceiver receiver;

	private List<RemoteKey> linkedKeys;

	boolean initialized;

	EditText keyNameEdit;

	private UpDownEditText channelEdit;

	private RemoteStateManager stateManager;

	private IControlApplication app;

	DragListView selectedKeysList;

	ImageButton addOrDeleteButton;

	private Scene displayedScene;

	private Remote controller;

	ViewGroup newItemContent;

	private ViewGroup operationContent;

	private ImageButton newItemOkButton;

	ViewFlipper settingWaysFlipper;

	Button settingWayButton;

	AddOrDeleteState addOrDeleteState;

	SetGrandKeySelectedAdapter keyAdapter;

	private Handler handler;

	private Context context;

	private Map<String, String> ctrNames;

	/**
	 * Rebuilt by each refreshSelectKeySpinner call in step with the key spinner's names, so
	 * spinner position i names keyList.get(i).
	 */
	List<RemoteKey> keyList;

	RemoteKey selectedKey;

	/**
	 * The state sets what the add/delete button does. ADD opens the new-item panel; DELETE removes
	 * the items marked in keyAdapter.
	 */
	public enum AddOrDeleteState {
		ADD,
		DELETE,
	}

	private class ControllerSpinnerListener implements AdapterView.OnItemSelectedListener {

		private List<String> ctrNameList;

		public ControllerSpinnerListener(List<String> ctrNameList) {
			super();
			this.ctrNameList = ctrNameList;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The same list backs the spinner's adapter, so position indexes it directly.
			String ctrName = ctrNameList.get(position);
			Remote newCtr = findControllerByName(ctrName);
			// With no match, the key spinner keeps the previous remote's keys.
			if (newCtr != null) {
				refreshSelectKeySpinner(newCtr);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	private class MemoryKeyImgReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		}

	}

	public SetGrandKeyView(Context context, Remote ctr) {
		super(context);
		this.context = context;
		app = (IControlApplication) context.getApplicationContext();
		stateManager = RemoteStateManager.getRemoteStateManager();
		displayedScene = stateManager.getDisplayedScene();
		controller = ctr;
		ctrNames = stateManager.getCtrNames();
		receiver = new MemoryKeyImgReceiver();

		// Registered here and released only by destroy().
		this.context.registerReceiver(receiver, new IntentFilter(
				"action_memorykey_setting_imgs_prepared"));

		initialized = true;
		
		ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.set_grandkey_layout, null);
		
		// Must follow the assignment of controller and displayedScene, which it reads to fill and
		// preselect the spinners.
		initNewItemContent(view);
		
		operationContent = (ViewGroup) view.findViewById(R.id.relativelayout_set_grand_key_operation_content);
		settingWaysFlipper = (ViewFlipper) view
				.findViewById(R.id.viewflipper_setting_ways_content);
		channelEdit = (UpDownEditText) view
				.findViewById(R.id.updownEdittext_set_channel);
		keyNameEdit = (EditText) view
				.findViewById(R.id.editText_set_grand_key_name);
		settingWayButton = (Button) view
				.findViewById(R.id.btn_set_grand_key_setting_way);
		settingWaysFlipper.requestFocus();

		settingWayButton.setOnClickListener(new WaysToggleClickListener(this));

		addOrDeleteButton = (ImageButton) view
				.findViewById(R.id.imgbtn_set_grand_key_add_or_delete);
		addOrDeleteButton.setImageResource(R.drawable.img_add);
		addOrDeleteButton
				.setOnClickListener(new AddOrDeleteClickListener());
		// Starts in ADD to match the img_add icon set above.
		addOrDeleteState = AddOrDeleteState.ADD;
		selectedKeysList = (DragListView) view
				.findViewById(R.id.draglistview_selected_keys);
		// Created after the spinners are wired. initListViewAdapter passes it to the adapter, so
		// the list can only be set up after the constructor returns.
		handler = new SettingHandler(this);

		addView(view);

	}

	private void initNewItemContent(View view) {
		Logger.i("SetGrandKeyView", "initNewItemContent........");
		newItemContent = (ViewGroup) view
				.findViewById(R.id.relativelayout_set_grand_key_new_item_content);
		controllerSpinner = (Spinner) view
				.findViewById(R.id.spinner_set_grand_key_new_item_select_controller);
		keySpinner = (Spinner) view
				.findViewById(R.id.spinner_set_grand_key_new_item_select_keys);
		newItemOkButton = (ImageButton) view
				.findViewById(R.id.imgbttn_set_grand_key_new_item_ok);
		newItemOkButton.setOnClickListener(new ConfirmClickListener(this));

		// This local list shadows the ctrNames field, which is the scene's name map from the state
		// manager.
		List<String> ctrNames = this.getControllerNames();
		StringArrayAdapter adapter1 = new StringArrayAdapter(context, ctrNames);
		adapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		controllerSpinner.setAdapter(adapter1);
		controllerSpinner.setOnItemSelectedListener(new ControllerSpinnerListener(ctrNames));

		// The spinner names come from getRemoteName while this compares against getName. If they
		// differ, nothing is preselected and the spinner stays at position 0.
		for (int i = 0; i < ctrNames.size(); i++) {
			if (ctrNames.get(i).equals(controller.getName())) {
				Logger.e("SetGrandKeyView", "initNewItemContent....spinner_select_controller.setSelection="+i);
				controllerSpinner.setSelection(i);
				break;
			}
		}
		// Fills the key spinner at once for the given remote, without waiting for the spinner's
		// selection callback, which may refill it when it fires.
		refreshSelectKeySpinner(controller);
		
		keySpinner.setOnItemSelectedListener(
				new KeySpinnerListener(this));
	}

	/**
	 * keyAdapter is null until this runs. checkMaxSelected, addPendingKey and the add/delete
	 * listener all dereference it.
	 */
	void initListViewAdapter(List<RemoteKey> keys) {
		Logger.i("SetGrandKeyView", "initListViewAdapter........");
		keyAdapter = new SetGrandKeySelectedAdapter(getContext(), handler , ctrNames);
		keyAdapter.fillLastSelectedKeys(keys);
		selectedKeysList.setAdapter(keyAdapter);
		selectedKeysList.setDropViewListener(keyAdapter);
		checkMaxSelected();
		settingWaysFlipper.requestFocus();
	}

	/**
	 * Hides the add controls once ten keys are selected, unless in delete mode.
	 */
	final void checkMaxSelected() {
		Logger.i("SetGrandKeyView", "checkMaxSelected........");
		// With 10 keys in ADD mode, the add controls are hidden. In DELETE mode they stay visible
		// so marked keys can still be removed, which brings the count back under the limit.
		if (keyAdapter.getCount() >= 10) {
			if (addOrDeleteState == AddOrDeleteState.ADD) {
				operationContent.setVisibility(View.GONE);
				addOrDeleteButton.setEnabled(false);
				addOrDeleteButton.setVisibility(View.GONE);
			} else {
				operationContent.setVisibility(View.VISIBLE);
				addOrDeleteButton.setEnabled(true);
				addOrDeleteButton.setVisibility(View.VISIBLE);
			}
		} else {
			operationContent.setVisibility(View.VISIBLE);
			addOrDeleteButton.setEnabled(true);
			addOrDeleteButton.setVisibility(View.VISIBLE);
		}
		// Runs after the visibility change because the height rule below reads operationContent's
		// visibility.
		adjustListViewHeight();
		

	}

	private void adjustListViewHeight() {
		Logger.i("SetGrandKeyView", "adtaterListViewHeight........");
		int height = 0;
		// For app.getVerOrHoz() values other than 0 and 8, only the key count matters. On a
		// 1080x1920 screen with 7 keys, height = 1920 / 2 = 960; with 6 or fewer the list wraps
		// its content.
		if (app.getVerOrHoz() != 0 && app.getVerOrHoz() != 8) {
			if (keyAdapter.getCount() > 6) {
				if (ScreenAdapter.screenHeight > ScreenAdapter.screenWidth)
					height = ScreenAdapter.screenHeight / 2;
				else
					height = ScreenAdapter.screenWidth / 2;
			} else
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			// Otherwise the smaller screen side is used. On 1080x1920 that is 540 when the
			// operation controls are hidden and 360 when they are shown.
			if (operationContent.getVisibility() == View.GONE){
				if (ScreenAdapter.screenHeight < ScreenAdapter.screenWidth)
					height = ScreenAdapter.screenHeight / 2;
				else
					height = ScreenAdapter.screenWidth / 2;
			}else {
				if (ScreenAdapter.screenHeight < ScreenAdapter.screenWidth)
					height = ScreenAdapter.screenHeight / 3;
				else
					height = ScreenAdapter.screenWidth / 3;
			}
		}
		// The cast holds only while the list's parent in the layout is a RelativeLayout.
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) selectedKeysList
				.getLayoutParams();
		params.height = height;
		selectedKeysList.setLayoutParams(params);
	}

	void refreshSelectKeySpinner(Remote newCtr) {

		List<String> keyNames = new ArrayList<String>();
		keyList = new ArrayList<RemoteKey>();
		
		Logger.e("SetGrandKeyView", "refrashSelectKeySpinner....ctr.name="+newCtr.getName());
		// Memory keys are skipped in both lists, so keyNames and keyList stay the same length and
		// index-aligned.
		for (RemoteKey key : newCtr.getKeys()) {
			KeyType type = key.getKeyType();
			switch (type) {
			// memory keys cannot be linked
			case memorykey_one:
			case memorykey_two:
			case memorykey:
				break;
			case base_round:
			case base_oval:
			case base_square:
			case base_oval_red:
			case base_oval_orange:
			case base_oval_yellow:
			case base_oval_green:
			case base_oval_blue:
			case base_oval_cyan:
			case base_oval_purple:
				// A display text that is null, empty or a single space falls back to the type's
				// generic name.
				if (key.getDisplayText() != null
					&& !key.getDisplayText().equals("")
					&& !key.getDisplayText().equals(" "))
					keyNames.add(key.getDisplayText());
				else
					keyNames.add(RemoteUtils.getKeyName(type));
				keyList.add(key);
				break;
			default:
				keyNames.add(RemoteUtils.getKeyName(type));
				keyList.add(key);
				break;
			}
		}

		Logger.d("SetGrandKeyView", "refrashSelectKeySpinner...keyNames.size=" + keyNames.size());
		StringArrayAdapter adapter = new StringArrayAdapter(context,
				keyNames);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		keySpinner.setAdapter(adapter);
	}

	/**
	 * Lists every remote in the scene except air conditioners whose model is multi-model. Without
	 * a scene, the list holds only the given remote.
	 */
	private List<String> getControllerNames() {
		List<String> ctrNames = new ArrayList<String>();
		
		if (displayedScene != null) {
			for (Remote ctr : displayedScene.getRemotes()) {
				if (ctr.getMachine().getMachineType() != MachineType.air_conditioner
						|| (!ctr.getModel().isMultiModel())) {
					String ctrName = DataBaseManager.getDataBaseManager()
							.getRemoteName(ctr);
				
					Logger.w("SetGrandKeyView","#################.........remoteName = "
							+ ctrName);

					ctrNames.add(ctrName);
				}
			}
		} else {
			String ctrName = DataBaseManager.getDataBaseManager().getRemoteName(controller);
			
			Logger.w("SetGrandKeyView", "#################.........ctrName = "
					+ ctrName);
			ctrNames.add(ctrName);
		}
		
		Logger.e("SetGrandKeyView", "getControllerNames.....ctrNames.size="+ctrNames.size());
		return ctrNames;
	}

	Remote findControllerByName(String name) {
		Logger.v("SetGrandKeyView",	"findControllerByName.......name="+name);
		if (displayedScene != null) {
			for (Remote ctr : displayedScene.getRemotes()) {
				// Returns the first remote in scene order whose name matches, so duplicate names
				// always resolve to the earlier remote.
				if (DataBaseManager.getDataBaseManager().getRemoteName(ctr).equals(name)) {
					return ctr;
				}
			}
		} else {
			// Without a scene, only the given remote can match, and a null name returns null.
			if(name != null && name.equals(DataBaseManager.getDataBaseManager()
					.getRemoteName(controller)))
				return controller;
		}

		return null;
	}

	public List<RemoteKey> getLinkedKeys() {
		return linkedKeys;
	}

	/**
	 * Does nothing until a key has been picked. Otherwise it appends the key, closes the new-item
	 * panel and restores the add/delete button that the ADD click hid.
	 */
	final void addPendingKey() {
		if (selectedKey == null)
			return;

		keyAdapter.addSelectedKey(selectedKey);
		newItemContent.setVisibility(View.GONE);
		addOrDeleteButton.setVisibility(View.VISIBLE);
		addOrDeleteButton.setEnabled(true);
	}


	/**
	 * Call when the view is discarded so the receiver registered in the constructor is released.
	 */
	public void destroy() {
		if(context != null && receiver != null)
			context.unregisterReceiver(receiver);
	}

	private class AddOrDeleteClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// checkMaxSelected may show the button again, so hiding it has to come after that call
			// for the panel to replace it.
			if (addOrDeleteState == AddOrDeleteState.ADD) {
				newItemContent.setVisibility(View.VISIBLE);
				checkMaxSelected();
				addOrDeleteButton.setVisibility(View.GONE);
				addOrDeleteButton.setEnabled(false);
			} else {
				// After removal the count may fall below ten. Switching back to ADD before
				// rechecking lets checkMaxSelected re-show the add controls.
				keyAdapter.removeMarkedItems();
				addOrDeleteButton.setImageResource(R.drawable.img_add);
				addOrDeleteState = AddOrDeleteState.ADD;
				checkMaxSelected();
				Logger.v("SetGrandKeyView", "AddOrDeleteButtonOnClickListener....set..addOrDeleteBtnState = ADD");
			}
		}

	}

}
