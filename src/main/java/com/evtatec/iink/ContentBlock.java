package com.evtatec.iink;

/**
 * The content block provides access to the content blocks recognized by the {@code Editor}.
 * <ul>
 *     <li>{@link #getAttributes()} value depends on the {@link #getType()}</li>
 * </ul>
 *
 * No access or inheritance constraint, but users of this class are not expected to instantiate it directly. Only the {@link Editor} creates
 * {@code ContentBlock} instances by request.
 */
public class ContentBlock extends ContentSelection
{
	// only editor can be used to create instances
	ContentBlock(long nativeRef)
	{
		super(nativeRef);
	}

	/**
	 * Final here, so subclasses cannot relax the closed check; the inherited version in
	 * ContentSelection is overridable.
	 */
	@Override
	final void checkNotClosed()
	{
		if (nativeRef == 0)
		{
			throw new IllegalStateException(this.getClass().getName() + " closed");
		}
	}

	/**
	 * Closes this content block and releases any system resources associated with it.
	 * <p>
	 * After invocation of this method, {@link #isClosed()} returns {@code true}, and no more requests can be successfully addressed to this
	 * content block. All requests made after closing the content block will throw an {@link IllegalStateException}.
	 * <p>
	 * <i>The behavior of this method when a request is made on a closed content block is undefined.</i>
	 */
	@Override
	public final void close()
	{
		// Zeroing the field before destroying makes a second close a no-op and keeps finalize from
		// destroying the same handle again.
		final long nativeRef = this.nativeRef;
		if (nativeRef != 0)
		{
			this.nativeRef = 0;
			NativeFunctions.destroyContentBlock(nativeRef);
		}
		// Called even when already closed; its lock is the point finalize waits on.
		keepAlive();
	}

	/**
	 * Overrides the inherited finalizer without calling it, so the handle is released only through
	 * destroyContentBlock, never destroyContentSelection.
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
			NativeFunctions.destroyContentBlock(nativeRef);
			this.nativeRef = 0;
		}
	}

	/**
	 * Gets the content block attributes if any.
	 *
	 * @return The attributes of this content block.
	 *
	 * @throws IllegalStateException
	 * 		If this content block has been closed
	 */
	public final String getAttributes()
	{
		checkNotClosed();
		final String attributes = NativeFunctions.contentBlockGetAttributes(nativeRef);
		keepAlive();
		return attributes;
	}

	/**
	 * Gets the content block's children.
	 *
	 * @return The children of this content block. The length of the returned array is the number of children.
	 *
	 * @throws IllegalStateException
	 * 		If this content block has been closed
	 */
	public final ContentBlock[] getChildren()
	{
		checkNotClosed();
		// A count of zero yields an empty array, never null.
		final int size = NativeFunctions.contentBlockGetChildCount(nativeRef);
		final ContentBlock[] children = new ContentBlock[size];
		for (int i = 0; i < size; ++i)
		{
			children[i] = NativeFunctions.contentBlockGetChildAt(nativeRef, i);
		}
		// Called once after the loop so this block stays reachable until every child has been
		// fetched from the native handle.
		keepAlive();
		return children;
	}

	/**
	 * Gets the content block identifier.
	 *
	 * @return The identifier of this content block
	 *
	 * @throws IllegalStateException
	 * 		If this content block has been closed
	 */
	public final String getId()
	{
		checkNotClosed();
		final String id = NativeFunctions.contentBlockGetId(nativeRef);
		keepAlive();
		return id;
	}

	/**
	 * Gets the content block's parent.
	 *
	 * @return The parent of this content block
	 *
	 * @throws IllegalStateException
	 * 		If this content block has been closed
	 */
	public final ContentBlock getParent()
	{
		checkNotClosed();
		final ContentBlock parent = NativeFunctions.contentBlockGetParent(nativeRef);
		keepAlive();
		return parent;
	}

	/**
	 * Gets the rendering part identifier. This identifier is used to retrieve the rendering for that block.
	 *
	 * @return The rendering part identifier
	 *
	 * @throws IllegalStateException
	 * 		If this content block has been closed
	 */
	public final String getRenderingId()
	{
		checkNotClosed();
		final String renderingId = NativeFunctions.contentBlockGetRenderingId(nativeRef);
		keepAlive();
		return renderingId;
	}

	/**
	 * Gets the content block type.
	 *
	 * @return The content block type
	 *
	 * @throws IllegalStateException
	 * 		If this content block has been closed
	 */
	public final String getType()
	{
		checkNotClosed();
		final String type = NativeFunctions.contentBlockGetType(nativeRef);
		keepAlive();
		return type;
	}

	/**
	 * @return {@code false} if this content block is valid, {@code true} otherwise
	 */
	public final boolean isClosed()
	{
		return nativeRef == 0;
	}

	synchronized void keepAlive()
	{
	}

	/**
	 * Gets the content block dump in the JSON format.
	 *
	 * @return A human readable JSON string representation of the content block for debugging purpose, or the class name followed by
	 * {@code closed} if this content block has been closed.
	 */
	@Override
	public final String toString()
	{
		// Only the simple class name is used here, while the closed exception carries the fully
		// qualified name.
		final String cls = this.getClass().getSimpleName() + " ";
		final String res;
		res = isClosed() ?
				cls + "closed" :
				cls + NativeFunctions.contentBlockToString(nativeRef);
		keepAlive();
		return res;
	}
}
