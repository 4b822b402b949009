/*
 * Collects the last details of a user-built remote (brand, serial number, machine type text,
 * note), checks them, and saves the remote. initViews takes the in-progress remote from
 * remoteStateManager and fills the form, choosing a brand from the launch intent, the remote's
 * machine or a per-type default. The finish flow runs checkInfos, which builds editMachine through
 * makeMachine and getEditBrand. After that, checkMachineChanged can compare the result with the
 * stored machine, and finishDiy writes the remote. finishDiy then reloads the saved copy, attaches
 * it to a scene, and opens either the main screen or the add-scene screen. selectedBrand,
 * editMachine and isUpdate are shared across these steps, so validation must come before saving.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elnotra.entity.CustomDialog;
import com.elnotra.util.AppSettings;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.util.UmengEvents;
import com.elnotra.view.BrandAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyPosition;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.irda.accessory.IrDAManager;

/**
 * Fourth DIY screen. Its fields are filled in initViews, and its result leaves through finishDiy.
 */
public class DiyStepFourActivity extends IControlBaseActivity
{

	private Button finishButton;

	private TextView brandTextView;

	private AutoCompleteTextView brandAutoText;

	EditText noteEdit;

	/**
	 * Brand currently chosen. It can come from the brand picker result, the launch intent, the
	 * edited machine or the type default. getEditBrand may replace it with a brand built from free
	 * text.
	 */
	private Brand selectedBrand;

	/**
	 * The remote being built, taken from remoteStateManager.getDiyingRemote(). The same object is
	 * saved in finishDiy.
	 */
	Remote diyRemote;

	/**
	 * Machine assembled from the form. initViews seeds it with only the machine type, and
	 * makeMachine fills in serial number, brand and remarks.
	 */
	Machine editMachine;

	EditText producerEdit;

	EditText serialNumberEdit;

	EditText machineTypeEdit;


	private BrandAdapter brandAdapter;

	/**
	 * True when the in-progress remote's machine already has both a serial number and a brand.
	 * That marks re-editing an existing remote rather than creating a new one.
	 */
	boolean isUpdate = false;

	private TextView diyInfosTextView;

