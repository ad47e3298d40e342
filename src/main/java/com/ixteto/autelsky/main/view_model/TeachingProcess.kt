/*
 * Teaching flow stages, each with an integer code from 0 to 2.
 */
package com.ixteto.autelsky.main.view_model

enum class TeachingProcess(val value: Int) {
    STOP(0),
    MAIN(1),
    REMOTER(2);
}
