/*
 * Teaching actions with integer codes; the codes run 0, 4, then 9 to 17, not contiguously.
 */
package com.ixteto.autelsky.main.view_model

enum class TeachingAction(val value: Int) {
    STOP(0),
    TAKE_OFF(4),

    REMOTER_START(9),
    REMOTER_LEFT_UP(10),
    REMOTER_LEFT_DOWN(11),
    REMOTER_LEFT_LEFT(12),
    REMOTER_LEFT_RIGHT(13),
    REMOTER_RIGHT_UP(14),
    REMOTER_RIGHT_DOWN(15),
    REMOTER_RIGHT_LEFT(16),
    REMOTER_RIGHT_RIGHT(17);
}
