/*
 * Holds, per Short message code, the bean type plus the decoder and encoder that convert it,
 * filled by a MsgRegisterParse built during construction. The parser field is initialized after
 * the three maps, so they already exist when its init registers the MsgType entries back into this
 * object.
 */
package com.ixteto.drone.sdk.protocol.interaction.serial

import com.ixteto.drone.sdk.log.IxtetoLog
import java.lang.reflect.Type
import kotlin.reflect.KClass

class MsgSerialRegister constructor(msgTypeConfig: Any? = null) {

    companion object {
        var TAG = MsgSerialRegister::class.java.simpleName
    }

    private val mDecoders = HashMap<Short, IDecoder>()
    private val mEncoders = HashMap<Short, IEncoder>()
    private val mBeanMap = HashMap<Short, Type>()
    private val mMsgLoader = MsgRegisterParse(this, msgTypeConfig)

    fun getDecoder(msgType: Short): IDecoder? {
        return mDecoders[msgType]
    }

    fun getEncoder(msgType: Short): IEncoder? {
        return mEncoders[msgType]
    }

    fun getBeanClass(msgType: Short): Type? {
        return mBeanMap[msgType]
    }

    /**
     * Scans obj's annotated members and registers each one.
     */
    fun register(obj: Any) {
        mMsgLoader.parse(obj)
    }

    /**
     * Registering by coder classes always shares instances with any other code that names the same
     * class.
     */
    @Throws(MsgRegisterParseException::class)
    fun <D : IDecoder, E : IEncoder> register(
        msgType: Short,
        beanClz: Type,
        decodeClz: KClass<D>,
        encodeClz: KClass<E>
    ) {
        mMsgLoader.addToRegister(msgType, beanClz, decodeClz, encodeClz, true)
    }

    fun <D : IDecoder, E : IEncoder> register(
        msgType: Short,
        beanClz: Type,
        decoder: D,
        encoder: E
    ): Boolean {
        // A repeated code overwrites all three entries and logs the old and new bean with the code
        // in hex, so code 20 appears as 14; the result is always true.
        val old = mBeanMap[msgType]
        if (old != null) {
            IxtetoLog.w(
                TAG,
                "msg[${Integer.toHexString(msgType.toInt())}] register duplicate from $old to $beanClz"
            )
        }
        mDecoders[msgType] = decoder
        mEncoders[msgType] = encoder
        mBeanMap[msgType] = beanClz
        return true
    }
}
