/*
 * Status whose string is its own simple class name and which lets the next step be clicked.
 */
package com.ixteto.personal.userinfo.newpage.bean;

public class FinishEditStatus implements IStatus {
    @Override
    public String getCurrentStatusString() {
        return FinishEditStatus.class.getSimpleName();
    }

    @Override
    public boolean isNextStepClickable() {
        return true;
    }
}
