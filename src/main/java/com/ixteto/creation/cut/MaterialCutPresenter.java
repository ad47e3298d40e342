/*
 * Material-cut presenter that reads its Context from the view at construction and builds the model
 * with it. release then drops the presenter's own view and context references.
 */
package com.ixteto.creation.cut;

import android.content.Context;

public class MaterialCutPresenter implements MaterialCutContract.Presenter {
    private Context mContext;
    private MaterialCutContract.View mView;
    private MaterialCutModel model;
    public MaterialCutPresenter(MaterialCutContract.View view){
        mView = view;
        mContext = mView.getContext();
        model = new MaterialCutModel(mContext);
    }

    @Override
    public void release() {
        if(mContext!=null){
            mContext = null;
        }
        if(mView!=null){
            mView = null;
        }
    }
}
