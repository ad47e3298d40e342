/*
 * Builds the filter catalog once, on first access to the object, from CreativeMaterialManager's
 * filter list. Each element becomes a FilterBean that is added to allFilterData and to the current
 * group and is passed to StreamManager.installFilterRec. Runs of consecutive same-subtype elements
 * form one FilterGroup in filterData.groups.
 */
package com.ixteto.creation.edit.filter

import com.ixteto.creation.edit.manager.StreamManager
import com.ixteto.meishe.service.CreativeMaterialManager

object FilterManager {
    var allFilterData: ArrayList<FilterBean>? = arrayListOf<FilterBean>()
    var filterData: FilterData? = FilterData(0)
    init {
        var curFilterGroup: ArrayList<FilterBean>? = null
        var curSubType = ""
        CreativeMaterialManager.getInstance().filterData?.let { filterList ->
            var group: FilterGroup? = null
            filterList.forEachIndexed { _, element ->
                if (curSubType != element.subtype) {
                    if (group != null) {
                        filterData?.groups?.add(group!!)
                    }
                    curSubType = element.subtype
                    curFilterGroup = arrayListOf()
                    group = FilterGroup(element.subtype).apply {
                        // The group shares this list, so later adds through curFilterGroup land in
                        // it.
                        items = curFilterGroup!!
                    }
                }
                val filterBean = FilterBean(element.type).apply {
                    name = element.name; subType = element.subtype; uuid = element.uuid
                    thumbnail_url = element.thumbnail_url
                    materialPath = element.materialPath
                    licPath = element.licPath
                }
                curFilterGroup?.add(filterBean)
                allFilterData?.add(filterBean)
                StreamManager.installFilterRec(filterBean)
            }
            // The last group is only complete once the loop ends
            group?.let { filterData?.groups?.add(it) }
        }
    }
}
