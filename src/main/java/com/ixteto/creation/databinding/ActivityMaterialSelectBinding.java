/*
 * Binds the views of the activity_material_select layout to typed fields so callers can reach them
 * without doing their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up eight child ids in a fixed order and calls the private constructor only
 * when every one is found. Otherwise it throws a NullPointerException naming the first id it could
 * not find. The fields are final and set once, and getRoot returns the tree's top view typed as a
 * RelativeLayout.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class ActivityMaterialSelectBinding implements ViewBinding {
  /**
   * The top of the inflated tree, exposed through getRoot; bind casts the passed root to
   * RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout materialLayout;

  @NonNull
  public final LinearLayout rlMediaSelected;

  @NonNull
  public final RecyclerView rvSelectedList;

  @NonNull
  public final TextView test;

  @NonNull
  public final TextView test2;

  @NonNull
  public final TextView test3;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSelectedNum;

  /**
   * Private, so instances come only from bind, which passes each view here after checking it is
   * non-null.
   */
  private ActivityMaterialSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout materialLayout, @NonNull LinearLayout rlMediaSelected,
      @NonNull RecyclerView rvSelectedList, @NonNull TextView test, @NonNull TextView test2,
      @NonNull TextView test3, @NonNull TextView tvNext, @NonNull TextView tvSelectedNum) {
    this.rootView = rootView;
    this.materialLayout = materialLayout;
    this.rlMediaSelected = rlMediaSelected;
    this.rvSelectedList = rvSelectedList;
    this.test = test;
    this.test2 = test2;
    this.test3 = test3;
    this.tvNext = tvNext;
    this.tvSelectedNum = tvSelectedNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back detached and without layout parameters
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so inflate returns the layout's own top view rather than
    // parent, which is what bind must search and cast. Attaching happens only through addView, so
    // a true attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_material_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialSelectBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and reports the id last looked up.
    int id;
    // Example: if material_layout and rl_media_selected are found but rv_selected_list is not, id
    // still holds R.id.rv_selected_list at the break, so the message names that id and later ids
    // such as tv_next are never looked up.
    missingId: {
      id = R.id.material_layout;
      FrameLayout materialLayout = ViewBindings.findChildViewById(rootView, id);
      if (materialLayout == null) {
        break missingId;
      }

      id = R.id.rl_media_selected;
      LinearLayout rlMediaSelected = ViewBindings.findChildViewById(rootView, id);
      if (rlMediaSelected == null) {
        break missingId;
      }

      id = R.id.rv_selected_list;
      RecyclerView rvSelectedList = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedList == null) {
        break missingId;
      }

      id = R.id.test;
      TextView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.test_2;
      TextView test2 = ViewBindings.findChildViewById(rootView, id);
      if (test2 == null) {
        break missingId;
      }

      id = R.id.test_3;
      TextView test3 = ViewBindings.findChildViewById(rootView, id);
      if (test3 == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_selected_num;
      TextView tvSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a RelativeLayout, even
      // after all eight children were found.
      return new ActivityMaterialSelectBinding((RelativeLayout) rootView, materialLayout,
          rlMediaSelected, rvSelectedList, test, test2, test3, tvNext, tvSelectedNum);
    }
    // Reached only through a break, so id is the one whose lookup returned null; getResourceName
    // turns it into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
