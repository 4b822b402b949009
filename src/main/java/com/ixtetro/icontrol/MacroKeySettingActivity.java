package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elnotra.database.DataBaseManager;
import com.elnotra.entity.CustomDialog;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.view.DialogViewMacroKey;
import com.elnotra.view.MacroKeyAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.data.model.Key;
import com.ixtetro.icontrol.data.model.KeyGroup;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a named macro key group for the displayed scene. Keys come from the add-key dialog, and
 * the group is saved to the database and then to RemoteStateManager.
 */
public class MacroKeySettingActivity extends IControlBaseActivity {

	private Scene scene;
	private ListView keyListView;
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
			initViews();
			// Opens the add-key dialog as soon as the screen is created.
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

		leftButtonLayout = (RelativeLayout) findViewById(R.id.rlayout_left_btn);
		leftButtonLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}

		});

		
		emptyNotice = this.findViewById(R.id.rlayout_macro_key_empty_notice);
		
		finishButton = (Button) this.findViewById(R.id.btn_finish_setting);
		finishButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String name = MacroKeySettingActivity.this.nameEdit.getText().toString();
				
				// The duplicate check runs before the empty check. An empty name never matches, so
				// it falls through to the empty-name notice below. Names are compared ignoring
				// case, so "Tv" clashes with "TV".
				List<KeyGroup> keyGroups = DataBaseManager.getDataBaseManager().loadKeyGroup(scene);
				
				for (KeyGroup kg : keyGroups) {
					if (!TextUtils.isEmpty(kg.getName())
							&& !TextUtils.isEmpty(name)
							&& kg.getName().equalsIgnoreCase(name)) {
						Toast.makeText(getApplicationContext(), R.string.macro_key_setting_finish_fail_name_repeat, Toast.LENGTH_LONG).show();
						return;
					}
				}
			
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(getApplicationContext(), R.string.macro_key_setting_finish_fail_name_empty, Toast.LENGTH_LONG).show();
					return;
				}
				
				// The key list is taken as the adapter holds it, and no minimum key count is
				// checked here.
				KeyGroup group = new KeyGroup(name, scene, ((MacroKeyAdapter) keyListView.getAdapter()).getList());

				int saveResult = DataBaseManager.getDataBaseManager().saveKeyGroup(group);
				
				// A negative result means the save failed. Nothing is cached and the screen stays
				// open so the user can retry.
				if (saveResult < 0) {
					Toast.makeText(getApplicationContext(), R.string.macro_key_setting_finish_fail_uncertain_reason, Toast.LENGTH_LONG).show();
					return;
				}
				// The in-memory group is added only after the database save succeeded, keeping
				// both stores in step.
				RemoteStateManager.getRemoteStateManager().addKeyGroup(scene.getId(), group);
				Toast.makeText(getApplicationContext(), R.string.macro_key_setting_finish_success, Toast.LENGTH_LONG).show();
				finish();
			}
		});


		addKeyButton = (ImageButton) this.findViewById(R.id.imgbtn_macro_key_setting_add);
		addKeyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initScreen();
			}
		});

		emptyNoticeAddButton = (ImageButton) this.findViewById(R.id.imgbtn_macro_key_empty_notice_add);
		emptyNoticeAddButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initScreen();
			}

		});
		
		keyListView = (ListView) this.findViewById(R.id.listview_macro_key_seleted_keys);
		
		Map<String, String> remoteNames = new HashMap<String, String>();

		// Null remotes are skipped. Names are keyed by remote id for the adapter to label each
		// chosen key.
		List<Remote> remotes = scene.getRemotes();

		for (Remote r : remotes) {
			if (r != null) {
				remoteNames.put(r.getId(), DataBaseManager.getDataBaseManager().getRemoteName(r));
			}
		}
		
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
			
			macroKeyDialogView = new DialogViewMacroKey(getApplicationContext(), scene);

			builder.setView(macroKeyDialogView);
			
			builder.setTitle(R.string.macro_key_setting_add_title);
			
			builder.setPositiveButton(R.string.public_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					MacroKeyAdapter adapter = (MacroKeyAdapter) keyListView.getAdapter();
					Key key = macroKeyDialogView.getKey();
					// A null key means nothing was chosen. A notice is shown and the dialog closes
					// either way.
					if (key != null) {
						adapter.add(macroKeyDialogView.getKey());
						MacroKeySettingActivity.this.initScreen(); 
					} else {
						Toast.makeText(getApplicationContext(), R.string.setmacro_notiyempty, Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			keyDialog = builder.create();
			
		} 
		
		if (!keyDialog.isShowing()) {
			keyDialog.show();
		}
	}
}
