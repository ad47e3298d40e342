/*
 * Base class for map implementations that stores the click, long-click and ICheckNfzListener
 * listeners and routes taps through them. A subclass writes the tapped coordinate into
 * mapClickLatlng and then calls responseMapClick or responseMapLongClick. Each of these first asks
 * the ICheckNfzListener, and only when it does not claim the point is the point passed to the
 * matching listener, whose answer becomes the result.
 */
package com.ixteto.map.ixtetoMap.map;

import com.ixteto.log.IxtetoLog;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

/**
 * description：map implement
 */
public abstract class AbsIxtetoMap implements IIxtetoMap {
    /**
     * Built from the runtime subclass name, so each implementation logs under its own tag.
     */
    private final String TAG = "tag_c" + this.getClass().getSimpleName();
    protected IxtetoMapClickListener ixtetoMapClickListener;
    protected IxtetoMapLongClickListener ixtetoMapLongClickListener;
    private ICheckNfzListener mCheckNfzListener;
    /**
     * One instance is reused for every tap, so listeners are handed the same object that the next
     * tap overwrites.
     */
    protected IxtetoLatLng mapClickLatlng = new IxtetoLatLng();

    /**
     * With no checker set this returns false, so taps always reach the click listeners.
     */
    private boolean checkOutNfzZone() {
        IxtetoLog.d(TAG, "checkOutNfzZone, mCheckNfzListener: " + mCheckNfzListener + ", " + this);
        return mCheckNfzListener != null && mCheckNfzListener.onClickNfz(mapClickLatlng);
    }

    /**
     * Returns false when the checker claims the point or no click listener is set.
     */
    protected boolean responseMapClick() {
        IxtetoLog.d(TAG, "responseMapClick: " + mapClickLatlng.toString());
        if (!checkOutNfzZone()) {
            if (ixtetoMapClickListener != null) {
                return ixtetoMapClickListener.onMapClick(mapClickLatlng);
            }
        }
        return false;
    }

    protected boolean responseMapLongClick() {
        IxtetoLog.d(TAG, "responseMapLongClick: " + mapClickLatlng.toString());
        if (!checkOutNfzZone()) {
            if (ixtetoMapLongClickListener != null) {
                return ixtetoMapLongClickListener.onMapLongClick(mapClickLatlng);
            }
        }
        return false;
    }

    @Override
    public void setOnMapClickListener(IxtetoMapClickListener ixtetoMapClickListener) {
        this.ixtetoMapClickListener = ixtetoMapClickListener;
    }

    @Override
    public void removeOnMapClickListener() {
        this.ixtetoMapClickListener = null;
    }

    @Override
    public void setOnMapLongClickListener(IxtetoMapLongClickListener ixtetoMapLongClickListener) {
        this.ixtetoMapLongClickListener = ixtetoMapLongClickListener;
    }

    @Override
    public void setOnICheckNfzListener(ICheckNfzListener iCheckNfzListener) {
        // Passing null turns the check off.
        this.mCheckNfzListener = iCheckNfzListener;
    }
}
