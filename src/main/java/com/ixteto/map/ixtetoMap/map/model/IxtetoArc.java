/*
 * Declares an empty class that has no fields, methods or constructors of its own.
 */
package com.ixteto.map.ixtetoMap.map.model;

public class IxtetoArc {
}
