/*
 * Shows the scenes held by RemoteStateManager in a grid, and the adapter's mode decides what a tap
 * does. In normal mode a tap opens MainActivity on its remote page and records the tapped scene as
 * the displayed one. In editing mode a tap opens a delete confirmation dialog. Back first drops
 * editing mode and closes the screen only when the grid is already in normal mode. refreshScenes
 * rebuilds the adapter over the same list, which is how changes to that list reach the grid.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.elnotra.entity.CustomDialog;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.view.SceneGridAdapter;
import com.elnotra.view.SceneGridAdapter.SceneMode;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

public class MachineActivity extends IControlBaseActivity {

	private RelativeLayout leftButtonLayout;
	GridView sceneGrid;
	/**
	 * Each adapter is built on this same list, so a grid position is also an index into it.
	 */
	private List<Scene> scenes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d("MyDebug", "onCreate.........MachineActivity");
		// isInit is inherited; when it is true, the layout, the receiver and the views are all
		// left unset here.
		if (!isInit) {
			setContentView(R.layout.layout_scene_manager);
			registerAddSceneReceiver();
			initViews();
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
		if (sceneGrid.getAdapter() != null) {
			SceneGridAdapter adapter = (SceneGridAdapter) sceneGrid.getAdapter();
			// leave editing mode instead of closing the screen
			if (adapter.getMode() == SceneMode.EDITING) {
				adapter.setMode(SceneMode.NORMAL);
				return;
			}
		}
		super.onBackPressed();
	}

	@Override
	protected void initViews() {
		// Read once here; later changes to the list show only after refreshScenes builds a new
		// adapter over it.
		scenes = RemoteStateManager.getRemoteStateManager().getScenes();
		leftButtonLayout = (RelativeLayout) this.findViewById(R.id.rlayout_left_btn);
		leftButtonLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}

		});
		
		sceneGrid = (GridView) this.findViewById(R.id.gridview_scene);
		
		final SceneGridAdapter sceneAdapter = new SceneGridAdapter(getApplicationContext(), scenes);
		sceneGrid.setAdapter(sceneAdapter);
		sceneGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SceneMode mode = sceneAdapter.getMode();
				Scene scene = scenes.get(position);
				switch (mode) {
				case NORMAL:
					Intent showRemoteIntent = new Intent(MachineActivity.this, MainActivity.class);
					// SHOW_ID 0 matches neither tvPageId (1 or -1) nor aboutPageId (2 or 1), so
					// MainActivity shows its remote page.
					showRemoteIntent.putExtra("SHOW_ID", 0);
					showRemoteIntent.putExtra("where_going_after_login", -1);
					startActivity(showRemoteIntent);
					// startActivity only queues the launch from this main-thread callback, so the
					// scene id is already set before MainActivity runs.
					app.setDisplayedSceneId(scene.getId());
					break;
				case EDITING:
					MachineActivity.this.confirmDeleteScene(scene);
					break;
				}
					
			}
		});
		
		
	}
	
	/**
	 * The message is part one, then the scene name, then part two, joined with no added spacing.
	 * Only the positive button hands the scene on for deletion.
	 */
	void confirmDeleteScene(final Scene scene) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setIcon(android.R.drawable.stat_sys_warning);
		builder.setTitle(R.string.public_dialog_tittle_alarm);
		builder.setMessage(new StringBuilder()
				.append(getString(R.string.SceneActivity_notice_delete_scene_confirm_part_one))
				.append(scene.getName())
				.append(getString(R.string.SceneActivity_notice_delete_scene_confirm_part_two))
				.toString());

		builder.setPositiveButton(okText, new SceneDeleteListener(this, scene));
		builder.setNegativeButton(cancelText, new MachineNoOpDialogListener(this));
		builder.create().show();
	}

	/**
	 * Rebuilds the grid from the scene list after a change, in edit mode when editing is true.
	 */
	final void refreshScenes(boolean editing) {
		// Only EDITING is set explicitly; with false, the adapter keeps whatever mode it starts
		// in.
		SceneGridAdapter adapter = new SceneGridAdapter(getApplicationContext(), scenes);
		if (editing) {
			adapter.setMode(SceneMode.EDITING);
		}
		sceneGrid.setAdapter(adapter);
	}

}
