/*
 * Declares an empty type with no fields or behaviour of its own.
 */
package com.ixteto.creation.bean;

public class EditSaveBean {
}
