/*
 * Adapts three map backends behind one polyline interface. Every call takes an IxtetoMapType, and
 * a switch picks the matching wrapped line. Point lists are converted through MapboxUtils or
 * AMapUtils and colours through ColorUtils. Getters fall back to fixed defaults (black, width 1,
 * opacity 1, gap width 1, offset 0, blur 0, null join or pattern) when the type has no backend
 * line. Most style properties work only for Mapbox. GAODE supports points, colour, width and
 * removal, and GOOGLE only point updates, by delegation.
 */
package com.ixteto.map.ixtetoMap.map.model;

import android.graphics.Color;

import com.amap.api.maps.model.Polyline;
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType;
import com.ixteto.map.ixtetoMap.map.model.interfaces.IIxtetoPolyline;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;
import com.ixteto.map.ixtetoMap.utils.AMapUtils;
import com.ixteto.map.ixtetoMap.utils.ColorUtils;
import com.ixteto.map.ixtetoMap.utils.MapboxUtils;
import com.mapbox.mapboxsdk.plugins.annotation.Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one line from a single backend: a Mapbox Line, an AMap Polyline, or another IIxtetoPolyline
 * used for GOOGLE. The other two fields stay null. Each call acts only when mapType matches the
 * wrapped backend; otherwise it does nothing or returns a default.
 */
public class IxtetoPolyLine implements IIxtetoPolyline {
    /**
     * Set only by the Polyline constructor and used for GAODE.
     */
    private Polyline mAMapLine;
    /**
     * Set only by the Line constructor and used for MAPBOX.
     */
    private Line mMapboxLine;
    /**
     * Set only by the IIxtetoPolyline constructor and used for GOOGLE, to which point updates are
     * forwarded.
     */
    private IIxtetoPolyline mPolyline;
    /**
     * String form of the backend line's id, e.g. a Mapbox id of 42 becomes "42".
     */
    private String id;

    public IxtetoPolyLine(IIxtetoPolyline polyline) {
        this.mPolyline = polyline;
    }

    /**
     * The numeric Mapbox id is turned into a string. A null line throws NullPointerException here.
     */
    public IxtetoPolyLine(Line line) {
        this.mMapboxLine = line;
        this.id = Long.toString(line.getId());
    }

    /**
     * The AMap id is already a string and is stored as returned.
     */
    public IxtetoPolyLine(Polyline polyline) {
        this.mAMapLine = polyline;
        this.id = polyline.getId();
    }

    /**
     * Converts the points into the backend's own type and replaces the line's points. For GOOGLE
     * the same mapType and list are passed on unchanged. A type whose line is null, or that has no
     * case, is ignored.
     */
    @Override
    public void setLatLngList(IxtetoMapType mapType, List<IxtetoLatLng> pointList) {
        switch (mapType) {
            case MAPBOX:
                if (null != mMapboxLine) {
                    mMapboxLine.setLatLngs(MapboxUtils.convertToMBLatlngList(pointList));
                }
                break;
            case GAODE:
                if (null != mAMapLine) {
                    mAMapLine.setPoints(AMapUtils.convertToGDLatlngList(pointList));
                }
                break;
            case GOOGLE:
                if (null != mPolyline) {
                    mPolyline.setLatLngList(mapType, pointList);
                }
                break;
        }
    }

    /**
     * Because MAPBOX falls through, a MAPBOX call on an object that wraps only an AMap line
     * returns the AMap points. GOOGLE has no case, so it is not delegated. Like a missing line, it
     * yields a new empty list that the caller may change.
     */
    @Override
    public List<IxtetoLatLng> getLatLngs(IxtetoMapType mapType) {
        switch (mapType) {
            case MAPBOX:
                if (null != mMapboxLine) {
                    return MapboxUtils.convertToIxtetoLatlngList(mMapboxLine.getLatLngs());
                }
                // falls through to the AMap check
            case GAODE:
                if (null != mAMapLine) {
                    return AMapUtils.convertToIxtetoLatlngList(mAMapLine.getPoints());
                }
                break;
        }
        return new ArrayList<IxtetoLatLng>();
    }

    /**
     * Line join and pattern exist only for Mapbox, and every other type gets null.
     */
    @Override
    public String getLineJoin(IxtetoMapType mapType) {
        switch (mapType) {
            case MAPBOX:
                return mMapboxLine != null ? mMapboxLine.getLineJoin() : null;
        }

        return null;
    }

    @Override
    public void setLineJoin(IxtetoMapType mapType, String lineJoin) {
        switch (mapType) {
            case MAPBOX:
                if (null != mMapboxLine) {
                    mMapboxLine.setLineJoin(lineJoin);
                }
                break;
        }
    }

    /**
     * Opacity, gap width, offset and blur are read and written for MAPBOX only. Other types get
     * fixed defaults, and writes for them are ignored.
     */
    @Override
    public Float getLineOpacity(IxtetoMapType mapType) {
        switch (mapType) {
            case MAPBOX:
                return mMapboxLine != null ? mMapboxLine.getLineOpacity() : 1f;
        }
        return 1f;
    }

    @Override
    public void setLineOpacity(IxtetoMapType mapType, Float lineOpacity) {
        switch (mapType) {
            case MAPBOX:
                if (null != mMapboxLine) {
                    mMapboxLine.setLineOpacity(lineOpacity);
                }
                break;
        }
    }

