/*
 * Lets the user name a new scene and pick its icon from a template list, then confirm it in a
 * dialog. onCreate sizes the add button, loads the remote whose id came in the intent and clears
 * the state manager's selected remote. The add listener checks the name and the chosen icon before
 * building the confirm view from the bitmap and trimmed name. showUpdatingDialog builds the scene,
 * stores it with the remote, adds it to the in-memory scene list, marks it as displayed and
 * returns to MainActivity.
 */
package com.ixtetro.icontrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotra.entity.CustomDialog;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.SceneImageAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;

import java.util.Date;

public class AddSceneActivity extends IControlBaseActivity {

	/**
	 * Null means no template icon has been chosen, and the add listener refuses to continue.
	 */
	View sceneImageView;//选中的图标
	private Button addButton;
	private ListView sceneListView;
	EditText sceneNameEdit;

	/**
	 * sceneBitmap fills the confirm dialog's icon, and sceneImgPath becomes the scene's display
	 * image path.
	 */
	Bitmap sceneBitmap;
	String sceneImgName;
	String sceneImgPath;
	private Scene newScene;
	private Remote selectedRemote;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Logger.d("MyDebug", "AddSceneActivity......onCreate.....");
		// When the inherited isInit flag is set, layout and view setup are skipped.
		if(isInit) return;
		this.setContentView(R.layout.add_scene);
		sceneNameEdit = (EditText) findViewById(R.id.input_sceneName_EditText);
		addButton = (Button) findViewById(R.id.add_bttn);
		ViewGroup.LayoutParams buttonParams = addButton.getLayoutParams();
		buttonParams.height=ScreenAdapter.buttonHeight;
		// The button is two and a half times its height wide, e.g. a height of 80 px gives 200 px.
		buttonParams.width=ScreenAdapter.buttonHeight*5/2;
		addButton.setLayoutParams(buttonParams);
		addButton.setOnClickListener(new AddClickListener());
		// The remote handed on (matched, chosen or learned with no scene to join) joins the new
		// scene; the selected remote is cleared.
		String remoteId = getIntent().getStringExtra("intent_params_selected_remote_id");
		// A missing extra leaves selectedRemote null, and the scene then starts with no remote.
		selectedRemote = remoteId == null ? null : dataBaseManager.loadRemote(remoteId);
		remoteStateManager.setSelectedRemote(null);
		initScreen();
	}
	
	@Override
	protected void initViews() {
	}

	@Override
	protected void onStart(){
		super.onStart();
		if(isInit) return;
		// Registration runs on every start unless isInit is set.
		registerAddSceneReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dataBaseManager=null;
		addButton = null;
		sceneListView = null;
		sceneNameEdit = null;
		sceneImageView = null;
		Logger.e("MyDebug", "AddSceneActivity...onDestroy...");
	}

	private void initScreen()
	{
		sceneListView =(ListView) findViewById(R.id.sceneImg_ListView);
		SceneImageAdapter sceneImageAdapter = new SceneImageAdapter(getApplicationContext());
		sceneListView.setAdapter(sceneImageAdapter);
		// Only one template row can be checked at a time.
		sceneListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		sceneListView.setOnItemClickListener(new SceneTemplateItemClickListener(this,sceneImageAdapter));

	}

	//=== 添加按钮点击事件
	class AddClickListener implements View.OnClickListener {
		final AddSceneActivity activity = AddSceneActivity.this;

		@Override
		public void onClick(View v) {
			// The keyboard is hidden before any toast or dialog appears.
			addButton.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(sceneNameEdit.getWindowToken(), 0);
			Logger.d("MyDebug","sceneName_EditText.getText() = "+sceneNameEdit.getText().toString());
			if (sceneNameEdit.getText().toString().trim().equals("")) {
				Toast.makeText(AddSceneActivity.this,
						R.string.AddSceneActivity_havnt_input_scene_name,
						2000).show();
			} else {
				// The trimmed name may contain any characters except ^ " ' | @ & ! %, e.g. "Living
				// room" passes and "Tom's room" fails.
				if(sceneNameEdit.getText().toString().trim().matches("[^\\^\"^'^|^@^&^!^%]+")==false){
				Toast.makeText(AddSceneActivity.this,
						R.string.AddSceneActivity_input_error,
						2000).show();
				} 
				else if (sceneImageView == null) {
					Toast.makeText(AddSceneActivity.this,R.string.AddSceneActivity_havnt_select_img,2000).show();
				} else {
					CustomDialog.Builder builder = new CustomDialog.Builder(AddSceneActivity.this);
					builder.setTitle(R.string.AddSceneActivity_new_scene);
					ConfirmNewSceneView sceneChooseView = new ConfirmNewSceneView(AddSceneActivity.this, null);
					RelativeLayout layout=(RelativeLayout) getLayoutInflater().inflate
							(R.layout.cofirm_new_scene_layout, null);
					// Only the layout params of the inflated confirm layout are used; new views
					// carry them into the dialog view, and the image keeps the same id.
					ViewGroup.LayoutParams imgParams=layout.findViewById(R.id.ImgView_newsceneImg).getLayoutParams();
					ViewGroup.LayoutParams textParams=layout.findViewById(R.id.txtView_newsceneName).getLayoutParams();
					SceneImageAdapter.ViewHolder holder=(SceneImageAdapter.ViewHolder) sceneImageView.getTag();
					ImageView imageView=new ImageView(AddSceneActivity.this);
					imageView.setLayoutParams(imgParams);
					imageView.setImageBitmap(sceneBitmap);

					imageView.setId(R.id.ImgView_newsceneImg);
					sceneChooseView.addView(imageView);

					TextView textView=new TextView(AddSceneActivity.this);
					textView.setLayoutParams(textParams);
					textView.setText(sceneNameEdit.getText().toString().trim());
					sceneChooseView.addView(textView);

					builder.setView(sceneChooseView);
					builder.setPositiveButton(R.string.public_ok, new AddSceneConfirmListener(this));

					builder.setNegativeButton(R.string.public_cancel, new AddSceneCancelListener(this));
					builder.create().show();
				}
			}

		}
	}
	
	

	//======== 创建新场景并返回主界面
	final void showUpdatingDialog() {
		// The trimmed name serves as the scene's name, display text and note.
		String sceneName = sceneNameEdit.getText().toString().trim();
		newScene = new Scene();
		newScene.setName(sceneName);
		newScene.setDisplayImg_path(sceneImgPath);
		newScene.setDefault_show(0);
		newScene.setDisplayText(sceneName);
		newScene.setNote(sceneName);
		newScene.setUsedTimes(77);
		newScene.setLocked_show(false);
		newScene.setLastUseTime(new Date());
		// The database call runs even with no remote, while the in-memory remote list is extended
		// only when a remote was given.
		dataBaseManager.addRemoteToScene(newScene, selectedRemote);
		if (selectedRemote != null) {
			newScene.getRemotes().add(selectedRemote);
		}
		
		remoteStateManager.getScenes().add(newScene);
		
		// The id is read after the database call, and CLEAR_TOP finishes any activities above an
		// existing MainActivity in the task.
		app.setDisplayedSceneId(newScene.getId());
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

}
