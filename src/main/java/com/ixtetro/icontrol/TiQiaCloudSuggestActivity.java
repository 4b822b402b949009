/*
 * Collects a feedback title, details and a suggestion type from a spinner, and submits them as a
 * Feedback object. onCreate runs initViews only when isInit is false; initViews wires the submit
 * button, a text watcher on the details box and a spinner whose labels are built from
 * Feedback.SuggestTypes. initScreen checks the two text fields. showUpdatingDialog shows the
 * waiting dialog, fills the Feedback from the form, the current user, the device and the app
 * version, and hands it to executorsManager inside a SuggestTask.
 */
package com.ixtetro.icontrol;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotra.entity.CustomDialog;
import com.elnotra.util.AppSettings;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.StringArrayAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Feedback;
import com.ixtetro.icontrol.net.GeneralService;
import com.ixtetro.icontrol.util.NetworkUtil;

public class TiQiaCloudSuggestActivity extends IControlBaseActivity {

	View noticeLayout;
	CustomDialog progressDialog;
	EditText detailsEdit, titleEdit;
	TextView inputingInfoText;

	private Spinner typeSpinner;
	Handler handler;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout, views and handler are only set up when the base class reports isInit as
		// false, and the handler is created after initViews in the same block.
		if (!isInit) {

			setContentView(R.layout.ixtetro_cloud_suggest_layout);

			initViews();
			handler = new SuggestResultHandler(this);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void initViews() {

		noticeLayout = findViewById(R.id.rlayout_notice);

		progressDialog = createSimpleWaitingDialog(getString(R.string.public_submiting));

		submitButton = (Button) findViewById(R.id.btn_tiqia_cloud_suggest);

		android.view.ViewGroup.LayoutParams params = submitButton.getLayoutParams();
		// The button height comes from the shared ScreenAdapter value, overriding whatever the
		// layout file set.
		params.height = ScreenAdapter.buttonHeight;
		submitButton.setLayoutParams(params);
		submitButton.setOnClickListener(new SuggestSubmitClickListener(this));

		titleEdit = (EditText) findViewById(R.id.edittext_tiqia_cloud_suggest_tittle);
		detailsEdit = (EditText) findViewById(R.id.edittext_tiqia_cloud_suggest_details);
		inputingInfoText = (TextView) findViewById(R.id.txtview_tiqia_cloud_suggest_details_inputing_info);
		detailsEdit.addTextChangedListener(new SuggestTextWatcher(this));

		typeSpinner = (Spinner) findViewById(R.id.spinner_tiqia_cloud_suggest_kind);

		int[] types = Feedback.SuggestTypes.getTypesArray();
		String[] typeStrings = new String[types.length];

		String string = "";
		// Each type number becomes a label: 0 gives the improve label, 1 the infrared-request
		// label, and any other value the other label. A types array of {0, 1, 7} yields three
		// labels in that order.
		for (int i = 0; i < types.length; i++) {
			switch (types[i]) {
			case 0:

				string = getString(R.string.TiQiaCloudSuggestActivity_suggest_type_improve_ctr);

				break;

			case 1:

				string = getString(R.string.TiQiaCloudSuggestActivity_suggest_type_request_infrared);

				break;

			default:
				string = getString(R.string.TiQiaCloudSuggestActivity_suggest_type_other);
				break;
			}

			typeStrings[i] = string;

		}

		StringArrayAdapter adapter = new StringArrayAdapter(getApplicationContext(), typeStrings);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(adapter);
		// The listener receives the same types array that produced the labels, so spinner
		// positions line up with its entries.
		typeSpinner.setOnItemSelectedListener(new SuggestTypeSelectedListener(this, types));

	}

	final void showUpdatingDialog() {

		GeneralService service = GeneralService.getInstance(getApplicationContext());

		// The waiting dialog is shown before the task is queued.
		progressDialog.show();

		Feedback suggestion = new Feedback();
		suggestion.setTittle(titleEdit.getText().toString().trim());
		suggestion.setDetails(detailsEdit.getText().toString().trim());
		suggestion.setUserId(AppSettings.getInstance().getUser().getId());
		// The spinner position is sent as the type, not the value stored in the types array at
		// that position, so reordering that array changes which number goes out.
		suggestion.setSuggestType(typeSpinner.getSelectedItemPosition());
		suggestion.setDev(NetworkUtil.getDevice());
		suggestion.setApp_version(app.getAppVersion());
		executorsManager.execute(new SuggestTask(this, service, suggestion));

	}

	// Checks the title (5-20 chars) and details (10-300 chars) before submitting
	final boolean initScreen() {

		// The maximum is counted on the untrimmed text and the minimum on the trimmed text that is
		// sent, so "  abc  " (7 chars) fails because it trims to 3.
		if (titleEdit.getText().toString() == null || titleEdit.getText().toString().trim().equals("") || titleEdit.getText().toString().length() > 20
				|| titleEdit.getText().toString().trim().length() < 5) {
			Toast.makeText(getApplicationContext(),
					R.string.TiQiaCloudSuggestActivity_suggest_check_tittle, 1000).show();
		} else if (detailsEdit.getText().toString() == null || detailsEdit.getText().toString().trim().equals("")
				|| detailsEdit.getText().toString().length() > 300 || detailsEdit.getText().toString().trim().length() < 10) {
			Toast.makeText(getApplicationContext(),
					R.string.TiQiaCloudSuggestActivity_suggest_check_detail, 1000).show();
		} else

			return true;

		// Reached after either toast; the title is tested first, so at most one message shows per
		// attempt.
		return false;

	}

}
