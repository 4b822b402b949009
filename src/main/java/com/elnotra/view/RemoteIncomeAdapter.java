/*
 * List adapter that shows one row per RemoteCoinRecord with the remote's name and its gold coin
 * count. Rows are inflated once and reused through a view holder kept in each row view's tag, so
 * recycled rows only get their text rebound.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.coins.RemoteCoinRecord;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

public class RemoteIncomeAdapter extends BaseAdapter {
    private Context context;
    
    private List<RemoteCoinRecord> remotes;
    
    public RemoteIncomeAdapter(Context context, List<RemoteCoinRecord> remotes) {
	super();
	this.context = context;
	this.remotes = remotes;
	inflater = LayoutInflater.from(this.context);
    }
    
    public final class RemoteIncomeViewHolder {
	
	public TextView remoteNameView;
	public TextView goldCoinsView;
    }
    
    private LayoutInflater inflater;
    
    @Override
    public int getCount() {
	// A null list counts as empty, so the list shows no rows.
	return remotes != null ? remotes.size() : 0;
    }
    
    @Override
    public long getItemId(int position) {
	// Every row reports id 0, so ids do not tell records apart.
	return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	RemoteIncomeViewHolder holder;
	Logger.w("RemoteIncomeAdapter", "getView.....................position=" + position);
	// With no recycled view, a new row is inflated and its two text views are cached in a holder.
	if (convertView == null) {
	    holder = new RemoteIncomeViewHolder();
	    convertView = inflater.inflate(R.layout.list_item_remote_income, null);
	    
	    holder.remoteNameView = (TextView) convertView.findViewById(R.id.txtview_remote_name);
	    holder.goldCoinsView = (TextView) convertView.findViewById(R.id.txtview_gold_coins);
	    convertView.setTag(holder);
	} else {
	    
	    holder = (RemoteIncomeViewHolder) convertView.getTag();
	}
	
	RemoteCoinRecord remote = remotes.get(position);
	
	holder.remoteNameView.setText(remote.getRemote_name());
	// Shows the count with an x prefix; for example, 5 coins gives "x5".
	holder.goldCoinsView.setText("x" + remote.getGold_coins());
	
	return convertView;
    }
    
    @Override
    public RemoteCoinRecord getItem(int position) {
	// Returns the same record that getView binds at this position.
	return remotes.get(position);
    }
    
}
