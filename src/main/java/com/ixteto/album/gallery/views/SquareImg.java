/*
 * Image view that measures itself as a square sized from the full display width, fitting 5 per row
 * in landscape and 3 in portrait. The parent's measure specs are ignored.
 */
package com.ixteto.album.gallery.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImg extends AppCompatImageView {
    private int width;
    private Context context;

    public SquareImg(Context context) {
        super(context);
        this.context = context;
        getDesWidth();
    }

    public SquareImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getDesWidth();
    }

    public SquareImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        getDesWidth();
    }

    /**
     * getRealMetrics gives the whole display width in pixels, system bar areas included, and the
     * gaps below are raw pixels too.
     */
    public void getDesWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        width = dm.widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Re-read on every measure so a rotation picks up the new width.
        getDesWidth();
        int re = 0;
        int cols = 0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            cols = 5;
            // For example, width 2400: (2400 - 30) / 5 = 474 px per side.
            re = (width - 30) / cols;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            cols = 3;
            // For example, width 1080: (1080 - 20) / 3 = 353 px per side. Any other orientation
            // value leaves the view at 0 by 0.
            re = (width - 10 * (cols - 1)) / cols;
        }

        setMeasuredDimension(re, re);
    }
}
