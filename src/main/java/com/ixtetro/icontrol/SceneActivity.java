/*
 * Scene manager screen that shows the scenes from RemoteStateManager in a grid. Clicks, long
 * clicks, edit, back and push are handed to listener objects, which call back into the dialog
 * methods here: delete confirmation, rename input and rename confirmation. Pushing scenes to a
 * connected TCL SPI device shows a waiting dialog and runs ScenePushSyncTask on a new thread. Back
 * first leaves edit mode; otherwise, if sceneEdited is set, MainActivity is restarted with
 * CLEAR_TOP before the screen closes.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elnotra.dev.DeviceManager;
import com.elnotra.dev.DeviceType;
import com.elnotra.entity.CustomDialog;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.view.ReNameSceneView;
import com.elnotra.view.SceneGridAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

public class SceneActivity extends IControlBaseActivity {

	List<Scene> scenes;

	/**
	 * When true, the next back press outside edit mode restarts MainActivity before leaving.
	 */
	boolean sceneEdited;

	GridView sceneGrid;

	Button pushButton;

	CustomDialog loadingDialog;

	Handler handler;

	private RelativeLayout leftButtonLayout;

	RelativeLayout rightButtonLayout;

	ImageButton editButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d("SceneActivity", "onCreate.........SceneActivity");

		// Layout, receiver, views and handler are only set up when the inherited isInit flag is
		// false.
		if (!isInit) {

			setContentView(R.layout.layout_scene_manager);

			registerAddSceneReceiver();

			initViews();

			// The handler is created after initViews.
			handler = new SceneHandler(this);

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
	public void onBackPressed() {

		// In edit mode, back only switches the adapter to NORMAL and restores the edit icon; the
		// activity stays open.
		if (sceneGrid.getAdapter() != null
				&& ((SceneGridAdapter) sceneGrid.getAdapter()).getMode() == SceneGridAdapter.SceneMode.EDITING) {
			((SceneGridAdapter) sceneGrid.getAdapter())
					.setMode(SceneGridAdapter.SceneMode.NORMAL);
			editButton.setBackgroundResource(R.drawable.img_edit);

			
		} else {
			Logger.w("SceneActivity", "onBackPressed.....................scene_edited = " + sceneEdited);
			
			// startActivity and finish run first, and super.onBackPressed still runs afterwards.
			if (sceneEdited) {
				Intent it = new Intent(SceneActivity.this, MainActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
				SceneActivity.this.finish();
			}

			super.onBackPressed();
		}
	}


	@Override
	protected void initViews() {

		scenes = RemoteStateManager.getRemoteStateManager().getScenes();

		pushButton = (Button) findViewById(R.id.btn_push_romms_to_tclfp);

		// The push button is only offered for connected TCL SPI devices
		if (DeviceManager.getDeviceManager().isDevConnected()
				&& (DeviceManager.getDeviceManager().getDeviceType() == DeviceType.TCL_FP_SPI 
				|| DeviceManager.getDeviceManager().getDeviceType() == DeviceType.TCL_SP_SPI)) {

			pushButton.setVisibility(View.VISIBLE);

			pushButton.setOnClickListener(new ScenePushClickListener(this));
		}

		leftButtonLayout = (RelativeLayout) findViewById(R.id.rlayout_left_btn);
		leftButtonLayout.setOnClickListener(new SceneBackClickListener(this));

		rightButtonLayout = (RelativeLayout) findViewById(R.id.rlayout_right_btn);

		editButton = (ImageButton) findViewById(R.id.imgbtn_right);
		// With a null list, or with zero or one scene, editing is disabled and the disabled icon
		// is shown. The click listener is still attached below.
		if (scenes == null || scenes != null && scenes.size() <= 1) {
			rightButtonLayout.setEnabled(false);
			editButton.setBackgroundResource(R.drawable.img_edit_disable);
		}

		rightButtonLayout.setOnClickListener(new SceneEditClickListener(this));

		sceneGrid = (GridView) findViewById(R.id.gridview_scene);

		SceneGridAdapter adapter = new SceneGridAdapter(getApplicationContext(), scenes);

		sceneGrid.setAdapter(adapter);

		sceneGrid.setOnItemClickListener(new SceneItemClickListener(this, adapter));

		sceneGrid.setOnItemLongClickListener(new SceneItemLongClickListener(this, adapter));
	}

	void pushScenes(final List<Scene> scenes) {

		// A null or empty list only shows a toast; no dialog or thread is started.
		if (scenes == null || scenes.size() == 0) {
			Toast.makeText(SceneActivity.this.getApplicationContext(),
					R.string.tcl_push_notice_empty, Toast.LENGTH_SHORT).show();
		} else {

			if (loadingDialog == null) {
				loadingDialog = createSimpleWaitingDialog(getString(R.string.public_waiting));
			}
			// The dialog is created once and shown only if hidden, so repeated pushes do not stack
			// dialogs.
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}

			// The sync runs off the UI thread and receives the list given here.
			new Thread(new ScenePushSyncTask(this, scenes)).start();
		}
	}

	void confirmDeleteScene(final Scene scene) {
		CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this);
		dialogBuilder.setIcon(android.R.drawable.stat_sys_warning);
		dialogBuilder.setTitle(R.string.public_dialog_tittle_alarm);
		// The message is built as part one, then the scene name, then part two.
		dialogBuilder
				.setMessage(getString(R.string.SceneActivity_notice_delete_scene_confirm_part_one)
						+ scene.getName()
						+ getString(R.string.SceneActivity_notice_delete_scene_confirm_part_two));
		// okText and cancelText come from the base activity.
		dialogBuilder.setPositiveButton(okText,
				new SceneDeleteConfirmListener(this, scene));
		dialogBuilder.setNegativeButton(cancelText,
				new SceneDeleteCancelListener(this));

		final CustomDialog dialog = dialogBuilder.create();
		dialog.show();
	}

	/**
	 * Shows the scene's image and old name, and hands the new-name EditText and the scene to
	 * SceneRenameDialogListener.
	 */
	void showRenameScene(final Scene scene, Bitmap bitmap) {

		CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this);
		dialogBuilder.setIcon(android.R.drawable.ic_menu_info_details);
		dialogBuilder.setTitle(R.string.SceneActivity_menu_rename_scene);

		final ReNameSceneView renameSceneView = new ReNameSceneView(this, null);
		renameSceneView.getImgView_rename_scene_img().setImageBitmap(bitmap);
		renameSceneView.getTxtView_rename_scene_old_name().setText(
				scene.getName());
		final EditText editText = renameSceneView
				.getEdit_rename_scene_new_name();

		dialogBuilder.setPositiveButton(R.string.public_ok,
				new SceneRenameDialogListener(this, editText, scene));
		dialogBuilder.setNegativeButton(R.string.public_cancel,
				new SceneCancelListener(this));
		dialogBuilder.setView(renameSceneView);
		final CustomDialog dialog = dialogBuilder.create();
		dialog.show();
	}

	/**
	 * Second step of a rename: shows the new name between blank lines, and
	 * SceneRenameConfirmListener receives both the scene and newName.
	 */
	void confirmRenameScene(final Scene scene, final String newName) {
		CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this);
		dialogBuilder.setIcon(android.R.drawable.stat_sys_warning);
		dialogBuilder.setTitle(R.string.public_dialog_tittle_notice);
		dialogBuilder
				.setMessage("\n"
						+ getString(R.string.SceneActivity_SceneActivity_notice_rename_scene_new_name)
						+ newName + "\n");
		dialogBuilder.setPositiveButton(okText,
				new SceneRenameConfirmListener(this, scene, newName));
		dialogBuilder.setNegativeButton(cancelText,
				new SceneDialogCancelListener(this));

		final CustomDialog dialog = dialogBuilder.create();
		dialog.show();
	}

}
