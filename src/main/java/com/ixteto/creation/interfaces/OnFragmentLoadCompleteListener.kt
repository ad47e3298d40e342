/*
 * Callback interface with one no-argument method, onLoadFinished, returning nothing.
 */
package com.ixteto.creation.interfaces

interface OnFragmentLoadCompleteListener {
    fun onLoadFinished()
}
