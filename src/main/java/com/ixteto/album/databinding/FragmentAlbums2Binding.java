/*
 * Binds the fragment_albums2 layout, whose root is a RelativeLayout, and exposes three of its
 * included sections as their own bindings alongside a SwipeRefreshLayout, a RecyclerView and a
 * TextView. bind first finds each section's view and passes it to that section's bind, then looks
 * up the plain children, so callers reach nested views such as firstFixed.tvTitle without a second
 * lookup. Compared with FragmentAlbumsBinding this layout has no fixed_ixteto_album,
 * land_second_fixed, rv_folders or scrollView.
 */
package com.ixteto.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.album.R;

public final class FragmentAlbums2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoMediaErrorBinding errorLayout;

  /**
   * Nested binding built by FirstFixedTitleViewBinding.bind from the first_fixed view, so its
   * getRoot is that view.
   */
  @NonNull
  public final FirstFixedTitleViewBinding firstFixed;

  @NonNull
  public final PortraitSecondTitleViewBinding portraitSecondFixed;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvAlbums;

  @NonNull
  public final TextView tvCreate;

  private FragmentAlbums2Binding(@NonNull RelativeLayout rootView,
      @NonNull NoMediaErrorBinding errorLayout, @NonNull FirstFixedTitleViewBinding firstFixed,
      @NonNull PortraitSecondTitleViewBinding portraitSecondFixed,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvAlbums,
      @NonNull TextView tvCreate) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.firstFixed = firstFixed;
    this.portraitSecondFixed = portraitSecondFixed;
    this.refreshLayout = refreshLayout;
    this.rvAlbums = rvAlbums;
    this.tvCreate = tvCreate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbums2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbums2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root's layout params can come from parent; attachToParent true
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_albums2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbums2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Each section is bound as soon as its view is found, so a failure inside error_layout stops
      // the method before first_fixed is looked up.
      NoMediaErrorBinding bindingErrorLayout = NoMediaErrorBinding.bind(errorLayout);

      id = R.id.first_fixed;
      View firstFixed = ViewBindings.findChildViewById(rootView, id);
      if (firstFixed == null) {
        break missingId;
      }
      // A missing child inside first_fixed makes the nested bind throw its own
      // NullPointerException, which propagates from here naming the inner id, such as id/tv_title,
      // rather than first_fixed.
      FirstFixedTitleViewBinding bindingFirstFixed = FirstFixedTitleViewBinding.bind(firstFixed);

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

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup, so a root of another
      // type fails with ClassCastException even when all children exist.
      return new FragmentAlbums2Binding((RelativeLayout) rootView, bindingErrorLayout,
          bindingFirstFixed, bindingPortraitSecondFixed, refreshLayout, rvAlbums, tvCreate);
    }
    // Only a missing direct lookup in this method reaches here; for example, if rv_albums is
    // absent the message ends in id/rv_albums and tv_create is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
