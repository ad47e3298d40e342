/*
 * Describes one item to load by path, package and file name, with a mutable index and a
 * three-value status.
 */
package com.ixteto.autelsky.main.presenter

/**
 * Description:全局加载的load内容
 */
class GlobalLoad(
    val path:String,
    val packageName:String,
    val fileName:String,
    var status:Int = STATUS_FALSE,
    var index:Int = 0
){
    companion object{
        const val STATUS_FALSE = 0
        const val STATUS_LOADING = 1
        const val STATUS_TRUE = 2
    }
}
