/*
 * Selects a skin when a row is clicked, and clicks on the already selected row do nothing.
 * Otherwise it rewrites the adapter's states, toggles the clicked row's box and asks the list to
 * redraw. It then stores that row's RemoteStyle in the owning view's selectedSkin.
 */
package com.elnotra.view;

import android.view.View;
import android.widget.AdapterView;

import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

import java.util.Map;

class SkinItemClickListener implements AdapterView.OnItemClickListener {

    private final SkinAdapter skinAdapter;
    final SelectControllerSkinView skinView;

    SkinItemClickListener(SelectControllerSkinView selectControllerSkinView, SkinAdapter adapter) {
        skinView = selectControllerSkinView;
        skinAdapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        if (!skinAdapter.isSelectedPosition(position)) {
            SkinAdapter.SkinViewHolder holder = (SkinAdapter.SkinViewHolder) view.getTag();
            Logger.i("MyDebug", " item " + position + " clicked!");
            skinAdapter.refrashChecked(position);
            holder.checkBox.toggle();
            skinView.skinListView.postInvalidate();
            Map<String, Object> map = (Map<String, Object>) skinAdapter.getItem(position);
            // SkinAdapter stored "style" as a RemoteStyle for every row, so this cast holds.
            skinView.selectedSkin = (RemoteStyle) map.get("style");
        }
    }
}
