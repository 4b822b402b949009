/*
 * Shows a machine's type icon and localized name above an editable serial-number field, and hands
 * back the trimmed input on request. The constructor inflates the layout, takes its three widgets
 * and attaches it, then calls updateMachineView to pick the icon and build the name.
 * setDefalutSerialnumber can replace the field's text at any later point.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.util.RemoteUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.model.Machine;

public class CollectSerialnumberForTJCNView extends RelativeLayout 
{
	private Context context;
	
	private ImageView machineTypeImage;
	private TextView machineNameText;
	private EditText serialnumberEdit;
	
	
	public CollectSerialnumberForTJCNView(Context context, Machine machine)
	{
		super(context);
		this.context = context;
		
		RelativeLayout view = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.layout_collect_real_serialnumber_for_tjcn, null);
		
		machineTypeImage = (ImageView)view.findViewById(R.id.imgview_machine_type_tag);
		machineNameText = (TextView)view.findViewById(R.id.txtview_machine_name);
		serialnumberEdit = (EditText)view.findViewById(R.id.edittext_input_real_serialnumber);
		// The field starts out holding the machine's stored serial number; getInputSerialnumber
		// returns whatever the user leaves there.
		serialnumberEdit.setText(machine.getSerialnumber());
		
		addView(view);
		
		updateMachineView(machine);
	}
	
	private void updateMachineView(Machine machine)
	{
		// Each listed type maps to its own tag drawable; other and any type not listed fall to the
		// default icon.
		switch(machine.getMachineType())
		{
			case tv:
				machineTypeImage.setImageResource(R.drawable.machine_tv_tag);
				break;
			case air_conditioner:
				machineTypeImage.setImageResource(R.drawable.machine_air_tag);
				break;
			case fan:
				machineTypeImage.setImageResource(R.drawable.machine_fan_tag);
				break;
			case projector:
				machineTypeImage.setImageResource(R.drawable.machine_projector_tag);
				break;
			case STB:
				machineTypeImage.setImageResource(R.drawable.machine_stb_tag);
				break;
			case DVx_VCx_CD_AV:
				machineTypeImage.setImageResource(R.drawable.machine_dvd_tag);
				break;
			case camera:
				machineTypeImage.setImageResource(R.drawable.machine_camera_tag);
				break;
			case ir_switch:
				machineTypeImage.setImageResource(R.drawable.machine_ir_switch);
				break;
			case amplifier:
				machineTypeImage.setImageResource(R.drawable.machine_amplifier_tag);
				break;
			case IPTV:
				machineTypeImage.setImageResource(R.drawable.machine_iptv_tag);
				break;
			default:
				machineTypeImage.setImageResource(R.drawable.machine_other_tag);
				break;
		}
		
		// The brand name in the device language is joined directly to the type name, with no
		// separator.
		machineNameText.setText(machine.getBrand().getLocalBrand(Language.getLocalLangue()) + RemoteUtils.getMachineTypeName(machine.getMachineType()));
	}
	
	public String getInputSerialnumber()
	{
		// Leading and trailing spaces are removed, so input made only of spaces comes back as an
		// empty string.
		return serialnumberEdit.getText().toString().trim();
	}
	
	public void setDefalutSerialnumber(String serialnumber)
	{
		serialnumberEdit.setText(serialnumber);
	}
	
}
