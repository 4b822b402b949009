/*
 * Item-click handler for the presenter grid. It reads the tapped name from the PresenterAdapter
 * and opens StarActivity with that name under the extra "intent_param_star_name".
 */
package com.elnotra.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixtetro.icontrol.StarActivity;

class PresenterClickListener implements AdapterView.OnItemClickListener {
	final TvShowFragment fragment;

	private final TvShowFragment.PresenterAdapter adapter;

	PresenterClickListener(TvShowFragment fragment, TvShowFragment.PresenterAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String presenter = adapter.getItem(position);
		// Empty or whitespace-only names are ignored, as is the null that getItem returns when
		// there is no array; for example, the middle entry of "A, ,B" after splitting.
		if (presenter != null && !presenter.trim().equals("")) {
			Intent intent = new Intent(this.fragment.getActivity(), StarActivity.class);
			intent.putExtra("intent_param_star_name", presenter);
			this.fragment.startActivity(intent);
		}
	}
}
