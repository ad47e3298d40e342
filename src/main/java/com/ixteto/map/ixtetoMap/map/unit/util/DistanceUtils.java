package com.ixteto.map.ixtetoMap.map.unit.util;

import android.location.Location;

/**
 * <p>
 * Description: a collection of utility methods for getting distance.
 */

public class DistanceUtils {

  /**
   * Get distance between two points
   *
   * @param startLat Start latitude
   * @param startLon Start longitude
   * @param endLat End latitude
   * @param endLon End longitude
   * @return The distance between two points
   */
  public static int distanceBetweenPoints(double startLat, double startLon, double endLat,
      double endLon) {
    // Location.distanceBetween puts metres in results[0]; the extra slots receive the initial and
    // final bearings.
    float[] results = new float[3];
    Location.distanceBetween(startLat, startLon, endLat, endLon, results);
    // The cast truncates toward zero, so 12.9 m becomes 12.
    return (int) results[0];
  }

  public static float distanceBetweenPointsAsFloat(double startLat, double startLon, double endLat,
                                                   double endLon) {
    float[] results = new float[3];
    Location.distanceBetween(startLat, startLon, endLat, endLon, results);
    return results[0];
  }
}
