/*
 * Binds the fragment_aircraft_firmware layout to typed public fields: a ScrollView root holding
 * ten CMTwoText rows. Both inflate overloads inflate that layout detached and route the root
 * through bind. bind finds each row by ID in a fixed order and builds the binding only when all
 * ten exist. Otherwise it throws a NullPointerException naming the first missing ID, so a partly
 * filled binding is never returned. Fields are final and point into the one view tree passed to
 * bind.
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
import com.ixteto.view.cm.CMTwoText;

/**
 * A view binding class for the layout fragment_aircraft_firmware.xml.
 */
public final class FragmentAircraftFirmwareBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CMTwoText civBattery;

    @NonNull
    public final CMTwoText civCamera;

    @NonNull
    public final CMTwoText civDsp;

    @NonNull
    public final CMTwoText civElectric;

    /**
     * Named after the layout ID civ_fly_conrtoll. The field name follows the ID, so changing one
     * changes the other.
     */
    @NonNull
    public final CMTwoText civFlyConrtoll;

    @NonNull
    public final CMTwoText civGimbal;

    @NonNull
    public final CMTwoText civRemote;

    @NonNull
    public final CMTwoText civRemoteDsp;

    @NonNull
    public final CMTwoText civSonar;

    @NonNull
    public final CMTwoText civVisuale;

    private FragmentAircraftFirmwareBinding(@NonNull ScrollView rootView,
                                            @NonNull CMTwoText civBattery, @NonNull CMTwoText civCamera, @NonNull CMTwoText civDsp,
                                            @NonNull CMTwoText civElectric, @NonNull CMTwoText civFlyConrtoll,
                                            @NonNull CMTwoText civGimbal, @NonNull CMTwoText civRemote,
                                            @NonNull CMTwoText civRemoteDsp, @NonNull CMTwoText civSonar,
                                            @NonNull CMTwoText civVisuale) {
        this.rootView = rootView;
        this.civBattery = civBattery;
        this.civCamera = civCamera;
        this.civDsp = civDsp;
        this.civElectric = civElectric;
        this.civFlyConrtoll = civFlyConrtoll;
        this.civGimbal = civGimbal;
        this.civRemote = civRemote;
        this.civRemoteDsp = civRemoteDsp;
        this.civSonar = civSonar;
        this.civVisuale = civVisuale;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAircraftFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAircraftFirmwareBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root. A non-null parent still gives it matching
        // layout params.
        View root = inflater.inflate(R.layout.fragment_aircraft_firmware, parent, false);
        // parent is touched only when attachToParent is true, and then it must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAircraftFirmwareBinding bind(@NonNull View rootView) {
        int id;
        // Each step records id before its lookup, so a break leaves id on the failed one. For
        // example, with civ_dsp absent, civ_electric through civ_visuale are not searched and the
        // message names civ_dsp.
        missingId: {
            id = R.id.civ_battery;
            CMTwoText civBattery = ViewBindings.findChildViewById(rootView, id);
            if (civBattery == null) {
                break missingId;
            }

            id = R.id.civ_camera;
            CMTwoText civCamera = ViewBindings.findChildViewById(rootView, id);
            if (civCamera == null) {
                break missingId;
            }

            id = R.id.civ_dsp;
            CMTwoText civDsp = ViewBindings.findChildViewById(rootView, id);
            if (civDsp == null) {
                break missingId;
            }

            id = R.id.civ_electric;
            CMTwoText civElectric = ViewBindings.findChildViewById(rootView, id);
            if (civElectric == null) {
                break missingId;
            }

            id = R.id.civ_fly_conrtoll;
            CMTwoText civFlyConrtoll = ViewBindings.findChildViewById(rootView, id);
            if (civFlyConrtoll == null) {
                break missingId;
            }

            id = R.id.civ_gimbal;
            CMTwoText civGimbal = ViewBindings.findChildViewById(rootView, id);
            if (civGimbal == null) {
                break missingId;
            }

            id = R.id.civ_remote;
            CMTwoText civRemote = ViewBindings.findChildViewById(rootView, id);
            if (civRemote == null) {
                break missingId;
            }

            id = R.id.civ_remote_dsp;
            CMTwoText civRemoteDsp = ViewBindings.findChildViewById(rootView, id);
            if (civRemoteDsp == null) {
                break missingId;
            }

            id = R.id.civ_sonar;
            CMTwoText civSonar = ViewBindings.findChildViewById(rootView, id);
            if (civSonar == null) {
                break missingId;
            }

            id = R.id.civ_visuale;
            CMTwoText civVisuale = ViewBindings.findChildViewById(rootView, id);
            if (civVisuale == null) {
                break missingId;
            }

            // All ten rows were found. The root cast throws ClassCastException if bind got a view
            // other than a ScrollView.
            return new FragmentAircraftFirmwareBinding((ScrollView) rootView, civBattery, civCamera,
                    civDsp, civElectric, civFlyConrtoll, civGimbal, civRemote, civRemoteDsp, civSonar,
                    civVisuale);
        }
        // Turns the int ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
