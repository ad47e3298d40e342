/*
 * Typed holder for the activity_creation_preview layout. The inflate overloads expand it and
 * delegate to bind. bind resolves six child views, including a Button and a ThemeVideoPreviewView,
 * into final fields, or throws at the first id it cannot find. The root must be a RelativeLayout,
 * because bind casts it to that type.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;
import com.ixteto.creation.preview.ThemeVideoPreviewView;

public final class ActivityCreationPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout btmlayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toplayout;

  /**
   * Typed as a plain Button, so any Button subclass in the layout also satisfies the lookup.
   */
  @NonNull
  public final Button usethemebutton;

  /**
   * Typed as ThemeVideoPreviewView, so if video_layout in this layout is another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ThemeVideoPreviewView videoLayout;

  /**
   * Private so that a binding exists only after bind has found all six views.
   */
  private ActivityCreationPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout btmlayout, @NonNull TextView title,
      @NonNull RelativeLayout toplayout, @NonNull Button usethemebutton,
      @NonNull ThemeVideoPreviewView videoLayout) {
    this.rootView = rootView;
    this.back = back;
    this.btmlayout = btmlayout;
    this.title = title;
    this.toplayout = toplayout;
    this.usethemebutton = usethemebutton;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with a null parent and no attaching.
   */
  @NonNull
  public static ActivityCreationPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreationPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root and not parent; attaching then
    // happens separately and only with a non-null parent.
    View root = inflater.inflate(R.layout.activity_creation_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreationPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups follow field order: back, btmlayout, title, toplayout, usethemebutton,
    // video_layout. The first null result breaks out with id naming it. For example, if
    // usethemebutton is missing, the four views before it are found, and the error names
    // R.id.usethemebutton.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btmlayout;
      RelativeLayout btmlayout = ViewBindings.findChildViewById(rootView, id);
      if (btmlayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toplayout;
      RelativeLayout toplayout = ViewBindings.findChildViewById(rootView, id);
      if (toplayout == null) {
        break missingId;
      }

      id = R.id.usethemebutton;
      Button usethemebutton = ViewBindings.findChildViewById(rootView, id);
      if (usethemebutton == null) {
        break missingId;
      }

      id = R.id.video_layout;
      ThemeVideoPreviewView videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast still throws if the root is not a
      // RelativeLayout.
      return new ActivityCreationPreviewBinding((RelativeLayout) rootView, back, btmlayout, title,
          toplayout, usethemebutton, videoLayout);
    }
    // The message uses the resource name from getResourceName rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
