/*
 * Binds the pull_loadmore_layout layout, whose root is a SwipeRefreshLayout. It combines plain
 * child views with four child bindings built from included sub-layouts. inflate builds the layout
 * and passes the root to bind. bind finds each child by id in order, wraps the included ones
 * through their own binding classes' bind, and throws naming the first id not found.
 * swipeRefreshLayout and the private root refer to the same view.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class PullLoadmoreLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Holds a binding built from the view with id empty_view, not the view itself; that view is
   * reached through the nested binding.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final FooterLayoutBinding footerView;

  @NonNull
  public final LayoutNetErrorBinding netErrorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlStateView;

  @NonNull
  public final LayoutServerErrorBinding serverErrorView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private PullLoadmoreLayoutBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LayoutEmptyBinding emptyView, @NonNull FooterLayoutBinding footerView,
      @NonNull LayoutNetErrorBinding netErrorView, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlStateView, @NonNull LayoutServerErrorBinding serverErrorView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.footerView = footerView;
    this.netErrorView = netErrorView;
    this.recyclerView = recyclerView;
    this.rlStateView = rlStateView;
    this.serverErrorView = serverErrorView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullLoadmoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullLoadmoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the SwipeRefreshLayout root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pull_loadmore_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullLoadmoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw below, with id naming the lookup that failed.
    missingId: {
      id = R.id.empty_view;
      // Looked up as plain View because it is only passed on to LayoutEmptyBinding.bind.
      // Exceptions from that call are not caught here and reach the caller unchanged.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // Built only after footerView is found. A missing earlier id stops the method before any
      // later nested binding is created.
      FooterLayoutBinding binding_footerView = FooterLayoutBinding.bind(footerView);

      id = R.id.net_error_view;
      View netErrorView = ViewBindings.findChildViewById(rootView, id);
      if (netErrorView == null) {
        break missingId;
      }
      LayoutNetErrorBinding binding_netErrorView = LayoutNetErrorBinding.bind(netErrorView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_state_view;
      RelativeLayout rlStateView = ViewBindings.findChildViewById(rootView, id);
      if (rlStateView == null) {
        break missingId;
      }

      id = R.id.server_error_view;
      View serverErrorView = ViewBindings.findChildViewById(rootView, id);
      if (serverErrorView == null) {
        break missingId;
      }
      // The last of the four nested bindings; the same find, check, then wrap order applies as for
      // empty_view.
      LayoutServerErrorBinding binding_serverErrorView = LayoutServerErrorBinding.bind(serverErrorView);

      // A cast of the root itself, not a lookup. It throws ClassCastException if the root is not a
      // SwipeRefreshLayout, only after all id lookups have passed.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // The root is passed twice, as rootView and as swipeRefreshLayout, so both fields hold the
      // same view.
      return new PullLoadmoreLayoutBinding((SwipeRefreshLayout) rootView, binding_emptyView,
          binding_footerView, binding_netErrorView, recyclerView, rlStateView,
          binding_serverErrorView, swipeRefreshLayout);
    }
    // Converts the failed id to its resource name for the message, such as one ending in
    // id/server_error_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
