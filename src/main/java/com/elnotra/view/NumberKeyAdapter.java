/*
 * Builds a twelve-slot number pad for one remote and renders each slot as a square button.
 * initNumberKeys picks out the remote's digit and helper keys and lays them out in pad order, with
 * slots ten and twelve chosen by machine type and missing keys replaced by UNDEFIND placeholders.
 * getView creates a new Button per slot and sizes it through applyKeySize. It hides placeholders,
 * dims keys lacking infrared codes and attaches a KeyClickListener, which reads this adapter's
 * package-visible context and remote.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.elnotra.util.RemoteUtils;
import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NumberKeyAdapter extends BaseAdapter
{

	/**
	 * Pad slots in display order; stays null when the remote or its key list is null, in which
	 * case getCount reports 0.
	 */
	private List<RemoteKey> numberKeys;

	Context context;

	/**
	 * Side length in pixels shared by every button, computed on first use; 0 means not yet
	 * computed.
	 */
	int keySize;

	Remote remote;

	private RemoteStyle style;

	public NumberKeyAdapter(Context context, Remote remote)
	{
		this.context = context;
		this.remote = remote;
		initNumberKeys(remote);
		style = RemoteStyle.getStyle(remote.getStyle());
	}

	private void initNumberKeys(Remote remote)
	{

		if (remote == null || remote.getKeys() == null)
			return;

		KeyType[] numTypes = null;

		// Later keys of the same type replace earlier ones, so the last matching key in the
		// remote's list wins.
		Map<KeyType, RemoteKey> keymap = new HashMap<KeyType, RemoteKey>();
		for (RemoteKey key : remote.getKeys())
		{
			if (key == null)
				continue;

			KeyType t = key.getKeyType();
			// Only these fourteen types can fill a pad slot; every other key is ignored.
			if (t == KeyType.one || t == KeyType.two || t == KeyType.three || t == KeyType.four || t == KeyType.five || t == KeyType.six || t == KeyType.seven
					|| t == KeyType.eight || t == KeyType.nine || t == KeyType.zero || t == KeyType.look_back || t == KeyType.digital
					|| t == KeyType.back || t == KeyType.ten_plus)

			{
				keymap.put(t, key);
			}

		}

		// The tenth and twelfth keys of the pad depend on the machine type
		switch (remote.getMachine().getMachineType())
		{
			// These three types get no extra keys, so slots ten and twelve are always
			// placeholders.
			case air_conditioner:
			case ir_switch:
			case amplifier:
				numTypes = new KeyType[]
				{ KeyType.one, KeyType.two, KeyType.three, KeyType.four, KeyType.five, KeyType.six, KeyType.seven, KeyType.eight, KeyType.nine, KeyType.UNDEFIND, KeyType.zero, KeyType.UNDEFIND };
				break;
			case DVx_VCx_CD_AV:
				numTypes = new KeyType[]
				{ KeyType.one, KeyType.two, KeyType.three, KeyType.four, KeyType.five, KeyType.six, KeyType.seven, KeyType.eight, KeyType.nine, KeyType.back, KeyType.zero, KeyType.ten_plus, };
				break;
			case STB:
			case IPTV:
				numTypes = new KeyType[]
				{ KeyType.one, KeyType.two, KeyType.three, KeyType.four, KeyType.five, KeyType.six, KeyType.seven, KeyType.eight, KeyType.nine, KeyType.look_back, KeyType.zero, KeyType.digital, };
				break;
			case tv:
				numTypes = new KeyType[]
				{ KeyType.one, KeyType.two, KeyType.three, KeyType.four, KeyType.five, KeyType.six, KeyType.seven, KeyType.eight, KeyType.nine, KeyType.look_back, KeyType.zero, KeyType.digital, };
				break;
			case projector:
				numTypes = new KeyType[]
				{ KeyType.one, KeyType.two, KeyType.three, KeyType.four, KeyType.five, KeyType.six, KeyType.seven, KeyType.eight, KeyType.nine, KeyType.back, KeyType.zero,
						KeyType.UNDEFIND, };
				break;
			// Any other machine type falls back to plain digits with both extra slots empty.
			default:
				numTypes = new KeyType[]
				{ KeyType.one, KeyType.two, KeyType.three, KeyType.four, KeyType.five, KeyType.six, KeyType.seven, KeyType.eight, KeyType.nine, KeyType.UNDEFIND, KeyType.zero, KeyType.UNDEFIND};
				break;
		}

		numberKeys = new ArrayList<RemoteKey>();

		for (KeyType t : numTypes)
		{
			if (t == KeyType.UNDEFIND)
			{
				RemoteKey k = new RemoteKey();
				k.setKeyType(t);
				numberKeys.add(k);
			} else
			{
				RemoteKey k = keymap.get(t);
				// A type the remote lacks becomes a placeholder instead of a gap, e.g. a
				// DVx_VCx_CD_AV remote without ten_plus still yields twelve entries, the last
				// UNDEFIND.
				if (k == null)
				{
					k = new RemoteKey();
					k.setKeyType(KeyType.UNDEFIND);
				}
				numberKeys.add(k);
			}
		}

		Logger.d("NumberKeyAdapter", "initNumberKeys.......###############...........mNumKeys  ");
		for (RemoteKey k : numberKeys)
		{
			Logger.v("NumberKeyAdapter", "......key.type = " + k.getKeyType());
		}
		Logger.d("NumberKeyAdapter", "initNumberKeys.......###############...........mNumKeys  ");
	}

	public int getCount()
	{
		return numberKeys != null ? numberKeys.size() : 0;
	}

	public RemoteKey getItem(int pos)
	{
		return numberKeys.get(pos);
	}

	public long getItemId(int id)
	{
		return 0;
	}

	/**
	 * Caches keySize on first call as 4.5 cell widths for the black style and 4.7 otherwise,
	 * truncated to int, e.g. a 20 px cell gives 90 or 94 px.
	 */
	private void applyKeySize(View view)
	{
		if (keySize == 0)
		{
			if (style == RemoteStyle.black)
			{
				keySize = (int) (ScreenAdapter.getScreenAdapter().getLayoutCellWidth() * 4.5f);
			} else
				keySize = (int) (ScreenAdapter.getScreenAdapter().getLayoutCellWidth() * 4.7f);
		}

		view.setLayoutParams(new AbsListView.LayoutParams(keySize, keySize));
	}

	public View getView(int index, View view, ViewGroup arg2)
	{
		Logger.w("NumberKeyAdapter", "getView......position=" + index);
		RemoteKey num = numberKeys.get(index);

		// convertView is never reused, so every call builds and configures a fresh Button.
		Button bt = new Button(context);
		bt.setTextColor(context.getResources().getColor(R.color.brilliant_blue));

		applyKeySize(bt);
		if (style == RemoteStyle.black)
		{
			bt.setBackgroundResource(R.drawable.selector_key_round_black);
		} else
			bt.setBackgroundResource(R.drawable.selector_key_round_white);

		bt.setGravity(Gravity.CENTER);
		if (num.getKeyType() == KeyType.digital)
		{
			bt.setText("-/--");
		} else if (num.getKeyType() == KeyType.UNDEFIND)
		{
			bt.setText("");
		} else
			bt.setText(RemoteUtils.getKeyShortName(num.getKeyType()));

		// Placeholders are removed from layout with GONE and get no click listener.
		if (num.getKeyType() == KeyType.UNDEFIND)
		{
			bt.setVisibility(View.GONE);
		} else
		{
			bt.setVisibility(View.VISIBLE);
			// A key with no infrared codes is still shown, but disabled and dimmed to 55% opacity.
			if (num.getInfrareds() == null || num.getInfrareds().isEmpty())
			{
				bt.setEnabled(false);
				bt.setAlpha(0.55f);
			}
			bt.setOnClickListener(new KeyClickListener(this, num));
		}

		return bt;
	}

	public void destroy()
	{
	}

}
