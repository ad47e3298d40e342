/*
 * Presents a single polygon through the IIxtetoPolygon calls, whatever the map backend. It holds
 * at most one backend object, set by whichever constructor ran, and routes each call through a
 * switch on the IxtetoMapType argument. Backend coverage differs per method. MAPBOX reaches every
 * getter and setter except remove. GAODE misses opacity, pattern and the nested point list. GOOGLE
 * is forwarded only for setLatLngs, setFillOpacity and remove. The id is taken from the backend
 * object at construction and has no setter.
 */
package com.ixteto.map.ixtetoMap.map.model;

import com.amap.api.maps.model.Polygon;
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType;
import com.ixteto.map.ixtetoMap.map.model.interfaces.IIxtetoPolygon;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;
import com.ixteto.map.ixtetoMap.utils.AMapUtils;
import com.ixteto.map.ixtetoMap.utils.ColorUtils;
import com.ixteto.map.ixtetoMap.utils.MapboxUtils;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.plugins.annotation.Fill;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one polygon from one backend: a Mapbox Fill, an AMap Polygon, or another IIxtetoPolygon
 * used for GOOGLE. Each method acts only on the backend that matches the type passed in. If that
 * backend is not held, setters do nothing and getters return defaults. A null type throws from the
 * switch.
 */
public class IxtetoPolygon implements IIxtetoPolygon {
    /**
     * Backend id as a string: either Long.toString of the Fill id (42 becomes "42") or the AMap
     * Polygon id unchanged.
     */
    private String id;
    /**
     * Delegate used only for GOOGLE calls, which are forwarded with the same type, so the delegate
     * also receives GOOGLE.
     */
    private IIxtetoPolygon mPolygon;
    private Fill mMapboxPolygon;
    private Polygon mAMapPolygon;

    /**
     * Leaves id null, so getId returns null for an instance wrapping a delegate.
     */
    public IxtetoPolygon(IIxtetoPolygon polygon){mPolygon = polygon;}
    public IxtetoPolygon(Fill polygon){
        this.mMapboxPolygon = polygon;
        this.id = Long.toString(polygon.getId());
    }
    public IxtetoPolygon(Polygon polygon){
        this.mAMapPolygon = polygon;
        this.id = polygon.getId();
    }

    @Override
    public void setLatLngs(IxtetoMapType type, List<IxtetoLatLng> latLngList) {
        switch (type){
            case MAPBOX:
                if(mMapboxPolygon != null)
                    mMapboxPolygon.setLatLngs(MapboxUtils.convertToMBLatlngDoubleListWithList(latLngList));
                break;
            case GAODE:
                if(mAMapPolygon != null)
                    mAMapPolygon.setPoints(AMapUtils.convertToGDLatlngList(latLngList));
                break;
            case GOOGLE:
                if(mPolygon != null)
                    mPolygon.setLatLngs(type, latLngList);
                break;
        }
    }

    @Override
    public List<List<IxtetoLatLng>> getLatLngList(IxtetoMapType type) {
        switch (type){
            // Only MAPBOX keeps the ring structure; GAODE and GOOGLE always get a new empty list,
            // even when a backend object is held.
            case MAPBOX:
                return mMapboxPolygon == null?new ArrayList<>() :
                        MapboxUtils.convertToIxtetoLatlngDoubleList(mMapboxPolygon.getLatLngs());
        }
        return new ArrayList<>();
    }

    @Override
    public List<IxtetoLatLng> getLatLngs(IxtetoMapType type) {
        switch (type){
            case MAPBOX:
                if(mMapboxPolygon != null){
                    // Concatenates every ring in order into one list, so ring boundaries are lost:
                    // an outer ring of 5 points and a hole of 4 give 9 points.
                    List<LatLng> GDPositionList = new ArrayList<>();
                    for(int i = 0; i < mMapboxPolygon.getLatLngs().size(); i++){
                        GDPositionList.addAll(mMapboxPolygon.getLatLngs().get(i));
                    }
                    return MapboxUtils.convertToIxtetoLatlngList(GDPositionList);
                }
                // A null Fill breaks out to the shared empty-list return below.
                break;
            case GAODE:
                return mAMapPolygon == null?new ArrayList<>() :
                        AMapUtils.convertToIxtetoLatlngList(mAMapPolygon.getPoints());
        }
        return new ArrayList<>();
    }

    @Override
    public Float getFillOpacity(IxtetoMapType type) {
        switch (type){
            case MAPBOX:
                // Only a Fill reports opacity; GAODE, GOOGLE and a null Fill all give 1.0f.
                return mMapboxPolygon == null?1.0f : mMapboxPolygon.getFillOpacity();
        }
        return 1.0f;
    }

    @Override
    public void setFillOpacity(IxtetoMapType type, Float opacity) {
        // A GAODE call does nothing here, while GOOGLE is forwarded to the delegate.
        switch (type){
            case MAPBOX:
                if(mMapboxPolygon != null)
                    mMapboxPolygon.setFillOpacity(opacity);
                break;
            case GOOGLE:
                if(mPolygon != null)
                    mPolygon.setFillOpacity(type, opacity);
                break;
        }
    }

