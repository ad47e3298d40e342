// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): the symbols of one map.
// A map tap within 24 dp of a symbol's position, topmost (highest sort key, then newest) first, goes to
// the click listeners and is consumed when one of them returns true. Symbols draw their style image
// (scaled, turned, anchored, offset) and text at their positions, lowest sort key first.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SymbolManager extends AnnotationManager<Symbol, SymbolOptions> {

    private static final float HIT_RADIUS_DP = 24;
    private final List<OnSymbolClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private Boolean iconAllowOverlap;
    private Boolean textAllowOverlap;

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        super(mapView, mapboxMap, style);
        mapboxMap.addOnMapClickListener(point -> {
            if (clickListeners.isEmpty()) return false;
            Symbol hit = symbolAt(mapboxMap.getProjection().toScreenLocation(point));
            if (hit == null) return false;
            for (OnSymbolClickListener listener : clickListeners) {
                if (listener.onAnnotationClick(hit)) return true;
            }
            return false;
        });
    }

    @Override
    List<Symbol> list() {
        List<Symbol> symbols = super.list();
        symbols.sort(Comparator.comparingDouble(SymbolManager::sortKey));
        return symbols;
    }

    @Override
    void draw(Canvas canvas, Symbol symbol, Paint paint) {
        if (symbol.getLatLng() == null) return;
        PointF p = screen(symbol.getLatLng());
        Style style = mapboxMap.getStyle();
        Bitmap image = style == null || symbol.getIconImage() == null ? null : style.getImage(symbol.getIconImage());
        if (image != null) {
            float size = symbol.getIconSize() == null ? 1 : symbol.getIconSize();
            float w = image.getWidth() * size, h = image.getHeight() * size;
            String anchor = symbol.getIconAnchor() == null ? "center" : symbol.getIconAnchor();
            float left = anchor.contains("left") ? 0 : anchor.contains("right") ? -w : -w / 2;
            float top = anchor.startsWith("top") ? 0 : anchor.startsWith("bottom") ? -h : -h / 2;
            PointF offset = symbol.getIconOffset();
            if (offset != null) {
                left += offset.x * size;
                top += offset.y * size;
            }
            canvas.save();
            canvas.translate(p.x, p.y);
            if (symbol.getIconRotate() != null) canvas.rotate(symbol.getIconRotate());
            paint.setAlpha(Math.round(255 * (symbol.getIconOpacity() == null ? 1 : symbol.getIconOpacity())));
            canvas.drawBitmap(image, null, new RectF(left, top, left + w, top + h), paint);
            canvas.restore();
        }
        String text = symbol.getTextField();
        if (text != null && !text.isEmpty()) {
            float textSize = dp(symbol.getTextSize(), 16);
            PointF offset = symbol.getTextOffset();
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(color(symbol, "text-color", "text-opacity"));
            canvas.drawText(text, p.x + (offset == null ? 0 : offset.x * textSize),
                    p.y + textSize / 3 + (offset == null ? 0 : offset.y * textSize), paint);
        }
    }

    private Symbol symbolAt(PointF screen) {
        // A hit is any tap within this many pixels of the position, whatever the icon's size,
        // anchor or offset, unlike Mapbox, which hits the rendered icon and text.
        float radius = HIT_RADIUS_DP * mapView.getResources().getDisplayMetrics().density;
        List<Symbol> symbols = list();
        // list() is in drawing order (sort key, then age): reversed, the topmost comes first.
        Collections.reverse(symbols);
        for (Symbol symbol : symbols) {
            if (symbol.getLatLng() == null) continue;
            PointF p = mapboxMap.getProjection().toScreenLocation(symbol.getLatLng());
            if (Math.hypot(p.x - screen.x, p.y - screen.y) <= radius) return symbol;
        }
        return null;
    }

    private static float sortKey(Symbol symbol) {
        Float key = symbol.getSymbolSortKey();
        return key == null ? 0 : key;
    }

    public void addClickListener(OnSymbolClickListener listener) {
        clickListeners.add(listener);
    }

    /**
     * Stored and never read, so overlapping icons all draw, unlike Mapbox, where false (its
     * default) hides icons that collide.
     */
    public void setIconAllowOverlap(Boolean value) {
        iconAllowOverlap = value;
    }

    /**
     * Stored only, as with icons: overlapping text always draws, unlike Mapbox, where false hides
     * colliding labels.
     */
    public void setTextAllowOverlap(Boolean value) {
        textAllowOverlap = value;
    }
}
