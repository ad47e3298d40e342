/*
 * Screen state contract: a name string plus whether the next step is clickable.
 */
package com.ixteto.personal.userinfo.newpage.bean;

public interface IStatus {
    String getCurrentStatusString();
    boolean isNextStepClickable();
}
