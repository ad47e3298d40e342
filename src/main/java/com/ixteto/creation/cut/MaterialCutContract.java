/*
 * Groups the material-cut view, presenter and model interfaces; the view and presenter extend the
 * base contracts.
 */
package com.ixteto.creation.cut;

import com.ixteto.creation.IBasePresenter;
import com.ixteto.creation.IBaseView;

public class MaterialCutContract{
    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter {

    }
    interface Model{

    }
}
