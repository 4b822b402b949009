/*
 * Runs the first step of building a custom remote, in which the user picks a machine type and then
 * a controller model from two spinners. initViews builds the type list from
 * MachineType.getAllTypes and can preselect a type passed in the intent. loadCtrModes fills the
 * model spinner from a given list of models, with labels in the system language. The
 * type-selection, model-selection, back and next listeners each receive this activity, and the two
 * selection listeners also receive the list behind their spinner.
 */
package com.ixtetro.icontrol;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.StringArrayAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.RemoteModel;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DiyStepOneActivity extends IControlBaseActivity {

    private Spinner ctrTypeSpinner = null;
    private Spinner ctrModeSpinner = null;
    private Button nextButton = null;
    private RelativeLayout leftBtnLayout;
    int currentIndex = 0;

    String machineName = null;
    MachineType machineType;
    String modelId;

    private String[] carrierFreqs = { "38.0KHz", "37.9KHz", "37.917KHz",
            "36.0KHz", "40.0KHz", "39.7KHz", "35.75KHz", "36.4KHz", "36.7KHz",
            "37.0KHz", "37.7KHz", "38.38KHz", "38.4KHz", "38.462KHz",
            "38.74KHz", "39.2KHz", "42.0KHz", "43.6KHz", "44.0KHz" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityName = "DiyStepOneActivity";

        // The layout, the receiver and the views are set up only while isInit is false, so with
        // isInit true the view fields stay null.
        if (!isInit)
        {
            Logger.w("MyDebug", "DiyStepOneActivity.......................OnCreate...");
            setContentView(R.layout.diy_step_one);
            registerDiyFinishedReceiver();
            this.initViews();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Logger.w("MyDebug", "DiyStepOneActivity.......................onStart...");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Logger.w("MyDebug", "DiyStepOneActivity.......................onRestart...");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.w("MyDebug", "DiyStepOneActivity.......................onResume...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // These references are cleared after super.onDestroy, so any callback that arrives later
        // sees null rather than a destroyed view.
        nextButton = null;
        ctrModeSpinner = null;
        ctrTypeSpinner = null;
        dataBaseManager = null;

        Logger.e("MyDebug", "DiyStepOneActivity...onDestroy...");
    }

    @Override
    protected void initViews() {
        leftBtnLayout = (RelativeLayout) findViewById(R.id.rlayout_left_btn);
        leftBtnLayout.setOnClickListener(new DiyStepOneBackListener(this));
        nextButton = (Button) findViewById(R.id.bttn_diy_step_one_next);
        // The next button's height is replaced with the shared ScreenAdapter.buttonHeight, keeping
        // whatever width the layout gave it.
        ViewGroup.LayoutParams layoutParams = nextButton.getLayoutParams();
        layoutParams.height = ScreenAdapter.buttonHeight;
        nextButton.setLayoutParams(layoutParams);

        nextButton.setOnClickListener(new DiyStepOneNextListener(this));
        ctrTypeSpinner = (Spinner) findViewById(R.id.spinner_diy_step_one_select_ctrType);

        ctrModeSpinner = (Spinner) findViewById(R.id.spinner_diy_step_one_select_ctr_mode);

        // Position i in the spinner always matches types.get(i), because the labels are built in
        // list order.
        List<MachineType> types = MachineType.getAllTypes();
        List<String> typeName = new ArrayList<String>();
        for (MachineType type : types) {
            typeName.add(RemoteUtils.getMachineTypeName(type));
        }

        StringArrayAdapter adapter = new StringArrayAdapter(getApplicationContext(), typeName);

        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // The listener is attached before the adapter and the first selection, so it gets the same
        // types list and can map a selected position back to its MachineType.
        ctrTypeSpinner.setOnItemSelectedListener(new DiyStepOneMachineTypeSelectedListener(this, types));
        ctrTypeSpinner.setAdapter(adapter);
        ctrTypeSpinner.setSelected(true);
        ctrTypeSpinner.setSelection(0);

        // preselect the machine type passed in by the caller, if any
        int machineType = getIntent().getIntExtra("intent_params_machine_type", 0);
        // The extra defaults to 0, which means no preselection and leaves index 0 selected. If the
        // value equals types.get(2).value(), the loop selects position 2. If no type matches, the
        // selection stays at 0.
        if (machineType != 0) {
            for (int i = 0; i < types.size(); i++) {
                if (machineType == types.get(i).value()) {
                    ctrTypeSpinner.setSelection(i);
                    break;
                }
            }
        }

        ArrayAdapter<String> adapterFreq = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, carrierFreqs);
        adapterFreq.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

    }

    void loadCtrModes(List<RemoteModel> remoteModels) {

        // The array has one label per model, so an empty list gives an empty model spinner.
        String[] controllerModels = new String[remoteModels.size()];

        IControlApplication.Langue langue = app.getSysLangue();

        // Simplified Chinese uses getName, Traditional Chinese uses getTwName, and every other
        // language falls back to getEnName.
        for (int i = 0; i < remoteModels.size(); i++) {
            if (langue == IControlApplication.Langue.SIMPLIFIED_CHINESE) {
                controllerModels[i] = remoteModels.get(i).getName();
            } else if (langue == IControlApplication.Langue.TRADITIONAL_CHINESE) {
                controllerModels[i] = remoteModels.get(i).getTwName();
            } else {
                controllerModels[i] = remoteModels.get(i).getEnName();
            }
        }

        StringArrayAdapter adapter = new StringArrayAdapter(getApplicationContext(), controllerModels);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        ctrModeSpinner.setAdapter(adapter);
        ctrModeSpinner.setClickable(true);

        // The listener is replaced on each call and gets the current remoteModels, so a selected
        // position indexes the same list the labels came from.
        ctrModeSpinner.setOnItemSelectedListener(new DiyStepOneModelSelectedListener(this, remoteModels));
    }
}
