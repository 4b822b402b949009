/*
 * When KeyImageFetcher finishes loading a key image, finds the ImageView in the owner's list whose
 * tag equals that key type and sets the bitmap; if no view carries that tag, the bitmap is
 * dropped.
 */
package com.elnotra.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elnotra.util.KeyImageFetcher;
import com.ixtetro.icontrol.model.KeyType;

/**
 * Listener for KeyImageFetcher callback.
 */
class ImageLoadedListener implements KeyImageFetcher.KeyTypeCallback {

    /**
     * owner
     */
    final KeyFunctionChoiceAdapter owner;

    ImageLoadedListener(KeyFunctionChoiceAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, KeyType keyType) {
        ImageView keyImageView = (ImageView) owner.listView.findViewWithTag(keyType);
        if (keyImageView != null) {
            keyImageView.setImageBitmap(bitmap);
        }
    }
}
