/*
 * Declares an empty interface with no members to implement.
 */
package com.ixteto.drone.sdk.expose.module.remoter.listener

interface IRcCalDataUpload
