/*
 * Groups the View, Presenter and Model roles of the material select screen; none of them adds
 * members.
 */
package com.ixteto.creation.select;

import com.ixteto.creation.IBasePresenter;
import com.ixteto.creation.IBaseView;

public interface MaterialSelectContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter {
    }

    interface Model {
    }
}
