package com.ixteto.map.ixtetoMap.utils;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapStyle;
import com.ixteto.map.ixtetoMap.map.model.IxtetoCameraPosition;
import com.ixteto.map.ixtetoMap.map.model.IxtetoCircleOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoMarkerOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolygonOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolylineOptions;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the app's Ixteto map types and AMap SDK types. Only gpsToGDLatlng, and the
 * marker path when a context is set, change coordinate values. The other converters copy latitude
 * and longitude as they are.
 */
public class AMapUtils {

    /**
     * to GD coordinate
     *
     * @param coord IxtetoLatLng
     * @return LatLng
     */
    public static LatLng convertToGDLatlng(IxtetoLatLng coord) {
        // The values are copied unchanged, with no GPS-to-GD shift. A null coord throws
        // NullPointerException.
        return new LatLng(coord.getLatitude(), coord.getLongitude());
    }

    /**
     * gps to GD
     *
     * @param context Context
     * @param coord   IxtetoLatLng
     * @return IxtetoLatLng
     */
    public static IxtetoLatLng gpsToGDLatlng(Context context, IxtetoLatLng coord) {
        // The input is declared as GPS, so a point that is already in GD coordinates would be
        // shifted a second time. A Context is required to build the converter.
        CoordinateConverter converter = new CoordinateConverter(context);
        // CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng 待转换坐标点 LatLng类型
        converter.coord(new LatLng(coord.getLatitude(), coord.getLongitude()));
        // 执行转换操作
        LatLng desLatLng = converter.convert();
        return convertToIxtetoLatlng(desLatLng);
    }

    public static IxtetoLatLng convertToIxtetoLatlng(LatLng coord) {
        return new IxtetoLatLng(coord.latitude, coord.longitude);
    }

