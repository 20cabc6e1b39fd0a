package com.evtatec.iink;

/**
 * The errors a {@link Recognizer} reports to its listeners.
 */
public enum RecognizerError
{
	/** A pointer move or up came with no stroke begun. */
	NO_POINTER_DOWN
}
