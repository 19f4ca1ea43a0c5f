// Stand-in for the image cropper library's crop screen: no UI, the default crop is the whole
// image; hands on to ContentResolver, BitmapFactory and Bitmap.compress.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        bundle.setClassLoader(CropImageOptions.class.getClassLoader());
        Uri source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        CropImageOptions options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");

        Bitmap bitmap = null;
        if (source != null) {
            try (InputStream in = getContentResolver().openInputStream(source)) {
                if (in != null) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (IOException | SecurityException e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            // Unreadable source: no result, so the caller sees RESULT_CANCELED.
            finish();
            return;
        }

        File file;
        try {
            file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, options.outputQuality, out);
            }
        } catch (IOException e) {
            // A failed write also ends with no result; the library's activity instead returns its
            // own error result code with the exception.
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                new CropImage.ActivityResult(Uri.fromFile(file))));
        finish();
    }
}
