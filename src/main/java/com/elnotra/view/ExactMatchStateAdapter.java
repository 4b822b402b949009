/*
 * Feeds a grid of key cells that shows the outcome of an exact-match run for each key. Each cell's
 * background is chosen by looking up the key's value first in the match data's ok marks (dark
 * green), then in its failed keys (dark yellow), and dark gray when neither holds it.
 */
package com.elnotra.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.elnotra.util.IControlApplication;
import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.KeyMark;
import com.ixtetro.icontrol.entity.KeyMatchData;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

public class ExactMatchStateAdapter  extends BaseAdapter {

	List<KeyType> keys;
	KeyMatchData exactMatchState;
	LayoutInflater inflater;
	
	
	public ExactMatchStateAdapter(List<KeyType> keys, KeyMatchData exactMatchState) {
		this.keys = keys;
		this.exactMatchState = exactMatchState;
		inflater = LayoutInflater.from(IControlApplication.getAppContext());
	}
	
	@Override
	public int getCount() {
		return keys == null ? 0 : keys.size();
	}

	@Override
	public Object getItem(int position) {
		return keys == null ? null : keys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.d("GridAdapterExactMatchState", "getView.........................position = "+position+", COUNT = "+ this.getCount());

		if(convertView == null){

			convertView = inflater.inflate(R.layout.item_simple_exact_match_state, null);
			// New cells get a fixed height of one third of the screen adapter's cell width, so a
			// 300 px cell width gives 100 px rows, while width wraps content.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenAdapter.getScreenAdapter().getLayoutCellWidth()/3));

		}
		View stateView = convertView.findViewById(R.id.txtview_exact_match_state);
		KeyType currentKey = keys.get(position);
		// Records whether a colour was applied, so the failed-key check and the gray fallback run
		// only when no ok mark matched, meaning an ok mark wins over a failed entry for the same
		// key.
		boolean setted = false;
		if (currentKey != null){
			if (exactMatchState != null){
				if (exactMatchState.getOkMarks() != null){
					for (KeyMark mark : exactMatchState.getOkMarks()){
						if (mark != null && mark.getKey_type() == currentKey.value()){
							stateView.setBackgroundColor(IControlApplication.getAppContext().getResources().getColor(R.color.dark_green));
							setted = true;
							break;
						}
					}
				}
				if (!setted && exactMatchState.getFailedKeys() != null){
					for (int k: exactMatchState.getFailedKeys()){
						if (k == currentKey.value()){
							stateView.setBackgroundColor(IControlApplication.getAppContext().getResources().getColor(R.color.dark_yellow));
							setted = true;
							break;
						}
					}
				}
				if (!setted){
					stateView.setBackgroundColor(Color.DKGRAY);
					
				}
			}
		}

		Logger.i("GridAdapterExactMatchState", "getView.........................convertView = "+convertView);

		return convertView;
	}

}
