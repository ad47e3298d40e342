/*
 * Holds the view and a new AviationRulesModelImpl. activate hands the view to the model, which
 * reports the result straight to it.
 */
package com.ixteto.personal.mvp.aviation_rules;

public class AviationRulesPresenter {
    private AviationRulesView mAviationRulesView;
    private AviationRulesModel mAviationRulesModel;

    public AviationRulesPresenter(AviationRulesView aviationRulesView) {
        mAviationRulesView = aviationRulesView;
        mAviationRulesModel = new AviationRulesModelImpl();
    }

    public void activate() {
        mAviationRulesModel.activate(mAviationRulesView);
    }

}
