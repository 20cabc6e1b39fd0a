package com.evtatec.iink;

/**
 * The transform status of items. Bit n of the engine's status is the error of ordinal n; a status
 * of 0 is {@link #ALLOWED} alone.
 */
public enum TransformError
{
	ALLOWED,
	/** An item identifier is unknown. */
	INVALID_ITEM_ID,
	/** The transform cannot be inverted. */
	NON_INVERTIBLE_TRANSFORM
}
