/*
 * Binds the activity_select_pair layout: a ConstraintLayout root holding two ImageViews, four
 * TextViews and a CommonTitleView, each kept in a final field. inflate creates the tree and passes
 * its root to bind. bind looks up the seven ids in order and either builds the binding through the
 * private constructor or throws NullPointerException naming the first missing id.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonTitleView;

public final class ActivitySelectPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivKeyPair;

  @NonNull
  public final ImageView ivWifiPair;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final CommonTitleView title;

  /**
   * Stores references without checks; bind has already ensured none is null.
   */
  private ActivitySelectPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivKeyPair, @NonNull ImageView ivWifiPair, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull CommonTitleView title) {
    this.rootView = rootView;
    this.ivKeyPair = ivKeyPair;
    this.ivWifiPair = ivWifiPair;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching is done separately below, so the
    // returned root is the layout's own root, which bind requires; parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPairBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the throw with id still set. For example, if label3 is absent,
    // label1 and label2 are found, the search stops at R.id.label3, and title is never looked up.
    missingId: {
      id = R.id.iv_key_pair;
      ImageView ivKeyPair = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyPair == null) {
        break missingId;
      }

      id = R.id.iv_wifi_pair;
      ImageView ivWifiPair = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiPair == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.title;
      // Because the variable is typed CommonTitleView, a view of another class with this id fails
      // with ClassCastException instead of the missing-view exception.
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ActivitySelectPairBinding((ConstraintLayout) rootView, ivKeyPair, ivWifiPair,
          label1, label2, label3, label4, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
