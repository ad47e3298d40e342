/*
 * Holds an immutable camera state for a Mapbox map: a target position, zoom, tilt, bearing and an
 * optional padding array. Both constructors are package-private, so only code in this package can
 * build instances, while DEFAULT is public. equals and hashCode cover all five values and compare
 * padding element by element. Two positions built separately with the same values therefore
 * compare equal.
 */
package com.ixteto.map.ixtetoMap.map.model.mapbox;

import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

import java.util.Arrays;

public class IxtetoMapboxCameraPosition {

    /**
     * DEFAULT uses a default IxtetoLatLng target, zero zoom, tilt and bearing, and four zero
     * padding values, so its padding is non-null.
     */
    public static final IxtetoMapboxCameraPosition DEFAULT = new IxtetoMapboxCameraPosition(new IxtetoLatLng(), 0, 0, 0d,
            new double[]{0, 0, 0, 0});

    public final IxtetoLatLng target;
    public final double bearing;
    public final double tilt;
    public final double zoom;
    public final double[] padding;

    /**
     * The arguments run target, zoom, tilt, bearing, which differs from the order the fields are
     * declared in. This constructor leaves padding null.
     */
    IxtetoMapboxCameraPosition(IxtetoLatLng target, double zoom, double tilt, double bearing) {
        this(target, zoom, tilt, bearing, null);
    }

    IxtetoMapboxCameraPosition(IxtetoLatLng target,
                               double zoom, double tilt, double bearing,
                               double[] padding) {
        this.target = target;
        this.bearing = bearing;
        this.tilt = tilt;
        this.zoom = zoom;
        this.padding = padding;
    }

    @Override
    public String toString() {
        return "IxtetoCameraPosition target: " + target
                + ", Zoom:" + zoom
                + ", Bearing:" + bearing
                + ", Tilt:" + tilt
                + ", Padding:" + Arrays.toString(padding);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals a base-class instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IxtetoMapboxCameraPosition that = (IxtetoMapboxCameraPosition) o;

        // a null target matches only another null target
        if (target != null ? !target.equals(that.target) : that.target != null) {
            return false;
        }
        if (that.zoom != zoom) {
            return false;
        }
        if (that.tilt != tilt) {
            return false;
        }
        if (that.bearing != bearing) {
            return false;
        }
        // Arrays.equals treats two null padding arrays as equal, so two positions from the
        // four-argument constructor can still match.
        return Arrays.equals(padding, that.padding);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(bearing);
        // Folds the 64-bit pattern into 32 bits by xoring its high and low halves. Bearing 0.0 has
        // all-zero bits, so result starts at 0.
        result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + (target != null ? target.hashCode() : 0);
        temp = Double.doubleToLongBits(tilt);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(zoom);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // Arrays.hashCode gives 0 for null padding. For DEFAULT's four zeros it gives 923521:
        // starting from 1, each step multiplies by 31 and adds 0, because 0.0 hashes to 0.
        result = 31 * result + Arrays.hashCode(padding);
        return result;
    }

}
