/*
 * Wraps the item_browse_rv_picture layout, a RelativeLayout root holding a MyGLPanorama and a
 * PhotoView, and exposes both as final fields. inflate creates the tree and bind resolves both
 * children, mGlPanorama first, throwing with the resource name of whichever is missing first.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;
import com.ixteto.view.MyGLPanorama;
import com.github.chrisbanes.photoview.PhotoView;

public final class ItemBrowseRvPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyGLPanorama mGlPanorama;

  @NonNull
  public final PhotoView pv;

  private ItemBrowseRvPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull MyGLPanorama mGlPanorama, @NonNull PhotoView pv) {
    this.rootView = rootView;
    this.mGlPanorama = mGlPanorama;
    this.pv = pv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseRvPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseRvPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind receives the item root; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_browse_rv_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseRvPictureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If both views are absent, only mGlPanorama is reported, because the break happens before pv
    // is searched.
    missingId: {
      id = R.id.mGlPanorama;
      MyGLPanorama mGlPanorama = ViewBindings.findChildViewById(rootView, id);
      if (mGlPanorama == null) {
        break missingId;
      }

      id = R.id.pv;
      PhotoView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException even
      // though both children were found.
      return new ItemBrowseRvPictureBinding((RelativeLayout) rootView, mGlPanorama, pv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
