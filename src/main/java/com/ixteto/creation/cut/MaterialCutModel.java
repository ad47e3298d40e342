/*
 * Material-cut model that only stores the Context that MaterialCutPresenter passes to it.
 */
package com.ixteto.creation.cut;

import android.content.Context;

public class MaterialCutModel implements MaterialCutContract.Model {
    private Context mContext;

    public MaterialCutModel(Context context){
        mContext = context;
    }
}
