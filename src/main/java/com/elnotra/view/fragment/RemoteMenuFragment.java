/*
 * Side menu that lists the remotes of the displayed scene and lets the user pick, add or delete
 * one. The hosting activity must implement OnRemoteChangedListener, and every change of the
 * current remote is reported through it. displayMenu loads the scene from RemoteStateManager and
 * fills the list. The package-private fields remote, scene, remoteAdapter and listener are shared
 * with the click and dialog listeners, which read and update them. A deletion either asks through
 * a dialog, whose buttons finish the work, or runs at once.
 */
package com.elnotra.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.database.DataBaseManager;
import com.elnotra.entity.CustomDialog;
import com.elnotra.entity.FeatureDialog;
import com.elnotra.util.AppSettings;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.view.RemoteListAdapter;
import com.elnotra.widget.WidgetSendHelper;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;

public class RemoteMenuFragment extends Fragment {

	/**
	 * The remote currently shown. It is set by initLeftMenu, list taps and deletions, and read by
	 * deleteRemote and the dialog listeners.
	 */
	Remote remote;

	/**
	 * Scene whose remotes are listed; it stays null until displayMenu finds a displayed scene.
	 */
	Scene scene;

	private TextView sceneNameView;

	private Button selectSceneButton;

	private ListView remoteListView;

	private Button addRemoteButton;

	/**
	 * Created on the first initLeftMenu that has a scene. While it is null, deleteRemote returns
	 * at once.
	 */
	RemoteListAdapter remoteAdapter;

	/**
	 * The attached activity, cast in onAttach.
	 */
	OnRemoteChangedListener listener;

	private RelativeLayout engineNoticeLayout;

	private Handler handler;

	private boolean destroyed;

	/**
	 * RemoteMenuHandler dismisses this on any message if it is showing.
	 */
	CustomDialog loadingDialog;

	/**
	 * fromUser is true for list taps and for the first-run display; it is false for deletions and
	 * for ordinary menu loads.
	 */
	public interface OnRemoteChangedListener {
		void onRemoteChanged(Scene scene, Remote remote, boolean fromUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.d("RemoteActivityMenuFragment", "onCreateView................................container = " + container);
		View view = inflater.inflate(R.layout.fragment_menu_for_remote_activity, container, false);

		initViews(view);

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		Logger.d("RemoteActivityMenuFragment", "onAttach.................activity = " + activity);
		// Throws ClassCastException if the activity does not implement OnRemoteChangedListener.
		listener = (OnRemoteChangedListener) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.d("RemoteActivityMenuFragment", "onCreate................................");
		handler = new RemoteMenuHandler(this);
	}

	@Override
	public void onDestroy() {
		Logger.w("RemoteActivityMenuFragment", "onDestroy................................");
		super.onDestroy();
		destroyed = true;
	}

	public void displayMenu() {
		Logger.d("RemoteActivityMenuFragment", "displayMenu................将场景中的遥控器在侧滑menu中展示");
		initLeftMenu();
	}

