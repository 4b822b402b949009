package com.ixtetro.icontrol;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.elnotra.view.MachineTypeGridAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

/**
 * Grid of machine types plus search and DIY buttons. A grid tap opens brand selection with the
 * machine type and launch type; search opens the remote library and DIY opens DIY step one.
 */
public class MachineTypeSelectActivity extends IControlBaseActivity {

	/**
	 * Set in onCreate and cleared in onDestroy. Readers must expect null.
	 */
	public static MachineTypeSelectActivity instance;
	private GridView typeGrid;
	private RelativeLayout leftButtonLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance = this;
		Logger.d("MyDebug", "onCreate.........MachineTypeSelectActivity");
		if (!isInit) {
			setContentView(R.layout.layout_machine_type_select);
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
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	protected void initViews() {
		leftButtonLayout = (RelativeLayout) this.findViewById(R.id.rlayout_left_btn);
		leftButtonLayout.setOnClickListener(new MachineTypeFinishListener(this));

		// The extra defaults to 0 when absent. Only the value 1 changes the adapter here; the item
		// click handler passes it on to brand selection.
		int launchType = getIntent().getIntExtra("intent_bundle_key_lounch_type", 0);

		typeGrid = (GridView) this.findViewById(R.id.gridview_machine_type);

		// The adapter flag is true only for launch type 1.
		MachineTypeGridAdapter adapter = new MachineTypeGridAdapter(getApplicationContext(), launchType == 1);
		typeGrid.setAdapter(adapter);
		typeGrid.setOnItemClickListener(new MachineTypeItemClickListener(this, adapter, launchType));
		
		initScreen();
	}

	private void initScreen() 
	{
		Logger.d("MyDebug", "initSearchAndDIY..........................................");

		final Button searchButton = (Button)this.findViewById(R.id.btn_search);
		searchButton.setOnTouchListener(new MachineTypeSearchTouchListener(this, searchButton));
		searchButton.setOnClickListener(new SearchButtonListener(this));

		final Button diyButton = (Button) this.findViewById(R.id.btn_diy);
		diyButton.setOnTouchListener(new MachineTypeTouchListener(this, diyButton));
		diyButton.setOnClickListener(new DiyStepClickListener(this));
	}

}
