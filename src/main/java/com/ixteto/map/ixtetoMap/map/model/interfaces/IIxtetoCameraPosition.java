package com.ixteto.map.ixtetoMap.map.model.interfaces;

/**
 * Camera position
 */
public interface IIxtetoCameraPosition {
}
