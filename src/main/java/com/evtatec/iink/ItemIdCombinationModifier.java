package com.evtatec.iink;

/**
 * How {@link ItemIdHelper#combine(String[], String[], ItemIdCombinationModifier)} combines two
 * item id arrays. The ordinal crosses to the engine.
 */
public enum ItemIdCombinationModifier
{
	/** The items of either array. */
	UNION,
	/** The items of both arrays. */
	INTERSECTION,
	/** The items of the first array that are not in the second. */
	DIFFERENCE,
	/** The items of exactly one of the arrays. */
	SYMMETRIC_DIFFERENCE
}
