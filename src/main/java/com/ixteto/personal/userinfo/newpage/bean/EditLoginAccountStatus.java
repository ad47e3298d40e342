/*
 * Status reporting its simple class name and allowing the next step, so initView enables the next
 * button.
 */
package com.ixteto.personal.userinfo.newpage.bean;

/**
 * edit
 */
public class EditLoginAccountStatus implements IStatus {

    @Override
    public String getCurrentStatusString() {
        return EditLoginAccountStatus.class.getSimpleName();
    }

    @Override
    public boolean isNextStepClickable() {
        return true;
    }
}
