/*
 * Declares an arc type with no members, so it asks nothing of implementers.
 */
package com.ixteto.map.ixtetoMap.map.model.interfaces;

public interface IIxtetoArc {
}
