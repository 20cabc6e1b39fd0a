package com.evtatec.iink;

/**
 * The input devices. The ordinal crosses to the engine.
 */
public enum PointerType
{
	PEN,
	TOUCH,
	ERASER,
	MOUSE
}
