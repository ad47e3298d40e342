/*
 * Callbacks for asking a host to show a help view or hide it.
 */
package com.ixteto.autelsky.main

interface HelpView {
    interface HelpCallback{
        fun onShowHelpView()
    }

    fun onHideHelpView()
}
