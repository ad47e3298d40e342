/*
 * Binds the fragment_about layout to typed public fields: a ScrollView root listing one
 * CommonItemView and six CMTwoText rows. Both inflate overloads inflate the layout detached, add
 * it to the parent only on request, and hand the root to bind. bind looks up the seven rows by ID
 * in a fixed order. It either builds the binding from all of them or throws a NullPointerException
 * naming the first missing ID. The fields are final, so a binding stays tied to the one tree it
 * was built from.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonItemView;
import com.ixteto.view.cm.CMTwoText;

/**
 * A view binding class for the layout fragment_about.xml.
 */
public final class FragmentAboutBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    /**
     * The only row here typed as CommonItemView; the other six are CMTwoText. The layout's view at
     * this ID must match that type, or the generic lookup's assignment fails with
     * ClassCastException.
     */
    @NonNull
    public final CommonItemView civAircraftFirmware;

    @NonNull
    public final CMTwoText civAppFirmware;

    @NonNull
    public final CMTwoText civBatterySn;

    @NonNull
    public final CMTwoText civDeviceModel;

    @NonNull
    public final CMTwoText civFlightControlSn;

    @NonNull
    public final CMTwoText civGimbalSn;

    @NonNull
    public final CMTwoText civRemoteControlSn;

    private FragmentAboutBinding(@NonNull ScrollView rootView,
                                 @NonNull CommonItemView civAircraftFirmware, @NonNull CMTwoText civAppFirmware,
                                 @NonNull CMTwoText civBatterySn, @NonNull CMTwoText civDeviceModel,
                                 @NonNull CMTwoText civFlightControlSn, @NonNull CMTwoText civGimbalSn,
                                 @NonNull CMTwoText civRemoteControlSn) {
        this.rootView = rootView;
        this.civAircraftFirmware = civAircraftFirmware;
        this.civAppFirmware = civAppFirmware;
        this.civBatterySn = civBatterySn;
        this.civDeviceModel = civDeviceModel;
        this.civFlightControlSn = civFlightControlSn;
        this.civGimbalSn = civGimbalSn;
        this.civRemoteControlSn = civRemoteControlSn;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root that bind expects. The parent,
        // if any, still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so breaking out leaves id on the missing view. For example,
        // if civ_gimbal_sn is absent, civ_remote_control_sn is never searched and the message
        // names civ_gimbal_sn.
        missingId: {
            id = R.id.civ_aircraft_firmware;
            CommonItemView civAircraftFirmware = ViewBindings.findChildViewById(rootView, id);
            if (civAircraftFirmware == null) {
                break missingId;
            }

            id = R.id.civ_app_firmware;
            CMTwoText civAppFirmware = ViewBindings.findChildViewById(rootView, id);
            if (civAppFirmware == null) {
                break missingId;
            }

            id = R.id.civ_battery_sn;
            CMTwoText civBatterySn = ViewBindings.findChildViewById(rootView, id);
            if (civBatterySn == null) {
                break missingId;
            }

            id = R.id.civ_device_model;
            CMTwoText civDeviceModel = ViewBindings.findChildViewById(rootView, id);
            if (civDeviceModel == null) {
                break missingId;
            }

            id = R.id.civ_flight_control_sn;
            CMTwoText civFlightControlSn = ViewBindings.findChildViewById(rootView, id);
            if (civFlightControlSn == null) {
                break missingId;
            }

            id = R.id.civ_gimbal_sn;
            CMTwoText civGimbalSn = ViewBindings.findChildViewById(rootView, id);
            if (civGimbalSn == null) {
                break missingId;
            }

            id = R.id.civ_remote_control_sn;
            CMTwoText civRemoteControlSn = ViewBindings.findChildViewById(rootView, id);
            if (civRemoteControlSn == null) {
                break missingId;
            }

            // Reached only when all seven rows were found. Casting the root to ScrollView fails
            // with ClassCastException for any other root type.
            return new FragmentAboutBinding((ScrollView) rootView, civAircraftFirmware,
                    civAppFirmware, civBatterySn, civDeviceModel, civFlightControlSn, civGimbalSn,
                    civRemoteControlSn);
        }
        // Resolves the int ID to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
