/*
 * Aviation-rules screen callbacks; AviationRulesModelImpl calls only activateSuccess and
 * activateFailed.
 */
package com.ixteto.personal.mvp.aviation_rules;

public interface AviationRulesView {

    void CanClick();

    void NotCanClick();

    void BackHasfocus();

    void BackDefocus();

    void Selected();

    void UnSelect();

    void activateSuccess();

    void activateFailed();
}
