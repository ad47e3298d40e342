/*
 * Binds the activity_drone layout, whose root is a FrameLayout, to typed references for its parts:
 * the ballView, the distance and height text groups, two FragmentContainerViews, two
 * IxtetoContainerView containers, a Guideline and several other views. inflate creates the tree
 * and bind fills twenty-one fields from it, nineteen by id lookup, one by reusing the root and one
 * by wrapping an included layout in its own LayoutDroneFlyValueBinding. Because bind stops at the
 * first missing id and throws, every field of a returned binding is non-null. The root is cast to
 * FrameLayout partway through the checks, so a root of another type fails before the later ids are
 * checked.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.autelsky.costomview.IxtetoContainerView;
import com.ixteto.autelsky.main.view.widget.gimbal.ArchAngleView;
import com.ixteto.autelsky.widget.TransformViewGroup;
import com.ixteto.ui.widget.compass.StanceBallView;

public final class ActivityDroneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and set only by the constructor, from references bind has already
   * checked.
   */
  @NonNull
  public final StanceBallView ballView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView distanceLabel;

  @NonNull
  public final TextView distanceSpeed;

  /**
   * The same object as rootView and getRoot, exposed under a second name; it is not a separate
   * child.
   */
  @NonNull
  public final FrameLayout flRootMain;

  /**
   * A nested binding rather than a plain View, so children of the included layout are reached
   * through this object.
   */
  @NonNull
  public final LayoutDroneFlyValueBinding flyValueLayout;

  /**
   * Only the container view is bound; no fragment is added or replaced anywhere in this class.
   */
  @NonNull
  public final FragmentContainerView fragmentLiveStreaming;

  @NonNull
  public final FragmentContainerView fragmentTeaching;

  @NonNull
  public final TextView height;

  @NonNull
  public final TextView heightLabel;

  @NonNull
  public final TextView heightSpeed;

  @NonNull
  public final FrameLayout layoutCameraMode;

  @NonNull
  public final ConstraintLayout layoutInfo;

  /**
   * A ConstraintLayout Guideline, which positions other views and draws nothing itself.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final IxtetoContainerView mapContainerLayout;

  @NonNull
  public final TextView rollAndPitch;

  @NonNull
  public final ConstraintLayout stanceLayout;

  @NonNull
  public final TextView tvKeepTips;

  @NonNull
  public final IxtetoContainerView videoContainerLayout;

  @NonNull
  public final ArchAngleView viewArchAngle;

  @NonNull
  public final TransformViewGroup viewGroup;

  /**
   * Private; bind builds every argument and passes them in field order, with flRootMain and
   * rootView being the same FrameLayout.
   */
  private ActivityDroneBinding(@NonNull FrameLayout rootView, @NonNull StanceBallView ballView,
      @NonNull TextView distance, @NonNull TextView distanceLabel, @NonNull TextView distanceSpeed,
      @NonNull FrameLayout flRootMain, @NonNull LayoutDroneFlyValueBinding flyValueLayout,
      @NonNull FragmentContainerView fragmentLiveStreaming,
      @NonNull FragmentContainerView fragmentTeaching, @NonNull TextView height,
      @NonNull TextView heightLabel, @NonNull TextView heightSpeed,
      @NonNull FrameLayout layoutCameraMode, @NonNull ConstraintLayout layoutInfo,
      @NonNull Guideline line, @NonNull IxtetoContainerView mapContainerLayout,
      @NonNull TextView rollAndPitch, @NonNull ConstraintLayout stanceLayout,
      @NonNull TextView tvKeepTips, @NonNull IxtetoContainerView videoContainerLayout,
      @NonNull ArchAngleView viewArchAngle, @NonNull TransformViewGroup viewGroup) {
    this.rootView = rootView;
    this.ballView = ballView;
    this.distance = distance;
    this.distanceLabel = distanceLabel;
    this.distanceSpeed = distanceSpeed;
    this.flRootMain = flRootMain;
    this.flyValueLayout = flyValueLayout;
    this.fragmentLiveStreaming = fragmentLiveStreaming;
    this.fragmentTeaching = fragmentTeaching;
    this.height = height;
    this.heightLabel = heightLabel;
    this.heightSpeed = heightSpeed;
    this.layoutCameraMode = layoutCameraMode;
    this.layoutInfo = layoutInfo;
    this.line = line;
    this.mapContainerLayout = mapContainerLayout;
    this.rollAndPitch = rollAndPitch;
    this.stanceLayout = stanceLayout;
    this.tvKeepTips = tvKeepTips;
    this.videoContainerLayout = videoContainerLayout;
    this.viewArchAngle = viewArchAngle;
    this.viewGroup = viewGroup;
  }

  /**
   * Returns the FrameLayout that bind received; since flRootMain is that same object, both give
   * the top of the tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDroneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned unattached, and its layout_* attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDroneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root, which bind needs; the
    // parent, when given, still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_drone, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation; if attachToParent is true the parent must be non-null
      // or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDroneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Every failed lookup breaks out of this block to the error path below, leaving id set to the
    // resource that was missing.
    missingId: {
      id = R.id.ballView;
      StanceBallView ballView = ViewBindings.findChildViewById(rootView, id);
      if (ballView == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distance_label;
      TextView distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.distance_speed;
      TextView distanceSpeed = ViewBindings.findChildViewById(rootView, id);
      if (distanceSpeed == null) {
        break missingId;
      }

      // No lookup is needed because the field is the root itself, but this cast runs before the
      // remaining checks, so a non-FrameLayout root throws ClassCastException here even when later
      // ids are also missing.
      FrameLayout flRootMain = (FrameLayout) rootView;

      id = R.id.fly_value_layout;
      // Looked up as a plain View because the included layout's root type is not fixed here; it is
      // wrapped on the next step.
      View flyValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (flyValueLayout == null) {
        break missingId;
      }
      // Only called once the included root is known to exist, so that binding is built from a
      // non-null view.
      LayoutDroneFlyValueBinding binding_flyValueLayout = LayoutDroneFlyValueBinding.bind(flyValueLayout);

      id = R.id.fragment_live_streaming;
      FragmentContainerView fragmentLiveStreaming = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLiveStreaming == null) {
        break missingId;
      }

      id = R.id.fragment_teaching;
      FragmentContainerView fragmentTeaching = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTeaching == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.height_label;
      TextView heightLabel = ViewBindings.findChildViewById(rootView, id);
      if (heightLabel == null) {
        break missingId;
      }

      id = R.id.height_speed;
      TextView heightSpeed = ViewBindings.findChildViewById(rootView, id);
      if (heightSpeed == null) {
        break missingId;
      }

      id = R.id.layout_camera_mode;
      FrameLayout layoutCameraMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCameraMode == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      ConstraintLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.line;
      // Guidelines live in the view tree like other children, so the lookup finds it by id even
      // though it draws nothing.
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.map_container_layout;
      IxtetoContainerView mapContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapContainerLayout == null) {
        break missingId;
      }

      id = R.id.rollAndPitch;
      TextView rollAndPitch = ViewBindings.findChildViewById(rootView, id);
      if (rollAndPitch == null) {
        break missingId;
      }

      id = R.id.stance_layout;
      ConstraintLayout stanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (stanceLayout == null) {
        break missingId;
      }

      id = R.id.tv_keep_tips;
      TextView tvKeepTips = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepTips == null) {
        break missingId;
      }

      id = R.id.video_container_layout;
      IxtetoContainerView videoContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoContainerLayout == null) {
        break missingId;
      }

      id = R.id.view_arch_angle;
      ArchAngleView viewArchAngle = ViewBindings.findChildViewById(rootView, id);
      if (viewArchAngle == null) {
        break missingId;
      }

      id = R.id.viewGroup;
      TransformViewGroup viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // The second cast repeats the one used for flRootMain, so both references point at the same
      // FrameLayout.
      return new ActivityDroneBinding((FrameLayout) rootView, ballView, distance, distanceLabel,
          distanceSpeed, flRootMain, binding_flyValueLayout, fragmentLiveStreaming,
          fragmentTeaching, height, heightLabel, heightSpeed, layoutCameraMode, layoutInfo, line,
          mapContainerLayout, rollAndPitch, stanceLayout, tvKeepTips, videoContainerLayout,
          viewArchAngle, viewGroup);
    }
    // Builds the message from the last id attempted; for example, if only view_arch_angle were
    // absent, every earlier lookup would succeed and the message would name view_arch_angle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
