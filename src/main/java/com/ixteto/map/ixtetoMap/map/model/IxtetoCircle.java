/*
 * Dispatches every getter and setter on the map type passed in: GAODE goes to the AMap circle,
 * MAPBOX to the Mapbox annotation, and GOOGLE to the wrapped IIxtetoCircle. The constructor used
 * decides which one field is set, and only the AMap and Mapbox constructors fill id. Getters fall
 * back to fixed defaults when the type has no case or its field is null. Among the getters only
 * getLatLng forwards GOOGLE calls, so radius, color, blur, opacity and stroke reads for GOOGLE
 * return defaults. A null map type makes the switch throw NullPointerException.
 */
package com.ixteto.map.ixtetoMap.map.model;

import com.amap.api.maps.model.Circle;
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType;
import com.ixteto.map.ixtetoMap.map.model.interfaces.IIxtetoCircle;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;
import com.ixteto.map.ixtetoMap.utils.AMapUtils;
import com.ixteto.map.ixtetoMap.utils.ColorUtils;
import com.ixteto.map.ixtetoMap.utils.MapboxUtils;

/**
 * Wraps one circle from one backend: a Mapbox annotation, an AMap circle, or an IIxtetoCircle used
 * for GOOGLE. Each call takes the map type and touches only the matching field. If that field is
 * null, the call does nothing or returns a default.
 */
public class IxtetoCircle implements IIxtetoCircle {
    private com.mapbox.mapboxsdk.plugins.annotation.Circle mMapboxCircle;
    private Circle mAMapCircle;
    private IIxtetoCircle mCircle;
    /**
     * A tag assigned by the caller that defaults to 0; nothing here reads it except its getter.
     */
    private int waypointId;
    /**
     * Set from the backend circle's id by the AMap and Mapbox constructors; the Mapbox long id
     * becomes its decimal string.
     */
    private String id;

    public IxtetoCircle(IIxtetoCircle circle) {
        this.mCircle = circle;
    }

    /**
     * circle must be non-null, since its id is read at once.
     */
    public IxtetoCircle(com.mapbox.mapboxsdk.plugins.annotation.Circle circle) {
        this.mMapboxCircle = circle;
        this.id = Long.toString(circle.getId());
    }

    public IxtetoCircle(com.amap.api.maps.model.Circle circle) {
        this.mAMapCircle = circle;
        this.id = circle.getId();
    }

    public void setLatLng(IxtetoMapType mapType, IxtetoLatLng latLng) {
        switch(mapType) {
            case GAODE:
                if (this.mAMapCircle != null) {
                    this.mAMapCircle.setCenter(AMapUtils.convertToGDLatlng(latLng));
                }
                break;
            case MAPBOX:
                if (this.mMapboxCircle != null) {
                    this.mMapboxCircle.setLatLng(MapboxUtils.convertToMBLatlng(latLng));
                }
                break;
            case GOOGLE:
                if (this.mCircle != null) {
                    this.mCircle.setLatLng(IxtetoMapType.GOOGLE, latLng);
                }
        }

    }

    /**
     * Returns a fresh no-arg IxtetoLatLng when the backend is absent or the type is unmatched.
     */
    public IxtetoLatLng getLatLng(IxtetoMapType mapType) {
        IxtetoLatLng latLng = new IxtetoLatLng();
        switch(mapType) {
            case GAODE:
                // Each case replaces the initial value, so that value is returned only for map
                // types that have no case here.
                latLng = this.mAMapCircle == null ? new IxtetoLatLng() : AMapUtils.convertToIxtetoLatlng(this.mAMapCircle.getCenter());
                break;
            case MAPBOX:
                latLng = this.mMapboxCircle == null ? new IxtetoLatLng() : MapboxUtils.convertToIxtetoLatlng(this.mMapboxCircle.getLatLng());
                break;
            case GOOGLE:
                latLng = this.mCircle == null ? new IxtetoLatLng() : this.mCircle.getLatLng(mapType);
        }

        return latLng;
    }

    public double getCircleRadius(IxtetoMapType mapType) {
        // 1.0 is returned for GOOGLE, whose wrapped circle is never asked, and whenever the
        // matching backend field is null.
        double radius = 1.0D;
        switch(mapType) {
            case GAODE:
                radius = this.mAMapCircle == null ? radius : this.mAMapCircle.getRadius();
                break;
            case MAPBOX:
                radius = this.mMapboxCircle == null ? radius : (double)this.mMapboxCircle.getCircleRadius();
        }

        return radius;
    }

    public void setCircleRadius(IxtetoMapType mapType, Float radius) {
        switch(mapType) {
            case GAODE:
                if (this.mAMapCircle != null) {
                    // Unboxes radius, so a null Float throws NullPointerException on this branch.
                    this.mAMapCircle.setRadius((double)radius);
                }
                break;
            case MAPBOX:
                if (this.mMapboxCircle != null) {
                    this.mMapboxCircle.setCircleRadius(radius);
                }
                break;
            case GOOGLE:
                if (this.mCircle != null) {
                    this.mCircle.setCircleRadius(mapType, radius);
                }
        }

    }

