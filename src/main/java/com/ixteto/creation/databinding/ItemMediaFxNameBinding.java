/*
 * Gives typed access to the views of the item_media_fx_name layout. Both inflate overloads build
 * the view tree and hand its root to bind. bind looks up three required children by id, and the
 * private constructor keeps the root and those children in final fields. An instance is only built
 * once every view has been found.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class ItemMediaFxNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View nameBg;

  @NonNull
  public final RelativeLayout relatlayout;

  @NonNull
  public final TextView tvName;

  private ItemMediaFxNameBinding(@NonNull RelativeLayout rootView, @NonNull View nameBg,
      @NonNull RelativeLayout relatlayout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.nameBg = nameBg;
    this.relatlayout = relatlayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaFxNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaFxNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params that suit it. Attaching
    // is done by hand below, so a caller that sets attachToParent must also pass a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_media_fx_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaFxNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first miss breaks out of the block. For example, if
    // name_bg is found but relatlayout is not, the message names relatlayout and tv_name is never
    // checked.
    missingId: {
      id = R.id.name_bg;
      View nameBg = ViewBindings.findChildViewById(rootView, id);
      if (nameBg == null) {
        break missingId;
      }

      id = R.id.relatlayout;
      RelativeLayout relatlayout = ViewBindings.findChildViewById(rootView, id);
      if (relatlayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here even when all three children exist.
      return new ItemMediaFxNameBinding((RelativeLayout) rootView, nameBg, relatlayout, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
