/*
 * Declares one no-argument, no-result method, parseToResourceId, for implementers.
 */
package com.ixteto.creation.replace;

public interface IResourceParser {
    /**
     * 解析数据
     */
    void parseToResourceId();
}
