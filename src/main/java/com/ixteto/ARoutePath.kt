/*
 * Route path string constants for the log screens and the user agreement page.
 */
package com.ixteto

const val ROUTE_LOG_SELECT = "/log/SelectLogActivity"
const val ROUTE_LOG_APP = "/log/AppLogActivity"
const val ROUTE_LOG_LOCAL = "/log/LocalLogActivity"
const val ROUTE_LOG_DRONE = "/log/DroneLogActivity"
const val ROUTE_REMOTE_LOG = "/log/RemoteActivity"

//用户协议地址
const val ROUTE_USER_AGREEMENT = "/user/agreement"
