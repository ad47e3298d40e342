/*
 * Declares a singleton object with no members.
 */
package com.ixteto.autelsky.util

object MissionUtil
