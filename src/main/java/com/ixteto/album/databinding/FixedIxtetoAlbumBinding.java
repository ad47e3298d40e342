/*
 * Binds the fixed_ixteto_album layout, a LinearLayout holding a SquareImg and two TextViews, into
 * a small object of final references. Both inflate overloads inflate the layout and hand the
 * result to bind, which looks up the three children and throws if any is missing;
 * FragmentAlbumsBinding also calls bind directly on its fixed_ixteto_album child.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;
import com.ixteto.album.gallery.views.SquareImg;

/**
 * Binding for fixed_ixteto_album. bind() passes the root LinearLayout as container too, so both
 * fields hold the same object.
 */
public final class FixedIxtetoAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * The view with id iv_ixteto must be a SquareImg, since the lookup result is cast to that type.
   */
  @NonNull
  public final SquareImg ivIxteto;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  private FixedIxtetoAlbumBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull SquareImg ivIxteto, @NonNull TextView tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.container = container;
    this.ivIxteto = ivIxteto;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FixedIxtetoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FixedIxtetoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the root is added to parent by hand, and
    // parent must then not be null.
    View root = inflater.inflate(R.layout.fixed_ixteto_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FixedIxtetoAlbumBinding bind(@NonNull View rootView) {
    // Throws ClassCastException before any lookup if the root is not a LinearLayout.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    // id tracks the current lookup, so the exception below names the first of iv_ixteto, tv_count,
    // tv_name that is absent.
    missingId: {
      id = R.id.iv_ixteto;
      SquareImg ivIxteto = ViewBindings.findChildViewById(rootView, id);
      if (ivIxteto == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new FixedIxtetoAlbumBinding((LinearLayout) rootView, container, ivIxteto, tvCount,
          tvName);
    }
    // For example, if tv_count is absent the message ends in id/tv_count, and tv_name is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
