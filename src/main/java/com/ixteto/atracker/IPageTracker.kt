/*
 * Lets an Activity supply trackPage's screen name and event, or opt out.
 */
package com.ixteto.atracker

interface IPageTracker {
    fun pageName(): String?
    fun eventName(): String;
    fun needTracker():Boolean
}
