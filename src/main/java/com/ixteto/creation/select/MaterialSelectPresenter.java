/*
 * Presenter for the material select screen. It takes its context from the view and builds the
 * model with it, and it holds no other state.
 */
package com.ixteto.creation.select;

import android.content.Context;

public class MaterialSelectPresenter implements MaterialSelectContract.Presenter {

    private MaterialSelectContract.View mView;
    private Context mContext;
    private MaterialSelectModel model;

    public MaterialSelectPresenter(MaterialSelectContract.View view) {
        mView = view;
        mContext = mView.getContext();
        model = new MaterialSelectModel(mContext);
    }

    @Override
    public void release() {
        if (mContext != null) {
            mContext = null;
        }
        if (mView != null) {
            mView = null;
        }
    }
}
