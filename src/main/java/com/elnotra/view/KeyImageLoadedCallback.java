/*
 * Receives images from KeyImageFetcher and puts each one into the list view whose ImageView is
 * tagged with the key's id. For key types in the adapter's markable set, it first draws the
 * display text onto the image and caches the result under a key made of the type and that text.
 */
package com.elnotra.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elnotra.util.BitmapHelper;
import com.elnotra.util.KeyImageFetcher;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;

class KeyImageLoadedCallback implements KeyImageFetcher.KeyIdCallback {

	final DiyRecExpandableListAdapter adapter;
	
	KeyImageLoadedCallback(DiyRecExpandableListAdapter adapter, RemoteKey key, KeyType keyType)
    {
        this.adapter = adapter;
        this.key = key;
        this.keyType = keyType;
    }

    private final RemoteKey key;
    private final KeyType keyType;
	
	@Override
	public void imageLoaded(Bitmap bitmap, String key2) {
		ImageView img_key = (ImageView)adapter.listView.findViewWithTag(key.getId());
		// When no view in the list carries the tag, for example after the row has left the screen,
		// the image is not set anywhere.
		if(img_key != null){
			Bitmap setbitmap = null;
			if(adapter.markableKeyTypes.contains(keyType)){
	
				// cache key for the marked image: key type and display text
				String markUrl = keyType.toString()+"&"+(key.getDisplayText());
				
				setbitmap = BitmapHelper.markImg(bitmap, key.getDisplayText(), RemoteStyle.black, keyType);
				adapter.markedBitmapCache.put(markUrl, setbitmap);
			}else{
				setbitmap = bitmap;
			}
			img_key.setImageBitmap(setbitmap);
		}
	}
}
