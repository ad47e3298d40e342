/*
 * Combines filters with logical AND. doFilter runs each added filter in insertion order, stops at
 * the first one that returns false, and returns true for an empty chain.
 */
package com.ixteto.personal.bean.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 过滤器链
 **/
public class TextFilterChain implements TextFilter{
    //过滤器队列
    public List<TextFilter> filterList = new ArrayList<>();

    /**
     * 添加过滤器
     * @param textFilter 要加入链中的过滤器
     */
    public void addFilter(TextFilter textFilter){
        filterList.add(textFilter);
    }

    @Override
    public boolean doFilter(String value) {
        for (TextFilter filter : filterList) {
            if(!filter.doFilter(value)){
                return false;
            }
        }
        return true;
    }
}
