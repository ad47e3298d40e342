/*
 * Binds the fragment_albums layout, rooted in a RelativeLayout, into one object that combines five
 * nested section bindings with a SwipeRefreshLayout, two RecyclerViews, a NestedScrollView and a
 * TextView. Both inflate overloads end in bind, which finds each section's view and immediately
 * binds it through that section's own bind, so a failure deep inside a section surfaces during
 * this call. Its members are those of FragmentAlbums2Binding plus fixedIxtetoAlbum,
 * landSecondFixed, rvFolders and scrollView.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;

public final class FragmentAlbumsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoMediaErrorBinding errorLayout;

  @NonNull
  public final FirstFixedTitleViewBinding firstFixed;

  /**
   * Nested binding over the fixed_ixteto_album view; per FixedIxtetoAlbumBinding.bind its
   * container and getRoot are that same view.
   */
  @NonNull
  public final FixedIxtetoAlbumBinding fixedIxtetoAlbum;

  @NonNull
  public final LandSecondTitleViewBinding landSecondFixed;

  @NonNull
  public final PortraitSecondTitleViewBinding portraitSecondFixed;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvAlbums;

  @NonNull
  public final RecyclerView rvFolders;

  /**
   * Looked up by the camel-case id scrollView, the one id in this method not in underscore form.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCreate;

  private FragmentAlbumsBinding(@NonNull RelativeLayout rootView,
      @NonNull NoMediaErrorBinding errorLayout, @NonNull FirstFixedTitleViewBinding firstFixed,
      @NonNull FixedIxtetoAlbumBinding fixedIxtetoAlbum,
      @NonNull LandSecondTitleViewBinding landSecondFixed,
      @NonNull PortraitSecondTitleViewBinding portraitSecondFixed,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvAlbums,
      @NonNull RecyclerView rvFolders, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvCreate) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.firstFixed = firstFixed;
    this.fixedIxtetoAlbum = fixedIxtetoAlbum;
    this.landSecondFixed = landSecondFixed;
    this.portraitSecondFixed = portraitSecondFixed;
    this.refreshLayout = refreshLayout;
    this.rvAlbums = rvAlbums;
    this.rvFolders = rvFolders;
    this.scrollView = scrollView;
    this.tvCreate = tvCreate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the unattached root to parent manually, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, and after a break it names the first missing view. The checks
    // run in this order: error_layout, first_fixed, fixed_ixteto_album, land_second_fixed,
    // portrait_second_fixed, refresh_layout, rv_albums, rv_folders, scrollView, tv_create.
    int id;
    missingId: {
      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Binding the section right after finding it means a missing child inside error_layout stops
      // the method before first_fixed is even looked up.
      NoMediaErrorBinding bindingErrorLayout = NoMediaErrorBinding.bind(errorLayout);

      id = R.id.first_fixed;
      View firstFixed = ViewBindings.findChildViewById(rootView, id);
      if (firstFixed == null) {
        break missingId;
      }
      // Same nested binding as in FragmentAlbums2Binding: the first_fixed view must be a
      // LinearLayout holding all twenty-one required children, or this call throws.
      FirstFixedTitleViewBinding bindingFirstFixed = FirstFixedTitleViewBinding.bind(firstFixed);

      id = R.id.fixed_ixteto_album;
      View fixedIxtetoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fixedIxtetoAlbum == null) {
        break missingId;
      }
      // FixedIxtetoAlbumBinding.bind also casts to LinearLayout and needs iv_ixteto, tv_count and
      // tv_name inside this view.
      FixedIxtetoAlbumBinding bindingFixedIxtetoAlbum = FixedIxtetoAlbumBinding.bind(fixedIxtetoAlbum);

      id = R.id.land_second_fixed;
      View landSecondFixed = ViewBindings.findChildViewById(rootView, id);
      if (landSecondFixed == null) {
        break missingId;
      }
      // Exceptions from nested bind calls are not caught here, so they leave this method without
      // the message built below.
      LandSecondTitleViewBinding bindingLandSecondFixed = LandSecondTitleViewBinding.bind(landSecondFixed);

      id = R.id.portrait_second_fixed;
      View portraitSecondFixed = ViewBindings.findChildViewById(rootView, id);
      if (portraitSecondFixed == null) {
        break missingId;
      }
      PortraitSecondTitleViewBinding bindingPortraitSecondFixed = PortraitSecondTitleViewBinding.bind(portraitSecondFixed);

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_albums;
      RecyclerView rvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbums == null) {
        break missingId;
      }

      id = R.id.rv_folders;
      RecyclerView rvFolders = ViewBindings.findChildViewById(rootView, id);
      if (rvFolders == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      // Only after all ten checks pass is the root cast to RelativeLayout; a root of another type
      // fails here with ClassCastException.
      return new FragmentAlbumsBinding((RelativeLayout) rootView, bindingErrorLayout,
          bindingFirstFixed, bindingFixedIxtetoAlbum, bindingLandSecondFixed,
          bindingPortraitSecondFixed, refreshLayout, rvAlbums, rvFolders, scrollView, tvCreate);
    }
    // For example, if rv_folders is absent while everything before it binds, the message ends in
    // id/rv_folders, and scrollView and tv_create are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
