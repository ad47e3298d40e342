/*
 * Keeps shoot-menu UI flags: the album-icon refresh starts false and the second-level menu starts
 * expanded.
 */
package com.ixteto.autelsky.main.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ShootMenuViewModel: ViewModel() {
    val refreshAlbumIcon: MutableLiveData<Boolean> = MutableLiveData()
    val level2MenuExpand: MutableLiveData<Boolean> = MutableLiveData(true)

    init {
        refreshAlbumIcon.value = false
    }
}
