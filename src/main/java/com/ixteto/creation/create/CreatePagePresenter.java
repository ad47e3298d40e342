/*
 * Forwards creation-page events to a CreatePageView and creates its own CreatePageModelImpl when
 * it is constructed. Each public method maps to fixed view calls. Every path that shows a hint
 * calls hideAllHint first, so the new hint replaces any earlier one.
 */
package com.ixteto.creation.create;

public class CreatePagePresenter {
    private CreatePageView mView;
    private CreatePageModel mModel;

    public CreatePagePresenter(CreatePageView view){
        mView = view;
        mModel = new CreatePageModelImpl();
    }

    public void setCallBack(){
        mView.setCreateCallBack();
    }

    public void startCreation(){
        mView.hideAllHint();
        // Unboxes the view's Boolean answer: true sets up the progress bar, false shows the
        // failure hint instead.
        if(mView.hasStartCreation()){
            mView.initProgressBar();
        }else{
            mView.showFailHint();
        }
    }

    public void setListener(){
        mView.backToEdit();
        mView.setPlayIconListener();
        mView.setFinishTvListener();
        mView.setVideoLayoutListener();
    }

    public void setBottomTvShare(){
        mView.setBottomTvShare();
    }

    public void setBottomTvRecreate(){
        mView.setBottomTvRecreate();
    }

    public void showFailHint(){
        mView.hideAllHint();
        mView.showFailHint();
    }

    public void showSuccessHint(){
        mView.hideAllHint();
        mView.showSuccessHint();
    }
}
