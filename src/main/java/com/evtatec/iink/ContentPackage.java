package com.evtatec.iink;

import java.io.File;
import java.io.IOException;

/**
 * The content package provides access to the package files and resources.
 *
 * <p>
 * This class is not intended to be extended. A valid content package can be obtained through the {@link Engine}
 * {@link Engine#openPackage(File)} and {@link Engine#createPackage(File)} methods.
 * <p>
 * Not thread-safe.
 */
public class ContentPackage implements AutoCloseable
{
	/**
	 * Zero means closed; every request checks it first, and close and finalize leave it at zero
	 * once the native package is released.
	 */
	long nativeRef;

	ContentPackage(long nativeRef)
	{
		this.nativeRef = nativeRef;
	}

	private void checkNotClosed()
	{
		if (nativeRef == 0)
		{
			throw new IllegalStateException(this.getClass().getName() + " closed");
		}
	}

	/**
	 * Clones the part to this package.
	 *
	 * @param part
	 * 		The content part instance to clone.
	 *
	 * @return An opened part cloned from the {@code part} instance.
	 *
	 * @throws IllegalStateException
	 * 		If this content package or {@code part} has been closed
	 */
	public final ContentPart clonePart(ContentPart part)
	{
		checkNotClosed();
		// Checked after this package, so a closed package is reported first; a null part throws
		// NullPointerException here.
		part.checkNotClosed();
		final ContentPart clonedPart = new ContentPart(NativeFunctions.clonePart(nativeRef, part.nativeRef));
		// Both wrappers are kept reachable until the native clone returns, so neither finalizer
		// can destroy a handle still in use.
		part.keepAlive();
		keepAlive();
		return clonedPart;
	}

	/**
	 * Closes this content package and releases any system resources associated with it.
	 * <p>
	 * After invocation of this method, {@link #isClosed()} returns {@code true}, and no more requests can be successfully addressed to this
	 * content package. All requests made after closing the content package will throw an {@link IllegalStateException}.
	 * <p>
	 * <i>The behavior of this method when a request is made on a closed content package is undefined.</i>
	 */
	@Override
	public final void close()
	{
		long nativeRef = this.nativeRef;
		if (nativeRef != 0)
		{
			// Zeroed before the native destroy, so repeated close calls release the handle once
			// and finalize finds nothing left to destroy.
			this.nativeRef = 0;
			NativeFunctions.destroyPackage(nativeRef);
		}
		keepAlive();
	}

	/**
	 * Creates a new empty part inside this package.
	 *
	 * @param type
	 * 		The new part type
	 *
	 * @return An opened part created inside this package.
	 *
	 * @throws IllegalArgumentException
	 * 		If the {@code type} value is not part of {@link Engine#getSupportedPartTypes()}
	 * @throws IllegalStateException
	 * 		If this content package has been closed
	 */
	public final ContentPart createPart(String type)
			throws IllegalArgumentException
	{
		checkNotClosed();
		// An unsupported type is rejected by the native call with IllegalArgumentException, before
		// any wrapper is built.
		final ContentPart part = new ContentPart(NativeFunctions.createPart(nativeRef, type));
		keepAlive();
		return part;
	}

	/**
	 * Extracts an object from this package to the external filesystem.
	 *
	 * @param uri
	 * 		The name of the object to extract. The name may refer to the location of the object within this package.
	 * @param file
	 * 		Where to extract the object on the filesystem.
	 *
	 * @throws IllegalArgumentException
	 * 		If the object named {@code uri} does not exist in this package.
	 * @throws IllegalStateException
	 * 		If this content package has been closed
	 * @throws IOException
	 * 		If some I/O error occurred in the underlying filesystem.
	 */
	public final void extractObject(String uri, File file)
			throws IOException, IllegalArgumentException
	{
		checkNotClosed();
		// The file is made absolute against the JVM working directory before crossing into native
		// code; a null file throws NullPointerException after the closed check.
		NativeFunctions.extractObject(nativeRef, uri, file.getAbsolutePath());
		keepAlive();
	}

	/**
	 * The empty synchronized block waits for any thread inside keepAlive, so the handle is not
	 * destroyed while a native call on it is still running.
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
			NativeFunctions.destroyPackage(nativeRef);
			this.nativeRef = 0;
		}
	}

	/**
	 * Gets metadata of this package.
	 *
	 * @return The {@link ParameterSet} of this package.
	 *
	 * @throws IllegalStateException
	 * 		If this content package has been closed
	 */
	public final ParameterSet getMetadata()
	{
		checkNotClosed();
		// Each call wraps the returned native handle in a new ParameterSet.
		final ParameterSet metadata = new ParameterSet(NativeFunctions.getPackageMetadata(nativeRef));
		keepAlive();
		return metadata;
	}

	/**
	 * Gets the part at specified location in this package.
	 *
	 * @param partIndex
	 * 		Index of the part to return.
	 *
	 * @return The part at the specified index in the package.
	 *
	 * @throws IllegalStateException
	 * 		If this content package has been closed
	 * @throws IndexOutOfBoundsException
	 * 		If partIndex is out of range (partIndex < 0 || partIndex >= {@link #getPartCount()})
	 */
	public final ContentPart getPart(int partIndex)
			throws IndexOutOfBoundsException
	{
		checkNotClosed();
		// Range checking happens in the native call; no bounds test is done here.
		final ContentPart part = NativeFunctions.getPartByIndex(nativeRef, partIndex);
		keepAlive();
		return part;
	}

