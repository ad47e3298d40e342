package com.ixteto.drone.sdk.expose.module;

/** 接口层基础信息 */
public interface BaseComponent {
    /** 当前连接对象的SN码 */
    String getSerialNumber();

    /** 当前连接对象的版本 */
    String getVersion();

    /** 当前连接状态 */
    boolean isConnected();
}
