/*
 * Declares an arc options type with no members, so it asks nothing of implementers.
 */
package com.ixteto.map.ixtetoMap.map.model.interfaces;

public interface IIxtetoArcOptions {
}
