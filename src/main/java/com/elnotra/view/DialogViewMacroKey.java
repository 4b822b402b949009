/*
 * Lists the remotes of a scene in a spinner for choosing a key to add to it. Only usable remotes
 * are listed, and remotes and the spinner's name list are filled in the same order, so a spinner
 * position indexes remotes directly. Selection changes go to a listener built from this view and
 * the context. The package-visible fields let same-package code reach the spinners, the list and
 * selectedKey.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.elnotra.database.DataBaseManager;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.Scene;

import java.util.ArrayList;
import java.util.List;

public class DialogViewMacroKey extends RelativeLayout 
{
	Spinner remoteSpinner;
	
	Spinner keySpinner;
	
	List<Remote> remotes;
	
	private Scene macro;
	
	RemoteKey selectedKey;
	
	public DialogViewMacroKey(Context context, Scene macro)
	{
		super(context);
		this.macro = macro;
		
		RelativeLayout layout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.layout_dialog_macro_key_add, null);
		
		remoteSpinner = (Spinner)layout.findViewById(R.id.spinner_dialog_macro_key_select_remote);
		keySpinner = (Spinner) layout.findViewById(R.id.spinner_dialog_macro_key_select_key);
		
		remotes = new ArrayList<Remote>();
		List<String> remoteNames = new ArrayList<String>();
		for(Remote remote : macro.getRemotes())
		{
			// Keeps a remote that has keys and a machine. Because && binds tighter than ||, an air
			// conditioner also needs a model that is not multi-model, while a TV remote with keys
			// passes whatever its model.
			if(remote != null
					&& remote.getKeys() != null
					&& remote.getKeys().size() > 0
					&& remote.getMachine() != null
					&& (remote.getMachine().getMachineType() != MachineType.air_conditioner || remote.getModel() != null && !remote.getModel().isMultiModel()))
			{
				remotes.add(remote);
				remoteNames.add(DataBaseManager.getDataBaseManager().getRemoteName(remote));
			}
		}
		
		StringArrayAdapter adapter = new StringArrayAdapter(context, remoteNames);
		
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		
		remoteSpinner.setAdapter(adapter);
		remoteSpinner.setOnItemSelectedListener(new MacroKeySpinnerListener(this, context));
		
		addView(layout);
	}
	
	public RemoteKey getSelectedKey()
	{
		return selectedKey;
	}
}
