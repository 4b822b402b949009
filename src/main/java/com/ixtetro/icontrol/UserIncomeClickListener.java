/*
 * Each click only shows the no-income notice as a short toast; nothing is loaded or stored.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.Toast;

import com.sorce.remotel.R;

/**
 * 用户钱包的“收益”按钮点击监听器
 */
class UserIncomeClickListener implements View.OnClickListener {

	final ActivityUser activity;

	UserIncomeClickListener(ActivityUser activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(activity.getApplicationContext(), R.string.user_assets_no_income_notice,
				Toast.LENGTH_SHORT).show();
	}

}
