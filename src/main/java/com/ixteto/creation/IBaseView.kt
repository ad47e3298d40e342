/*
 * View contract for the creation module that only has to supply a Context.
 */
package com.ixteto.creation

import android.content.Context

interface IBaseView {

    fun getContext(): Context
}
