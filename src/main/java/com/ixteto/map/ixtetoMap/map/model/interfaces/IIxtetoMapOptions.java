package com.ixteto.map.ixtetoMap.map.model.interfaces;

/**
 * MapOptions
 */
public interface IIxtetoMapOptions {
}
