/*
 * Stand-in for uCrop (an image-crop library that Maven Central does not serve). Only the members
 * the app calls: start() opens UCropActivity of this stand-in, which cuts the centred square of
 * the source image into the destination file (the app always asks for a 1:1 crop) and answers
 * with the destination Uri, or with RESULT_ERROR and the exception.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Intent mCropIntent = new Intent();

    private UCrop(Uri source, Uri destination) {
        mCropIntent.putExtra(EXTRA_INPUT_URI, source);
        mCropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    public void start(Activity activity) {
        mCropIntent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(mCropIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        public void setHideBottomControls(boolean hide) {
        }
    }
}
