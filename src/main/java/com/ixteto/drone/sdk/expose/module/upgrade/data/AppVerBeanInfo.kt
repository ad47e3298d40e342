/*
 * Mutable description of one version item. Strings default to null, ItemSize to 0 and upgradeType
 * to 1, so the empty constructor is valid.
 */
package com.ixteto.drone.sdk.expose.module.upgrade.data

data class AppVerBeanInfo(var ItemName: String? = null, //版本name
                          var ItemSize: Long = 0, //大小
                          var ItemVersion: String? = null, //版本号
                          var ItemUrl: String? = null, //下载路径
                          var Release_notes: String? = null, //备注信息
                          var ItemMd5: String? = null,
                          var upgradeType: Int = 1)
