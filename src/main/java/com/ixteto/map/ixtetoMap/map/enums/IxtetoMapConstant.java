/*
 * Gathers shared map constants: string ids for images and markers, float line widths, int z-index
 * layers and an initial zoom value. As interface fields, all of them are implicitly public static
 * final.
 */
package com.ixteto.map.ixtetoMap.map.enums;

public interface IxtetoMapConstant {

    String NO_FLY_AREA_CLICK = "no_fly_area_click";

    String POI_MARKER_IMAGE = "POI_MARKER_IMAGE";

    String POI_MARKER_SELECT_IMAGE = "POI_MARKER_SELECT_IMAGE";

    String HOME_MARKER_IMAGE = "home_marker_image";

    String HOME_MARKER_SELECT_IMAGE = "HOME_MARKER_SELECT_IMAGE";

    String WAYPOINT_MARKER_IMAGE = "WAYPOINT_MARKER_IMAGE";

    String WAYPOINT_MARKER_SELECT_IMAGE = "WAYPOINT_MARKER_SELECT_IMAGE";

    String WAYPOINT_MARKER_HEADING_IMAGE = "WAYPOINT_MARKER_HEADING_IMAGE";

    String WAYPOINT_MARKER_HEIGHT_IMAGE = "WAYPOINT_MARKER_HEIGHT_IMAGE";

    String BREAK_POINT_MARKER_IMAGE = "BREAK_POINT_MARKER_IMAGE";

    String INSERT_MARKER_IMAGE = "INSERT_MARKER_IMAGE";

    /**
     * This value uses hyphens rather than underscores, and letter case also varies among these
     * values, so each id has to be copied exactly as written.
     */
    String PATH_DIRECTION_ARROW_IMAGE = "path-direction-arrow-image";

    String DRONE_MARKER_IMAGE = "drone_marker_image";

    /**
     * A float, like the other line widths, so fractional widths such as the 1.5f and 2.5f further
     * down are allowed.
     */
    float FLY_ROUTE_LINE_WIDTH = 1;
    String REMOTE_MARKER_IMAGE = "remote_marker_image";

    String FIND_DRONE_LOCATION = "find_drone_location";

    String FLIGHT_LOG_PHOTO ="FLIGHT_LOG_PHOTO";

    String FLIGHT_LOG_VIDEO ="FLIGHT_LOG_VIDEO";

    String FLIGHT_LOG_PHOTO_EXIST ="FLIGHT_LOG_PHOTO_EXIST";

    String MAPPING_VERTEX_MARKER_IMAGE = "MAPPING_VERTEX_MARKER_IMAGE";

    String MAPPING_VERTEX_MARKER_SELECT_IMAGE = "MAPPING_VERTEX_MARKER_SELECT_IMAGE";

    String MAPPING_START_MARKER_IMAGE = "MAPPING_START_MARKER_IMAGE";

    String MAPPING_END_MARKER_IMAGE = "MAPPING_END_MARKER_IMAGE";

    String ORBIT_RADIUS_MARKER = "orbit_radius_marker";

    String ORBIT_MARKER = "orbit_marker";

    float MAPBOX_HOME_LINE_WIDTH = 2;

    float MAPBOX_POINT_TO_HOME_LINE_WIDTH = 1;

    float MAPBOX_WAYPOINT_LINE_WIDTH = 1.5f;

    /**
     * The waypoint bottom line is 1.0 wider than the waypoint line at 1.5, and
     * LAYER_LINE_BOTTOM_ZINDEX 5 sits one below LAYER_LINE_TOP_ZINDEX 6.
     */
    float MAPBOX_WAYPOINT_BOTTOM_LINE_WIDTH = 2.5f;

    int LAYER_LINE_BOTTOM_ZINDEX = 5;

    int LAYER_LINE_TOP_ZINDEX = 6;

    /**
     * Home and remote markers share layer 3, below both line layers, while POI, height and
     * distance markers share layer 9.
     */
    int LAYER_MARKER_HOME_ZINDEX = 3;

    int LAYER_MARKER_REMOTE_ZINDEX = 3;

    int LAYER_MARKER_POI_ZINDEX = 9;

    int LAYER_MARKER_WAYPOINT_ZINDEX = 8;

    int LAYER_MARKER_HEIGHT_ZINDEX = 9;

    int LAYER_MARKER_DISTANCE_ZINDEX = 9;

    int LAYER_MARKER_ARROW_ZINDEX = 8;

    /**
     * The drone marker at 10 and its heading at 11 are the highest layers among these constants.
     */
    int LAYER_MARKER_DRONE_ZINDEX = 10;

    int LAYER_MARKER_DRONE_HEADING_ZINDEX = 11;

    int LAYER_MARKER_INSERT_ZINDEX = 8;

    float MAPBOX_HOVER_BORDER_LINE_WIDTH = 2;

    int LAYER_MARKER_MAPPING_SE_ZINDEX = 9;

    float MAPBOX_MAP_INIT_ZOOM_SIZE = 15;

    String WAYPOINT_MARKER_HEADING_START_RECORD_IMAGE = "WAYPOINT_MARKER_HEADING_START_RECORD_IMAGE";

    String WAYPOINT_MARKER_HEADING_STOP_RECORD_IMAGE = "WAYPOINT_MARKER_HEADING_STOP_RECORD_IMAGE";

    String WAYPOINT_MARKER_HEADING_TAKE_PHOTO_IMAGE = "WAYPOINT_MARKER_HEADING_TAKE_PHOTO_IMAGE";


    String DRONE_MARKER_RED_IMAGE = "drone_marker_red_image";

    String DRONE_MARKER_ORANGE_IMAGE = "drone_marker_orange_image";

    String DRONE_TRACK_IMAGE = "drone_track_image";


}
