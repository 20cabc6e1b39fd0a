package com.evtatec.iink;

import com.evtatec.iink.graphics.Rectangle;

/**
 * The content part provides access to the part files and resources.
 * <p>
 * No access or inheritance constraint, but users of this class are not expected to instantiate it directly.
 * <p>
 * Not thread-safe.
 */
public class ContentPart implements AutoCloseable
{
	/**
	 * Zero marks a closed part; written by close and finalize, read by every request.
	 */
	long nativeRef;

	ContentPart(long nativeRef)
	{
		this.nativeRef = nativeRef;
	}

	/**
	 * Package-private and final so ContentPackage can check a part before passing its handle
	 * along.
	 */
	final void checkNotClosed()
	{
		if (nativeRef == 0)
		{
			throw new IllegalStateException(this.getClass().getName() + " closed");
		}
	}

	/**
	 * Closes this content package part and releases any system resources associated with it.
	 * <p>
	 * After invocation of this method, {@link #isClosed()} returns {@code true}, and no more requests can be successfully addressed to this
	 * content package part. All requests made after closing the content package part will throw an {@link IllegalStateException}.
	 * <p>
	 * <i>The behavior of this method when a request is made on a closed content package part is undefined.</i>
	 */
	@Override
	public final void close()
	{
		final long nativeRef = this.nativeRef;
		if (nativeRef != 0)
		{
			// Cleared before the native destroy so a repeated close is a no-op and finalize will
			// not destroy the handle again.
			this.nativeRef = 0;
			NativeFunctions.destroyPart(nativeRef);
		}
		keepAlive();
	}

	/**
	 * Waits on the keepAlive lock first, so a native call still using this part completes before
	 * the handle is released.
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
			NativeFunctions.destroyPart(nativeRef);
			this.nativeRef = 0;
		}
	}

	/**
	 * Gets identifier of this part.
	 *
	 * @return The identifier of this part.
	 *
	 * @throws IllegalStateException
	 * 		If this part has been closed
	 */
	public final String getId()
	{
		checkNotClosed();
		final String id = NativeFunctions.getPartId(nativeRef);
		keepAlive();
		return id;
	}

	/**
	 * Gets language of this part.
	 *
	 * @return The language of this part.
	 *
	 * @throws IllegalStateException
	 * 		If this part has been closed
	 */
	public final String getLanguage()
	{
		checkNotClosed();
		final String lang = NativeFunctions.getPartLanguage(nativeRef);
		keepAlive();
		return lang;
	}

	/**
	 * Gets metadata of this part.
	 *
	 * @return The {@link ParameterSet} of this part.
	 *
	 * @throws IllegalStateException
	 * 		If this part has been closed
	 */
	public final ParameterSet getMetadata()
	{
		checkNotClosed();
		// A new ParameterSet wrapper is built on every call.
		final ParameterSet metadata = new ParameterSet(NativeFunctions.getPartMetadata(nativeRef));
		keepAlive();
		return metadata;
	}

	/**
	 * Gets the package instance this part is associated to.
	 *
	 * @return The package instance this part is associated to.
	 *
	 * @throws IllegalStateException
	 * 		If this part has been closed
	 */
	public final ContentPackage getPackage()
	{
		checkNotClosed();
		final ContentPackage pkg = NativeFunctions.getPartPackage(nativeRef);
		keepAlive();
		return pkg;
	}

	/**
	 * Gets type of this part.
	 *
	 * @return The type of this part.
	 *
	 * @throws IllegalStateException
	 * 		If this part has been closed
	 */
	public final String getType()
	{
		checkNotClosed();
		final String type = NativeFunctions.getPartType(nativeRef);
		keepAlive();
		return type;
	}

	/**
	 * Gets view box of this part.
	 *
	 * @return The view box of this part.
	 *
	 * @throws IllegalStateException
	 * 		If this part has been closed
	 */
	public Rectangle getViewBox()
	{
		checkNotClosed();
		final Rectangle vb = NativeFunctions.getPartViewBox(nativeRef);
		keepAlive();
		return vb;
	}

	/**
	 * Whether this instance of content part is closed.
	 *
	 * @return {@code false} if this part is valid, {@code true} otherwise
	 */
	public final boolean isClosed()
	{
		return nativeRef == 0;
	}

	/**
	 * Its lock is shared with finalize; callers invoke it after each native call so this part
	 * stays reachable until the call returns.
	 */
	synchronized void keepAlive()
	{
	}

	/**
	 * Sets metadata to this part.
	 *
	 * @param metadata
	 * 		The parameter set to associate to this part.
	 *
	 * @throws IllegalStateException
	 * 		If this content part or {@code metadata} has been closed
	 */
	public final void setMetadata(ParameterSet metadata)
	{
		checkNotClosed();
		// A null metadata fails here with NullPointerException, before the native call.
		metadata.checkNotClosed();
		NativeFunctions.setPartMetadata(nativeRef, metadata.nativeRef);
		metadata.keepAlive();
		keepAlive();
	}

	/**
	 * @return A human readable string representation of the content part for debugging purpose, or the class name followed by
	 * {@code closed} if this part has been closed.
	 */
	@Override
	public String toString()
	{
		final String cls = this.getClass().getSimpleName() + " ";
		final String res;
		res = isClosed() ?
				cls + "closed" :
				cls + NativeFunctions.contentPartToString(nativeRef);
		keepAlive();
		return res;
	}
}
