/*
 * Holds the transport settings: protocol, address, ports and packet size.
 */
package com.ixteto.drone.sdk.protocol.interaction.common

class Config(
        var protocol: String,
        var ip: String,
        var port: Int,
        var sendPort: Int,
        var packetSize: Int)
