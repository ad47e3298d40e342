/*
 * Holds static keys and bounds for mission planning. It has nine string keys named for mission,
 * weather, drone type and break-point data. It also has min, max and default values for waypoint,
 * orbit, hover, circle, time-lapse, home-point and mapping settings, plus four mission type codes
 * and line widths for drawing on the map. There are no methods, so any clamping to these bounds
 * happens in the calling code.
 */
package com.ixteto.map.ixtetoMap.enums;

/**
 * 航线规划/航拍地图界面常量
 */
public class MissionConstant {

    /**
     * Each of the nine key strings differs from the others, so they can sit in one key-value store
     * without clashing.
     */
    public static final String MISSION_TYPE = "missionType";
    public static final String MISSION_INFO = "missionInfo";
    public static final String WEATHER_WIND_DIRECTION = "weatherWindDirection";
    public static final String WEATHER_WIND_SPEED = "weatherWindSpeed";
    public static final String DRONE_TYPE = "droneType";

    public static final String MISSION_IS_IMPORT = "missionIsImport";
    public static final String BREAK_POINT_MISSION_ID = "breakPointMissionId";
    public static final String BREAK_POINT_MISSION_GUID = "breakPointMissionGuid";
    public static final String BREAK_POINT_PAUSE_INDEX = "breakPointPauseIndex";

    /**
     * Two settings each get a range: the minimum fly height may be set from 0 to 5000 and the
     * maximum fly height also from 0 to 5000, with defaults of 0 and 300 inside both.
     */
    public static final int MIN_WAYPOINT_MIN_FLY_HEIGHT = 0;

    public static final int MIN_WAYPOINT_MAX_FLY_HEIGHT = 0;

    public static final int MAX_WAYPOINT_MIN_FLY_HEIGHT = 5000;

    public static final int MAX_WAYPOINT_MAX_FLY_HEIGHT = 5000;

    public static final int DEFAULT_WAYPOINT_MIN_FLY_HEIGHT = 0;

    public static final int DEFAULT_WAYPOINT_MAX_FLY_HEIGHT = 300;

    /**
     * The four mission type codes run from 0 to 3 with no gaps.
     */
    public static final int EXECUTE_MISSION_TYPE_WAYPOINT_EVO = 0x00;

    public static final int EXECUTE_MISSION_TYPE_WAYPOINT_MODELC = 0x01;

    public static final int EXECUTE_MISSION_TYPE_RECTANGLE = 0x02;

    public static final int EXECUTE_MISSION_TYPE_POLYGON = 0x03;

    public static final float POINT_TO_HOME_LINE_WIDTH = 2.5f;

    public static final float HOME_LINE_WIDTH = 2.5f;

    public static final float WAYPOINT_LINE_WIDTH = 1.5f;

    public static final float WAYPOINT_BOTTOM_LINE_WIDTH = 2.5f;

    /**
     * Not final, unlike every other value here, so any code can change it at run time and all
     * readers see the new value.
     */
    public static float DEFAULT_DRAW_PATH_SPACE = 2f;

    public static final float MIN_WAYPOINT_ADJACENT_DISTANCE = 5.0f;

    public static final float DEFAULT_POI_HEIGHT = 0;

    /**
     * Points of interest are capped at 200 and waypoints at 500.
     */
    public static final int MAX_POI_POINT_LIMIT = 200;


    /**
     * The speed range of 1 to 10 is held as ints, while the default of 5.0 is a float in the
     * middle of it.
     */
    public static final int MIN_WAYPOINT_FLY_SPEED = 1;

    public static final int MAX_WAYPOINT_FLY_SPEED = 10;

    public static final float DEFAULT_WAYPOINT_FLY_SPEED = 5.0f;

    public static final int MIN_WAYPOINT_FLY_HEIGHT = 10;

    public static final int MAX_WAYPOINT_FLY_HEIGHT = 800;


    /**
     * Equal to MAX_WAYPOINT_FLY_HEIGHT, so either one gives the range of 10 to 800 with a default
     * of 60.
     */
    public static final int MAX_WAYPOINT_FLY_HEIGHT_HK = 800;
    public static final float DEFAULT_WAYPOINT_FLY_HEIGHT = 60.0f;

    public static final float DEFAULT_WAYPOINT_HEADING = 180.0f;

    public static final float DEFAULT_WAYPOINT_ORBIT_HORIZONTAL_ANGLE = 180.0f;

    public static final float DEFAULT_WAYPOINT_ORBIT_SHOOT_DISTANCE = 70.0f;

    public static final float DEFAULT_WAYPOINT_GIMBAL_PITCH = 0.0f;
    /**
     * Gimbal pitch ranges from -90 to 0, with the default at the upper end.
     */
    public static final int MIN_WAYPOINT_GIMBAL_PITCH = -90;
    public static final int MAX_WAYPOINT_GIMBAL_PITCH = 0;

    public static final int DEFAULT_WAYPOINT_DRONE_YAW = 0;

    public static final int MIN_WAYPOINT_DRONE_YAW = 0;

    /**
     * Yaw runs from 0 to 359, so 360 itself is out of range, whereas the shoot horizontal angle
     * below allows 1 to 360.
     */
    public static final int MAX_WAYPOINT_DRONE_YAW = 359;

