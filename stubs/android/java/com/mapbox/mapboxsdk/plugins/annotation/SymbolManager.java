// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): the symbols of one map.
// A map tap within 24 dp of a symbol's position, topmost (highest sort key, then newest) first, goes to
// the click listeners and is consumed when one of them returns true.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.Collections;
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

    private Symbol symbolAt(PointF screen) {
        float radius = HIT_RADIUS_DP * mapView.getResources().getDisplayMetrics().density;
        List<Symbol> symbols = list();
        Collections.reverse(symbols);
        Symbol best = null;
        for (Symbol symbol : symbols) {
            if (symbol.getLatLng() == null) continue;
            PointF p = mapboxMap.getProjection().toScreenLocation(symbol.getLatLng());
            if (Math.hypot(p.x - screen.x, p.y - screen.y) > radius) continue;
            if (best == null || sortKey(symbol) > sortKey(best)) best = symbol;
        }
        return best;
    }

    private static float sortKey(Symbol symbol) {
        Float key = symbol.getSymbolSortKey();
        return key == null ? 0 : key;
    }

    public void addClickListener(OnSymbolClickListener listener) {
        clickListeners.add(listener);
    }

    public void setIconAllowOverlap(Boolean value) {
        iconAllowOverlap = value;
    }

    public void setTextAllowOverlap(Boolean value) {
        textAllowOverlap = value;
    }
}