	/**
	 * Gets the part for the specified part identifier.
	 *
	 * @param partId
	 * 		The identifier of the part to fetch.
	 *
	 * @return The part with identifier {@code partId}.
	 *
	 * @throws IllegalStateException
	 * 		If this content package has been closed
	 * @throws IllegalArgumentException
	 * 		If part identifier does not exist in this package.
	 */
	public final ContentPart getPart(String partId)
			throws IllegalArgumentException
	{
		checkNotClosed();
		final ContentPart part = NativeFunctions.getPartById(nativeRef, partId);
		keepAlive();
		return part;
	}

	/**
	 * @return The number of parts in this package.
	 *
	 * @throws IllegalStateException
	 * 		If this content package has been closed
	 */
	public final int getPartCount()
	{
		checkNotClosed();
		final int res = NativeFunctions.getPartCount(nativeRef);
		keepAlive();
		return res;
	}

	/**
	 * Gets the path of this package.
	 *
	 * @return The path of this package.
	 *
	 * @throws IllegalStateException
	 * 		If this content package has been closed
	 */
	public final String getPath()
	{
		checkNotClosed();
		final String path = NativeFunctions.getPackagePath(nativeRef);
		keepAlive();
		return path;
	}

	/**
	 * Gets index of the part instance.
	 *
	 * @param part
	 * 		The content part instance to look for.
	 *
	 * @return The part index in the package.
	 *
	 * @throws IllegalStateException
	 * 		If this content package or {@code part} has been closed
	 */
	public final int indexOfPart(ContentPart part)
	{
		checkNotClosed();
		part.checkNotClosed();
		final int res = NativeFunctions.indexOfPart(nativeRef, part.nativeRef);
		part.keepAlive();
		keepAlive();
		return res;
	}

	/**
	 * Whether this instance of content package is closed.
	 *
	 * @return {@code false} if this content package is valid, {@code true} otherwise
	 */
	public final boolean isClosed()
	{
		return nativeRef == 0;
	}

	/**
	 * The body is empty; calling it after each native request keeps this object reachable until
	 * that request ends, and its lock is what finalize synchronizes on.
	 */
	synchronized void keepAlive()
	{
	}

	/**
	 * Moves a part in this package.
	 *
	 * @param sourceIndex
	 * 		Index of the part to be moved.
	 * @param targetIndex
	 * 		Index the part is moved to.
	 *
	 * @throws IllegalStateException
	 * 		If this content package has been closed
	 * @throws IndexOutOfBoundsException
	 * 		If sourceIndex or targetIndex are out of range
	 */
	public final void movePart(int sourceIndex, int targetIndex)
			throws IndexOutOfBoundsException
	{
		checkNotClosed();
		NativeFunctions.movePart(nativeRef, sourceIndex, targetIndex);
		keepAlive();
	}

	/**
	 * Removes a part from this package.
	 *
	 * @param part
	 * 		Part to be removed.
	 *
	 * @throws IllegalStateException
	 * 		If this content package or {@code part} has been closed
	 * @throws IllegalArgumentException
	 * 		If the {@code part} instance is not associated to this content package.
	 */
	public final void removePart(ContentPart part)
			throws IllegalArgumentException
	{
		checkNotClosed();
		part.checkNotClosed();
		// Both handles are passed as is; a part from another package is rejected natively with
		// IllegalArgumentException.
		NativeFunctions.removePart(nativeRef, part.nativeRef);
		part.keepAlive();
		keepAlive();
	}

	/**
	 * Saves this package to the filesystem location returned by {@link #getPath()}.
	 *
	 * @throws IOException
	 * 		If some I/O error occurred in the underlying filesystem when writing this package to the filesystem.
	 * @throws IllegalStateException
	 * 		If this content package has been closed
	 */
	public final void save()
			throws IOException
	{
		checkNotClosed();
		NativeFunctions.save(nativeRef);
		keepAlive();
	}

	/**
	 * Saves this package to the specified file.
	 *
	 * @param file
	 * 		The new package file location.
	 *
	 * @throws IOException
	 * 		If some I/O error occurred in the underlying filesystem when writing this package to the filesystem.
	 * @throws IllegalStateException
	 * 		If this content package has been closed
	 */
	public final void saveAs(File file)
			throws IOException
	{
		checkNotClosed();
		// Same absolute-path conversion as extractObject; save takes no path at all.
		NativeFunctions.saveAs(nativeRef, file.getAbsolutePath());
		keepAlive();
	}

	/**
	 * Saves the in-memory representation of this package to a temporary location.
	 *
	 * @throws IOException
	 * 		If some I/O error occurred in the underlying filesystem when creating this temporary file.
	 * @throws IllegalStateException
	 * 		If this content package has been closed
	 */
	public final void saveToTemp()
			throws IOException
	{
		checkNotClosed();
		NativeFunctions.saveToTemp(nativeRef);
		keepAlive();
	}

	/**
	 * Sets metadata to this package.
	 *
	 * @param metadata
	 * 		The parameter set to associate to this package.
	 *
	 * @throws IllegalStateException
	 * 		If this content package or {@code metadata} has been closed
	 */
	public final void setMetadata(ParameterSet metadata)
	{
		checkNotClosed();
		// Metadata is checked after this package, so a closed package is reported first.
		metadata.checkNotClosed();
		NativeFunctions.setPackageMetadata(nativeRef, metadata.nativeRef);
		metadata.keepAlive();
		keepAlive();
	}

	/**
	 * @return A human readable string representation of the content package for debugging purpose, or the class name followed by
	 * {@code closed} if this content package has been closed.
	 */
	@Override
	public String toString()
	{
		final String cls = this.getClass().getSimpleName() + " ";
		final String res;
		res = isClosed() ?
				cls + "closed" :
				cls + NativeFunctions.contentPackageToString(nativeRef);
		keepAlive();
		return res;
	}
}
