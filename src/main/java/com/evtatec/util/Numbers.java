package com.evtatec.util;

/**
 * Helpers on numbers.
 */
public final class Numbers
{
	/**
	 * The tolerance, relative to the larger of the two values, and absolute below 1.
	 */
	private static final double EPSILON = 1e-9;

	private Numbers()
	{
	}

	/**
	 * @return {@code true} if {@code a} and {@code b} differ by no more than a small tolerance
	 */
	public static boolean isNear(double a, double b)
	{
		return Math.abs(a - b) <= EPSILON * Math.max(1.0, Math.max(Math.abs(a), Math.abs(b)));
	}
}