    /**
     * The orbit shoot distance default of 70 equals this minimum; the range ends at 100.
     */
    public static final int MIN_WAYPOINT_SHOOT_DISTANCE = 70;

    public static final int MAX_WAYPOINT_SHOOT_DISTANCE = 100;

    public static final int MIN_WAYPOINT_SHOOT_HORIZONTAL_ANGLE = 1;

    public static final int MAX_WAYPOINT_SHOOT_HORIZONTAL_ANGEL = 360;
    public static final int DEFAULT_WAYPOINT_HOVER_TIME = 10;

    public static final int MIN_WAYPOINT_HOVER_TIME = 1;
    public static final int MAX_WAYPOINT_HOVER_TIME = 60;


    public static final int MAX_WAYPOINT_LIMIT = 500;

    /**
     * Circle radius runs from 10 to 100 and laps from 1 to 99; both defaults sit at the minimum.
     */
    public static final int MIN_WAYPOINT_CIRCLE_RADIUS = 10;

    public static final int MAX_WAYPOINT_CIRCLE_RADIUS = 100;

    public static final int MIN_WAYPOINT_CIRCLE_LAPS = 1;

    public static final int MAX_WAYPOINT_CIRCLE_LAPS = 99;

    public static final float DEFAULT_WAYPOINT_CIRCLE_RADIUS = 10.0f;

    public static final int DEFAULT_WAYPOINT_CIRCLE_LAPS = 1;


    /**
     * Distance lapse runs from 2 to 100 with a default of 20; time lapse runs from 2 to 60 with a
     * default of 5.
     */
    public static final int DEFAULT_CAMERA_DISTANCE_LAPSED_PARAM = 20;

    public static final int MIN_CAMERA_DISTANCE_LAPSED_PARAM = 2;

    public static final int MAX_CAMERA_DISTANCE_LAPSED_PARAM = 100;

    public static final int DEFAULT_CAMERA_TIME_LAPSED_PARAM = 5;

    public static final int MIN_CAMERA_TIME_LAPSED_PARAM = 2;

    public static final int MAX_CAMERA_TIME_LAPSED_PARAM = 60;

    //limit
    public static final int MAX_HOME_HOVER_POINT_HEIGHT = 300;
    public static final int MAX_HOME_HOVER_POINT_RADIUS = 500;
    public static final int MAX_HOME_GO_HOME_HEIGHT = 300;

    /**
     * Home hover height and return height both run from 50 to 300, and hover radius from 70 to
     * 500; the three defaults of 100 fall inside each range.
     */
    public static final int MIN_HOME_HOVER_POINT_HEIGHT = 50;
    public static final int MIN_HOME_HOVER_POINT_RADIUS = 70;
    public static final int MIN_HOME_GO_HOME_HEIGHT = 50;

    public static final float DEFAULT_HOMEPOINT_HOVER_HEIGHT = 100.0f;
    public static final float DEFAULT_HOMEPOINT_HOVER_RADIUS = 100.0f;
    public static final float DEFAULT_HOMEPOINT_RETURN_HEIGHT = 100.0f;

    //Map
    public static final float MAX_DRONE_PATH_DISTANCE = 7.0f;

    public static final float MIN_HOME_TO_DOWN_DISTANCE = 300.0f;

    public static final float DEFAULT_MAPPING_FLY_HEIGHT = 60.0f;

    public static final float DEFAULT_MAPPING_FLY_SPEED = 5.0f;

    public static final float DEFAULT_MAPPING_COURSE_ANGLE = 0.0f;

    public static final float DEFAULT_MAPPING_SIDE_OVERLAP_RATE = 70.0f;

    /**
     * The side overlap default of 70 and the course overlap default of 80 both lie within the
     * bounds of 10 to 90 below.
     */
    public static final float DEFAULT_MAPPING_COURSE_OVERLAP_RATE = 80.0f;

    public static final float DEFAULT_MAPPING_GROUND_RESOLUTION = 1.3f;

    public static final int MAX_MAPPING_FLY_HEIGHT = 800;

    public static final int MIN_MAPPING_FLY_HEIGHT = 10;

    /**
     * Same 800 cap as MAX_MAPPING_FLY_HEIGHT, so mapping height runs from 10 to 800 like waypoint
     * height, with a default of 60.
     */
    public static final int MAX_MAPPING_FLY_HEIGHT_HK = 800;
    public static final int MAX_MAPPING_FLY_SPEED = 10;

    public static final int MIN_MAPPING_FLY_SPEED = 1;

    public static final int MAX_MAPPING_COURSE_ANGLE = 359;

    public static final int MIN_MAPPING_COURSE_ANGLE = 0;

    public static final int MAX_MAPPING_SIDE_OVERLAP = 90;

    public static final int MIN_MAPPING_SIDE_OVERLAP = 10;

    public static final int MAX_MAPPING_COURSE_OVERLAP = 90;

    public static final int MIN_MAPPING_COURSE_OVERLAP = 10;

    public static final int MAX_MAPPING_RESOLUTION = 85;

    public static final int MIN_MAPPING_RESOLUTION = 65;

    public static final int MAX_MISSION_NAME_LENGTH = 32;

    public static final int ALTITUDE_GET_POINT_DISTANCE = 200;
    public static final int MIN_SHORT_VIDEO_HEIGHT = 10;
}
