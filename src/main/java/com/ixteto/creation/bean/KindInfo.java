/*
 * Declares an empty type that carries no state and no methods.
 */
package com.ixteto.creation.bean;

public class KindInfo {
}
