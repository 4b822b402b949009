/*
 * Opens the brand picker for a result, using 10110 both as the request code and as the
 * brand-request extra. It also passes the machine type of the remote being built.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

class DiyStepFourBrandClickListener implements View.OnClickListener {

    final DiyStepFourActivity activity;

    DiyStepFourBrandClickListener(DiyStepFourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BrandSelectActivity.class);

        intent.putExtra("intent_params_key_brand_request", 10110);
        intent.putExtra("intent_params_machine_type", activity.diyRemote.getMachine().getMachineType().value());
        activity.startActivityForResult(intent, 10110);
    }
}
