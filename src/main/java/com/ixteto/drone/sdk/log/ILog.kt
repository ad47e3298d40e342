package com.ixteto.drone.sdk.log

/**
 * The SDK's log output: the app's own log interface, so the app's loggers can be handed to the SDK.
 */
typealias ILog = com.ixteto.log.ILog