    @Override
    public int getFillColorAsInt(IxtetoMapType type) {
        switch (type){
            case MAPBOX:
                // Missing backends and GOOGLE return 0xFF000000, the int counterpart of the
                // "#FF000000" default that getFillColor returns.
                return mMapboxPolygon == null?0xFF000000 : mMapboxPolygon.getFillColorAsInt();
            case GAODE:
                return mAMapPolygon == null?0xFF000000 : mAMapPolygon.getFillColor();
        }
        return 0xFF000000;
    }

    @Override
    public String getFillColor(IxtetoMapType type) {
        switch (type){
            case MAPBOX:
                return mMapboxPolygon == null?"#FF000000" : mMapboxPolygon.getFillColor();
            case GAODE:
                // AMap stores an int, so ColorUtils.colorToRgbaString turns it into a string; a
                // Fill already returns its string form.
                return mAMapPolygon == null?"#FF000000" : ColorUtils.colorToRgbaString(mAMapPolygon.getFillColor());
        }
        return "#FF000000";
    }

    @Override
    public void setFillColor(IxtetoMapType type, int color) {
        // GOOGLE calls to either setFillColor overload do nothing.
        switch (type){
            case MAPBOX:
                if(mMapboxPolygon != null)
                    mMapboxPolygon.setFillColor(color);
                break;
            case GAODE:
                if(mAMapPolygon != null)
                    mAMapPolygon.setFillColor(color);
                break;
        }
    }

    @Override
    public void setFillColor(IxtetoMapType type, String color) {
        switch (type){
            case MAPBOX:
                if(mMapboxPolygon != null)
                    mMapboxPolygon.setFillColor(color);
                break;
            case GAODE:
                if(mAMapPolygon != null)
                    mAMapPolygon.setFillColor(ColorUtils.rgbaToColor(color));
                break;
        }
    }

    @Override
    public int getStrokeColorAsInt(IxtetoMapType type) {
        switch (type){
            case MAPBOX:
                // For Mapbox the stroke is the Fill's outline color; the defaults match the
                // fill-color getters.
                return mMapboxPolygon == null?0xFF000000 : mMapboxPolygon.getFillOutlineColorAsInt();
            case GAODE:
                return mAMapPolygon == null?0xFF000000 : mAMapPolygon.getStrokeColor();
        }
        return 0xFF000000;
    }

    @Override
    public String getStrokeColor(IxtetoMapType type) {
        switch (type){
            case MAPBOX:
                return mMapboxPolygon == null?"#FF000000" : mMapboxPolygon.getFillOutlineColor();
            case GAODE:
                return mAMapPolygon == null?"#FF000000" : ColorUtils.colorToRgbaString(mAMapPolygon.getStrokeColor());
        }
        return "#FF000000";
    }

    @Override
    public void setStrokeColor(IxtetoMapType type, int color) {
        // As with setFillColor, GOOGLE is ignored and Mapbox writes the outline color.
        switch (type){
            case MAPBOX:
                if(mMapboxPolygon != null)
                    mMapboxPolygon.setFillOutlineColor(color);
                break;
            case GAODE:
                if(mAMapPolygon != null)
                    mAMapPolygon.setStrokeColor(color);
                break;
        }
    }

    @Override
    public void setStrokeColor(IxtetoMapType type, String color) {
        switch (type){
            case MAPBOX:
                if(mMapboxPolygon != null)
                    mMapboxPolygon.setFillOutlineColor(color);
                break;
            case GAODE:
                if(mAMapPolygon != null)
                    mAMapPolygon.setStrokeColor(ColorUtils.rgbaToColor(color));
                break;
        }
    }

    @Override
    public String getFillPattern(IxtetoMapType type) {
        switch (type){
            case MAPBOX:
                // Patterns exist only on a Fill; every other case, including a null Fill, returns
                // null.
                return mMapboxPolygon == null?null : mMapboxPolygon.getFillPattern();
        }
        return null;
    }

    @Override
    public void setFillPattern(IxtetoMapType type, String pattern) {
        switch (type){
            case MAPBOX:
                if(mMapboxPolygon != null)
                    mMapboxPolygon.setFillPattern(pattern);
                break;
        }
    }

    @Override
    public void remove(IxtetoMapType type) {
        // A MAPBOX call does nothing, so this method never removes a Fill; GOOGLE forwards to the
        // delegate and GAODE removes the AMap Polygon.
        switch (type){
            case GOOGLE:
                if(mPolygon != null)
                    mPolygon.remove(type);
                break;
            case GAODE:
                if(mAMapPolygon != null)
                    mAMapPolygon.remove();
                break;
        }
    }

    public String getId(){
        return id;
    }

    /**
     * These getters return the raw backend objects for backend-specific calls; each is null unless
     * the matching constructor was used.
     */
    public Fill getMapboxPolygon() {
        return mMapboxPolygon;
    }

    public Polygon getAMapPolygon() {
        return mAMapPolygon;
    }


}
