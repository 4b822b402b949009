/*
 * Keeps an ordered list of remote keys chosen for a macro and shows each one as a row with an
 * icon, its controller's name and a delete button. Five menu key types use bundled drawables.
 * Other icons come from KeyImageFetcher, either returned at once or delivered later to a callback
 * that finds the row's ImageView by its key-id tag. Base-shape keys get their display text stamped
 * onto the image, and the result is cached by shape and text. formMacroKeyInfrareds flattens the
 * current list, in order, into one prioritised infrared sequence for the macro key.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.BitmapHelper;
import com.elnotra.util.KeyImageFetcher;
import com.elnotra.util.RemoteUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MacroKeyAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Holds the OK and four arrow menu keys; a type found here skips the image fetcher entirely.
	 */
	private Map<KeyType, Drawable> keyDrawables;

	List<RemoteKey> keys;

	private Context context;

	private DataBaseManager dbHelper;

	/**
	 * Maps a controller id to the label shown in each row; an id with no entry sets the label to
	 * null.
	 */
	private Map<String, String> controllerNames;

	ListView listView;

	
	
	/**
	 * Lists the ten blank key shapes whose fetched image must have the key's display text drawn
	 * onto it.
	 */
	List<KeyType>baseKeyTypes;
	
	/**
	 * Caches stamped bitmaps under the type string, "&" and the display text, so keys of the same
	 * shape and text share one bitmap.
	 */
	Map<String, Bitmap> markedBitmaps;
	
	
	
	public MacroKeyAdapter(Context context, SoftReference<ListView> lsRef,
			Map<String, String> controllerNames) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		dbHelper = DataBaseManager.getDataBaseManager();

		keyDrawables = new HashMap<KeyType, Drawable>();
		keyDrawables.put(KeyType.menu_ok,
				context.getResources().getDrawable(R.drawable.menu_ok));
		keyDrawables.put(KeyType.menu_up,
				context.getResources().getDrawable(R.drawable.menu_up));
		keyDrawables.put(KeyType.menu_down,
				context.getResources().getDrawable(R.drawable.menu_down));
		keyDrawables.put(KeyType.menu_left,
				context.getResources().getDrawable(R.drawable.menu_left));
		keyDrawables.put(KeyType.menu_right,
				context.getResources().getDrawable(R.drawable.menu_right));

		listView = lsRef.get();
		keys = new ArrayList<RemoteKey>();
		
		baseKeyTypes = new ArrayList<KeyType>();
		baseKeyTypes.add(KeyType.base_oval);
		baseKeyTypes.add(KeyType.base_oval_blue);
		baseKeyTypes.add(KeyType.base_oval_cyan);
		baseKeyTypes.add(KeyType.base_oval_green);
		baseKeyTypes.add(KeyType.base_oval_orange);
		baseKeyTypes.add(KeyType.base_oval_purple);
		baseKeyTypes.add(KeyType.base_oval_red);
		baseKeyTypes.add(KeyType.base_oval_yellow);
		baseKeyTypes.add(KeyType.base_square);
		baseKeyTypes.add(KeyType.base_round);
		
		markedBitmaps = new HashMap<String, Bitmap>();
		
		this.controllerNames = controllerNames;
	}

	/**
	 * Recreates the list if it is null, appends the key as the last row and asks the list to
	 * redraw.
	 */
	public void addKey(RemoteKey key) {
		if (keys == null) {
			keys = new ArrayList<RemoteKey>();
		}
		keys.add(key);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return keys == null ? 0:keys.size();
	}

	@Override
	public RemoteKey getItem(int position) {
		return keys == null ? null : keys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every row, so item ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_macro_key_setting,
					null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.imgview_macro_key_setting);
			holder.nameView = (TextView)convertView.findViewById(R.id.txtview_macro_key_setting_name);
			holder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.imgbtn_macro_key_setting_delete);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		final RemoteKey key = keys.get(position);
		KeyType type = key.getKeyType();
		// A recycled row may still carry an earlier key's tag. Bundled icons clear it so a late
		// callback cannot overwrite them, and fetched icons tag the view with this key's id so the
		// callback can find it.
		if (keyDrawables.containsKey(type)) {
			holder.icon.setTag(null);
			holder.icon.setImageDrawable(keyDrawables.get(type));
		} else {
			holder.icon.setTag(key.getId());
			
			
			// A non-null return is shown at once below; an image delivered later through the
			// callback is placed by tag lookup.
			Bitmap img = KeyImageFetcher.getKeyImageFetcher().loadKeyImage(
					key, RemoteStyle.black, new KeyImageFetcher.KeyIdCallback() {

						@Override
						public void imageLoaded(Bitmap bmp, String keyId) {
							// Mirrors the immediate path: it reuses the cached stamped bitmap
							// unless it is missing or recycled, and otherwise stamps a new one and
							// caches it.
							if (baseKeyTypes.contains(key.getKeyType())) {

								
								String markedname = key.getKeyType().toString() + "&" + key.getDisplayText();
								Bitmap markedBitmap = null;
								if(markedBitmaps.containsKey(markedname)){
									 markedBitmap = markedBitmaps.get(markedname);
									 if(markedBitmap == null || markedBitmap.isRecycled()){
										 markedBitmap = BitmapHelper.markImg(bmp, key.getDisplayText(), RemoteStyle.black, key.getKeyType());
										 markedBitmaps.put(markedname, markedBitmap);
									 }
								}
								else{
									markedBitmap = BitmapHelper.markImg(
											bmp,
											key.getDisplayText(),
											RemoteStyle.black,
											key.getKeyType());
									markedBitmaps.put(markedname, markedBitmap);
								}
								

								// The image is applied only if a view still carries this key's id.
								// If the row was recycled for another key, the lookup returns null
								// and the image is dropped.
								if (listView.findViewWithTag(key.getId()) != null) {

									((ImageView) listView
											.findViewWithTag(key.getId()))
											.setImageBitmap(markedBitmap);
								}

							} else {

								if (listView.findViewWithTag(key.getId()) != null) {

									((ImageView) listView
											.findViewWithTag(key.getId()))
											.setImageBitmap(bmp);
								}

							}
						}
					});
			// A null image leaves the icon showing whatever the recycled row last had until the
			// callback delivers one.
			if (img != null) {
				if (baseKeyTypes.contains(type)) {

					String markedname = type.toString() + "&" + key.getDisplayText();
					Bitmap markedBitmap = null;
					if(markedBitmaps.containsKey(markedname)){
						 markedBitmap = markedBitmaps.get(markedname);
						 if(markedBitmap == null || markedBitmap.isRecycled()){
						 markedBitmap = BitmapHelper.markImg(img,
									key.getDisplayText(),
									RemoteStyle.black, type);
							markedBitmaps.put(markedname, markedBitmap);
							 
						 }
					}else{
						markedBitmap = BitmapHelper.markImg(img,
								key.getDisplayText(),
								RemoteStyle.black, type);
						markedBitmaps.put(markedname, markedBitmap);
					}
					
					holder.icon.setImageBitmap(markedBitmap);
				} else {
					holder.icon.setImageBitmap(img);
				}
			}
		}
		holder.nameView.setText(controllerNames.get(key.getController_id()));
		// The listener captures this row's key. List.remove(Object) drops the first element equal
		// to it, then the list redraws.
		holder.deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				keys.remove(key);
				MacroKeyAdapter.this.notifyDataSetChanged();
			}
		});

		return convertView;
	}

	/**
	 * Copies every infrared of every key in list order, giving each copy a new id, the source key
	 * id and the macro key's id. Example: key A with two infrareds and key B with one yield
	 * priorities 0, 1 and 2. Null keys, null lists and null entries are skipped without using up a
	 * priority.
	 */
	public List<Infrared> formMacroKeyInfrareds(RemoteKey macroKey) {
		List<Infrared> macroInfrareds = new ArrayList<Infrared>();
		int priority = 0;
		for (RemoteKey key : keys) {
			if (key == null || key.getInfrareds() == null) {
				continue;
			} else {
				for (Infrared infrared : key.getInfrareds()) {
					if (infrared != null) {
						Infrared macroInfrared = infrared.copy();
						macroInfrared.setId(RemoteUtils.getUUID());
						macroInfrared.setKey_src_id(infrared.getKey_id());
						macroInfrared.setKey_id(macroKey.getId());
						macroInfrared.setPriority(priority++);
						macroInfrareds.add(macroInfrared);
					}
				}

			}
		}

		return macroInfrareds;
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public ImageView icon;

		public TextView nameView;

		public ImageButton deleteButton;
	}

}
