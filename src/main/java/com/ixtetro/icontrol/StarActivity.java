/*
 * Shows one star's page. initViews, run in onCreate, finds the StarFragment and the title view and
 * wires the close button. On each onStart, the intent extra "intent_param_star_name" is formatted
 * into the title and passed to the fragment.
 */
package com.ixtetro.icontrol;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnotra.view.fragment.StarFragment;
import com.sorce.remotel.R;

public class StarActivity extends IControlBaseActivity {
	
	private StarFragment starFragment;
	
	private TextView titleText;
	
	private View leftButtonLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_star);
		initViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		String starName = getIntent().getStringExtra("intent_param_star_name");
		// Without the extra, the title reads "DATA ERROR" and the fragment is not asked to show
		// anything.
		if (starName != null) {
			String title = String.format(getString(R.string.tvshow_star_title), starName);
			titleText.setText(title);
			starFragment.showStar(starName);
		} else {
			titleText.setText("DATA ERROR");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void initViews() {
		starFragment = (StarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_star);
		
		titleText = (TextView) findViewById(R.id.txtview_title);
		titleText.setSelected(true);
		leftButtonLayout = findViewById(R.id.rlayout_left_btn);
		leftButtonLayout.setOnClickListener(new StarCloseClickListener(this));
	}
}
