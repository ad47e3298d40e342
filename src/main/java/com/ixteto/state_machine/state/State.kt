package com.ixteto.state_machine.state

/**
 * 0x00：初始状态\n
 *
 * 0x01：可执行状态。\n
 *
 * 0x02：倒计时状态。\n
 *
 * 0x03：执行状态。\n
 *
 * 0x04：录像状态。\n
 *
 * 0x05：完成状态。\n
 *
 */
enum class State (val code: Int) {
    /**
     * Each code is the numeric value listed for the state in the doc comment above.
     */
    initial(0),
    ready(1),
    countDown(2),
    exucute(3),
    start_record(4),
    finished(5),
}
