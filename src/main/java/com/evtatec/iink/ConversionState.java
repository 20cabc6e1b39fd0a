package com.evtatec.iink;

/**
 * The conversion states of content. Bit n of the engine's value is the state of ordinal n.
 */
public enum ConversionState
{
	HANDWRITING,
	DIGITAL_PUBLISH,
	DIGITAL_EDIT
}
