package com.elnotra.tv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elnotra.net.HttpRequest;
import com.ixtetro.icontrol.util.Logger;

import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads the programme images and channel logos named in the TV data. Callers cache the result.
 */
public class TvImageUtils {

    /**
     * Returns null for a null or empty url, a failed request (on the main thread Android refuses
     * it with a runtime exception) or data that is not an image.
     */
    public static Bitmap loadImg(String url) {
        if (url == null || url.trim().length() == 0)
            return null;

        InputStream is = null;
        try {
            is = HttpRequest.requestUrl(url.trim());
            return BitmapFactory.decodeStream(is);
        } catch (IOException | RuntimeException e) {
            Logger.w("TvImageUtils", "loadImg failed: " + url + ", " + e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static Bitmap loadChannelLogo(String url) {
        return loadImg(url);
    }
}
