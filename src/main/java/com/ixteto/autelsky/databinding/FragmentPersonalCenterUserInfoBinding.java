/*
 * Binds the fragment_personal_center_user_info layout to typed fields. The inflate overloads build
 * the view tree from the layout resource and hand its root to bind. bind finds each required child
 * by ID and only then calls the private constructor. Each instance holds references into one view
 * tree and shares no state with other instances.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.ui.view.ScrollTextView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Instances come only from bind, so every public field is non-null for as long as the binding
 * lives.
 */
public final class FragmentPersonalCenterUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivProfilePicture;

  @NonNull
  public final ScrollTextView label;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvFlyDistance;

  @NonNull
  public final TextView tvFlyDuration;

  @NonNull
  public final TextView tvFlyTimes;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvUserName;

  private FragmentPersonalCenterUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivProfilePicture, @NonNull ScrollTextView label,
      @NonNull TextView tvCopyright, @NonNull TextView tvFlyDistance,
      @NonNull TextView tvFlyDuration, @NonNull TextView tvFlyTimes, @NonNull TextView tvMore,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivProfilePicture = ivProfilePicture;
    this.label = label;
    this.tvCopyright = tvCopyright;
    this.tvFlyDistance = tvFlyDistance;
    this.tvFlyDuration = tvFlyDuration;
    this.tvFlyTimes = tvFlyTimes;
    this.tvMore = tvMore;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalCenterUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's layout params from, and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalCenterUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false because with true the inflater returns the parent rather than
    // the layout root, and bind needs the layout root. The parent is still passed so the root's
    // layout params are built against it.
    View root = inflater.inflate(R.layout.fragment_personal_center_user_info, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalCenterUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return. The throw below is
    // then reached with id still holding the missing view's ID.
    missingId: {
      id = R.id.iv_profile_picture;
      // findChildViewById is generic, so a view with this ID but of another class fails this
      // assignment with ClassCastException instead of yielding null.
      ShapeableImageView ivProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePicture == null) {
        break missingId;
      }

      id = R.id.label;
      ScrollTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_fly_distance;
      TextView tvFlyDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvFlyDistance == null) {
        break missingId;
      }

      id = R.id.tv_fly_duration;
      TextView tvFlyDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvFlyDuration == null) {
        break missingId;
      }

      id = R.id.tv_fly_times;
      TextView tvFlyTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvFlyTimes == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root cast runs only after all eight children are found. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentPersonalCenterUserInfoBinding((ConstraintLayout) rootView,
          ivProfilePicture, label, tvCopyright, tvFlyDistance, tvFlyDuration, tvFlyTimes, tvMore,
          tvUserName);
    }
    // Lookups stop at the first miss, so only one view is reported. If tv_copyright and tv_more
    // are both absent, id holds R.id.tv_copyright and getResourceName returns a name ending in
    // id/tv_copyright.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
