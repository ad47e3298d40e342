/*
 * Holds the teaching flow's current stage and action, starting with the TAKE_OFF action while the
 * process is STOP.
 */
package com.ixteto.autelsky.main.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TeachingViewModel : ViewModel() {

    val currentProcess = MutableLiveData<TeachingProcess>()
    val currentAction = MutableLiveData<TeachingAction>()

    init {
        currentAction.value = TeachingAction.TAKE_OFF
        currentProcess.value = TeachingProcess.STOP
    }
}
