package com.ixteto.map.ixtetoMap.map.model;

/**
 * Autel地图 视觉区域相关封装
 */

public class IxtetoVisibleRegion {
}
