/*
 * Callbacks a creation-page screen implements so CreatePagePresenter can wire listeners, set up
 * progress and switch between fail and success hints.
 */
package com.ixteto.creation.create;

public interface CreatePageView {
    void setCreateCallBack();
    Boolean hasStartCreation();
    void initProgressBar();
    void showFailHint();
    void backToEdit();
    void setPlayIconListener();
    void setFinishTvListener();
    void setBottomTvShare();
    void setBottomTvRecreate();
    void showSuccessHint();
    void hideAllHint();
    void setVideoLayoutListener();
}
