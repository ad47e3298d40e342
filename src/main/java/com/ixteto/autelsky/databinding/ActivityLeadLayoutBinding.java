/*
 * Binds the lead screen's layout, rooted in a ConstraintLayout, to three typed fields: a bottom
 * LinearLayout, a Gallery and a TextView. inflate builds the view tree and passes it to bind. bind
 * can also be called directly on a root that is already inflated, and either way a missing view
 * stops construction with an exception that names it.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixteto.autelsky.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Every public field is non-null once an instance exists, because the only constructor is private
 * and bind reaches it only after every lookup has succeeded.
 */
public final class ActivityLeadLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Gallery gallery;

  @NonNull
  public final TextView tvGotoVideo;

  private ActivityLeadLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomLayout, @NonNull Gallery gallery, @NonNull TextView tvGotoVideo) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.gallery = gallery;
    this.tvGotoVideo = tvGotoVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards, so the root handed to bind is this
    // layout's ConstraintLayout; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_lead_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bottom_layout, gallery, tv_goto_video, and the first one that
    // returns null ends the block with id still set to it.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.gallery;
      Gallery gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.tv_goto_video;
      TextView tvGotoVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoVideo == null) {
        break missingId;
      }

      return new ActivityLeadLayoutBinding((ConstraintLayout) rootView, bottomLayout, gallery, tvGotoVideo);
    }
    // getResourceName turns the numeric id into its readable resource name for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
