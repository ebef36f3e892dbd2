/*
 * Converts between Bitmap objects and Base64 text so that images can be kept in text columns;
 * encoding goes through PNG bytes and decoding through BitmapFactory.
 */
package com.melraro.evolve.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns images into Base64 text and back. The home menu icons are stored this way in the
 * home_menus table (LongThreadForHomeMenu) and decoded again for the menu grid (MenuAdapter).
 */
public class ImageUtils {

    /**
     * PNG bytes of the bitmap as Base64 text, or null for a null bitmap.
     */
    public String BitMapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The bitmap held in Base64 text, or null when the text is empty or not an image.
     */
    public Bitmap StringToBitMap(String encodedString) {
        if (encodedString == null || encodedString.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