    public int getCircleColorAsInt(IxtetoMapType mapType) {
        // -16777216 equals 0xFF000000, the int form of the "#FF000000" default used by
        // getCircleColor.
        int alpha = -16777216;
        switch(mapType) {
            case GAODE:
                alpha = this.mAMapCircle == null ? alpha : this.mAMapCircle.getFillColor();
                break;
            case MAPBOX:
                alpha = this.mMapboxCircle == null ? alpha : this.mMapboxCircle.getCircleColorAsInt();
        }

        return alpha;
    }

    public String getCircleColor(IxtetoMapType mapType) {
        String color = "#FF000000";
        switch(mapType) {
            case GAODE:
                // AMap keeps the fill as an int, so it is converted to an RGBA string, while
                // Mapbox already returns a string.
                color = this.mAMapCircle == null ? color : ColorUtils.colorToRgbaString(this.mAMapCircle.getFillColor());
                break;
            case MAPBOX:
                color = this.mMapboxCircle == null ? color : this.mMapboxCircle.getCircleColor();
        }

        return color;
    }

    public void setCircleColor(IxtetoMapType mapType, int color) {
        switch(mapType) {
            case GAODE:
                if (this.mAMapCircle != null) {
                    this.mAMapCircle.setFillColor(color);
                }
                break;
            case MAPBOX:
                if (this.mMapboxCircle != null) {
                    this.mMapboxCircle.setCircleColor(color);
                }
                break;
            case GOOGLE:
                if (this.mCircle != null) {
                    this.mCircle.setCircleColor(mapType, color);
                }
        }

    }

    public void setCircleColor(IxtetoMapType mapType, String color) {
        switch(mapType) {
            case GAODE:
                if (this.mAMapCircle != null) {
                    // AMap needs an int, so ColorUtils parses the string first; Mapbox and the
                    // wrapped circle take the string directly.
                    this.mAMapCircle.setFillColor(ColorUtils.rgbaToColor(color));
                }
                break;
            case MAPBOX:
                if (this.mMapboxCircle != null) {
                    this.mMapboxCircle.setCircleColor(color);
                }
                break;
            case GOOGLE:
                if (this.mCircle != null) {
                    this.mCircle.setCircleColor(mapType, color);
                }
        }

    }

    public Float getCircleBlur(IxtetoMapType mapType) {
        // GAODE and GOOGLE return 1.0 without touching any field; only MAPBOX reads blur.
        float blur = 1.0F;
        switch(mapType) {
            case GAODE:
            default:
                break;
            case MAPBOX:
                blur = this.mMapboxCircle == null ? blur : this.mMapboxCircle.getCircleBlur();
        }

        return blur;
    }

    public void setCircleBlur(IxtetoMapType mapType, Float blur) {
        // There is no GAODE case, so blur changes are ignored for AMap circles.
        switch(mapType) {
            case MAPBOX:
                if (this.mMapboxCircle != null) {
                    this.mMapboxCircle.setCircleBlur(blur);
                }
                break;
            case GOOGLE:
                if (this.mCircle != null) {
                    this.mCircle.setCircleBlur(mapType, blur);
                }
        }

    }

    public Float getCircleOpacity(IxtetoMapType mapType) {
        // As with blur, only MAPBOX reads opacity, and GAODE and GOOGLE get 1.0.
        float opacity = 1.0F;
        switch(mapType) {
            case GAODE:
            default:
                break;
            case MAPBOX:
                opacity = this.mMapboxCircle == null ? opacity : this.mMapboxCircle.getCircleOpacity();
        }

        return opacity;
    }

    public void setCircleOpacity(IxtetoMapType mapType, Float opacity) {
        // GAODE has no case, so opacity changes do nothing for AMap circles.
        switch(mapType) {
            case MAPBOX:
                if (this.mMapboxCircle != null) {
                    this.mMapboxCircle.setCircleOpacity(opacity);
                }
                break;
            case GOOGLE:
                if (this.mCircle != null) {
                    this.mCircle.setCircleOpacity(mapType, opacity);
                }
        }

    }

    public Float getCircleStrokeWidth(IxtetoMapType mapType) {
        // GAODE and MAPBOX read their own stroke width, while GOOGLE gets 1.0.
        float strokeWidth = 1.0F;
        switch(mapType) {
            case GAODE:
                strokeWidth = this.mAMapCircle == null ? strokeWidth : this.mAMapCircle.getStrokeWidth();
                break;
            case MAPBOX:
                strokeWidth = this.mMapboxCircle == null ? strokeWidth : this.mMapboxCircle.getCircleStrokeWidth();
        }

        return strokeWidth;
    }

