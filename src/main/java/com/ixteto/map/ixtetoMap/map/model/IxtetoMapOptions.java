/*
 * Declares an options type that has no fields or methods.
 */
package com.ixteto.map.ixtetoMap.map.model;

public class IxtetoMapOptions {
}
