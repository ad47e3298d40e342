package com.ixteto.map.ixtetoMap.map.unit.util;

public interface MapSpConst {
  //setting config file  name 保存切换地图
  String SP_SETTING_FILE_NAME = "setting_config";
  /**
   * Changing either string stops map-type choices already saved under the old names from being
   * found.
   */
  String SP_MAP_TYPE = "sp_map_type";
}
