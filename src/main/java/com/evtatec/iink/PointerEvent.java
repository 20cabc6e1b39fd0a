package com.evtatec.iink;

/**
 * One pointer event of a stroke.
 */
public class PointerEvent
{
	public PointerEventType eventType;

	public float x;

	public float y;

	/** The timestamp. */
	public long t;

	/** The force. */
	public float f;

	public PointerEvent(PointerEventType eventType, float x, float y, long t, float f)
	{
		this.eventType = eventType;
		this.x = x;
		this.y = y;
		this.t = t;
		this.f = f;
	}
}
