/*
 * Converts FindMyDroneBean lists to and from JSON with Gson, measures the distance between two
 * coordinates with Android's Location, and builds a fixed three-item sample list. The methods are
 * static and share no state.
 */
package com.ixteto.map.ixtetoMap.map.unit.util;

import android.location.Location;

import com.ixteto.map.ixtetoMap.map.unit.data.FindMyDroneBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FindMyDroneUtils {

    public static String  listToJson(List<FindMyDroneBean> droneBeanList) {
        // Special values such as NaN or Infinity are written out as they are; plain Gson would
        // throw on them.
        return new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(droneBeanList);
    }

    public static List<FindMyDroneBean> jsonToList(String droneBeanListString) {
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic element type, so entries come back as
        // FindMyDroneBean, not maps.
        return gson.fromJson(droneBeanListString, new TypeToken<List<FindMyDroneBean>>(){}.getType());
    }

    public static float distanceBetweenPointsfloat(double startLat, double startLon, double endLat, double endLon) {
        float[] results = new float[3];
        Location.distanceBetween(startLat, startLon, endLat, endLon, results);
        // Only the first slot, the distance in metres, is returned.
        return results[0];
    }

    public static List<FindMyDroneBean> getTestList() {
        List<FindMyDroneBean> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            FindMyDroneBean findMyDroneBean = new FindMyDroneBean();
            findMyDroneBean.setAltitude(i-100);
            findMyDroneBean.setHSpeed(10+i);
            findMyDroneBean.setVSpeed(20+i);
            findMyDroneBean.setDroneYaw(30+i);
            // Each item steps 0.00005 degrees, its extended point 0.00008, from one base point.
            findMyDroneBean.setDroneLatitude(22.5941965707 + (i*0.00005));
            findMyDroneBean.setDroneLongitude(114.0030294657+(i*0.00005));
            findMyDroneBean.setExtendedLatitude(22.5941965707 + (i*0.00008));
            findMyDroneBean.setExtendedLongitude(114.0030294657 + (i*0.00008));
            findMyDroneBean.setmHorizontalSpeedStr(findMyDroneBean.getHSpeed()+"m/s");
            findMyDroneBean.setmAltitudeStr(findMyDroneBean.getAltitude()+"m");
            list.add(findMyDroneBean);
        }
        return list;
    }

}
