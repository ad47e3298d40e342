package com.ixteto.autelsky.warn

import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization

/**
 * 独立的无人机故障诊断器（负责一类故障的诊断）
 */
interface IDroneChecker {

    /**
     * 执行诊断动作，并保存结果（结果可以是有，也可以是空，方便逻辑清晰）
     */
    fun startCheck()

    /**
     * 故障序列生成提醒/预警信息。出现在提醒列表中。（转化接口，也就是转换词，做业务相关处理。
     * 转化内容必须满足 id,title,content。action，doneAction 按照需求去决定是否需要。所有的文本要去 string下去配置。动态参数怎么存怎么解决。
     */
    fun genarate(em: EmergencySerialization): CheckInfo?

}