	/**
	 * Saves the remote in one of four ways. A new DIY saves as new with the current author, white
	 * style and local language. An update with isNew false overwrites the stored remote. isNew
	 * true with isDone false gives every key a fresh UUID, also copied into its infrareds and
	 * positions, resets usage, and saves as a separate new remote. isNew true with isDone true
	 * overwrites.
	 */
	void finishDiy(boolean isNew, boolean isDone)
	{
		Logger.e("DIY_FOUR", "finishDiy........DIY\u7ed3\u675f\u3002\u3002\u56de\u6536\u56fe\u7247@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");

		// Releases cached images held for the DIY screens before saving.
		if (bitmapManager != null)
		{
			bitmapManager.clearOptimalImgs();
		}

		// Falls back to the empty user so setAuthor below always gets an object.
		User user = AppSettings.getInstance().getUser();
		if (user == null)
			user = User.getEmptyUser();

		// Stamps the remote with the installed app's version code and the screen resolution string
		// it was laid out for.
		diyRemote.setAppVersion(getAppPackageInfo().versionCode);

		diyRemote.setDiyResolution(ScreenAdapter.getScreenAdapter().get_resolution_string());

		Logger.e("DIY_FOUR", "finishDiy..........appVersion=" + diyRemote.getAppVersion());
		
		// Marks the remote as not yet uploaded, so every save here counts as a local change.
		diyRemote.setUploaded(false);

		diyRemote.setNote(noteEdit.getText().toString().trim());

		diyRemote.setMachine(editMachine);

		// 修补keyposition
		dataBaseManager.repairKeyPositions(diyRemote, false);

		Logger.e("DIY_FOUR", "##########################################  isUpdate=" + isUpdate + ",infoChanged=" + isNew
				+ ",needRecover=" + isDone);

		// Display text takes the name as it was before getRemoteName below may rename the remote.
		diyRemote.setDisplayText(diyRemote.getName());
		if (!isUpdate)
		{
			diyRemote.setAuthor(user);
            diyRemote.setStyle(RemoteStyle.white.value());
			diyRemote.setName(dataBaseManager.getRemoteName(diyRemote));
			Logger.e("DIY_FOUR", "finishDiy.........isUpdate=" + isUpdate + ",\u65b0\u589e\uff01\uff01\uff01\uff01");
			diyRemote.setLangue(Language.getLocalLangue().value());
			dataBaseManager.saveDiy(diyRemote, false);

            // 友盟统计
			UmengEvents.onDIYRemote(getApplicationContext());
		}
		else
		{// update表示使用编辑功能重新编辑了一个遥控器

			diyRemote.setName(dataBaseManager.getRemoteName(diyRemote));

			if (!isNew)
			{
				dataBaseManager.saveDiy(diyRemote, true);
			}
			else
			{
				if (!isDone)
				{
					// 新存的话,要把id都换了。。。
					diyRemote.setUsedTimes(0);
					for (RemoteKey key : diyRemote.getKeys())
					{

						String id = RemoteUtils.getUUID();
						key.setId(id);
						for (Infrared ifr : key.getInfrareds())
							ifr.setKey_id(id);

						for (KeyPosition keyPos : key.getPositions())
							keyPos.setKey_id(id);
					}

					dataBaseManager.saveDiy(diyRemote, false);
				}
				else
					dataBaseManager.saveDiy(diyRemote, true);
			}
		}

		// Reloads the remote as stored, then fills disabled, feature and default-position data.
		// That reloaded copy is what scenes and the displayed-remote id use, not diyRemote.
		Remote dbRemote = dataBaseManager.getReDiyedRemote(diyRemote);
		if (dbRemote != null)
		{
			dataBaseManager.fillDisableAndFeatureKeys(dbRemote);
			dataBaseManager.fillDefaultPositions(dbRemote);
			remoteStateManager.updateSceneRemote(dbRemote);

			IControlApplication.getApplication().setDisplayedRemoteId(dbRemote.getId());
		}
		// Announces completion, then clears the shared DIY state (diying remote and drag info) so
		// no later screen sees a half-built remote.
		sendDiyFinishedBroadcast();
		remoteStateManager.setDiyingRemote(null);
		app.setDragInfoMap(null);
		String scene_id = getIntent().getStringExtra("intent_params_scene_id");

		Scene scene = remoteStateManager.getSceneBy_Id(scene_id);

		Logger.d("DIY_FOUR", "finishDiy........DIY\u7ed3\u675f............\u8df3\u8f6c\u5230\u9065\u63a7\u5668\u9875\u9762\u6216\u6dfb\u52a0\u573a\u666f\u9875\u9762.........scene_id = "
				+ scene_id + ",scene = " + scene);
		// Launch type 1 falls back to the displayed scene and pushes the remote data to the IrDA
		// accessory. It then resets the launch type to 0 so the next finish takes the normal path.
		if (AppSettings.getInstance().getAppLounchType() == 1)
		{
				if (scene == null)
				{
					scene = RemoteStateManager.getRemoteStateManager().getDisplayedScene();
				}

				IrDAManager.getManager(getApplicationContext()).setupDeviceSyncDeviceData(diyRemote);
				AppSettings.getInstance().setAppLounchType(0);

				Toast.makeText(getApplicationContext(), "\u5339\u914d\u9065\u63a7\u5668\u6210\u529f\uff0c\u540c\u6b65\u9065\u63a7\u5668\u6570\u636e\u7ed9FP", Toast.LENGTH_SHORT).show();
			}

		// Adds the reloaded remote to the scene only when no remote there has the same id, both in
		// the database and in the in-memory list. Then it returns to MainActivity with CLEAR_TOP.
		if (scene != null)
		{
			boolean hasCtr = false;
			for (Remote dbCtr : scene.getRemotes())
			{
				if (dbCtr.getId().equals(dbRemote.getId()))
				{
					hasCtr = true;
					break;
				}
			}

			if (!hasCtr)
			{
				dataBaseManager.addRemoteToScene(scene, dbRemote);
				scene.getRemotes().add(dbRemote);
			}

			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("intent_data_key_diy_or_edit", 100222);
			startActivity(intent);
		}
		else
		{// 未选定情景的遥控器编辑完成会跳到添加情景页面

			Logger.d("DIY_FOUR", "finishDiy...........go to create a new sceneView ...");
			Intent intent = new Intent(this, AddSceneActivity.class);
			intent.putExtra("intent_params_selected_remote_id", dbRemote.getId());
			remoteStateManager.setSelectedRemote(dbRemote);
			startActivity(intent);
		}
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, showing one notice dialog.
	 * The order is: brand present, serial present, serial characters, brand characters, brand
	 * length, serial length, note under 200 characters, and the "other" type text. Only after all
	 * pass does it build editMachine. It returns true when editing an existing remote or when no
	 * stored DIY machine matches.
	 */
	final boolean checkInfos()
	{
		String string = null;
		boolean result = false;
		CustomDialog dialog = null;
		Brand brand = getEditBrand();
		Logger.w("DIY_FOUR", "checkInfos.........editBrand=" + brand);
		String note = noteEdit.getText().toString().trim();
		// Single quotes are stripped before the length check, matching what finishDiy stores only
		// after trim; the note saved there keeps its quotes.
		note = note.replace("'", "");
		if (brand != null)
			Logger.d(
					"DIY_FOUR",
					"\u54c1\u724c\u4fe1\u606f\u662f\u5426\u4e3a\u7a7a -> "
							+ ((brand.getBrand_cn() == null || brand.getBrand_cn().equals(""))
									&& (brand.getBrand_tw() == null || brand.getBrand_tw().equals(""))
									&& (brand.getBrand_en() == null || brand.getBrand_en().equals("")) && (brand
									.getBrand_other() == null || brand.getBrand_other().equals(""))));
		// A brand counts as missing when it is null or all four name variants (cn, tw, en, other)
		// are null or empty.
		if (brand == null
				|| ((brand.getBrand_cn() == null || brand.getBrand_cn().equals(""))
						&& (brand.getBrand_tw() == null || brand.getBrand_tw().equals(""))
						&& (brand.getBrand_en() == null || brand.getBrand_en().equals("")) && (brand
						.getBrand_other() == null || brand.getBrand_other().equals("")))
				)
		{
			dialog = createNoticeDialogFromResource(R.string.DiyStepFourActivity_havnt_input_machine_brand);
			dialog.show();
		}
		else
		{
			Editable editText = serialNumberEdit.getText();
			if (editText == null || editText.toString().trim().replace("'", "").equals(""))
			{
				dialog = createNoticeDialogFromResource(R.string.DiyStepFourActivity_havnt_input_machine_serialnumber);
				dialog.show();
			}
			else
			{
				// The pattern accepts one or more characters, none of ^ " ' | @ & ! %. So "AB-12"
				// passes and "A&B" fails.
				if (!editText.toString().matches("[^\\^\"^'^|^@^&^!^%]+"))
				{
					dialog = createNoticeDialogFromResource(R.string.DiyStepFourActivity_machine_serialnumber_input_error);
					dialog.show();
				}
				else
				{
					// Each non-empty brand name variant must pass the same character rule as the
					// serial number. Empty variants are skipped.
					if ((brand.getBrand_cn() != null && !brand.getBrand_cn().equals("") && !brand.getBrand_cn()
							.matches("[^\\^\"^'^|^@^&^!^%]+"))
							|| (brand.getBrand_tw() != null && !brand.getBrand_tw().equals("") && !brand.getBrand_tw()
									.matches("[^\\^\"^'^|^@^&^!^%]+"))
							|| (brand.getBrand_en() != null && !brand.getBrand_en().equals("") && !brand.getBrand_en()
									.matches("[^\\^\"^'^|^@^&^!^%]+"))
							|| (brand.getBrand_other() != null && !brand.getBrand_other().equals("") && !brand
									.getBrand_other().matches("[^\\^\"^'^|^@^&^!^%]+")))
					{

						dialog = createNoticeDialogFromResource(R.string.DiyStepFourActivity_machine_name_error);
						dialog.show();
					}
					else
					{

						if (isBrandInfoValid(brand))
						{

							if (isSerialNumberWithinLimit(editText.toString().trim().replace("'", "")))
							{
								if (note.length() >= 200)
								{
									dialog = createNoticeDialogFromResource(R.string.DiyStepFourActivity_machine_note_too_long);
									dialog.show();
								}
								else
								{
									// Only the "other" machine type needs typed text, 1 to 20
									// characters long and using the same allowed characters. The
									// early returns leave result false.
									if (diyRemote.getMachine().getMachineType() == MachineType.other)
									{
										string = machineTypeEdit.getText().toString();
										if (string == null || string.equals("") || string.length() > 20)
										{
											dialog = createNoticeDialogFromResource(R.string.DiyStepFourActivity_other_machine_type);
											dialog.show();
											return result;
										}
										else if (!string.matches("[^\\^\"^'^|^@^&^!^%]+"))
										{
											dialog = createNoticeDialogFromResource(R.string.DiyStepFourActivity_other_machine_type_input_error);
											dialog.show();
											return result;
										}
									}

									// makeMachine has to run before existDiyedMachine, which
									// checks the newly built editMachine.
									makeMachine();
									Logger.w("DIY_FOUR", "checkInfos...........isUpdate=" + isUpdate);
									if (isUpdate || !dataBaseManager.existDiyedMachine(editMachine))
									{
										result = true;
									}
									else
									{
										dialog = createNoticeDialogFromResource(R.string.DiyStepFourActivity_diy_exist_ctr);
										dialog.show();
									}

								}
							}
							else
							{
								dialog = createNoticeDialogFromResource(R.string.DiyStepFourActivity_machine_serialnumber_too_long);
								Logger.d("DIY_FOUR", "machineSerianNumberMsg........vendordialog=" + dialog);
								dialog.show();
							}

						}
						else
						{
							dialog = createNoticeDialogFromResource(R.string.DiyStepFourActivity_machine_name_too_long);
							dialog.show();
						}
					}
				}
			}
		}
		return result;
	}



	/**
	 * Length limits apply only to custom brands, meaning a null brand number or the all-zero one.
	 * Any other brand number passes without checks. A custom name over 50 weighted units in any
	 * variant fails.
	 */
	private boolean isBrandInfoValid(Brand brand)
	{
		if (brand.getBrand_number() == null || brand.getBrand_number().equals("00000000000000000000000000000000"))
		{
			int cn_len = countTextLength(brand.getBrand_cn());
			int tw_len = countTextLength(brand.getBrand_tw());
			int en_len = countTextLength(brand.getBrand_en());
			int other_len = countTextLength(brand.getBrand_other());
			if (cn_len > 50 || tw_len > 50 || en_len > 50 || other_len > 50)
				return false;
			else
				return true;
		}
		return true;
	}

	/**
	 * Uses the weighted count, so 50 letters or digits fit but only 25 other characters do. For
	 * example, 26 dashes count as 52 and fail.
	 */
	private boolean isSerialNumberWithinLimit(String machineSerialNumber)
	{
		if (countTextLength(machineSerialNumber) > 50)
			return false;
		else
			return true;
	}

	// ASCII letters and digits count as 1, every other character as 2
	private int countTextLength(String input)
	{
		int len = 0;
		if (input == null || input.equals(""))
			return len;
		else
		{
			for (int i = 0; i < input.length(); i++)
			{
				String subitem = input.substring(i, i + 1);
				String temp = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
				if (temp.indexOf(subitem) > -1)
				{
					len++;

				}
				else
				{
					len += 2;
				}

			}
		}
		return len;
	}



	/**
	 * Builds a warning-icon notice with a single OK button handled by
	 * DiyStepFourDialogClickListener. Callers show it themselves.
	 */
	private CustomDialog createNoticeDialog(String message)
	{
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.public_dialog_tittle_notice);
		builder.setIcon(android.R.drawable.stat_sys_warning);
		builder.setMessage(message);
		builder.setNegativeButton(R.string.public_ok, new DiyStepFourDialogClickListener(this));
		return builder.create();
	}