    /**
     * GD to Ixteto list coordinate list
     *
     * @param coordinateList LatLng List
     * @return IxtetoLatLng List
     */
    public static List<IxtetoLatLng> convertToIxtetoLatlngList(List<LatLng> coordinateList) {
        // Null or empty input gives an empty list, never null.
        List<IxtetoLatLng> desList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(coordinateList)) {
            for (LatLng latLng : coordinateList) {
                desList.add(AMapUtils.convertToIxtetoLatlng(latLng));
            }
        }
        return desList;
    }

    /**
     * Ixteto to GD coordinate list
     *
     * @param coordinateList IxtetoLatLng List
     * @return LatLng List
     */
    public static List<LatLng> convertToGDLatlngList(List<IxtetoLatLng> coordinateList) {
        List<LatLng> desList = new ArrayList<>();
        // Null elements are dropped, so the result can be shorter than the input and its indices
        // may not line up with it.
        if (CollectionUtil.isNotEmpty(coordinateList)) {
            for (IxtetoLatLng coord : coordinateList) {
                if (coord != null) {
                    desList.add(AMapUtils.convertToGDLatlng(coord));
                }
            }
        }
        return desList;
    }

    /**
     * Ixteto to GD coordinate collection
     *
     * @param coordinatePolygon IxtetoLatLng Double List
     * @return LatLng Double List
     */
    public static List<List<LatLng>> convertToGDLatlngDoubleList(List<List<IxtetoLatLng>> coordinatePolygon) {
        List<List<LatLng>> desPolygon = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(coordinatePolygon)) {
            for (List<IxtetoLatLng> coordinateList : coordinatePolygon) {
                List<LatLng> desList = new ArrayList<>();
                // Unlike convertToGDLatlngList, nulls are not skipped here. A null inner list or a
                // null point throws NullPointerException. Empty inner lists are kept as empty
                // rings.
                for (IxtetoLatLng coord : coordinateList) {
                    desList.add(AMapUtils.convertToGDLatlng(coord));
                }
                desPolygon.add(desList);
            }
        }
        return desPolygon;
    }

    /**
     * Ixteto to GD coordinate collection
     *
     * @param coordinateList IxtetoLatLng List
     * @return LatLng Double List
     */
    public static List<List<LatLng>> convertToGDLatlngDoubleListWithList(List<IxtetoLatLng> coordinateList) {
        List<List<LatLng>> desPolygon = new ArrayList<>();
        // The whole list becomes one ring. Null or empty input gives an empty outer list, not one
        // empty ring.
        if (CollectionUtil.isNotEmpty(coordinateList)) {
            List<LatLng> desList = new ArrayList<>();
            for (IxtetoLatLng coord : coordinateList) {
                desList.add(AMapUtils.convertToGDLatlng(coord));
            }
            desPolygon.add(desList);
        }
        return desPolygon;
    }

    /**
     * GD to Ixteto coordinate collection
     *
     * @param coordinatePolygon List<List<LatLng>>
     * @return List<List<IxtetoLatLng>>
     */
    public static List<List<IxtetoLatLng>> convertToIxtetoLatlngDoubleList(List<List<LatLng>> coordinatePolygon) {
        List<List<IxtetoLatLng>> desPolygon = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(coordinatePolygon)) {
            for (List<LatLng> coordinateList : coordinatePolygon) {
                List<IxtetoLatLng> desList = new ArrayList<>();
                // Inner lists and their points must be non-null.
                for (LatLng latLng : coordinateList) {
                    desList.add(AMapUtils.convertToIxtetoLatlng(latLng));
                }
                desPolygon.add(desList);
            }
        }
        return desPolygon;
    }

    /**
     * to GD line options
     */
    public static PolylineOptions convertToGDLineOptions(IxtetoPolylineOptions lineOptions) {
        PolylineOptions gdLineOptions = new PolylineOptions();
        //coordinate
        gdLineOptions.addAll(convertToGDLatlngList(lineOptions.getLatLngs()));
        // Width and opacity are set only when given; otherwise the SDK defaults apply. Color,
        // z-index and the dotted flag are always copied.
        if (lineOptions.getLineWidth() != null) {
            gdLineOptions.width(lineOptions.getLineWidth());
        }
        gdLineOptions.color(lineOptions.getLineColor());
        // Round caps and joins are fixed and cannot be chosen through IxtetoPolylineOptions.
        gdLineOptions.lineCapType(PolylineOptions.LineCapType.LineCapRound);
        gdLineOptions.zIndex(lineOptions.getZIndex());
        if (lineOptions.getLineOpacity() != null) {
            gdLineOptions.transparency(lineOptions.getLineOpacity());
        }
        gdLineOptions.lineJoinType(PolylineOptions.LineJoinType.LineJoinRound);
        gdLineOptions.setDottedLine(lineOptions.isDottedLine());
        return gdLineOptions;
    }

    /**
     * to GD circle options
     */
    public static CircleOptions convertToGDCircleOptions(IxtetoCircleOptions circleOptions) {
        CircleOptions gdCircleOptions = new CircleOptions();
        //origin coordinate
        gdCircleOptions.center(convertToGDLatlng(circleOptions.getLatLng()));
        //radius
        if (circleOptions.getCircleRadius() != null) {
            // The radius is narrowed to float, so very large or very precise values lose digits. A
            // null radius keeps the SDK default.
            gdCircleOptions.radius(circleOptions.getCircleRadius().floatValue());
        }
        //color
        gdCircleOptions.fillColor(circleOptions.getCircleColorAsInt());
        //border width
        if (circleOptions.getCircleStrokeWidth() != null) {
            gdCircleOptions.strokeWidth(circleOptions.getCircleStrokeWidth());
        }
        //border color
        gdCircleOptions.strokeColor(circleOptions.getCircleStrokeColorAsInt());
        gdCircleOptions.zIndex(circleOptions.getZIndex());
        return gdCircleOptions;
    }

    public static PolygonOptions convertToGDPolygonOptions(IxtetoPolygonOptions polygonOptions) {
        PolygonOptions gdPolygonOptions = new PolygonOptions();
        gdPolygonOptions.addAll((convertToGDLatlngList(polygonOptions.getLatLngs())));
        gdPolygonOptions.fillColor(polygonOptions.getFillColor());
        gdPolygonOptions.strokeColor(polygonOptions.getFillOutlineColorAsInt());
        gdPolygonOptions.zIndex(polygonOptions.getZIndex());
        gdPolygonOptions.strokeWidth(polygonOptions.getStrokeWidth());
        return gdPolygonOptions;
    }

    public static CameraPosition convertToGDCameraPosition(IxtetoCameraPosition cameraPosition) {
        // Bearing, tilt and zoom are narrowed to float for the SDK. A round trip through
        // convertToIxtetoCameraPosition can therefore differ in the low digits. The target must be
        // non-null.
        return new CameraPosition.Builder()
                .bearing((float) cameraPosition.bearing)
                .target(convertToGDLatlng(cameraPosition.target))
                .tilt((float) cameraPosition.tilt)
                .zoom((float) cameraPosition.zoom)
                .build();
    }

    public static IxtetoCameraPosition convertToIxtetoCameraPosition(CameraPosition cameraPosition) {
        return new IxtetoCameraPosition.Builder()
                .bearing(cameraPosition.bearing)
                .target(convertToIxtetoLatlng(cameraPosition.target))
                .tilt(cameraPosition.tilt)
                .zoom(cameraPosition.zoom)
                .build();
    }

    /**
     * GD style to Ixteto style
     *
     * @param style Int
     * @return IxtetoMapStyle
     */
    public static IxtetoMapStyle convertToIxtetoStyle(int style) {
        IxtetoMapStyle desStyle;
        // Only 2 and 3 are recognised. Every other value becomes NORMAL, including the 999
        // returned by convertToGDStyle.
        switch (style) {
            case 2:
                desStyle = IxtetoMapStyle.SATELLITE;
                break;
            case 3:
                desStyle = IxtetoMapStyle.HYBRID;
                break;
            default:
                desStyle = IxtetoMapStyle.NORMAL;
                break;
        }
        return desStyle;
    }

    public static int convertToGDStyle(IxtetoMapStyle mapStyle) {
        int desStyle;
        switch (mapStyle) {
            case SATELLITE: {
                desStyle = 2;
                break;
            }
            case HYBRID: {
                // HYBRID maps to 999, not 3, so convertToIxtetoStyle turns this value back into
                // NORMAL.
                desStyle = 999;
                break;
            }
            default:
                // NORMAL and any other style give 1.
                desStyle = 1;
        }
        return desStyle;
    }

    /**
     * to GD Marker options
     *
     * @param markerOptions IxtetoMarkerOptions
     * @return MarkerOptions
     */
    public static MarkerOptions convertToGDMarkerOptions(IxtetoMarkerOptions markerOptions) {
        MarkerOptions gdMarkerOptions = new MarkerOptions();
        IxtetoLatLng coord = markerOptions.getLatLng();
        // With a context, the position is converted through getGDCoord; without one, the raw
        // coordinates are used. Setting or omitting the context therefore decides whether
        // conversion happens. coord must be non-null in both branches.
        if (markerOptions.getContext() != null) {
            IxtetoLatLng latLng = coord.getGDCoord(markerOptions.getContext());
            gdMarkerOptions.position(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
        } else {
            gdMarkerOptions.position(new LatLng(coord.getLatitude(), coord.getLongitude()));
        }
        gdMarkerOptions.draggable(markerOptions.getDraggable());
        if (markerOptions.getBitmap() != null) {
            gdMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerOptions.getBitmap()));
        }
        if (markerOptions.getIconRotate() != null) {
            gdMarkerOptions.rotateAngle(markerOptions.getIconRotate());
        }
        if (markerOptions.getzIndex() != null) {
            gdMarkerOptions.zIndex(markerOptions.getzIndex());
        }
        // The anchor is applied only when there are exactly two values, taken as x then y. Any
        // other length keeps the SDK default anchor.
        if (markerOptions.getIconOffset() != null && markerOptions.getIconOffset().length == 2) {
            gdMarkerOptions.anchor(markerOptions.getIconOffset()[0], markerOptions.getIconOffset()[1]);
        }
        // The info-window offset is always set, even when no offset was supplied.
        gdMarkerOptions.setInfoWindowOffset(markerOptions.getOffSetX(), markerOptions.getOffSetY());
        return gdMarkerOptions;
    }
}
