package com.ixtetro.icontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.view.MachineTypeGridAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

/**
 * Grid of machine types plus search and DIY buttons. Launch type 1 sends grid taps to shortcut
 * setup instead of the remote library.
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
		leftButtonLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				finish();
			}

		});

		// The extra defaults to 0 when absent, and only the value 1 changes behaviour here and in
		// the item click handler.
		int launchType = getIntent().getIntExtra("intent_bundle_key_lounch_type", 0);

		typeGrid = (GridView) this.findViewById(R.id.gridview_machine_type);

		// The adapter flag is true only for launch type 1.
		MachineTypeGridAdapter adapter = new MachineTypeGridAdapter(getApplicationContext(), launchType == 1);
		typeGrid.setAdapter(adapter);
		typeGrid.setOnItemClickListener(new OnMachineTypeGVOnItemClick(adapter, launchType));
		
		initScreen();
	}

	private void initScreen() 
	{
		Logger.d("MyDebug", "initSearchAndDIY..........................................");

		final Button searchButton = (Button)this.findViewById(R.id.btn_search);
		searchButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Tints the label while pressed and restores it on release. Other touch actions
				// leave the colour unchanged.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					searchButton.setTextColor(getResources().getColor(R.color.bg_orange));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					searchButton.setTextColor(getResources().getColor(R.color.bg_text_color));
				}
				// Returning false lets the button handle the touch itself, so onClick below still
				// fires.
				return false;
			}
		});
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MachineTypeSelectActivity.this, RemoteMachineLibActivity.class);
				// An empty name opens the library without a preselected machine type name.
				intent.putExtra("intent_params_other_name", "");
				startActivity(intent);
			}
		});

		final Button diyButton = (Button) this.findViewById(R.id.btn_diy);
		diyButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					diyButton.setTextColor(getResources().getColor(R.color.bg_orange));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					diyButton.setTextColor(getResources().getColor(R.color.bg_text_color));
				}
				return false;
			}
		});
		diyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MachineTypeSelectActivity.this, DIYActivity.class);
				intent.putExtra("intent_params_other_name", getString(R.string.diy_myremote));
				startActivity(intent);

			}
		});
	}
	
	private class OnMachineTypeGVOnItemClick implements AdapterView.OnItemClickListener {

		MachineTypeGridAdapter adapter;
		int launchType;

		OnMachineTypeGVOnItemClick(MachineTypeGridAdapter adapter, int launchType) {
			this.adapter = adapter;
			this.launchType = launchType;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Taps on disabled cells are ignored.
			if (!adapter.isEnabled(position)) {
				return;
			}
			TextView t = (TextView) view.findViewById(R.id.txtView_remote_machine_type);
			Intent intent = null;
			// The shortcut path passes no name. The library path passes the tapped cell's label as
			// the machine type name.
			if (launchType == 1) {// 设置快捷键
				intent = new Intent(MachineTypeSelectActivity.this, DIYShortcutActivity.class);
			} else {
				intent = new Intent(MachineTypeSelectActivity.this, RemoteMachineLibActivity.class);
				intent.putExtra("intent_params_other_name", t.getText().toString());
			}
			startActivity(intent);
		}
	}

}
