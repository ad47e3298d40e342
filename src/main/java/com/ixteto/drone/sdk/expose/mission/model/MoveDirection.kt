/*
 * Codes the two horizontal move directions, 0 for LEFT and 1 for RIGHT.
 */
package com.ixteto.drone.sdk.expose.mission.model

enum class MoveDirection(val value: Int) {
    LEFT(0), RIGHT(1);
}
