package com.evtatec.iink;

import java.util.Objects;

/**
 * Immutable data class describing three indentation levels.
 */
public final class IndentationLevels
{
	/**
	 * No ordering among low, high and max is enforced; any three values are stored as given.
	 */
	public IndentationLevels(long low, long high, long max)
	{
		this.low = low;
		this.high = high;
		this.max = max;
	}

	/**
	 * Computes equality between this {@code IndentationLevels} object and another object by comparing the immutable fields {@link #low},
	 * {@link #high}, {@link #max}.
	 *
	 * @param obj
	 * 		The other {@code IndentationLevels} object to compare with
	 *
	 * @return {@code true} if the other object is an instance of {@link IndentationLevels} and both objects contain exactly the same values
	 * 	{@code false} otherwise
	 *
	 * @see Object#equals(Object)
	 * @see IndentationLevels#hashCode()
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		if (!(obj instanceof IndentationLevels))
		{
			return false;
		}

		final IndentationLevels other = (IndentationLevels) obj;
		// Compares all three fields, matching hashCode so equal objects hash alike.
		return this.low == other.low && this.high == other.high && this.max == other.max;
	}

	/**
	 * Computes the hash code of this {@code IndentationLevels} object from the immutable fields {@link #low}, {@link #high}, {@link #max}.
	 *
	 * @return The hash code of this {@code IndentationLevels} object
	 *
	 * @see Object#hashCode()
	 * @see IndentationLevels#equals(Object)
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash(this.low, this.high, this.max);
	}

	/**
	 * Human readable form of this data class for debugging purpose.
	 */
	@Override
	public String toString()
	{
		// For example, new IndentationLevels(1, 2, 3) prints as IndentationLevels(1, 2, 3).
		return IndentationLevels.class.getSimpleName() + "(" + low + ", " + high + ", " + max + ")";
	}

	public final long low;

	public final long high;

	public final long max;

}
