package com.ixteto.map.ixtetoMap.map;

import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

/**
 * Registered through IIxtetoMap.setOnICheckNfzListener, which has no add form.
 */
public interface ICheckNfzListener {
    /***
     * @param latLng 经纬度
     * @return 是否存在lng附近的禁飞区
     */
    boolean onClickNfz(IxtetoLatLng latLng);
}
