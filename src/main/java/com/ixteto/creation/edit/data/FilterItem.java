package com.ixteto.creation.edit.data;

/**
 * An entry of the template editor's filter list.
 */
public class FilterItem {
}
