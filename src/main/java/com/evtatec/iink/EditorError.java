package com.evtatec.iink;

/**
 * The errors an {@link OffscreenEditor} reports to its listeners.
 */
public enum EditorError
{
	/** An item identifier is unknown. */
	INVALID_ITEM_ID
}
