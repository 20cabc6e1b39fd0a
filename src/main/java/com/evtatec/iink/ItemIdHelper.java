package com.evtatec.iink;

import java.util.Objects;

/**
 * Wraps a native item id helper built from an engine and an off-screen editor; it counts as closed
 * when its handle is zero.
 */
public class ItemIdHelper implements AutoCloseable
{
	/**
	 * Holding both wrappers keeps them reachable, so their finalizers cannot release the native
	 * engine or editor while this helper is alive.
	 */
	private final Engine engine;
	private final OffscreenEditor offscreenEditor;
	long nativeRef;

	/**
	 * Create a new instance of {@link ItemIdHelper} class (cannot be instantiated directly), associated with an editor.
	 *
	 * @param engine
	 * 		The engine to create the helper
	 * @param offscreenEditor
	 * 		The offscreen editor associated with this helper
	 *
	 * @throws NullPointerException
	 * 		If any reference parameter is null
	 *
	 * @see ItemIdHelper
	 * @see Engine#createItemIdHelper(OffscreenEditor)
	 */
	ItemIdHelper(Engine engine, OffscreenEditor offscreenEditor)
	{
		this.engine = engine;
		this.offscreenEditor = offscreenEditor;
		// A null engine or editor throws NullPointerException here when its handle is read.
		nativeRef = NativeFunctions.createItemIdHelper(engine.nativeRef, offscreenEditor.nativeRef);
	}

	private void checkNotClosed()
	{
		if (nativeRef == 0)
		{
			throw new IllegalStateException(this.getClass().getName() + " closed");
		}
	}

	/**
	 * Closes this helper and releases any system resources associated with it.
	 * <p>
	 * After invocation of this method, {@link #isClosed()} returns {@code true}, and no more requests can be successfully addressed to this
	 * helper. All requests made after closing the helper will throw an {@link IllegalStateException}.
	 * <p>
	 * <i>The behavior of this method when a request is made on a closed helper is undefined.</i>
	 */
	@Override
	public final void close()
	{
		final long nativeRef = this.nativeRef;
		if (nativeRef != 0)
		{
			this.nativeRef = 0;
			NativeFunctions.destroyItemIdHelper(nativeRef);
		}
		keepAlive();
	}

	/**
	 * Combines two item id arrays according to the given modifier.
	 *
	 * @see ItemIdCombinationModifier
	 *
	 * @throws NullPointerException
	 * 		If an item ids array or the modifier is null
	 */
	public final String[] combine(String[] itemIds, String[] otherItemIds, ItemIdCombinationModifier modifier)
	{
		// The closed check runs first, so a closed helper throws IllegalStateException even when
		// arguments are null.
		checkNotClosed();

		if (itemIds == null || otherItemIds == null)
		{
			throw new NullPointerException("Item ids arrays are required");
		}

		Objects.requireNonNull(modifier, "Item id combination modifier is required");

		// The modifier is sent as its ordinal, so the order of ItemIdCombinationModifier constants
		// is part of the native contract.
		final String[] combinedItemIds = NativeFunctions
				.itemIdHelperCombine(nativeRef, itemIds, otherItemIds, modifier.ordinal());
		keepAlive();
		return combinedItemIds;
	}

	/**
	 * Waits on the keepAlive lock before releasing, so an in-flight native call on this helper
	 * finishes first.
	 */
	@Override
	protected void finalize()
			throws Throwable
	{
		// waits for any pending keepAlive() call to complete
		synchronized (this)
		{
		}
		final long nativeRef = this.nativeRef;
		if (nativeRef != 0)
		{
			NativeFunctions.destroyItemIdHelper(nativeRef);
			this.nativeRef = 0;
		}
	}

	/**
	 * Gets the full item id of a partial item id.
	 *
	 * @see #isPartialItem(String)
	 *
	 * @throws NullPointerException
	 * 		If {@code itemId} is null
	 */
	public final String getFullItemId(String itemId)
	{
		checkNotClosed();
		Objects.requireNonNull(itemId, "Partial item id is required");
		final String fullItemId = NativeFunctions.itemIdHelperGetFullItemId(nativeRef, itemId);
		keepAlive();
		return fullItemId;
	}

	/**
	 * Returns all the item ids that belong to the indicated block.
	 */
	public final String[] getItemsByBlockId(String blockId)
	{
		checkNotClosed();
		final String[] itemIds = NativeFunctions.itemIdHelperGetItemsByBlockId(nativeRef, blockId);
		keepAlive();
		return itemIds;
	}

	/**
	 * Gets the points of the given item id.
	 *
	 * @throws NullPointerException
	 * 		If {@code itemId} is null
	 */
	public final PointerEvent[] getPointsForItemId(String itemId)
	{
		checkNotClosed();
		Objects.requireNonNull(itemId, "Item id is required");
		final PointerEvent[] pointsForItemId = NativeFunctions.itemIdHelperGetPointsForItemId(nativeRef, itemId);
		keepAlive();
		return pointsForItemId;
	}

	/**
	 * Check whether this helper instance was closed
	 *
	 * @return {@code true} this is currently closed, {@code false} otherwise
	 */
	public final boolean isClosed()
	{
		return nativeRef == 0;
	}

	/**
	 * Checks whether the given item id is empty.
	 */
	public final boolean isEmpty(String itemId)
	{
		checkNotClosed();
		final boolean itemIdHelperIsEmpty = NativeFunctions.itemIdHelperIsEmpty(nativeRef, itemId);
		keepAlive();
		return itemIdHelperIsEmpty;
	}

	/**
	 * Checks whether the given item id is partial; see {@link #getFullItemId(String)}.
	 *
	 * @param itemId
	 *      The item id to check
	 *
	 * @return {@code true} if {@code itemId} is a partial item id
	 */
	public final boolean isPartialItem(String itemId)
	{
		checkNotClosed();
		Objects.requireNonNull(itemId, "Item id is required");
		final boolean itemIdHelperIsPartialItem = NativeFunctions.itemIdHelperIsPartialItem(nativeRef, itemId);
		keepAlive();
		return itemIdHelperIsPartialItem;
	}

	/**
	 * Empty synchronized body: callers invoke it after each native call to keep this helper
	 * reachable until the call returns, and finalize waits on its lock.
	 */
	synchronized void keepAlive()
	{
	}

	/**
	 * Converts the given item ids to their canonical form.
	 *
	 * @throws NullPointerException
	 * 		If {@code itemIds} is null
	 */
	public final String[] toCanonicalItemIds(String[] itemIds)
	{
		checkNotClosed();
		Objects.requireNonNull(itemIds, "Item ids is required");
		final String[] canonicalItemIds = NativeFunctions.itemIdHelperToCanonicalItemIds(nativeRef, itemIds);
		keepAlive();
		return canonicalItemIds;
	}
}
