/*
 * Runs when a remote is chosen in DialogViewMacroKey's remote spinner. It collects that remote's
 * keys usable in a macro, fills the key spinner with their labels, and installs a
 * MacroKeySelectListener to map a chosen position back to a key. Keys and labels are appended
 * together in one step, so index i of names always labels index i of keys.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.elnotra.util.RemoteUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MacroKeySpinnerListener implements OnItemSelectedListener {

	final DialogViewMacroKey dialogView;
	MacroKeySpinnerListener(DialogViewMacroKey dialogviewmacrokey, Context context1)
    {
        dialogView = dialogviewmacrokey;
        context = context1;
    }

	private final Context context;
	
	//选定对象，查询出该对象下可作为宏指令关键键位的按键列表，填入按键Spinner		
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes dialogView.remotes, so the remote spinner must list the remotes in that same
		// order.
		Remote remote = dialogView.remotes.get(pos);
		List<String> names = new ArrayList<String>();
		List keys = new ArrayList();
		RemoteKey key;
		
		List listOfRemoteKey;
		Iterator iterator;
		listOfRemoteKey = remote.getKeys();
		iterator = listOfRemoteKey.iterator();
		// The do-while with an inner break is a plain pass over every key of the remote.
		do
        {
            if(!iterator.hasNext())
                break;
            key = (RemoteKey)iterator.next();
            // A key qualifies only if it is non-null, has at least one infrared code, and is not
            // one of the three memory key types.
            if(key != null && key.getInfrareds() != null && key.getInfrareds().size() > 0 && key.getKeyType() != KeyType.memorykey && key.getKeyType() != KeyType.memorykey_one && key.getKeyType() != KeyType.memorykey_two)
            {
                keys.add(key);
                switch(key.getKeyType())
                {
                default:
                    names.add(RemoteUtils.getKeyName(key.getKeyType()));
                    break;

                // base keys show their own text when one is set
                case base_square:
                case base_oval:
                case base_round:
                case base_oval_red:
                case base_oval_orange:
                case base_oval_yellow:
                case base_oval_green:
                case base_oval_blue:
                case base_oval_cyan:
                case base_oval_purple:
                	// Text that is null, empty or whitespace only, such as "  ", falls back to the
                	// type name, the same as for other keys.
                	if(key.getDisplayText() != null && !key.getDisplayText().trim().equals(""))
                    {
                        names.add(key.getDisplayText());
                    } else
                    {
                        names.add(RemoteUtils.getKeyName(key.getKeyType()));
                    }
                    break;
                }
            }
        } while(true);
		
		StringArrayAdapter nameadapter = new StringArrayAdapter(context, names);
		nameadapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		dialogView.keySpinner.setAdapter(nameadapter);
		// Each remote change installs a new listener over the new keys list, so selections never
		// index into an earlier remote's keys.
		dialogView.keySpinner.setOnItemSelectedListener(new MacroKeySelectListener(this, keys));		
	}
	
    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
        // NO Op
    
	}
}
