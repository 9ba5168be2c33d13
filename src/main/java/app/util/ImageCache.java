/*
 * Stores and reads bitmaps as files in the app cache directory, named by the caller's key, which
 * also picks the compression format.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCache {
    public static Bitmap loadBitmap(Context context, String fileKey) {
        String filePath = context.getCacheDir() + "/" + fileKey;
        File file = new File(filePath);
        if (file.exists()) {
            try {
                // Returns null when the file is missing or its contents can't be decoded as an
                // image.
                Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
                return bitmap;
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        return  null;
    }

    public static void saveBitmap(Context context, String fileKey, Bitmap bitmap) {
        String filePath = context.getCacheDir() + "/" + fileKey;
        File toFile = new File(filePath);
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(toFile);
            Bitmap.CompressFormat format;
            // The format comes from the text after the first dot: "logo.png" saves as PNG,
            // "a.b.png" yields "b" and JPEG, and a key with no dot throws
            // ArrayIndexOutOfBoundsException, which escapes the catch.
            String ext = fileKey.split("\\.")[1].toLowerCase();
            if (ext.equals("png")) {
                format = Bitmap.CompressFormat.PNG;
            } else {
                format = Bitmap.CompressFormat.JPEG;
            }
            // Quality 85 affects JPEG only, as PNG is lossless.
            bitmap.compress(format, 85, fo);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
