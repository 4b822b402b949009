/*
 * Handles the finish button of DIY step four: it validates the form, builds a confirmation dialog
 * that sums up what will be saved, and passes the final decision to one of the dialog-button
 * listeners. It reads the activity's isUpdate, diyRemote and editMachine fields and the serial,
 * machine type and note edits. When an update changes the machine, the dialog carries a checkbox
 * and OK goes to DiyStepFourRecoverListener; otherwise OK goes to DiyStepFourConfirmListener.
 * Cancel always goes to DiyStepFourCancelListener, and these listeners reach the activity through
 * this object's activity field.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.elnotra.entity.CustomDialog;
import com.elnotra.util.RemoteUtils;
import com.elnotra.view.MultiChoiceDialogView;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.model.MachineType;

class DiyStepFourFinishListener implements View.OnClickListener {

	final DiyStepFourActivity activity;

	DiyStepFourFinishListener(DiyStepFourActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String machine_type = "";
		CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		// If checkInfos() returns false, the click ends here and no dialog is built.
		if (!activity.checkInfos()) {
			return;
		}
		// Only an update can take the recover path; for a new DIY, resultRecoverRemotes stays
		// false and checkMachineChanged is not called.
		boolean resultRecoverRemotes = false;
		if (activity.isUpdate) {
			resultRecoverRemotes = activity.checkMachineChanged();
		}
		// Known machine types use their display name. Type other uses the free text the user
		// typed, trimmed, so " Fan " becomes "Fan".
		if (activity.diyRemote.getMachine().getMachineType() != MachineType.other) {
			machine_type = RemoteUtils.getMachineTypeName(activity.diyRemote.getMachine().getMachineType());
		} else {
			machine_type = activity.machineTypeEdit.getText().toString().trim();
		}

		if (!resultRecoverRemotes) {
			// The summary for the plain path holds the serial number, localised brand, machine
			// type and note, joined by string resources, with four spaces between the brand and
			// the type label.
			StringBuffer description = new StringBuffer();
			description.append(activity.getString(R.string.DiyStepFourActivity_finish_show_msg_part_one))
					.append(activity.serialNumberEdit.getText().toString().trim())
					.append(activity.getString(R.string.DiyStepFourActivity_finish_show_msg_part_two))
					.append(activity.editMachine.getBrand().getLocalBrand(Language.getLocalLangue()))
					.append("    ")
					.append(activity.getString(R.string.layout_edittext_diy_step_four_machine_type))
					.append(machine_type)
					.append(activity.getString(R.string.DiyStepFourActivity_finish_show_msg_part_three))
					.append(activity.noteEdit.getText().toString().trim());
			builder.setMessage(description.toString());
			builder.setPositiveButton(R.string.public_ok, new DiyStepFourConfirmListener(this,builder));
		} else {
			// The changed-machine summary leaves out the serial number. It is shown in a
			// MultiChoiceDialogView whose checkbox asks whether to recover the old machine; its
			// state is read only when OK is pressed.
			StringBuffer description = new StringBuffer();
			description.append(activity.getString(R.string.DiyStepFourActivity_reDiy_machine_info_changed))
					.append(activity.editMachine.getBrand().getLocalBrand(Language.getLocalLangue()))
					.append("    ")
					.append(activity.getString(R.string.layout_edittext_diy_step_four_machine_type))
					.append(machine_type)
					.append(activity.getString(R.string.DiyStepFourActivity_finish_show_msg_part_three))
					.append(activity.noteEdit.getText().toString().trim());
			MultiChoiceDialogView checkbox = new MultiChoiceDialogView(activity.getApplicationContext(), null, description.toString());
			builder.setView(checkbox);
			checkbox.getCheckbox().setText(R.string.DiyStepFourActivity_reDiy_recover_old_machine);
			builder.setPositiveButton(R.string.public_ok, new DiyStepFourRecoverListener(this, builder, checkbox));
		}
		// Title, icon and Cancel are shared by both paths and are set after the branch-specific
		// message and OK button.
		builder.setTitle("DIY");
		builder.setIcon(android.R.drawable.stat_sys_warning);
		builder.setNegativeButton(R.string.public_cancel, new DiyStepFourCancelListener(this));
		builder.create().show();
	}
}
