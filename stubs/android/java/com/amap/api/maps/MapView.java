// Stand-in for the AMap (Gaode) Android SDK's MapView (a native map renderer, not served here): a plain
// view that draws the map type's background colour with the overlays over it, keeps one AMap and turns taps and long presses into
// its clicks.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap map;
    private GestureDetector gestures;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        map = new AMap(this);
        map.setMapType(AMap.MAP_TYPE_NORMAL);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                map.onTap(new Point((int) e.getX(), (int) e.getY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (map.mapLongClickListener != null) {
                    map.mapLongClickListener.onMapLongClick(map.getProjection().fromScreenLocation(new Point((int) e.getX(), (int) e.getY())));
                }
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        map.draw(canvas);
        super.dispatchDraw(canvas);
    }

    /** Fills the room it is given, wrap_content too, as the SDK's render surface inside it does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getMeasuredWidth(), widthMeasureSpec),
                getDefaultSize(getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
