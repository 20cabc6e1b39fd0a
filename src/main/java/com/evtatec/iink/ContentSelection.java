package com.evtatec.iink;

import com.evtatec.iink.graphics.Rectangle;

import java.util.EnumSet;

/**
 * The content selection provides access to the content part including:
 * <ul>
 * <li>a bounding box;</li>
 * <li>conversion state for the item.</li>
 * </ul>
 *
 * No access or inheritance constraint, but users of this class are not expected to instantiate it directly. Only the {@link Editor} creates
 * {@code ContentSelection} instances by request.
 * <p>
 * Not thread-safe.
 */
public class ContentSelection implements AutoCloseable
{
	long nativeRef;

	// only editor can be used to create instances
	ContentSelection(long nativeRef)
	{
		this.nativeRef = nativeRef;
	}

	/**
	 * Not final so ContentBlock can override it; the message uses the runtime class name.
	 */
	void checkNotClosed()
	{
		if (nativeRef == 0)
		{
			throw new IllegalStateException(this.getClass().getName() + " closed");
		}
	}

	/**
	 * Closes this content selection and releases any system resources associated with it.
	 * <p>
	 * After invocation of this method, {@link #isClosed()} returns {@code true}, and no more requests can be successfully addressed to this
	 * content selection. All requests made after closing the content selection will throw an {@link IllegalStateException}.
	 * <p>
	 * <i>The behavior of this method when a request is made on a closed content selection is undefined.</i>
	 */
	@Override
	public void close()
	{
		final long nativeRef = this.nativeRef;
		if (nativeRef != 0)
		{
			this.nativeRef = 0;
			NativeFunctions.destroyContentSelection(nativeRef);
		}
		keepAlive();
	}

	/**
	 * A subclass that overrides this without calling it replaces this release path entirely.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		// waits for any pending keepAlive() call to complete
		synchronized (this)
		{
		}
		final long nativeRef = this.nativeRef;
		if (nativeRef != 0)
		{
			NativeFunctions.destroyContentSelection(nativeRef);
			this.nativeRef = 0;
		}
	}

	/**
	 * Gets the content selection bounding box.
	 *
	 * @return The content selection bounding box
	 *
	 * @throws IllegalStateException
	 * 		If this content selection has been closed
	 */
	public Rectangle getBox()
	{
		checkNotClosed();
		Rectangle box = NativeFunctions.contentSelectionGetBox(nativeRef);
		keepAlive();
		return box;
	}

	/**
	 * Gets content selection's conversion state.
	 *
	 * @return The content selection's conversion state
	 *
	 * @throws IllegalStateException
	 * 		If this content selection has been closed
	 */
	public EnumSet<ConversionState> getConversionState()
	{
		checkNotClosed();
		final int value = NativeFunctions.contentSelectionGetConversionState(nativeRef);
		// Starts empty, so a native value of 0 returns an empty set; bits beyond the three tested
		// constants are ignored.
		final EnumSet<ConversionState> conversionState = EnumSet.noneOf(ConversionState.class);
		// Bit n of the native value maps to the constant with ordinal n. For example, a value of 5
		// sets bits 0 and 2 and yields the two constants with ordinals 0 and 2; reordering
		// ConversionState changes the result.
		if (((1 << ConversionState.HANDWRITING.ordinal()) & value) != 0)
		{
			conversionState.add(ConversionState.HANDWRITING);
		}
		if (((1 << ConversionState.DIGITAL_PUBLISH.ordinal()) & value) != 0)
		{
			conversionState.add(ConversionState.DIGITAL_PUBLISH);
		}
		if (((1 << ConversionState.DIGITAL_EDIT.ordinal()) & value) != 0)
		{
			conversionState.add(ConversionState.DIGITAL_EDIT);
		}
		keepAlive();
		return conversionState;
	}

	/**
	 * Gets content part related to this content selection.
	 *
	 * @return The content part
	 *
	 * @throws IllegalStateException
	 * 		If this content selection has been closed
	 */
	public ContentPart getPart()
	{
		checkNotClosed();
		ContentPart contentPart = NativeFunctions.contentSelectionGetPart(nativeRef);
		keepAlive();
		return contentPart;
	}

	/**
	 * @return {@code true} if this content selection is closed, {@code false} otherwise
	 */
	public boolean isClosed()
	{
		return nativeRef == 0;
	}

	/**
	 * Gets context validity.
	 *
	 * @return {@code true} if this content selection is valid, {@code false} otherwise
	 *
	 * @throws IllegalStateException
	 * 		If this content selection has been closed
	 */
	public boolean isValid()
	{
		// isValid needs an open selection, while isClosed never throws.
		checkNotClosed();
		boolean valid = NativeFunctions.contentSelectionIsValid(nativeRef);
		keepAlive();
		return valid;
	}

	/**
	 * The empty synchronized body gives finalize a lock to wait on, and calling it after a native
	 * request keeps this selection reachable until the request returns.
	 */
	synchronized void keepAlive()
	{
	}

	/**
	 * Gets the content selection dump in the JSON format.
	 *
	 * @return A human readable JSON string representation of the content selection for debugging purpose, or the class name followed by
	 * {@code closed} if this content selection has been closed.
	 */
	@Override
	public String toString()
	{
		final String cls = this.getClass().getSimpleName() + " ";
		final String res;
		res = isClosed() ?
				cls + "closed" :
				cls + NativeFunctions.contentSelectionToString(nativeRef);
		keepAlive();
		return res;
	}
}
