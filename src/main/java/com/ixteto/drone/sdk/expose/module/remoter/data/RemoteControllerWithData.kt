/*
 * Holds one typed record: a type code, a length and its values.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

data class RemoteControllerWithData(var Type: Int, var Length: Int, var Data: Array<Int>) {

}