    public void setCircleStrokeWidth(IxtetoMapType mapType, Float strokeWidth) {
        switch(mapType) {
            case GAODE:
                if (this.mAMapCircle != null) {
                    this.mAMapCircle.setStrokeWidth(strokeWidth);
                }
                break;
            case MAPBOX:
                if (this.mMapboxCircle != null) {
                    this.mMapboxCircle.setCircleStrokeWidth(strokeWidth);
                }
                break;
            case GOOGLE:
                if (this.mCircle != null) {
                    this.mCircle.setCircleStrokeWidth(mapType, strokeWidth);
                }
        }

    }

    public int getCircleStrokeColorAsInt(IxtetoMapType mapType) {
        // Same default as getCircleColorAsInt, returned when the AMap or Mapbox field is null or
        // the type is GOOGLE.
        int alpha = -16777216;
        switch(mapType) {
            case GAODE:
                alpha = this.mAMapCircle == null ? alpha : this.mAMapCircle.getStrokeColor();
                break;
            case MAPBOX:
                alpha = this.mMapboxCircle == null ? alpha : this.mMapboxCircle.getCircleStrokeColorAsInt();
        }

        return alpha;
    }

    public String getCircleStrokeColor(IxtetoMapType mapType) {
        String color = "#FF000000";
        switch(mapType) {
            case GAODE:
                // Converted from the AMap int the same way as the fill color in getCircleColor.
                color = this.mAMapCircle == null ? color : ColorUtils.colorToRgbaString(this.mAMapCircle.getStrokeColor());
                break;
            case MAPBOX:
                color = this.mMapboxCircle == null ? color : this.mMapboxCircle.getCircleStrokeColor();
        }

        return color;
    }

    public void setCircleStrokeColor(IxtetoMapType mapType, int color) {
        switch(mapType) {
            case GAODE:
                if (this.mAMapCircle != null) {
                    this.mAMapCircle.setStrokeColor(color);
                }
                break;
            case MAPBOX:
                if (this.mMapboxCircle != null) {
                    this.mMapboxCircle.setCircleStrokeColor(color);
                }
                break;
            case GOOGLE:
                if (this.mCircle != null) {
                    this.mCircle.setCircleStrokeColor(mapType, color);
                }
        }

    }

    public void setCircleStrokeColor(IxtetoMapType mapType, String color) {
        switch(mapType) {
            case GAODE:
                if (this.mAMapCircle != null) {
                    this.mAMapCircle.setStrokeColor(ColorUtils.rgbaToColor(color));
                }
                break;
            case MAPBOX:
                if (this.mMapboxCircle != null) {
                    this.mMapboxCircle.setCircleStrokeColor(color);
                }
                break;
            case GOOGLE:
                if (this.mCircle != null) {
                    this.mCircle.setCircleStrokeColor(mapType, color);
                }
        }

    }

    public Float getCircleStrokeOpacity(IxtetoMapType mapType) {
        // Only MAPBOX reads stroke opacity; every other case returns 1.0.
        float strokeOpacity = 1.0F;
        switch(mapType) {
            case GAODE:
            default:
                break;
            case MAPBOX:
                strokeOpacity = this.mMapboxCircle == null ? strokeOpacity : this.mMapboxCircle.getCircleStrokeOpacity();
        }

        return strokeOpacity;
    }

    public void setCircleStrokeOpacity(IxtetoMapType mapType, Float strokeOpacity) {
        // GAODE has no case, so stroke opacity is ignored for AMap circles.
        switch(mapType) {
            case MAPBOX:
                if (this.mMapboxCircle != null) {
                    this.mMapboxCircle.setCircleStrokeOpacity(strokeOpacity);
                }
                break;
            case GOOGLE:
                if (this.mCircle != null) {
                    this.mCircle.setCircleStrokeOpacity(mapType, strokeOpacity);
                }
        }

    }

    public void remove(IxtetoMapType mapType) {
        // Removal reaches only AMap and the wrapped circle, and MAPBOX calls do nothing. No field
        // is cleared afterward, so later calls still go to the removed object.
        switch(mapType) {
            case GAODE:
                if (this.mAMapCircle != null) {
                    this.mAMapCircle.remove();
                }
                break;
            case GOOGLE:
                if (this.mCircle != null) {
                    this.mCircle.remove(mapType);
                }
        }

    }

    /**
     * Null when the circle was built from an IIxtetoCircle.
     */
    public String getId() {
        return this.id;
    }

    /**
     * Null unless this wrapper was built from a Mapbox annotation.
     */
    public com.mapbox.mapboxsdk.plugins.annotation.Circle getMapboxCircle() {
        return this.mMapboxCircle;
    }

    /**
     * Null unless this wrapper was built from an AMap circle.
     */
    public Circle getAMapCircle() {
        return this.mAMapCircle;
    }

    public int getWaypointId() {
        return this.waypointId;
    }

    public void setWaypointId(int waypointId) {
        this.waypointId = waypointId;
    }
}
