package com.ixteto.record.flight.annotation

/**
 * Marks a field of a flight record: the name it is written under and its data type code (0 String,
 * 1 Int, 2 Short, 3 Float, 4 Long, 5 Double, 6 Byte, 7..13 lists).
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class FlightRecordData(val name: String, val type: Byte)
