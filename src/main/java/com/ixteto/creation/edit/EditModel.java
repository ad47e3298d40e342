/*
 * Empty model for EditContract.Model; it adds no fields or methods.
 */
package com.ixteto.creation.edit;

public class EditModel implements EditContract.Model {

}
