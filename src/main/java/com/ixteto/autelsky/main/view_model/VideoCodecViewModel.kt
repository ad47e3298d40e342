/*
 * Shares a video size pair with observers; it stays null until something sets one.
 */
package com.ixteto.autelsky.main.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class VideoCodecViewModel : ViewModel() {
    val videoSize: MutableLiveData<Pair<Int, Int>> = MutableLiveData()
}
