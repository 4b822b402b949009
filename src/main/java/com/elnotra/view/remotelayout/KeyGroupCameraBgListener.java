/*
 * Receives a loaded group background bitmap and installs it as the background of the camera key
 * group's image view, picking the setter by the group's stored SDK version.
 */
package com.elnotra.view.remotelayout;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.elnotra.util.KeyImageFetcher.GroupBgCallback;

/**
 * Sets a loaded group background image on the camera key group.
 */
class KeyGroupCameraBgListener implements GroupBgCallback {

    final KeyGroupCamera camera;

    KeyGroupCameraBgListener(KeyGroupCamera camera) {
        this.camera = camera;
    }

    @Override
    public void imageLoaded(Bitmap image) {
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable; both
        // wrap the bitmap with the group's resources.
        if (camera.sdkVersion < 16) {
            camera.imageView.setBackgroundDrawable(new BitmapDrawable(camera.getResources(), image));
        } else {
            camera.imageView.setBackground(new BitmapDrawable(camera.getResources(), image));
        }
    }


}
