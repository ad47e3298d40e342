/*
 * Holds two LiveData fields: findPlaneMode starts as false, and phoneLocation holds no value until
 * one is set.
 */
package com.ixteto.map.ixtetoMap.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.Pair

class MapViewModel : ViewModel() {


    // 是否开启寻机模式
    val findPlaneMode = MutableLiveData<Boolean>()


    val phoneLocation = MutableLiveData<Pair<Double, Double>?>()

    init {
        findPlaneMode.value = false
    }



}
