package com.ixteto.login.component.mvp

/**
 * 标记所有Model的标记接口
 */
interface IModel
