package com.ixteto.personal.bean.filter;

/**
 * 过滤器接口
 * 用于判断数据是否符合要求，返回true就是满足规则符合要求
 **/
public interface TextFilter {
    /**
     * 模板方法 执行过滤操作
     * @param value 被过滤的对象
     * @return true 满足过滤条件的。
     */
    boolean doFilter(String value);
}
