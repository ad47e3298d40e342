package com.ixteto.drone.sdk.expose.mission.data

class OrbitInfo {
    //环绕圆心高度。
    var CenterAltitude = 0

    //环绕中心纬度
    var CenterLatitude = 0

    //环绕中心的经度。
    var CenterLongitude = 0

    //环绕周数。
    var Cycles = 0

    //飞机相对于环绕圆心的位置角度
    var EntryDirection = 0

    //环绕动作中飞机的头朝向
    var HeadingDirection = 0

    //设置环绕半径
    var Radius = 0

    //剩余角度
    var RemainDegree = 0

    // 环绕方向
    var RotateDirection = 0

    //速度
    var Speed = 0

    // 用于转换
    var oSpeed = -1f
    /**
     * oSpeed and oRadius start at -1f and -1000, unlike the other fields, which start at 0.
     */
    var oRadius = -1000
}
