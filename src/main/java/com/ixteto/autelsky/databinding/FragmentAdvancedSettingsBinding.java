/*
 * Binds the fragment_advanced_settings layout to typed public fields: a ScrollView root with eight
 * CommonItemView rows and a FragmentContainerView. The inflate overloads inflate the layout
 * without attaching it, add it to parent only on request, and delegate to bind. bind looks up all
 * nine children by ID in declaration order, then builds the binding through the private
 * constructor. If any child is absent, it throws a NullPointerException with that ID's resource
 * name instead of returning a partial binding. Fields are final and set once.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonItemView;

/**
 * A view binding class for the layout fragment_advanced_settings.xml.
 */
public final class FragmentAdvancedSettingsBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CommonItemView civAtti;

    @NonNull
    public final CommonItemView civDownwardLookingFillLight;

    @NonNull
    public final CommonItemView civHeadLedIndicator;

    @NonNull
    public final CommonItemView civObstacleAvoidanceSystem;

    @NonNull
    public final CommonItemView civObstacleSounds;

    @NonNull
    public final CommonItemView civPlaneLost;

    @NonNull
    public final CommonItemView civRearLedIndicator;

    @NonNull
    public final CommonItemView civSpeed;

    /**
     * Container view for a fragment, with the ID content. It is bound like the rows, so it must
     * exist in the layout for bind to succeed.
     */
    @NonNull
    public final FragmentContainerView content;

    private FragmentAdvancedSettingsBinding(@NonNull ScrollView rootView,
                                            @NonNull CommonItemView civAtti,
                                            @NonNull CommonItemView civDownwardLookingFillLight,
                                            @NonNull CommonItemView civHeadLedIndicator,
                                            @NonNull CommonItemView civObstacleAvoidanceSystem,
                                            @NonNull CommonItemView civObstacleSounds,
                                            @NonNull CommonItemView civPlaneLost,
                                            @NonNull CommonItemView civRearLedIndicator,
                                            @NonNull CommonItemView civSpeed,
                                            @NonNull FragmentContainerView content) {
        this.rootView = rootView;
        this.civAtti = civAtti;
        this.civDownwardLookingFillLight = civDownwardLookingFillLight;
        this.civHeadLedIndicator = civHeadLedIndicator;
        this.civObstacleAvoidanceSystem = civObstacleAvoidanceSystem;
        this.civObstacleSounds = civObstacleSounds;
        this.civPlaneLost = civPlaneLost;
        this.civRearLedIndicator = civRearLedIndicator;
        this.civSpeed = civSpeed;
        this.content = content;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no layout params from a container and stays unattached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot true, the inflater would return parent instead of the layout root.
        // Passing false keeps bind working on the root, while parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_advanced_settings, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, as addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdvancedSettingsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the failed ID. Lookups stop at the
        // first miss: a missing civ_obstacle_sounds, for example, skips civ_plane_lost through
        // content and is the one named.
        missingId: {
            id = R.id.civ_atti;
            CommonItemView civAtti = ViewBindings.findChildViewById(rootView, id);
            if (civAtti == null) {
                break missingId;
            }

            id = R.id.civ_downward_looking_fill_light;
            CommonItemView civDownwardLookingFillLight = ViewBindings.findChildViewById(rootView, id);
            if (civDownwardLookingFillLight == null) {
                break missingId;
            }

            id = R.id.civ_head_led_indicator;
            CommonItemView civHeadLedIndicator = ViewBindings.findChildViewById(rootView, id);
            if (civHeadLedIndicator == null) {
                break missingId;
            }

            id = R.id.civ_obstacle_avoidance_system;
            CommonItemView civObstacleAvoidanceSystem = ViewBindings.findChildViewById(rootView, id);
            if (civObstacleAvoidanceSystem == null) {
                break missingId;
            }

            id = R.id.civ_obstacle_sounds;
            CommonItemView civObstacleSounds = ViewBindings.findChildViewById(rootView, id);
            if (civObstacleSounds == null) {
                break missingId;
            }

            id = R.id.civ_plane_lost;
            CommonItemView civPlaneLost = ViewBindings.findChildViewById(rootView, id);
            if (civPlaneLost == null) {
                break missingId;
            }

            id = R.id.civ_rear_led_indicator;
            CommonItemView civRearLedIndicator = ViewBindings.findChildViewById(rootView, id);
            if (civRearLedIndicator == null) {
                break missingId;
            }

            id = R.id.civ_speed;
            CommonItemView civSpeed = ViewBindings.findChildViewById(rootView, id);
            if (civSpeed == null) {
                break missingId;
            }

            // The last lookup. Reaching the return below means all nine children were found.
            id = R.id.content;
            FragmentContainerView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if bind was given a view other than a
            // ScrollView.
            return new FragmentAdvancedSettingsBinding((ScrollView) rootView, civAtti,
                    civDownwardLookingFillLight, civHeadLedIndicator, civObstacleAvoidanceSystem,
                    civObstacleSounds, civPlaneLost, civRearLedIndicator, civSpeed, content);
        }
        // Converts the int ID into its resource name so the message identifies which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
