/*
 * Shares camera state and a map-change integer between screens as observable LiveData, each empty
 * until first set.
 */
package com.ixteto.autelsky.main.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CameraChangeModel: ViewModel(){

    /**
     * first 镜头 second 模式相机
     */
    val cameraChangeModel: MutableLiveData<Pair<Int,Int>> = MutableLiveData()

    val shootingMode: MutableLiveData<Pair<Int,Int>>  = MutableLiveData()

    val mapChange: MutableLiveData<Int> = MutableLiveData()


}
