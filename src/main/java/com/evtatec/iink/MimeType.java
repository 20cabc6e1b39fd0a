package com.evtatec.iink;

/**
 * The formats of results and exports.
 */
public enum MimeType
{
	JIIX(0, true),
	PNG(1, false);

	private final int value;

	private final boolean textual;

	MimeType(int value, boolean textual)
	{
		this.value = value;
		this.textual = textual;
	}

	/**
	 * @return The value that crosses to the engine.
	 */
	public int value()
	{
		return value;
	}

	/**
	 * @return {@code true} if this format is text
	 */
	public boolean isTextual()
	{
		return textual;
	}

	/**
	 * @return The type of the given value
	 *
	 * @throws IllegalArgumentException
	 * 		If no type has that value
	 */
	public static MimeType forValue(int value)
	{
		for (MimeType type : values())
		{
			if (type.value == value)
			{
				return type;
			}
		}
		throw new IllegalArgumentException("unknown mime type value " + value);
	}
}
