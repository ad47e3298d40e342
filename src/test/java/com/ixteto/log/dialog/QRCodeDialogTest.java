/*
 * Shows a QR dialog with a two-entry code and reads the image back with ZXing to check that the
 * exact text round-trips. The bitmap's ARGB pixels become a luminance source, HybridBinarizer
 * turns that into black and white, and QRCodeReader decodes it.
 */
package com.ixteto.log.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixteto.log.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class QRCodeDialogTest {
    @Test
    public void showsTheUploadCodeAsAReadableQrImage() throws Exception {
        // A bare Activity is enough to host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QRCodeDialog dialog = new QRCodeDialog(activity, 1);
        dialog.show("SN1,1700000000,3|SN2,1700000100,4");

        ImageView image = dialog.findViewById(R.id.qrcode);
        // The image must hold a BitmapDrawable, and any other drawable fails this cast.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("SN1,1700000000,3|SN2,1700000100,4", read);
    }
}