	/**
	 * When skipConfirm is false, this shows a dialog and DeleteConfirmListener does the work. When
	 * it is true, the remote is deleted at once and its stored data is never removed.
	 */
	public void deleteRemote(boolean skipConfirm) {

		// Nothing to do before the list has been built or when no remote is current.
		if (remoteAdapter == null || remote == null)
			return;

		Logger.w("RemoteActivityMenuFragment", "deleteDisplayedRemote..................remote.name = "
				+ remote.getName());

		if (!skipConfirm) {
			FeatureDialog.Builder mDialog = new FeatureDialog.Builder(
					getActivity(), RemoteStyle.getStyle(remote.getStyle()));
			String msgString = getString(R.string.ControllerActivity_delete_ctr_notice_part_one) 
					+ "\"" + DataBaseManager.getDataBaseManager().getRemoteName(remote) + "\"" 
					+ getString(R.string.ControllerActivity_delete_ctr_notice_part_two);

			View dialogView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(
					R.layout.dialog_notice_delete_remote_layout, null);
			TextView msgView = (TextView) dialogView.findViewById(R.id.txtView_notice_delete_remote);
			msgView.setText(msgString);
			CheckBox chk = (CheckBox) dialogView.findViewById(R.id.checkbox_notice_delete_remote_data);
			// Deleting the remote's own data is offered only for non-default source types;
			// otherwise the checkbox keeps the visibility set in the layout.
			if (remote.getCtr_source_type() != RemoteSourceType._default.value())
				chk.setVisibility(View.VISIBLE);

			// The white remote style gets dark gray text for both the message and the checkbox.
			if (remote.getStyle() == RemoteStyle.white.value()) {
				msgView.setTextColor(getResources().getColor(R.color.dark_gray_2));
				chk.setTextColor(getResources().getColor(R.color.dark_gray_2));
			}

			mDialog.setView(dialogView);
			mDialog.setPositiveButton(R.string.public_ok, new DeleteConfirmListener(this, chk));

			mDialog.setNegativeButton(R.string.public_cancel, new DeleteCancelListener(this));

			mDialog.create().show();
		} else {
			// Chosen before the scene's list is changed, as in DeleteConfirmListener.
			Remote newRemote = remoteAdapter.getNextRemote();
			DataBaseManager.getDataBaseManager().deleteUsingRemote(scene, remote);
			scene.getRemotes().remove(remote);

			Logger.w("RemoteActivityMenuFragment", "#############............############.......删除后场景中遥控器.................");
			for (Remote r : scene.getRemotes()) {
				Logger.e("RemoteActivityMenuFragment", "..############..remote.id = " + r.getId() + "....remote = "
						+ DataBaseManager.getDataBaseManager().getRemoteName(r));
			}
			Logger.w("RemoteActivityMenuFragment", "#############............############.......删除后场景中遥控器.................");

			// Uses the old remote's id, so this must run before remote is replaced below.
			AppSettings.getInstance().removeWidgetId(remote.getId());

			// Unlike the dialog path, this path marks the new remote in the adapter before telling
			// the listener.
			remoteAdapter.setDisplayedRemote(newRemote);

			listener.onRemoteChanged(scene, newRemote, false);
			remote = newRemote;
			// 通知Widget更新遥控器列表
			WidgetSendHelper.getInstance().initWidgetRemotes();
			remoteAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Called from onCreateView, so these view fields exist before displayMenu uses them.
	 */
	private void initViews(View view) {
		engineNoticeLayout = (RelativeLayout) view.findViewById(R.id.rlayout_ixtetro_engine_notice);

		// Only the IXTETRO app type hides the engine notice. INVISIBLE keeps the layout's space.
		switch (IControlApplication.defaultType) {
		case IXTETRO:
			engineNoticeLayout.setVisibility(View.INVISIBLE);
			break;
		default:
			engineNoticeLayout.setVisibility(View.VISIBLE);
			break;
		}

		sceneNameView = (TextView) view.findViewById(R.id.txtview_scene_name);
		selectSceneButton = (Button) view.findViewById(R.id.btn_select_scene);
		selectSceneButton.setOnClickListener(new SceneButtonClickListener(this));

		remoteListView = (ListView) view.findViewById(R.id.listview_scene_remotes);

		// Footer row with the add button centred in it, shown after the remote entries.
		RelativeLayout emptyView = new RelativeLayout(getActivity().getApplicationContext());
		addRemoteButton = new Button(getActivity().getApplicationContext());
		addRemoteButton.setBackgroundResource(R.drawable.selector_controllerbox_menu_add_remote);
		addRemoteButton.setFocusable(false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addRemoteButton.setLayoutParams(params);
		emptyView.addView(addRemoteButton);
		addRemoteButton.setOnClickListener(new AddRemoteClickListener(this));
		// Added before initLeftMenu calls setAdapter; on older ListView versions, footers had to
		// be added before the adapter was set.
		remoteListView.addFooterView(emptyView);
	}

	private void initLeftMenu() {
		Logger.d("RemoteActivityMenuFragment", "initLeftMenu...........");
		// When no scene is displayed, the menu is left as it was and remote keeps its previous
		// value.
		scene = RemoteStateManager.getRemoteStateManager().getDisplayedScene();

		if (scene != null) {
			Logger.d("RemoteActivityMenuFragment", "initLeftMenu.......scene.id = " + scene.getId()
					+ ".....scene.remotes.size = " + scene.getRemotes().size() + ",scene.name = " + scene.getName());
			sceneNameView.setText(scene.getName());

			Remote rm = RemoteStateManager.getRemoteStateManager().getDisplayedRemote(scene);
			// The first call creates the adapter; later calls reuse it and pass it the scene,
			// which may be a different one.
			if (remoteAdapter == null) {
				remoteAdapter = new RemoteListAdapter(getActivity().getApplicationContext(), scene);
				remoteListView.setAdapter(remoteAdapter);
			} else {
				remoteAdapter.notifyDataSetChanged(scene);
			}

			// Each call sets a new listener, which replaces the previous one.
			remoteListView.setOnItemClickListener(new RemoteItemClickListener(this));

			// On first run, flagged on the activity's intent, the displayed remote is reported as
			// a user change; otherwise it is reported as a non-user change.
			if (getActivity().getIntent().getBooleanExtra("intent_params_first_run", false)) {
				listener.onRemoteChanged(scene, rm, true);
			} else {
				listener.onRemoteChanged(scene, rm, false);
			}

			remoteAdapter.setDisplayedRemote(rm);

			remote = rm;

		}

	}

}
