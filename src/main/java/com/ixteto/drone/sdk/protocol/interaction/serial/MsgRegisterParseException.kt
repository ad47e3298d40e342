/*
 * Raised by MsgRegisterParse when a coder class cannot be created without constructor arguments.
 */
package com.ixteto.drone.sdk.protocol.interaction.serial

class MsgRegisterParseException constructor(msg: String) : Exception(msg)
