/*
 * Status whose string is its own simple class name and which keeps the next step button disabled.
 */
package com.ixteto.personal.userinfo.newpage.bean;

public class ClickLoginTvStatus implements IStatus {
    @Override
    public String getCurrentStatusString() {
        return ClickLoginTvStatus.class.getSimpleName();
    }

    @Override
    public boolean isNextStepClickable() {
        return false;
    }
}
