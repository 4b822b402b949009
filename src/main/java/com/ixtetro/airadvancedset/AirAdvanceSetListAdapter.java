/*
 * Renders a list of AirAdvanceItem entries as rows showing a 1-based number and the power, mode,
 * amount and temp text, reusing row views through a holder kept in each view's tag. Row colours
 * come from AppSettings: while the operation flag is set, the row at index sends-count minus one
 * gets the selected background and white text, and every other row is transparent with black text.
 * Each row's delete button is bound to a DeleteClickListener holding that row's position and
 * holder, and the listener edits the package-visible items list directly. selectListItem starts at
 * -1, is set from outside, and decides which row's delete button getView leaves as it is.
 */
package com.ixtetro.airadvancedset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;

import java.util.List;

public class AirAdvanceSetListAdapter extends BaseAdapter {
	    
	    private final String TAG = "AIRAdvanceSetListViewAdapter";
	    private LayoutInflater inflater;
	    List<AirAdvanceItem> items;
		/**
		 * -1 matches no position, so until a row is selected getView hides the delete button on
		 * every row it binds.
		 */
		private  int selectListItem=-1;
	    private Context context;
	    public AirAdvanceSetListAdapter(Context context, List<AirAdvanceItem> items){
	        inflater = LayoutInflater.from(context);
	        this.items = items;
	        this.context = context;
	    }
	 
	    public int getCount() {
	        // A null list yields zero rows, so getView is not called for it.
	        return items!=null?items.size():0;
	    }
	 
	    public Object getItem(int position) {
	        return items!=null?items.get(position):null;
	    }
	 
	    public long getItemId(int position) {
	        // The id is just the position, so after a deletion every later row's id shifts down by
	        // one.
	        return position;
	    }
	 
	    public View getView(final int position, View convertView, ViewGroup parent) {
	    	final AirAdvanceItemViewHolder viewHolder;
	        if(convertView == null) {
	            viewHolder = new AirAdvanceItemViewHolder();
	            convertView = inflater.inflate(R.layout.air_advamce_listview_item, null);
	            viewHolder.numberText = (TextView) convertView.findViewById(R.id.air_advamce_item_number);
	            viewHolder.powerText = (TextView) convertView.findViewById(R.id.air_advamce_item_power);
	            viewHolder.modeText = (TextView) convertView.findViewById(R.id.air_advamce_item_mode);
	            viewHolder.amountText = (TextView) convertView.findViewById(R.id.air_advamce_item_amount);
	            viewHolder.tempText = (TextView) convertView.findViewById(R.id.air_advamce_item_temp);
	            viewHolder.deleteButton = (Button) convertView.findViewById(R.id.air_advamce_item_delete);
	            // A freshly inflated row starts with its delete button hidden.
	            viewHolder.deleteButton.setVisibility(View.GONE);
	            viewHolder.lineLayout = (RelativeLayout) convertView.findViewById(R.id.air_advamce_item_line);
	            convertView.setTag(viewHolder);
	        } else {
	            viewHolder = (AirAdvanceItemViewHolder) convertView.getTag();
	        }
	        // Highlight the entry that was sent last while the sequence is running
	        if(AppSettings.getInstance().getAirAdvanceSetCountSends()-1==position&&AppSettings.getInstance().getAirAdvancesetIsoperation()){
	        	// Example: after three sends the count is 3, so position 2, the row numbered "3.",
	        	// is highlighted while the operation flag is on.
	        	viewHolder.lineLayout.setBackgroundColor(context.getResources().getColor(R.color.air_advanced_item_bg_select));
	        	viewHolder.numberText.setTextColor(context.getResources().getColor(R.color.white));
	        	viewHolder.powerText.setTextColor(context.getResources().getColor(R.color.white));
	        	viewHolder.modeText.setTextColor(context.getResources().getColor(R.color.white));
	        	viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
	        	viewHolder.tempText.setTextColor(context.getResources().getColor(R.color.white));
	        }else{
	        	// Both branches set every colour because a recycled view may still carry the
	        	// highlight from the position it showed before.
	        	viewHolder.lineLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
	        	viewHolder.numberText.setTextColor(context.getResources().getColor(R.color.black));
	        	viewHolder.powerText.setTextColor(context.getResources().getColor(R.color.black));
	        	viewHolder.modeText.setTextColor(context.getResources().getColor(R.color.black));
	        	viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.black));
	        	viewHolder.tempText.setTextColor(context.getResources().getColor(R.color.black));
	        }
	        // Position 0 shows "1.", position 4 shows "5.".
	        viewHolder.numberText.setText((position+1)+".");
	        viewHolder.powerText.setText(items.get(position).getPower_state());
	        viewHolder.modeText.setText(items.get(position).getMode_state());
	        viewHolder.amountText.setText(items.get(position).getAmount_state());
	        viewHolder.tempText.setText(items.get(position).getTemp_state());
	        // Only hiding happens here; for the selected position the button keeps whatever
	        // visibility the reused view already had.
	        if(getSelectListItem()!=position){
	        	viewHolder.deleteButton.setVisibility(View.GONE);
	        }
	        // A new listener is attached on every bind so its captured position and holder match
	        // the row now shown, not the one the recycled view held before.
	        viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this,position,viewHolder));
	        return convertView;
	    }
	    public void  setSelectListItem(int selectListItem){
	    	this.selectListItem=selectListItem;
	    }
	    public int getSelectListItem(){
	    	return selectListItem;
	    }
	    /**
	     * Caches the row's child views so findViewById runs once per inflated row.
	     */
	    public final class AirAdvanceItemViewHolder {  
	        public TextView numberText;  
	        public TextView powerText;
	        public TextView modeText;  
	        public TextView amountText; 
	        public TextView tempText;
	        public Button deleteButton;
	        public RelativeLayout lineLayout;
	    }  
	 
}
