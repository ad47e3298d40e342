/*
 * Reads the annotated members of a constants object by reflection and registers, for each message
 * code, a bean type with decoder and encoder instances into a MsgSerialRegister. Construction
 * parses MsgType first and then any extra config object, so config entries overwrite MsgType
 * entries with the same code in the register. Each member's MsgSerial annotation names the bean
 * class, an optional second class for a one-argument generic bean, the coder classes and whether
 * coder instances are shared. Shared coders are cached per class in two maps, so one instance
 * serves every message code that names the same class.
 */
package com.ixteto.drone.sdk.protocol.interaction.serial

import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.annotation.MsgSerial
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgType
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.declaredMembers
import kotlin.reflect.jvm.jvmName

class MsgRegisterParse constructor(
    private val mRegister: MsgSerialRegister?,
    msgTypeConfig: Any? = null
) {

    companion object {
        var TAG = "MsgRegisterParse"

        /**
         * Sentinel default for MsgSerial.second: while the annotation holds this class, the bean
         * is not treated as generic.
         */
        var NONE_CLZ = NoClassDefFoundError::class
    }

    /**
     * Cache of shared coder instances keyed by coder class; a class that implements both
     * interfaces lands in both maps.
     */
    private val mDecoderMap = HashMap<KClass<*>, Any>()
    private val mEncoderMap = HashMap<KClass<*>, Any>()

    init {
        parse(MsgType)
        msgTypeConfig?.apply {
            parse(this)
        }
    }

    private fun <D : IDecoder, E : IEncoder> toRegister(
        msgType: Short,
        bean: Type,
        decoder: D,
        encoder: E
    ) {
        // With a null register, as in main, coders are created but nothing is stored.
        mRegister?.register(msgType, bean, decoder, encoder)
    }

    /**
     * Coders are made through their no-argument constructors; createInstance throws
     * IllegalArgumentException when none is usable, and that is rethrown as
     * MsgRegisterParseException.
     */
    @Throws(MsgRegisterParseException::class)
    fun <D : IDecoder, E : IEncoder> addToRegister(
        msgType: Short,
        bean: Type,
        decoderClz: KClass<D>,
        encoderClz: KClass<E>,
        shared: Boolean
    ) {
        // Unshared: a fresh decoder and encoder serve this one code and are not cached.
        if (!shared) {
            try {
                toRegister(msgType, bean, decoderClz.createInstance(), encoderClz.createInstance())
            } catch (e: java.lang.IllegalArgumentException) {
                throw MsgRegisterParseException("MsgHandler constructor must has no parameter!")
            }
            return
        }
        // Shared: reuse a cached instance. For example, if RtkCoder is named as both decoder and
        // encoder, creating it as decoder stores it in both maps through appendToMap, so the
        // encoder lookup below finds that same object.
        var decoder = mDecoderMap[decoderClz] as D?
        if (decoder == null) {
            decoder = try {
                decoderClz.createInstance()
            } catch (e: java.lang.IllegalArgumentException) {
                throw MsgRegisterParseException("Msg decoder constructor must has no parameter!")
            }
            appendToMap(decoderClz, decoder)
        }
        var encoder = mEncoderMap[encoderClz] as E?
        if (encoder == null) {
            encoder = try {
                encoderClz.createInstance()
            } catch (e: java.lang.IllegalArgumentException) {
                throw MsgRegisterParseException("Msg encoder constructor must has no parameter!")
            }
            appendToMap(encoderClz, encoder)
        }
        toRegister(msgType, bean, decoder, encoder)
    }

    /**
     * Files the instance under each coder interface it implements.
     */
    private fun appendToMap(clz: KClass<*>, any: Any) {
        if (any is IEncoder) {
            mEncoderMap[clz] = any
        }
        if (any is IDecoder) {
            mDecoderMap[clz] = any
        }
    }

    /**
     * The runtime class of the object is scanned, so passing an object declaration reads that
     * object's own members.
     */
    fun parse(any: Any) {
        parseFromClz(any, any::class)
    }

    private fun parseFromClz(any: Any, clz: KClass<*>) {
        // declaredMembers covers properties and functions declared directly on the class, not
        // inherited ones; members without MsgSerial are only logged.
        val fields = clz.declaredMembers
        var count = 0
        fields.forEach { field ->
            val anno = field.annotations.filterIsInstance<MsgSerial>()
                .firstOrNull()
            if (anno == null) {
                IxtetoLog.w(TAG, "Type[${field.name}] can't found serial config!")
            } else {
                try {
                    // Example: serial A with second B gives the type A<B>; with second left at
                    // NONE_CLZ, the plain class A is used.
                    val type: Type = if (anno.second == NONE_CLZ) {
                        anno.serial.java
                    } else {
                        CombinParameterizedType(anno.serial.java, arrayOf(anno.second.java))
                    }
                    // field.call() with no arguments must yield the Short message code; any
                    // failure here, including that cast or a coder without a usable constructor,
                    // is caught below so one bad member does not stop the rest.
                    addToRegister(
                        field.call() as Short,
                        type,
                        anno.decoder as KClass<IDecoder>,
                        anno.encoder as KClass<IEncoder>,
                        anno.shared
                    )
                    count++
                } catch (e: Exception) {
                    IxtetoLog.e(TAG, "register error name:${field.name}", e)
                }
            }
        }
        // count holds only the successful registrations.
        IxtetoLog.i(TAG, "register $count recorders from class ${any::class.jvmName}")
    }
}

/**
 * Parses MsgType without a register, so only reflection and logging run.
 */
fun main(args: Array<String>) {
    MsgRegisterParse(null).parse(MsgType)
}
