/*
 * Carries the latest error as a string paired with an IxtetoErrorCode for observers to react to.
 */
package com.ixteto.autelsky.main.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixteto.drone.sdk.libbase.error.IxtetoErrorCode

class CommonErrorModel : ViewModel() {
    val commonError: MutableLiveData<Pair<String, IxtetoErrorCode>> = MutableLiveData()
}
