/*
 * Declares a cloneable, serializable type with no fields or methods.
 */
package com.ixteto.creation.bean;

import java.io.Serializable;

public class LNvsObject implements Cloneable, Serializable {
}
