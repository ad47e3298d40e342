/*
 * Wraps the inflated fragment_creation_albums layout and keeps typed references to its views, so
 * callers use fields instead of searching by id. Either inflate overload builds the view tree and
 * passes it to bind. bind looks up each required child in a fixed order and fails with the
 * resource name of the first one it cannot find. Three children are included layouts, so bind
 * hands them to their own binding classes, which check their own children; the rest are kept as
 * plain views.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;

/**
 * Every field is final and set once in the private constructor, so a binding refers to the same
 * views for its whole lifetime.
 */
public final class FragmentCreationAlbumsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoMediaErrorBinding errorLayout;

  @NonNull
  public final FixedIxtetoAlbumBinding fixedIxtetoAlbum;

  @NonNull
  public final PortraitSecondTitleViewBinding portraitSecondFixed;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvAlbums;

  @NonNull
  public final RecyclerView rvFolders;

  @NonNull
  public final NestedScrollView scroll;

  private FragmentCreationAlbumsBinding(@NonNull LinearLayout rootView,
      @NonNull NoMediaErrorBinding errorLayout, @NonNull FixedIxtetoAlbumBinding fixedIxtetoAlbum,
      @NonNull PortraitSecondTitleViewBinding portraitSecondFixed,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvAlbums,
      @NonNull RecyclerView rvFolders, @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.fixedIxtetoAlbum = fixedIxtetoAlbum;
    this.portraitSecondFixed = portraitSecondFixed;
    this.refreshLayout = refreshLayout;
    this.rvAlbums = rvAlbums;
    this.rvFolders = rvFolders;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreationAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreationAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below lets the inflater build the root's layout parameters from
    // parent, while bind still receives the layout root rather than the parent. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_creation_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreationAlbumsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming exactly the view
    // that was missing; only a full pass reaches the return.
    missingId: {
      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Binding the included layout checks its children now, so a gap inside it throws from the
      // nested bind rather than from this method.
      NoMediaErrorBinding binding_errorLayout = NoMediaErrorBinding.bind(errorLayout);

      id = R.id.fixed_ixteto_album;
      View fixedIxtetoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fixedIxtetoAlbum == null) {
        break missingId;
      }
      FixedIxtetoAlbumBinding binding_fixedIxtetoAlbum = FixedIxtetoAlbumBinding.bind(fixedIxtetoAlbum);

      id = R.id.portrait_second_fixed;
      View portraitSecondFixed = ViewBindings.findChildViewById(rootView, id);
      if (portraitSecondFixed == null) {
        break missingId;
      }
      PortraitSecondTitleViewBinding binding_portraitSecondFixed = PortraitSecondTitleViewBinding.bind(portraitSecondFixed);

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

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException before a binding exists.
      return new FragmentCreationAlbumsBinding((LinearLayout) rootView, binding_errorLayout,
          binding_fixedIxtetoAlbum, binding_portraitSecondFixed, refreshLayout, rvAlbums, rvFolders,
          scroll);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message, for example the refresh_layout entry when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
