package com.ixteto.map.ixtetoMap.base

import com.mapbox.mapboxsdk.plugins.annotation.Line
import com.mapbox.mapboxsdk.plugins.annotation.LineManager

//删除MapboxLine
private val DeleteMapboxLine =
    { lineManagerMapbox: LineManager, mapboxLine: Line ->
        lineManagerMapbox.delete(mapboxLine)
    }
