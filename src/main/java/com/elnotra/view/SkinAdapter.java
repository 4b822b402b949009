/*
 * Backs a two-row choice between the black and white remote styles. Each item maps "note" to the
 * style's display name and "style" to the RemoteStyle itself. Checked state lives in a
 * position-to-boolean map. getView redraws boxes from that map, refrashChecked rewrites it for a
 * new choice, and isSelectedPosition lets the click listener ignore the row already chosen. Row
 * text turns black whenever the style passed in is not black.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;
import com.elnotra.util.RemoteUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinAdapter extends BaseAdapter {

    private List<Map<String, Object>> items;
    private LayoutInflater inflater;

    private List<CheckBox> checkBoxes;
    /**
     * Static, so it is shared by all instances, and each constructor call resets it to all false
     * for keys 0 and 1.
     */
    private static Map<Integer, Boolean> checkedStates;
    /**
     * Used only to pick the row text color.
     */
    private RemoteStyle style;

    public SkinAdapter(Context context , RemoteStyle style){
        inflater = LayoutInflater.from(context);
        this.style = style;
        initData();
    }


    private void initData(){

        checkBoxes = new ArrayList<CheckBox>();

        items = new ArrayList<Map<String,Object>>();

        // Black is added first, so position 0 is black and position 1 is white.
        Map<String, Object> black = new HashMap<String, Object>();
        black.put("note", RemoteUtils.getRemoteStyleName(RemoteStyle.black));
        black.put("style", RemoteStyle.black);
        items.add(black);

        Map<String, Object> white = new HashMap<String, Object>();
        white.put("note", RemoteUtils.getRemoteStyleName(RemoteStyle.white));
        white.put("style", RemoteStyle.white);
        items.add(white);

        checkedStates = new HashMap<Integer, Boolean>();
        for (int j = 0; j < items.size(); j++) {
            checkedStates.put(j, false);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkinViewHolder holder;
        if (convertView == null) {
            holder = new SkinViewHolder();
            convertView = inflater.inflate(R.layout.select_ctr_skin_listview_item_layout, null);
            holder.note = (TextView) convertView.findViewById(R.id.textview_select_ctr_skin_item_note);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.radioButton_select_ctr_skin_item_select);
            // The color is set only on fresh inflation; recycled views keep it, and style doesn't
            // change for the adapter's life.
            if(style != RemoteStyle.black){
                holder.note.setTextColor(Color.BLACK);
            }
            convertView.setTag(holder);
            // Recorded once per inflation, in inflation order.
            checkBoxes.add(holder.checkBox);
        } else {
            holder = (SkinViewHolder) convertView.getTag();
        }

        holder.note.setText(items.get(position).get("note").toString());

        Logger.v("MyDebug", "radio button in item "+position+",note = "+items.get(position).get("note").toString()+" checked is "+checkedStates.get(position).toString());

        // This clears a check left on a recycled view from its previous row; setChecked below then
        // applies the mapped state.
        if(holder.checkBox.isChecked() && !checkedStates.get(position)){
            holder.checkBox.toggle();
        }
        holder.checkBox.setSelected(checkedStates.get(position));
        holder.checkBox.setChecked(checkedStates.get(position));

        return convertView;
    }

    public void refrashChecked(int position) {

        // A position outside 0 to 1 leaves both states false, so isSelectedPosition is then false
        // for every row.
        for(int i=0; i<items.size(); i++){
            if(i==position){
                checkedStates.put(i, true);
            }else{
                checkedStates.put(i, false);
            }
        }

        // The index compared with position is the box's place in inflation order, not the row it
        // currently shows.
        for(int i=0; i<checkBoxes.size(); i++){
            CheckBox box = checkBoxes.get(i);
            if(box.isChecked() && i != position)
                box.toggle();
        }
    }

    public boolean isSelectedPosition(int position){
        // A position with no entry gives null, and unboxing it throws a NullPointerException.
        return checkedStates.get(position).booleanValue();
    }

    public final class SkinViewHolder {
        public TextView note;
        public CheckBox checkBox;
    }
}
