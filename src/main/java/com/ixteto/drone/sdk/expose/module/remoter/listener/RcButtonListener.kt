/*
 * A concrete class whose only click callback has an empty body.
 */
package com.ixteto.drone.sdk.expose.module.remoter.listener

class RcButtonListener {
    //对应SDK遥控器上的按键
    fun onRcButtonClick(){
    }
}