    /**
     * AMap keeps its colour as an int, so GAODE reads it directly. A missing line reports
     * Color.BLACK.
     */
    @Override
    public int getLineColorAsInt(IxtetoMapType mapType) {
        switch (mapType) {
            case MAPBOX:
                return mMapboxLine != null ? mMapboxLine.getLineColorAsInt() : Color.BLACK;
            case GAODE:
                return mAMapLine != null ? mAMapLine.getColor() : Color.BLACK;
        }
        return Color.BLACK;
    }

    @Override
    public String getLineColor(IxtetoMapType mapType) {
        // Like the other getters, a missing backend line falls back to the default below.
        switch (mapType) {
            case MAPBOX:
                return mMapboxLine != null ? mMapboxLine.getLineColor() : "#FF000000";
            // ColorUtils turns the AMap int colour into an RGBA string, so both backends answer in
            // string form.
            case GAODE:
                return mAMapLine != null ? ColorUtils.colorToRgbaString(mAMapLine.getColor()) : "#FF000000";
        }
        return "#FF000000";
    }

    @Override
    public void setLineColor(IxtetoMapType mapType, int lineColor) {
        switch (mapType) {
            case MAPBOX:
                if (null != mMapboxLine) {
                    mMapboxLine.setLineColor(lineColor);
                }
                break;
            case GAODE:
                if (null != mAMapLine) {
                    mAMapLine.setColor(lineColor);
                }
                break;
        }
    }

    /**
     * Mapbox takes the string as is. For GAODE, ColorUtils.rgbaToColor first parses it to an int.
     */
    @Override
    public void setLineColor(IxtetoMapType mapType, String rgbaString) {
        switch (mapType) {
            case MAPBOX:
                if (null != mMapboxLine) {
                    mMapboxLine.setLineColor(rgbaString);
                }
                break;
            case GAODE:
                if (null != mAMapLine) {
                    mAMapLine.setColor(ColorUtils.rgbaToColor(rgbaString));
                }
                break;
        }
    }

    /**
     * Both backends support width, and a missing line reports 1.
     */
    @Override
    public Float getLineWidth(IxtetoMapType mapType) {
        switch (mapType) {
            case MAPBOX:
                return mMapboxLine != null ? mMapboxLine.getLineWidth() : 1f;
            case GAODE:
                return mAMapLine != null ? mAMapLine.getWidth() : 1f;
        }
        return 1f;
    }

    @Override
    public void setLineWidth(IxtetoMapType mapType, Float lineWidth) {
        switch (mapType) {
            case MAPBOX:
                if (null != mMapboxLine) {
                    mMapboxLine.setLineWidth(lineWidth);
                }
                break;
            case GAODE:
                if (null != mAMapLine) {
                    mAMapLine.setWidth(lineWidth);
                }
                break;
        }
    }

    /**
     * A missing Mapbox line reports a gap width of 1, not 0.
     */
    @Override
    public Float getLineGapWidth(IxtetoMapType mapType) {
        switch (mapType) {
            case MAPBOX:
                return mMapboxLine != null ? mMapboxLine.getLineGapWidth() : 1f;
        }
        return 1f;
    }

    @Override
    public void setLineGapWidth(IxtetoMapType mapType, Float lineGapWidth) {
        switch (mapType) {
            case MAPBOX:
                if (null != mMapboxLine) {
                    mMapboxLine.setLineGapWidth(lineGapWidth);
                }
                break;
        }
    }

    @Override
    public Float getLineOffset(IxtetoMapType mapType) {
        switch (mapType) {
            case MAPBOX:
                return mMapboxLine != null ? mMapboxLine.getLineOffset() : 0f;
        }
        return 0f;
    }

    @Override
    public void setLineOffset(IxtetoMapType mapType, Float lineOffset) {
        switch (mapType) {
            case MAPBOX:
                if (null != mMapboxLine) {
                    mMapboxLine.setLineOffset(lineOffset);
                }
                break;
        }
    }

    @Override
    public Float getLineBlur(IxtetoMapType mapType) {
        switch (mapType) {
            case MAPBOX:
                return mMapboxLine != null ? mMapboxLine.getLineBlur() : 0f;
        }
        return 0f;
    }

    @Override
    public void setLineBlur(IxtetoMapType mapType, Float lineBlur) {
        switch (mapType) {
            case MAPBOX:
                if (null != mMapboxLine) {
                    mMapboxLine.setLineBlur(lineBlur);
                }
                break;
        }
    }

    @Override
    public String getLinePattern(IxtetoMapType mapType) {
        switch (mapType) {
            case MAPBOX:
                return mMapboxLine != null ? mMapboxLine.getLinePattern() : null;
        }

        return null;
    }

    @Override
    public void setLinePattern(IxtetoMapType mapType, String linePattern) {
        switch (mapType) {
            case MAPBOX:
                if (null != mMapboxLine) {
                    mMapboxLine.setLinePattern(linePattern);
                }
                break;
        }
    }

    /**
     * Only the AMap line is removed here. MAPBOX and GOOGLE calls do nothing.
     */
    @Override
    public void remove(IxtetoMapType mapType) {
        switch (mapType) {
            case GAODE:
                if (null != mAMapLine) {
                    mAMapLine.remove();
                }
                break;
        }
    }

    /**
     * Null when this object was built from an IIxtetoPolyline.
     */
    public String getId() {
        return id;
    }

    /**
     * Null unless this object was built from a Mapbox Line.
     */
    public Line getMapboxLine() {
        return mMapboxLine;
    }

    /**
     * Null unless this object was built from an AMap Polyline.
     */
    public Polyline getAMapLine() {
        return mAMapLine;
    }
}
