/*
 * Holds one map camera state (target, zoom, tilt, bearing and an optional padding array) as public
 * mutable fields with matching getters and setters. Instances come either from the constructors,
 * which store values unchanged, or from the nested Builder, which normalizes bearing into [0, 360)
 * and clamps tilt to [0, 60] before build() hands its fields to the package-private constructor.
 * equals and hashCode both use all five fields, and padding is compared element by element through
 * Arrays. Fields and the padding array can be changed after construction, so a position's hash
 * changes with them.
 */
package com.ixteto.map.ixtetoMap.map.model;

import androidx.core.math.MathUtils;

import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

import java.util.Arrays;

/**
 * 功能描述: 相机位置
 */
public class IxtetoCameraPosition {

    public double bearing;

    public IxtetoLatLng target;

    public double tilt;

    public double zoom;

    /**
     * Optional and null unless given; the Builder's four-argument padding method orders it left,
     * top, right, bottom.
     */
    public double[] padding;

    /**
     * Shared default with a no-arg IxtetoLatLng target, zero zoom, tilt and bearing, and four zero
     * padding values.
     */
    public static final IxtetoCameraPosition DEFAULT = new IxtetoCameraPosition(new IxtetoLatLng(), 0.0f, 0.0f, 0.0f,
            new double[]{0.0f, 0.0f, 0.0f, 0.0f});

    public IxtetoCameraPosition(IxtetoLatLng target, double zoom, double tilt, double bearing) {

        // Leaves padding null; toString then prints it as "null", and equals matches only another
        // position whose padding is also null.
        this(target, zoom, tilt, bearing, null);
    }

    /**
     * Package-private; stores every argument as is, including the padding array reference, with no
     * copy or range check.
     */
    IxtetoCameraPosition(IxtetoLatLng target, double zoom, double tilt, double bearing, double[] padding) {

        this.target = target;
        this.bearing = bearing;
        this.tilt = tilt;
        this.zoom = zoom;
        this.padding = padding;
    }

    public double getBearing() {
        return bearing;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public IxtetoLatLng getTarget() {
        return target;
    }

    public void setTarget(IxtetoLatLng target) {
        this.target = target;
    }

    public double getTilt() {
        return tilt;
    }

    public void setTilt(double tilt) {
        this.tilt = tilt;
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    public double[] getPadding() {
        return padding;
    }

    public void setPadding(double[] padding) {
        this.padding = padding;
    }

    public String toString() {
        return "IxtetoCameraPosition target: " + this.target + ", Zoom:" + this.zoom + ", Bearing:" + this.bearing
                + ", Tilt:" + this.tilt + ", Padding:" + Arrays.toString(this.padding);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            IxtetoCameraPosition position = (IxtetoCameraPosition) o;
            // Targets are compared only when this target is non-null, and the doubles use !=, so a
            // NaN field never matches anything except the very same instance.
            if (this.target != null && !this.target.equals(position.target)) {
                return false;
            } else if (this.zoom != position.zoom) {
                return false;
            } else if (this.tilt != position.tilt) {
                return false;
            } else if (this.bearing != position.bearing) {
                return false;
            } else {
                return Arrays.equals(this.padding, position.padding);
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        long bearingBits = Double.doubleToLongBits(this.bearing);
        // Each double is folded into an int by XOR of its high and low 32 bits. Zoom swaps the
        // operands, which gives the same value.
        int result = (int) (bearingBits ^ bearingBits >>> 32);
        result = 31 * result + (this.target != null ? this.target.hashCode() : 0);
        long tiltBits = Double.doubleToLongBits(this.tilt);
        result = 31 * result + (int) (tiltBits ^ tiltBits >>> 32);
        long zoomBits = Double.doubleToLongBits(this.zoom);
        result = 31 * result + (int) (zoomBits >>> 32 ^ zoomBits);
        return 31 * result + Arrays.hashCode(this.padding);
    }

    public static final class Builder {

        /**
         * Unset bearing, tilt and zoom stay at -1 and reach build() unchanged, because build()
         * applies no defaults of its own.
         */
        private double bearing = -1.0f;
        private IxtetoLatLng target = null;
        private double tilt = -1.0f;
        private double zoom = -1.0f;
        private double[] padding = null;

        public Builder() {
        }

        /**
         * A null previous keeps the defaults. Otherwise the padding array is shared with previous,
         * not copied.
         */
        public Builder(IxtetoCameraPosition previous) {
            if (previous != null) {
                this.bearing = previous.bearing;
                this.target = previous.target;
                this.tilt = previous.tilt;
                this.zoom = previous.zoom;
                this.padding = previous.padding;
            }

        }

        /**
         * Each loop pass shifts by one full turn: 725 becomes 365 and then 5, and -30 becomes 330.
         * NaN fails both tests and is stored as is.
         */
        public Builder bearing(double bearing) {
            // normalize into [0, 360)
            for (; bearing >= 360.0F; bearing -= 360.0F) {

            }

            for (; bearing < 0.0F; bearing += 360.0F) {

            }

            this.bearing = bearing;
            return this;
        }

        public Builder target(IxtetoLatLng location) {

            this.target = location;
            return this;
        }

        public Builder tilt(double tilt) {

            // For example, 75 becomes 60 and -5 becomes 0.
            this.tilt = MathUtils.clamp(tilt, 0.0F, 60.0F);
            return this;
        }

        public Builder zoom(double zoom) {

            // Unlike bearing and tilt, zoom is stored with no range check.
            this.zoom = zoom;
            return this;
        }

        public Builder padding(double[] padding) {

            this.padding = padding;
            return this;
        }

        public Builder padding(double left, double top, double right, double bottom) {
            // Allocates a new four-element array on each call, so positions built earlier keep
            // their own padding.
            this.padding = new double[] { left, top, right, bottom };
            return this;
        }

        public IxtetoCameraPosition build() {

            return new IxtetoCameraPosition(this.target, this.zoom, this.tilt, this.bearing, this.padding);
        }
    }
}
