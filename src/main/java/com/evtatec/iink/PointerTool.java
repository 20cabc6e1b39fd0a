package com.evtatec.iink;

/**
 * The tools an input device can be used as. The ordinal crosses to the engine.
 */
public enum PointerTool
{
	PEN,
	HAND,
	ERASER,
	HIGHLIGHTER
}