	private CustomDialog createNoticeDialogFromResource(int string_id)
	{
		String msg = this.getString(string_id);

		return createNoticeDialog(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Accepts the brand picker result by result code alone; requestCode is not checked. The
		// brand arrives as fastjson text.
		if (resultCode == 20110)
		{
			String brand = data.getStringExtra("intent_params_key_brand_json");
			if (brand != null && !brand.equals(""))
			{
				selectedBrand = JSON.parseObject(brand, Brand.class);

				if (selectedBrand != null)
					if ("00000000000000000000000000000000".equals(selectedBrand.getBrand_number()))
					{
						brandTextView.setVisibility(View.GONE);
						brandAutoText.setVisibility(View.VISIBLE);
						brandAutoText.requestFocus();
					}
					else
					{

						brandTextView.setText(selectedBrand.getLocalBrand(Language.getLocalLangue()));
						
					}

			}
		}
	}

	@Override
	protected void initViews()
	{
		// Without an in-progress remote only a toast is shown. The form fields stay null and the
		// finish button gets no listener.
		if (remoteStateManager.getDiyingRemote() == null)
		{
			Toast.makeText(this, R.string.DiyStepFourActivity_diyctr_is_null, Toast.LENGTH_LONG).show();
		}
		else
		{

			User user = AppSettings.getInstance().getUser();

			if (user == null)
				user = User.getEmptyUser();

			diyRemote = remoteStateManager.getDiyingRemote();
			Logger.w("DIY_FOUR", "initWidget..............diyRemote.keys.size = " + diyRemote.getKeys().size());
			editMachine = new Machine();
			// editMachine starts with only the machine type. makeMachine completes it during
			// checkInfos.
			editMachine.setMachineType(diyRemote.getMachine().getMachineType());

			if (diyRemote.getMachine().getSerialnumber() != null && diyRemote.getMachine().getBrand() != null)
				isUpdate = true;

			String txtDiyInfos = getString(R.string.DiyStepTFActivity_finish_notice_part_one)
					+ diyRemote.getKeys().size()
					+ getString(R.string.DiyStepTFActivity_finish_notice_part_two);

			diyInfosTextView = (TextView) findViewById(R.id.txtView_diy_step_four_diyInfos);
			Logger.e("DIY_FOUR", "txtView_diy_step_four_diyInfos=null?" + (diyInfosTextView == null));
			diyInfosTextView.setText(txtDiyInfos);

			producerEdit = (EditText) findViewById(R.id.edittext_diy_step_four_ctr_producer);
			producerEdit.setText(user.getNickName());
			if (!isUpdate)
				diyRemote.setAuthor_id(user == null ? "0000000000000000000000000000000" : user.getId());

			brandTextView = (TextView) findViewById(R.id.spinner_diy_step_four_machine_brand);

			brandAutoText = (AutoCompleteTextView) findViewById(R.id.autotxtview_diy_step_four_machine_brand);

			// A non-zero launch type reads a brand from the intent. Brands whose number is all-f
			// or all-zero are ignored, so the fallbacks below decide instead.
			if (AppSettings.getInstance().getAppLounchType() != 0)
			{
				Logger.w("DIY_FOUR", "initWidget..............appAcme\u89e6\u53d1\u542f\u52a8\u6a21\u5f0f");
				// 这里处理触发式启动应用的场景

				String brand_json = getIntent().getStringExtra("intent_params_brand_json");

				Logger.d("DIY_FOUR", "initWidget..............brand_json = " + brand_json);

				if (brand_json != null)
				{
					Brand brand = JSON.parseObject(brand_json, Brand.class);

					if (brand != null && !"ffffffffffffffffffffffffffffffff".equals(brand.getBrand_number())
							&& !"00000000000000000000000000000000".equals(brand.getBrand_number()))

						selectedBrand = brand;
				}
			}
			else
				Logger.i("DIY_FOUR", "initWidget..............app\u6b63\u5e38\u6a21\u5f0f");

			// Brand precedence: intent brand, then the edited machine's brand, then the database
			// default for the machine type.
			if (selectedBrand == null)
			{
				if (diyRemote.getMachine() != null && diyRemote.getMachine().getBrand() != null)
				{
					selectedBrand = diyRemote.getMachine().getBrand();
				}
				else
					selectedBrand = dataBaseManager.getDefaultBrand(diyRemote.getMachine().getMachineType());

			}

			Logger.w("DIY_FOUR", "initWidget........brands = " + JsonUtil.toJSONString(selectedBrand));

			if (selectedBrand != null)
				brandTextView.setText(selectedBrand.getLocalBrand(Language.getLocalLangue()));
			else
				brandTextView.setText("\u70b9\u51fb\u9009\u62e9\u54c1\u724c");

			brandTextView.setOnClickListener(new DiyStepFourBrandClickListener(this));

			serialNumberEdit = (EditText) findViewById(R.id.edittext_diy_step_four_machine_serial_number);
			machineTypeEdit = (EditText) findViewById(R.id.edittext_diy_step_four_machine_type);

			// Any type except "other" shows its fixed type name and locks the field. Only "other"
			// accepts typed type text.
			if (diyRemote == null || diyRemote.getMachine().getMachineType() != MachineType.other)
			{
				machineTypeEdit.setEnabled(false);
				machineTypeEdit.setFocusable(false);
				machineTypeEdit.setFocusableInTouchMode(false);
				machineTypeEdit.setText(RemoteUtils.getMachineTypeName(diyRemote.getMachine().getMachineType()));
			}

			noteEdit = (EditText) findViewById(R.id.edittext_diy_step_four_machine_note);

			finishButton = (Button) findViewById(R.id.bttn_diy_step_four_finished);

			// Editing a remote authored by someone else disables the brand text and serial fields
			// and puts focus on the note.
			if (diyRemote != null && diyRemote.getAuthor_id() != null && !diyRemote.getAuthor_id().equals(user.getId()))
			{
				brandAutoText.setEnabled(false);
				serialNumberEdit.setEnabled(false);
				noteEdit.requestFocus();
			}

			if (isUpdate)
			{
				Logger.e("DIY_FOUR", "diyCtr.getAuthor().getNickName=" + diyRemote.getAuthor().getNickName());

				if (diyRemote != null && diyRemote.getAuthor().getNickName() != null
						&& !diyRemote.getAuthor().getNickName().equals(""))
				{
					producerEdit.setText(diyRemote.getAuthor().getNickName());
				}

				// custom_pos stays -1 unless the brand adapter lists the machine's brand number.
				// In that case the localized brand name goes into the free-text brand field.
				int custom_pos = -1;

				if (brandAdapter != null && brandAdapter.getBrands() != null)
					for (int i = 0; i < brandAdapter.getBrands().size(); i++)
					{
						if (brandAdapter.getBrands().get(i).getBrand_number()
								.equals(diyRemote.getMachine().getBrand().getBrand_number()))
							custom_pos = i;
					}

				if (custom_pos < 0)
				{
					brandAutoText.setText(diyRemote.getMachine().getBrand()
							.getLocalBrand(Language.getLocalLangue()));
				}

				
				// Restores the saved form values for an edit. The "other" type shows its remarks;
				// any other type shows its fixed type name.
				if (diyRemote.getMachine().getMachineType() == MachineType.other)
				{
					machineTypeEdit.setText(diyRemote.getMachine().getRemarks());
				}
				else
				{
					machineTypeEdit.setEnabled(false);
					machineTypeEdit.setText(RemoteUtils.getMachineTypeName(diyRemote.getMachine().getMachineType()));
				}
				
				noteEdit.setText(diyRemote.getNote());
				serialNumberEdit.setText(diyRemote.getMachine().getSerialnumber());

			}


			if (!isUpdate)
			{
				Logger.v("DIY_FOUR", "\u662f\u65b0DIY.....\u53ef\u7f16\u8f91\u7535\u5668\u4fe1\u606f");
				brandTextView.setEnabled(true);
				brandAutoText.setEnabled(true);
				serialNumberEdit.setEnabled(true);
			}
			else
			{
				Logger.d("DIY_FOUR", "diyCtr.getAuthor_id()=" + diyRemote.getAuthor_id());
				// For an edit, brand and serial stay editable only when the author id is the
				// all-zero one or matches the current user. Otherwise they are locked.
				if (!diyRemote.getAuthor_id().equals("0000000000000000000000000000000")
						&& (user == null || !diyRemote.getAuthor_id().equals(user.getId())))
				{
					Logger.e("DIY_FOUR", "\u975e\u65b0DIY\uff0c\u975e\u672c\u4eba\u6240\u5c5e .....\u4e0d\u53ef\u7f16\u8f91\u7535\u5668\u4fe1\u606f");
					brandTextView.setEnabled(false);
					brandAutoText.setEnabled(false);
					serialNumberEdit.setEnabled(false);

				}
				else
				{
					Logger.v("DIY_FOUR", "\u975e\u65b0DIY\uff0c\u4f46\u662f\u672c\u4eba\u6240\u5c5e.....\u53ef\u7f16\u8f91\u7535\u5668\u4fe1\u606f");
					brandTextView.setEnabled(true);
					brandAutoText.setEnabled(true);
					serialNumberEdit.setEnabled(true);
				}
			}
			
			ViewGroup.LayoutParams finishButtonParams = finishButton.getLayoutParams();
			// Finish button height follows ScreenAdapter.buttonHeight, the shared height for this
			// screen size.
			finishButtonParams.height = ScreenAdapter.buttonHeight;
			finishButton.setLayoutParams(finishButtonParams);
			finishButton.setOnClickListener(new DiyStepFourFinishListener(this));
		}

	}
	
	/**
	 * Compares the stored machine with editMachine through Machine.equals and returns true when
	 * they differ. It is meaningful only after checkInfos has run makeMachine; before that,
	 * editMachine carries just the type.
	 */
	final boolean checkMachineChanged()
	{

		Machine oldMachine = diyRemote.getMachine();

		Logger.v("DIY_FOUR", "checkMachineChanged..........oldMachine=" + oldMachine);

		Logger.e("DIY_FOUR", "checkMachineChanged..........editMachine=" + editMachine);

		return !oldMachine.equals(editMachine);

	}

	/**
	 * Recreates editMachine if it was cleared, then copies in the serial number (trimmed, quotes
	 * removed), the brand from getEditBrand, and remarks for the "other" type.
	 */
	private void makeMachine()
	{
		if (editMachine == null)
		{
			editMachine = new Machine();
			editMachine.setMachineType(diyRemote.getMachine().getMachineType());
		}

		String serialnumber = serialNumberEdit.getText().toString().trim();
		serialnumber = serialnumber.replace("'", "");

		
		editMachine.setSerialnumber(serialnumber);

		editMachine.setBrand(getEditBrand());
		if (editMachine.getMachineType() == MachineType.other)
		{
			String tmpRemarks = machineTypeEdit.getText().toString().trim();
			tmpRemarks = tmpRemarks.replace("'", "");
			editMachine.setRemarks(tmpRemarks);
			Logger.d("DIY_FOUR", "makeMachine..#################################################.......editMachine.remarks="+editMachine.getRemarks());
		}
	}

	private Brand getEditBrand()
	{
		Logger.d("DIY_FOUR", "getEditBrand.........");

		Logger.d("DIY_FOUR", "getEditBrand..........mSelectedBrand = " + selectedBrand);
		// A null selectedBrand returns null. With the all-zero number, empty free
		// text returns null, which checkInfos reports as a missing brand.
		if (selectedBrand == null)
			return null;
		// For the all-zero brand number, the free text (trimmed, quotes removed) becomes a new
		// brand. That brand replaces selectedBrand, so later calls return it unless its number is
		// still all-zero.
		if (selectedBrand.getBrand_number().equals("00000000000000000000000000000000"))
		{// 自定义品牌

			if (brandAutoText.getText() != null && !brandAutoText.getText().toString().trim().replace("'", "").equals(""))
			{
				selectedBrand = Brand.formBrand(brandAutoText.getText().toString().trim().replace("'", ""));
			}
			else
				return null;

		}

		Logger.d("DIY_FOUR", "getEditBrand..#################################################.......brand=" + selectedBrand);
		return selectedBrand;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Layout and initViews run only when the base class reports isInit false. onStart skips
		// receiver registration under the same condition.
		if(!isInit)
		{
			setContentView(R.layout.layout_diy_step_four);
			Logger.w("DIY_FOUR", "DiyStepFourActivity.......................onCreate...");
			initViews();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		
		if (!isInit)
			registerDiyFinishedReceiver();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		finishButton = null;
		// Clears view and data references after the base teardown. This includes the inherited
		// dataBaseManager, so no method here may run after onDestroy.
		dataBaseManager = null;

		diyRemote = null;

		producerEdit = null;
		brandAutoText = null;
		brandTextView = null;
		serialNumberEdit = null;
		diyInfosTextView = null;
		Logger.e("DIY_FOUR", "DiyStepFourActivity...onDestroy...");
	}

}
