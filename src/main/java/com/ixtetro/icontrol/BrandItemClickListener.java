/*
 * Handles a tap on a brand row in one of two modes. With a positive brandRequest, the chosen brand
 * goes back to the caller as JSON under result code 20110 and the screen closes. Otherwise the
 * next matching screen opens: exact match for tv and STB, and auto match for every other machine
 * type. That screen receives the launch type, machine type, scene id and brand JSON.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.elnotra.view.BrandListAdapter;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.util.Logger;

class BrandItemClickListener implements AdapterView.OnItemClickListener {

    final BrandSelectActivity activity;

    BrandItemClickListener(BrandSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        BrandListAdapter adapter = (BrandListAdapter) activity.brandListView.getAdapter();
        // The adapter maps the row position to a Brand; a null brand means no matching screen is
        // started below.
        Brand selected_brand = adapter.getSelectedBrand(position);

        if (activity.brandRequest > 0) {
            Intent data = new Intent();
            data.putExtra("intent_params_key_brand_json", JSON.toJSONString(selected_brand));
            activity.setResult(20110, data);
            activity.finish();
        } else {
            Intent intent = null;

            if (activity.machineType == MachineType.tv || activity.machineType == MachineType.STB) {

                intent = new Intent(activity, ExactMatchRemoteActivity.class);
            } else {
                intent = new Intent(activity, AutoMatchRemoteActivity.class);
            }
            // The launch type defaults to 0 when the incoming intent lacks it, and the scene id is
            // passed through unchanged, null included.
            intent.putExtra("intent_bundle_key_lounch_type", activity.getIntent().getIntExtra("intent_bundle_key_lounch_type", 0));
            intent.putExtra("intent_params_machine_type", activity.machineType.value());
            Logger.d("MyDebug", "listview_brand_select" + "............" + "onItemClick" + "........" + "selected_machinetype = " + String.valueOf(activity.machineType));

            String scene_id = activity.getIntent().getStringExtra("intent_params_scene_id");
            Logger.w("MyDebug", "listview_brand_select..........onItemClick.............要添加到的场景id = " + scene_id);
            intent.putExtra("intent_params_scene_id", scene_id);

            if (activity.brandListView.getAdapter() != null) {
                if (selected_brand != null) {

                    intent.putExtra("intent_params_brand_json", JSON.toJSONString(selected_brand));

                    // For a brand whose number equals this constant, the adapter's other brand
                    // numbers are attached as well.
                    if (selected_brand.getBrand_number().equals("00000000000000000000000000000000")) {

                        intent.putStringArrayListExtra("intent_params_other_brand_numbers", adapter.getOtherBrandNumbers());
                    }
                    Logger.i("MyDebug", "brand_select" + "....brand = " + selected_brand);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
