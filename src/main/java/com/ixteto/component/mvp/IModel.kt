/*
 * Empty marker interface for models in the mvp layer.
 */
package com.ixteto.component.mvp

interface IModel
