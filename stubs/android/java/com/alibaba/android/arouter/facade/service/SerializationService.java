/*
 * Stand-in for ARouter's object serialization service. The injectors fetch it but call none of its
 * members.
 */
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
