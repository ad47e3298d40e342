/*
 * Eight compass directions coded 1 to 8 counterclockwise from north, plus DIR_UNKNOWN (-1). find
 * returns DIR_UNKNOWN for any code without a match.
 */
package com.ixteto.ui.view

enum class DirectionEnum constructor(val value: Int) {
    DIR_NORTH(1),
    DIR_NORTH_WEST(2),
    DIR_WEST(3),
    DIR_SOUTH_WEST(4),
    DIR_SOUTH(5),
    DIR_SOUTH_EAST(6),
    DIR_EAST(7),
    DIR_NORTH_EAST(8),
    DIR_UNKNOWN(-1);

    companion object {
        fun find(value: Int): DirectionEnum {
            DirectionEnum.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return DIR_UNKNOWN
        }
    }
}
