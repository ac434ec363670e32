// A small replacement for the uCrop fork (com.yalantis.ucrop, the PictureSelector one), not served by Maven Central.
// It has no crop screen: it loads the source through the image engine, keeps the whole image (the crop frame's
// starting area), writes it to the destination as JPEG and hands the result to the fragment under requestCode,
// with the extras PictureSelector reads (output uri, width, height; an error with code 96).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    public static final int RESULT_ERROR = 96;
    private static final int MAX_SIZE = 2048;

    private final Uri source;
    private final Uri destination;
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public void setImageEngine(UCropImageEngine engine) {
        imageEngine = engine;
    }

    /**
     * The options are dropped, so compression, aspect ratio and size settings have no effect here,
     * unlike the library.
     */
    public UCrop withOptions(Options options) {
        return this;
    }

    @SuppressWarnings("deprecation")
    public void start(Context context, Fragment fragment, int requestCode) {
        // No crop activity is started: when the engine calls back, the result goes straight to the
        // fragment's onActivityResult, whereas the library starts its crop activity for a result.
        imageEngine.loadImage(context, source, MAX_SIZE, MAX_SIZE, bitmap -> {
            Intent data = new Intent();
            try {
                if (bitmap == null) {
                    throw new IOException("cannot load " + source);
                }
                try (OutputStream out = context.getContentResolver().openOutputStream(destination)) {
                    if (out == null) {
                        throw new IOException("cannot write " + destination);
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                data.putExtra("output", destination);
                data.putExtra("com.yalantis.ucrop.ImageWidth", bitmap.getWidth());
                data.putExtra("com.yalantis.ucrop.ImageHeight", bitmap.getHeight());
                data.putExtra("com.yalantis.ucrop.CropAspectRatio", bitmap.getWidth() / (float) bitmap.getHeight());
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
            } catch (IOException e) {
                data.putExtra("com.yalantis.ucrop.Error", e);
                fragment.onActivityResult(requestCode, RESULT_ERROR, data);
            }
        });
    }

    /** The crop screen's colours; there is no crop screen here, so they are accepted only. */
    public static class Options {
        public void setStatusBarColor(int color) {
        }

        public void setActiveControlsWidgetColor(int color) {
        }

        public void setToolbarWidgetColor(int color) {
        }

        public void setToolbarColor(int color) {
        }
    }
}
