package com.ixteto.map.ixtetoMap.base

import android.os.Handler
import android.os.Looper

//主线程handle
private val MainHandlerProvider = {

    Handler(Looper.getMainLooper())
}
