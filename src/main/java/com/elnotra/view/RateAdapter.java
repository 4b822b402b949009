/*
 * Backs a single-choice list of frequency labels, where each row shows a label and a check box.
 * The checked row is tracked in a position-to-boolean map rather than in the recycled row views.
 * getView redraws each box from that map, and refrashChecked rewrites the map for a new choice and
 * clears the boxes created so far. RateItemClickListener calls refrashChecked, checks the clicked
 * row's box, and reads the row's "rate" through getItem.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RateAdapter extends BaseAdapter {

    /**
     * Each entry maps "note" to a label and "rate" to that label's index in the array, so
     * "38.0KHz" has rate 0 and "44.0KHz" has rate 18.
     */
    private List<Map<String, Object>> items;
    private LayoutInflater inflater;

    /**
     * Holds every box that getView inflates, in inflation order; recycled rows add nothing, so the
     * list grows only with new inflations.
     */
    private List<CheckBox> checkBoxes;
    /**
     * Static, so it is shared by all instances, and each constructor call replaces it with a fresh
     * all-false map keyed 0 to count-1.
     */
    private static Map<Integer, Boolean> checkedStates;


    public RateAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        initData();
    }


    private void initData() {

        checkBoxes = new ArrayList<CheckBox>();

        String[] notes = new String[]{
                "38.0KHz", "37.9KHz", "37.917KHz", "36.0KHz", "40.0KHz",
                "39.7KHz", "35.75KHz", "36.4KHz", "36.7KHz", "37.0KHz",
                "37.7KHz", "38.38KHz", "38.4KHz", "38.462KHz", "38.74KHz",
                "39.2KHz", "42.0KHz", "43.6KHz", "44.0KHz"
        };

        items = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < notes.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("note", notes[i]);
            map.put("rate", i);
            items.add(map);
        }
        // getView unboxes and prints get(position), so every position in items needs an entry here
        // or a NullPointerException follows.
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RateViewHolder holder;
        if (convertView == null) {
            holder = new RateViewHolder();
            convertView = inflater.inflate(R.layout.select_ctr_skin_listview_item_layout, null);
            holder.note = (TextView) convertView.findViewById(R.id.textview_select_ctr_skin_item_note);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.radioButton_select_ctr_skin_item_select);
            convertView.setTag(holder);
            // Only newly inflated boxes are recorded, which keeps each box in the list once.
            checkBoxes.add(holder.checkBox);
        } else {
            holder = (RateViewHolder) convertView.getTag();
        }

        holder.note.setText(items.get(position).get("note").toString());

        Logger.v("MyDebug", "radio button in item " + position + ",note = " + items.get(position).get("note").toString() + " checked is " + checkedStates.get(position).toString());

        // A recycled view can still be checked from the row it showed before; this clears it, and
        // setChecked below then sets the final state from the map.
        if (holder.checkBox.isChecked() && !checkedStates.get(position)) {
            holder.checkBox.toggle();
        }
        holder.checkBox.setSelected(checkedStates.get(position));
        holder.checkBox.setChecked(checkedStates.get(position));

        return convertView;
    }

    /**
     * Sets position as the only checked state, then unchecks every recorded box. Boxes are recorded
     * in inflation order, which recycling makes unrelated to positions.
     */
    public void refrashChecked(int position) {

        // A position outside 0 to count-1 leaves every state false.
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, false);
            }
        }

        for (int i = 0; i < checkBoxes.size(); i++) {
            CheckBox box = checkBoxes.get(i);
            if (box.isChecked())
                box.toggle();
        }
    }

    /**
     * Stored as the row view's tag so recycled rows skip the findViewById lookups.
     */
    public final class RateViewHolder {
        public TextView note;
        public CheckBox checkBox;
    }
}
