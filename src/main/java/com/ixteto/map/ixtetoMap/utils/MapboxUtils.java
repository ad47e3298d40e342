/*
 * Converts the app's own map model types to and from their Mapbox equivalents. It covers
 * coordinates (single, list and nested list), marker, polyline, circle and polygon options for the
 * annotation plugin, camera positions, and style URIs. The coordinate helpers are the base that
 * the option and camera converters build on. The list helpers always return a new list, which is
 * empty when CollectionUtil.isNotEmpty rejects the input. Marker, line and polygon fill colors go
 * through ColorUtils.colorToRgbaString before reaching Mapbox. Styles map both ways through a
 * fixed set of style URIs.
 */
package com.ixteto.map.ixtetoMap.utils;

import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapStyle;
import com.ixteto.map.ixtetoMap.map.model.IxtetoCameraPosition;
import com.ixteto.map.ixtetoMap.map.model.IxtetoCircleOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoMarkerOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolygonOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolylineOptions;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.CircleOptions;
import com.mapbox.mapboxsdk.plugins.annotation.FillOptions;
import com.mapbox.mapboxsdk.plugins.annotation.LineOptions;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;

import java.util.ArrayList;
import java.util.List;

public class MapboxUtils {

    ////////////////////////////////////////////////////// IxtetoLatLng ////////////////////////////////////////////////////
    // 通用
    public static LatLng convertToMBLatlng(IxtetoLatLng ixtetoLatlng) {
        // Copies latitude, longitude and altitude unchanged. A null input throws
        // NullPointerException on the first getter.
        return new LatLng(ixtetoLatlng.getLatitude(), ixtetoLatlng.getLongitude(), ixtetoLatlng.getAltitude());
    }

    public static IxtetoLatLng convertToIxtetoLatlng(LatLng mbLatlng) {
        // Altitude is narrowed from double to float, so altitudes that need more than float
        // precision lose digits on the way back.
        return new IxtetoLatLng(mbLatlng.getLatitude(), mbLatlng.getLongitude(), (float) mbLatlng.getAltitude());
    }

    public static List<LatLng> convertToMBLatlngList(List<IxtetoLatLng> ixtetoLatLngList) {
        List<LatLng> mbLatLngList = new ArrayList<>();
        // Each element maps through convertToMBLatlng in order, so the output keeps the input's
        // order and length. Input rejected by CollectionUtil.isNotEmpty yields an empty new list.
        if (CollectionUtil.isNotEmpty(ixtetoLatLngList)) {
            for (IxtetoLatLng latLng : ixtetoLatLngList) {
                mbLatLngList.add(convertToMBLatlng(latLng));
            }
        }
        return mbLatLngList;
    }

