/*
 * Status whose string is its own simple class name and which keeps the next step button disabled.
 */
package com.ixteto.personal.userinfo.newpage.bean;

public class DoingEditStatus implements IStatus {
    @Override
    public String getCurrentStatusString() {
        return DoingEditStatus.class.getSimpleName();
    }

    @Override
    public boolean isNextStepClickable() {
        return false;
    }
}
