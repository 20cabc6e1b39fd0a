package com.evtatec.iink;

/**
 * The kinds of {@link PointerEvent}: an array of them describes strokes.
 */
public enum PointerEventType
{
	DOWN,
	MOVE,
	UP
}
