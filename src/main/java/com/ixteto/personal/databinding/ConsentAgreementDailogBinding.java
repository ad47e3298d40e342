/*
 * Binds the consent_agreement_dailog layout, a RelativeLayout, to its agree and disagree children,
 * which are also typed as RelativeLayout. bind looks up the agree view first and then the disagree
 * view, and throws a NullPointerException naming the first one it cannot find. On success both
 * fields are non-null, and the root is available through getRoot.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ConsentAgreementDailogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout agreementAgreeTv;

  @NonNull
  public final RelativeLayout agreementDisagreeTv;

  private ConsentAgreementDailogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout agreementAgreeTv, @NonNull RelativeLayout agreementDisagreeTv) {
    this.rootView = rootView;
    this.agreementAgreeTv = agreementAgreeTv;
    this.agreementDisagreeTv = agreementDisagreeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentAgreementDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsentAgreementDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters without attaching
    // it; attaching is left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.consent_agreement_dailog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsentAgreementDailogBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves the block and falls through to the throw, with id still holding the ID of
    // the view that came back null.
    missingId: {
      id = R.id.agreement_agree_tv;
      RelativeLayout agreementAgreeTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementAgreeTv == null) {
        break missingId;
      }

      id = R.id.agreement_disagree_tv;
      RelativeLayout agreementDisagreeTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementDisagreeTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children are found; a root of another
      // type throws ClassCastException.
      return new ConsentAgreementDailogBinding((RelativeLayout) rootView, agreementAgreeTv,
          agreementDisagreeTv);
    }
    // Example: if agreement_agree_tv is found but agreement_disagree_tv is not, the message names
    // agreement_disagree_tv's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
