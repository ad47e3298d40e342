/*
 * Holds typed references to the fourteen child views of the activity_select_home_location layout
 * and to its ConstraintLayout root, so callers reach them as fields instead of repeated
 * findViewById calls. The constructor is private, so instances come only from the static inflate
 * overloads or from bind. inflate builds the view tree and hands its root to bind. bind resolves
 * every child by id in a fixed order and either returns a fully populated binding or throws. All
 * fields are final and set once, so a binding never changes which views it points to.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class ActivitySelectHomeLocationBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the supplied view to ConstraintLayout, so a
   * layout whose top-level element is another type fails with ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field here, set once in the constructor and non-null after bind
   * returns, because bind throws rather than passing a null through.
   */
  @NonNull
  public final EditText etFragmentBaseMapCustomHomePointLat;

  @NonNull
  public final EditText etFragmentBaseMapCustomHomePointLng;

  @NonNull
  public final ImageView ivFragmentBaseMapCustomHomePointBack;

  @NonNull
  public final ImageView ivFragmentBaseMapCustomHomePointCircle;

  @NonNull
  public final ImageView ivFragmentBaseMapCustomHomePointTriangleBottom;

  @NonNull
  public final ImageView ivFragmentBaseMapCustomHomePointTriangleLeft;

  @NonNull
  public final ImageView ivFragmentBaseMapCustomHomePointTriangleRight;

  @NonNull
  public final ImageView ivFragmentBaseMapCustomHomePointTriangleUp;

  @NonNull
  public final TextView tvFragmentBaseMapCustomHomePointLat;

  @NonNull
  public final TextView tvFragmentBaseMapCustomHomePointLng;

  @NonNull
  public final TextView tvFragmentBaseMapCustomHomePointSave;

  @NonNull
  public final TextView tvFragmentBaseMapCustomHomePointTip;

  @NonNull
  public final View vFragmentBaseMapCustomHomePointBackground;

  @NonNull
  public final View vFragmentBaseMapCustomHomePointEndMargin;

  /**
   * Stores the references without checking them; it relies on bind having already rejected any
   * missing view.
   */
  private ActivitySelectHomeLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etFragmentBaseMapCustomHomePointLat,
      @NonNull EditText etFragmentBaseMapCustomHomePointLng,
      @NonNull ImageView ivFragmentBaseMapCustomHomePointBack,
      @NonNull ImageView ivFragmentBaseMapCustomHomePointCircle,
      @NonNull ImageView ivFragmentBaseMapCustomHomePointTriangleBottom,
      @NonNull ImageView ivFragmentBaseMapCustomHomePointTriangleLeft,
      @NonNull ImageView ivFragmentBaseMapCustomHomePointTriangleRight,
      @NonNull ImageView ivFragmentBaseMapCustomHomePointTriangleUp,
      @NonNull TextView tvFragmentBaseMapCustomHomePointLat,
      @NonNull TextView tvFragmentBaseMapCustomHomePointLng,
      @NonNull TextView tvFragmentBaseMapCustomHomePointSave,
      @NonNull TextView tvFragmentBaseMapCustomHomePointTip,
      @NonNull View vFragmentBaseMapCustomHomePointBackground,
      @NonNull View vFragmentBaseMapCustomHomePointEndMargin) {
    this.rootView = rootView;
    this.etFragmentBaseMapCustomHomePointLat = etFragmentBaseMapCustomHomePointLat;
    this.etFragmentBaseMapCustomHomePointLng = etFragmentBaseMapCustomHomePointLng;
    this.ivFragmentBaseMapCustomHomePointBack = ivFragmentBaseMapCustomHomePointBack;
    this.ivFragmentBaseMapCustomHomePointCircle = ivFragmentBaseMapCustomHomePointCircle;
    this.ivFragmentBaseMapCustomHomePointTriangleBottom = ivFragmentBaseMapCustomHomePointTriangleBottom;
    this.ivFragmentBaseMapCustomHomePointTriangleLeft = ivFragmentBaseMapCustomHomePointTriangleLeft;
    this.ivFragmentBaseMapCustomHomePointTriangleRight = ivFragmentBaseMapCustomHomePointTriangleRight;
    this.ivFragmentBaseMapCustomHomePointTriangleUp = ivFragmentBaseMapCustomHomePointTriangleUp;
    this.tvFragmentBaseMapCustomHomePointLat = tvFragmentBaseMapCustomHomePointLat;
    this.tvFragmentBaseMapCustomHomePointLng = tvFragmentBaseMapCustomHomePointLng;
    this.tvFragmentBaseMapCustomHomePointSave = tvFragmentBaseMapCustomHomePointSave;
    this.tvFragmentBaseMapCustomHomePointTip = tvFragmentBaseMapCustomHomePointTip;
    this.vFragmentBaseMapCustomHomePointBackground = vFragmentBaseMapCustomHomePointBackground;
    this.vFragmentBaseMapCustomHomePointEndMargin = vFragmentBaseMapCustomHomePointEndMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root's own layout parameters from the XML get no parent to
   * resolve against, and the root is left detached for the caller to place.
   */
  @NonNull
  public static ActivitySelectHomeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is not passed to the inflater; the root is added by hand instead, so bind
   * always receives the layout's own root rather than the parent. When attachToParent is true,
   * parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static ActivitySelectHomeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for the root that suit
    // the parent's type without attaching it.
    View root = inflater.inflate(R.layout.activity_select_home_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and the missing-view exception happen in bind, so inflate fails exactly as bind
    // does.
    return bind(root);
  }

  /**
   * Accepts any view tree with a ConstraintLayout root that contains all fourteen ids, whether
   * inflated here or elsewhere.
   */
  @NonNull
  public static ActivitySelectHomeLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the return and lands at the throw, with id still
    // holding the id whose lookup failed.
    missingId: {
      // Lookups stop at the first null, so if both the lat and lng EditTexts are absent, the
      // message names only et_fragment_base_map_custom_home_point_lat.
      id = R.id.et_fragment_base_map_custom_home_point_lat;
      EditText etFragmentBaseMapCustomHomePointLat = ViewBindings.findChildViewById(rootView, id);
      if (etFragmentBaseMapCustomHomePointLat == null) {
        break missingId;
      }

      id = R.id.et_fragment_base_map_custom_home_point_lng;
      EditText etFragmentBaseMapCustomHomePointLng = ViewBindings.findChildViewById(rootView, id);
      if (etFragmentBaseMapCustomHomePointLng == null) {
        break missingId;
      }

      id = R.id.iv_fragment_base_map_custom_home_point_back;
      ImageView ivFragmentBaseMapCustomHomePointBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentBaseMapCustomHomePointBack == null) {
        break missingId;
      }

      id = R.id.iv_fragment_base_map_custom_home_point_circle;
      ImageView ivFragmentBaseMapCustomHomePointCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentBaseMapCustomHomePointCircle == null) {
        break missingId;
      }

      id = R.id.iv_fragment_base_map_custom_home_point_triangle_bottom;
      ImageView ivFragmentBaseMapCustomHomePointTriangleBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentBaseMapCustomHomePointTriangleBottom == null) {
        break missingId;
      }

      id = R.id.iv_fragment_base_map_custom_home_point_triangle_left;
      ImageView ivFragmentBaseMapCustomHomePointTriangleLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentBaseMapCustomHomePointTriangleLeft == null) {
        break missingId;
      }

      id = R.id.iv_fragment_base_map_custom_home_point_triangle_right;
      ImageView ivFragmentBaseMapCustomHomePointTriangleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentBaseMapCustomHomePointTriangleRight == null) {
        break missingId;
      }

      id = R.id.iv_fragment_base_map_custom_home_point_triangle_up;
      ImageView ivFragmentBaseMapCustomHomePointTriangleUp = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentBaseMapCustomHomePointTriangleUp == null) {
        break missingId;
      }

      id = R.id.tv_fragment_base_map_custom_home_point_lat;
      TextView tvFragmentBaseMapCustomHomePointLat = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentBaseMapCustomHomePointLat == null) {
        break missingId;
      }

      id = R.id.tv_fragment_base_map_custom_home_point_lng;
      TextView tvFragmentBaseMapCustomHomePointLng = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentBaseMapCustomHomePointLng == null) {
        break missingId;
      }

      id = R.id.tv_fragment_base_map_custom_home_point_save;
      TextView tvFragmentBaseMapCustomHomePointSave = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentBaseMapCustomHomePointSave == null) {
        break missingId;
      }

      id = R.id.tv_fragment_base_map_custom_home_point_tip;
      TextView tvFragmentBaseMapCustomHomePointTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentBaseMapCustomHomePointTip == null) {
        break missingId;
      }

      // The last two lookups use plain View, so a widget of any class with these ids satisfies
      // them. The earlier ones are assigned to EditText, ImageView or TextView variables, so a
      // view of another class with such an id fails with ClassCastException at the assignment
      // rather than taking the missing-view path.
      id = R.id.v_fragment_base_map_custom_home_point_background;
      View vFragmentBaseMapCustomHomePointBackground = ViewBindings.findChildViewById(rootView, id);
      if (vFragmentBaseMapCustomHomePointBackground == null) {
        break missingId;
      }

      id = R.id.v_fragment_base_map_custom_home_point_end_margin;
      View vFragmentBaseMapCustomHomePointEndMargin = ViewBindings.findChildViewById(rootView, id);
      if (vFragmentBaseMapCustomHomePointEndMargin == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null.
      return new ActivitySelectHomeLocationBinding((ConstraintLayout) rootView,
          etFragmentBaseMapCustomHomePointLat, etFragmentBaseMapCustomHomePointLng,
          ivFragmentBaseMapCustomHomePointBack, ivFragmentBaseMapCustomHomePointCircle,
          ivFragmentBaseMapCustomHomePointTriangleBottom,
          ivFragmentBaseMapCustomHomePointTriangleLeft,
          ivFragmentBaseMapCustomHomePointTriangleRight, ivFragmentBaseMapCustomHomePointTriangleUp,
          tvFragmentBaseMapCustomHomePointLat, tvFragmentBaseMapCustomHomePointLng,
          tvFragmentBaseMapCustomHomePointSave, tvFragmentBaseMapCustomHomePointTip,
          vFragmentBaseMapCustomHomePointBackground, vFragmentBaseMapCustomHomePointEndMargin);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. For
    // example, when the save TextView is absent, the name ends in
    // id/tv_fragment_base_map_custom_home_point_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
