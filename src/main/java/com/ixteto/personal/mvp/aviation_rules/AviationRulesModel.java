/*
 * Starts aircraft activation and reports its outcome to the given view.
 */
package com.ixteto.personal.mvp.aviation_rules;

public interface AviationRulesModel {
    void activate(AviationRulesView aviationRulesView);
}