    public static List<IxtetoLatLng> convertToIxtetoLatlngList(List<LatLng> mbLatLngList) {
        List<IxtetoLatLng> ixtetoLatLngList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(mbLatLngList)) {
            for (LatLng latLng : mbLatLngList) {
                ixtetoLatLngList.add(convertToIxtetoLatlng(latLng));
            }
        }
        return ixtetoLatLngList;
    }

    /**
     * Keeps the nesting: each inner list becomes its own inner list in the same position. Only the
     * outer list is checked by CollectionUtil. A null inner list throws when iterated, while an
     * empty inner list stays an empty inner list.
     */
    public static List<List<LatLng>> convertToMBLatlngDoubleList(List<List<IxtetoLatLng>> ixtetoLatLngList) {
        List<List<LatLng>> mbLatLngList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(ixtetoLatLngList)) {
            for (List<IxtetoLatLng> ixtetoLatLngs : ixtetoLatLngList) {
                List<LatLng> mbLatLngs = new ArrayList<>();
                for (IxtetoLatLng latLng : ixtetoLatLngs) {
                    mbLatLngs.add(convertToMBLatlng(latLng));
                }
                mbLatLngList.add(mbLatLngs);
            }
        }
        return mbLatLngList;
    }

    /**
     * Wraps one flat list as the single ring of a nested list, the shape that
     * FillOptions.withLatLngs takes. For example, three points give one outer entry holding three
     * LatLngs. An empty input gives an empty outer list, not one empty ring.
     */
    public static List<List<LatLng>> convertToMBLatlngDoubleListWithList(List<IxtetoLatLng> ixtetoLatLngList) {
        List<List<LatLng>> mbLatLngList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(ixtetoLatLngList)) {
            List<LatLng> mbLatLngs = new ArrayList<>();
            for (IxtetoLatLng latLng : ixtetoLatLngList) {
                mbLatLngs.add(convertToMBLatlng(latLng));
            }
            mbLatLngList.add(mbLatLngs);
        }
        return mbLatLngList;
    }

    /**
     * Inverse of convertToMBLatlngDoubleList, with the same nesting rule. Each altitude is
     * narrowed to float through convertToIxtetoLatlng.
     */
    public static List<List<IxtetoLatLng>> convertToIxtetoLatlngDoubleList(List<List<LatLng>> mbLatLngList) {
        List<List<IxtetoLatLng>> ixtetoLatLngList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(mbLatLngList)) {
            for (List<LatLng> mbLatLngs : mbLatLngList) {
                List<IxtetoLatLng> ixtetoLatLngs = new ArrayList<>();
                for (LatLng latLng : mbLatLngs) {
                    ixtetoLatLngs.add(convertToIxtetoLatlng(latLng));
                }
                ixtetoLatLngList.add(ixtetoLatLngs);
            }
        }
        return ixtetoLatLngList;
    }

    ////////////////////////////////////////////////////// MarkerOptions ////////////////////////////////////////////////////
    public static SymbolOptions convertToMBMarkerOptions(IxtetoMarkerOptions markerOptions) {
        // Builds the position inline from the same three fields that convertToMBLatlng copies. A
        // null getLatLng() throws NullPointerException here.
        IxtetoLatLng ixtetoLatLng = markerOptions.getLatLng();
        // Each marker property maps to the SymbolOptions property of the same meaning. Icon, icon
        // halo, text and text halo colors are converted to RGBA strings. zIndex becomes the symbol
        // sort key, which orders overlapping symbols.
        return new SymbolOptions()
                .withLatLng(new LatLng(ixtetoLatLng.getLatitude(), ixtetoLatLng.getLongitude(), ixtetoLatLng.getAltitude()))
                .withDraggable(markerOptions.getDraggable())

                .withIconAnchor(markerOptions.getIconAnchor())
                .withIconImage(markerOptions.getIconImage())
                .withIconSize(markerOptions.getIconSize())
                .withIconColor(ColorUtils.colorToRgbaString(markerOptions.getIconColor()))
                .withIconHaloBlur(markerOptions.getIconHaloBlur())
                .withIconHaloColor(ColorUtils.colorToRgbaString(markerOptions.getIconHaloColor()))
                .withIconHaloWidth(markerOptions.getIconHaloWidth())
                .withIconRotate(markerOptions.getIconRotate())
                .withIconOpacity(markerOptions.getIconOpacity())
                .withIconOffset(markerOptions.getIconOffset())

                .withSymbolSortKey(markerOptions.getzIndex())

                .withTextAnchor(markerOptions.getTextAnchor())
                .withTextField(markerOptions.getTextField())
                .withTextColor(ColorUtils.colorToRgbaString(markerOptions.getTextColor()))
                .withTextFont(markerOptions.getTextFont())
                .withTextJustify(markerOptions.getTextJustify())
                .withTextOpacity(markerOptions.getTextOpacity())
                .withTextOffset(markerOptions.getTextOffset())
                .withTextSize(markerOptions.getTextSize())
                .withTextRotate(markerOptions.getTextRotate())
                .withTextTransform(markerOptions.getTextTransform())
                .withTextRadialOffset(markerOptions.getTextRadialOffset())
                .withTextMaxWidth(markerOptions.getTextMaxWidth())
                .withTextLetterSpacing(markerOptions.getTextLetterSpacing())
                .withTextHaloBlur(markerOptions.getTextHaloBlur())
                .withTextHaloColor(ColorUtils.colorToRgbaString(markerOptions.getTextHaloColor()))
                .withTextHaloWidth(markerOptions.getTextHaloWidth());
    }

    ////////////////////////////////////////////////////// PolylineOptions ////////////////////////////////////////////////////
    public static LineOptions convertToMBLineOptions(IxtetoPolylineOptions polyLineOptions) {
        // Points pass through convertToMBLatlngList, keeping their order. Only the line color is
        // converted to an RGBA string; the other values pass through as the options return them.
        return new LineOptions()
                .withDraggable(polyLineOptions.getDraggable())
                .withLatLngs(convertToMBLatlngList(polyLineOptions.getLatLngs()))
                .withLineWidth(polyLineOptions.getLineWidth())
                .withLineColor(ColorUtils.colorToRgbaString(polyLineOptions.getLineColor()))
                .withLineBlur(polyLineOptions.getLineBlur())
                .withLineGapWidth(polyLineOptions.getLineGapWidth())
                .withLineJoin(polyLineOptions.getLineJoin())
                .withLineOffset(polyLineOptions.getLineOffset())
                .withLineOpacity(polyLineOptions.getLineOpacity())
                .withLinePattern(polyLineOptions.getLinePattern());
    }

    ////////////////////////////////////////////////////// CircleOptions ////////////////////////////////////////////////////
    public static CircleOptions convertToMBCircleOptions(IxtetoCircleOptions circleOptions) {
        // The center goes through convertToMBLatlng. Fill and stroke colors are passed as the
        // options return them, without ColorUtils conversion.
        return new CircleOptions()
                .withDraggable(circleOptions.getDraggable())
                .withLatLng(convertToMBLatlng(circleOptions.getLatLng()))
                .withCircleRadius(circleOptions.getCircleRadius())
                .withCircleColor(circleOptions.getCircleColor())
                .withCircleBlur(circleOptions.getCircleBlur())
                .withCircleOpacity(circleOptions.getCircleOpacity())
                .withCircleStrokeWidth(circleOptions.getCircleStrokeWidth())
                .withCircleStrokeColor(circleOptions.getCircleStrokeColor())
                .withCircleStrokeOpacity(circleOptions.getCircleStrokeOpacity());
    }

    ////////////////////////////////////////////////////// PolygonOptions ////////////////////////////////////////////////////
    public static FillOptions convertToMBPolygonOptions(IxtetoPolygonOptions polygonOptions) {
        // Rings pass through convertToMBLatlngDoubleList, so the nesting of getLatLngList is kept.
        // The fill color is converted to an RGBA string, while the outline color passes through as
        // returned.
        return new FillOptions()
                .withDraggable(polygonOptions.getDraggable())
                .withLatLngs(convertToMBLatlngDoubleList(polygonOptions.getLatLngList()))
                .withFillColor(ColorUtils.colorToRgbaString(polygonOptions.getFillColor()))
                .withFillOutlineColor(polygonOptions.getFillOutlineColor())
                .withFillOpacity(polygonOptions.getFillOpacity())
                .withFillPattern(polygonOptions.getFillPattern());
    }

    ////////////////////////////////////////////////////// CameraPosition ////////////////////////////////////////////////////
    public static CameraPosition convertToMBCameraPosition(IxtetoCameraPosition cameraPosition) {
        // Copies bearing, padding, tilt and zoom, and converts the target with convertToMBLatlng.
        // A null target throws NullPointerException there.
        return new CameraPosition.Builder()
                .bearing(cameraPosition.bearing)
                .padding(cameraPosition.padding)
                .target(convertToMBLatlng(cameraPosition.target))
                .tilt(cameraPosition.tilt)
                .zoom(cameraPosition.zoom).build();
    }

    public static IxtetoCameraPosition convertToIxtetoCameraPosition(CameraPosition cameraPosition) {
        // The target altitude is narrowed to float on the way back, as in convertToIxtetoLatlng.
        return new IxtetoCameraPosition.Builder()
                .bearing(cameraPosition.bearing)
                .padding(cameraPosition.padding)
                .target(convertToIxtetoLatlng(cameraPosition.target))
                .tilt(cameraPosition.tilt)
                .zoom(cameraPosition.zoom).build();
    }


    /////////////////////////////////////////////////////  Style  /////////////////////////////////////////////////////
    public static IxtetoMapStyle convertToIxtetoStyle(Style style) {
        // Matches the loaded style's URI exactly. The satellite URI maps to SATELLITE and the
        // satellite-streets URI maps to HYBRID. A null URI throws NullPointerException in the
        // string switch.
        switch (style.getUri()) {
            case "mapbox://styles/mapbox/satellite-v9":
                return IxtetoMapStyle.SATELLITE;
            case "mapbox://styles/mapbox/satellite-streets-v11":
                return IxtetoMapStyle.HYBRID;
            default:
                break;
        }
        // Any other URI, including the outdoors URI that convertToMBStyle gives for NORMAL, falls
        // through the switch to here. This is why NORMAL converts to a URI and back to NORMAL.
        return IxtetoMapStyle.NORMAL;
    }
    public static String convertToMBStyle(IxtetoMapStyle ixtetoMapStyle) {
        // Outdoors is both the starting value and the NORMAL case, so an unlisted enum value also
        // gives outdoors. These URIs must match the cases in convertToIxtetoStyle for a style to
        // convert back to the same enum.
        String mbStyle = "mapbox://styles/mapbox/outdoors-v11";
        // A null ixtetoMapStyle makes the enum switch throw NullPointerException.
        switch (ixtetoMapStyle) {
            case NORMAL:
                mbStyle = "mapbox://styles/mapbox/outdoors-v11";
                break;
            case SATELLITE: //  卫星
                mbStyle = "mapbox://styles/mapbox/satellite-v9";
                break;
            case HYBRID: //  混合
                mbStyle = "mapbox://styles/mapbox/satellite-streets-v11";
                break;
            default:
                break;
        }
        return mbStyle;
    }

}
