package com.ixteto.drone.sdk.protocol.interaction.annotation

import com.ixteto.drone.sdk.protocol.interaction.serial.JsonDecoder
import com.ixteto.drone.sdk.protocol.interaction.serial.JsonEncoder

import java.lang.annotation.Inherited

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

/**
 * 序列化注解
 */
@Inherited
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class MsgSerial(
        val decoder: KClass<*> = JsonDecoder::class,
        val encoder: KClass<*> = JsonEncoder::class,
        val second: KClass<*> = NoClassDefFoundError::class,
        val serial: KClass<*>,
        val shared: Boolean = true)
