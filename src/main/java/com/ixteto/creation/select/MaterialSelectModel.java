/*
 * Model for the material select screen; it only stores the context it is given.
 */
package com.ixteto.creation.select;

import android.content.Context;

public class MaterialSelectModel implements MaterialSelectContract.Model {

    private Context mContext;

    public MaterialSelectModel(Context context) {
        mContext = context;
    }
}
