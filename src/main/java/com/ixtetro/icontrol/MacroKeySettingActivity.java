/*
 * Sets up the macro key screen around the displayed scene. Each non-null remote in that scene is
 * mapped from its id to its stored name, and that map goes to the key adapter together with a soft
 * reference to the list view. The finish, cancel and two add buttons each get their own listener
 * object built with this activity. The add-key dialog is built on first use and then reused, and
 * it opens straight after the views are set up.
 */
package com.ixtetro.icontrol;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elnotra.database.DataBaseManager;
import com.elnotra.entity.CustomDialog;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.view.DialogViewMacroKey;
import com.elnotra.view.MacroKeyAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a named macro key for the displayed remote from keys chosen in the add-key dialog, and
 * returns it as JSON with result code 9080.
 */
public class MacroKeySettingActivity extends IControlBaseActivity {

	private Scene scene;
	private ListView keyListView;
	/**
	 * Null until initScreen first runs; after that, the same dialog and its DialogViewMacroKey are
	 * reused on every call.
	 */
	private CustomDialog keyDialog;
	EditText nameEdit;
	View emptyNotice;
	
	MacroKeyAdapter keyAdapter;
	DialogViewMacroKey macroKeyDialogView;
	private Button finishButton;
	private ImageButton addKeyButton;
	private ImageButton emptyNoticeAddButton;
	private RelativeLayout leftButtonLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d("MyDebug", "onCreate.........MacroKeySettingActivity");
		if (!isInit) {
			setContentView(R.layout.layout_macro_key_setting);
			scene = RemoteStateManager.getRemoteStateManager().getDisplayedScene();
			// initViews runs first; initScreen then builds the dialog view from the scene that
			// initViews has read.
			initViews();
			initScreen();
		}

	}


	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initViews() {
		
		// 取得当前显示的情景
		this.scene = RemoteStateManager.getRemoteStateManager().getDisplayedScene();

		// Cancel, finish and both add buttons each get a fresh listener object that holds this
		// activity.
		leftButtonLayout = (RelativeLayout) findViewById(R.id.rlayout_left_btn);
		leftButtonLayout.setOnClickListener(new MacroKeyCancelListener(this));

		emptyNotice = this.findViewById(R.id.rlayout_macro_key_empty_notice);
		
		finishButton = (Button) this.findViewById(R.id.btn_finish_setting);
		finishButton.setOnClickListener(new MacroKeySaveListener(this));

		addKeyButton = (ImageButton) this.findViewById(R.id.imgbtn_macro_key_setting_add);
		addKeyButton.setOnClickListener(new MacroKeyRefreshClickListener(this));

		emptyNoticeAddButton = (ImageButton) this.findViewById(R.id.imgbtn_macro_key_empty_notice_add);
		emptyNoticeAddButton.setOnClickListener(new MacroKeyResetClickListener(this));
		
		keyListView = (ListView) this.findViewById(R.id.listview_macro_key_seleted_keys);
		
		// Keyed by remote id. If two remotes share an id, the later one's name replaces the
		// earlier one, and null remotes get no entry.
		Map<String, String> remoteNames = new HashMap<String, String>();

		List<Remote> remotes = scene.getRemotes();

		for (Remote r : remotes) {
			if (r != null) {
				remoteNames.put(r.getId(), DataBaseManager.getDataBaseManager().getRemoteName(r));
			}
		}
		
		// The adapter reaches the list view only through a soft reference, so it holds no strong
		// link to it.
		keyAdapter = new MacroKeyAdapter(getApplicationContext(), new SoftReference<ListView>(keyListView), remoteNames);
		keyListView.setAdapter(keyAdapter);
		nameEdit = (EditText) this.findViewById(R.id.edittext_macro_key_setting_name);

	}
	
	/**
	 * 显示添加键值的对话框
	 */
	final void initScreen() {
		Logger.d("MyDebug", "showAddKeyDialog...............显示选择遥控器及其按钮的对话框");
		
		if (keyDialog == null) {

			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			
			// The dialog view is built from the scene read in initViews, so it offers that scene's
			// remotes.
			macroKeyDialogView = new DialogViewMacroKey(getApplicationContext(), scene);

			builder.setView(macroKeyDialogView);
			
			builder.setTitle(R.string.macro_key_setting_add_title);
			
			builder.setPositiveButton(R.string.public_ok, new MacroKeyAddKeyDialogListener(this));
			builder.setNegativeButton(R.string.public_cancel, new MacroKeyDialogCancelListener(this));

			keyDialog = builder.create();
			
		} 
		
		// A call made while the dialog is already up does nothing, so it is not shown twice at
		// once.
		if (!keyDialog.isShowing()) {
			keyDialog.show();
		}
	}
}
