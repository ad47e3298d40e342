/*
 * Wraps a single FileData as params, which stays replaceable because it is a var.
 */
package com.ixteto.drone.sdk.protocol.translate.udp

data class FileRequest(var params: FileData)
