package com.evtatec.iink;

/**
 * The action an {@link IOffscreenGestureHandler} takes on a gesture. The ordinal crosses to the
 * engine.
 */
public enum OffscreenGestureAction
{
	/** The gesture stroke is kept as ink. */
	ADD_STROKE,
	/** The gesture is applied to the content it impacts. */
	APPLY_GESTURE
}
