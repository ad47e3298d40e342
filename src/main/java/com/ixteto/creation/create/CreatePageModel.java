/*
 * Declares an empty interface, so implementers need no methods.
 */
package com.ixteto.creation.create;

public interface CreatePageModel {

}
