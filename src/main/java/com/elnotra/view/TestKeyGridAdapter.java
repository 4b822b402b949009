/*
 * Supplies the cells of a key-testing grid: each cell shows a KeyView bound to the shared remote,
 * machine type, black style and test handler, plus a name label and a result icon. Test results
 * live in a map from key id to state. setTestKeys resets every listed id to none, and
 * setKeyTestStateOk and setKeyTestStateError record a result and trigger a redraw. getView reads
 * the map on every bind, so a state change shows up once the grid redraws.
 */
package com.elnotra.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.util.RemoteUtils;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.remotelayout.KeyView;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestKeyGridAdapter extends BaseAdapter {
	
	private List<RemoteKey> keys;
	private Context context;
	private Activity activity;
	private LayoutInflater inflater;
	private Remote remote;
	private MachineType machineType;
	/**
	 * Result per key id; getView treats an id with no entry as none.
	 */
	private Map<String, KeyTestState> keyStates;
	
	private Handler testKeyHandler;
	
	/**
	 * The soft reference is read once here, so the stored activity is null if it was already
	 * cleared. The map stays empty until setTestKeys runs, so keys passed here first draw as none.
	 */
	public TestKeyGridAdapter(Context context, SoftReference<Activity> activity, Remote remote, List<RemoteKey> keys, MachineType machineType, Handler testKeyHandler) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.remote = remote;
		this.keys = keys;
		this.activity = activity.get();
		this.machineType = machineType;
		this.testKeyHandler = testKeyHandler;
		keyStates = new HashMap<String, TestKeyGridAdapter.KeyTestState>();
	}
	
	@Override
	public int getCount() {
		return keys != null ? keys.size() : 0;
	}

	@Override
	public RemoteKey getItem(int position) {
		return keys != null ? keys.get(position) : null;
	}
  
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Rebuilds the state map from the new list, so earlier results are discarded. Null keys and
	 * keys with a null id get no entry, and keys sharing an id share one entry.
	 */
	public void setTestKeys(List<RemoteKey> keys) {
		this.keys = keys;
		keyStates.clear();
		if (this.keys != null) {
			for ( RemoteKey k : this.keys ) {
				if ( k != null && k.getId() != null ) {
					keyStates.put(k.getId(), KeyTestState.none);
				}
			}
		}
		
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int paramInt, View convertView, ViewGroup paramViewGroup) {
		Logger.d("GridAdapterTestKey", "getView......position="+paramInt);
		ViewHolder holder = null;  
		int key_width=0;
	
		// Sizing runs only when a view is inflated; recycled views keep their size. Both branches
		// give a square four layout cells wide, e.g. a cell width of 30 gives 120 by 120.
		if (convertView == null) {     
			holder = new ViewHolder();     
			convertView = inflater.inflate(R.layout.list_item_layout_auto_match_test_key, null);
			holder.keyView=(com.elnotra.view.remotelayout.KeyView) convertView.findViewById(R.id.keyview_test_key);
			holder.stateImage=(ImageView) convertView.findViewById(R.id.imgview_state_img);
			holder.nameText=(TextView) convertView.findViewById(R.id.txtview_item_key_name);
			if(ScreenAdapter.screenHeight<900){
				
				key_width=ScreenAdapter.getScreenAdapter().getLayoutCellWidth()*4;
			}else{
		
				key_width=ScreenAdapter.getScreenAdapter().getLayoutCellWidth()*4;
			}

			Logger.w("GridAdapterTestKey", "getView......holder.keyview_test_key="+holder.keyView+",holder.imgview_state_img="+
					holder.stateImage);
			ViewGroup.LayoutParams param=holder.keyView.getLayoutParams();
			// This cast requires the keyView's parent in the item layout to be a RelativeLayout.
			RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) param;
			params.width=key_width;
			params.height=key_width;
			holder.keyView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {     
			holder = (ViewHolder)convertView.getTag();   
		}  
		// The list is used without a null check; getCount returns 0 for a null list, so no
		// position is requested then.
		final RemoteKey key = keys.get(paramInt);
		Logger.d("GridAdapterTestKey", "getView..........remote.id = " + remote.getId());
		
		holder.keyView.setRemote(remote);
		holder.keyView.setMachineType(machineType);
		holder.keyView.setStyle(RemoteStyle.black);
		holder.keyView.setTestKeyHandler(testKeyHandler);
		holder.keyView.setKey(key);
		
		KeyTestState st = keyStates.get(key.getId());
		if ( st == null )
			st = KeyTestState.none;
		
		// Every branch sets visibility, because a recycled view may still show the previous key's
		// icon.
		switch ( st ) {
			case none:
				holder.stateImage.setVisibility(View.GONE);
				break;
			case ok:
				holder.stateImage.setVisibility(View.VISIBLE);
				holder.stateImage.setImageResource(R.drawable.img_ok_green);
				break;
			case error:
				holder.stateImage.setVisibility(View.VISIBLE);
				holder.stateImage.setImageResource(R.drawable.img_error);
				break;
		}
		
		// Memory and base-shape keys show their own display text; all others show the standard key name
		switch ( key.getKeyType() ) {
		case memorykey_one:
		case memorykey_two:
		case base_round:
		case base_oval:
		case base_square:
		case base_oval_red:
		case base_oval_orange:
		case base_oval_yellow:
		case base_oval_green:
		case base_oval_blue:
		case base_oval_cyan:
		case base_oval_purple:
		case memorykey:
			holder.nameText.setText(key.getDisplayText());
			break;
		default:
			holder.nameText.setText(RemoteUtils.getKeyName(key.getKeyType()));
			break;			
		}
	
		return convertView;
	}

	public final class ViewHolder {
		public KeyView keyView;
		public ImageView stateImage;
		public TextView nameText;
	}
	
	enum KeyTestState {
		none,
		error,
		ok
	}

	/**
	 * An id not in the current list is still stored, but it only shows if a key with that id is
	 * bound later.
	 */
	public void setKeyTestStateOk(String keyId) {
		keyStates.put(keyId, KeyTestState.ok);
		this.notifyDataSetChanged();
	}

	public void setKeyTestStateError(String keyId) {
		keyStates.put(keyId, KeyTestState.error);
		this.notifyDataSetChanged();
	}

	/**
	 * No redraw is requested, so cells use the new remote only when they are next bound.
	 */
	public void setRemote(Remote remote) {
		this.remote = remote;
	}
	
	
}
