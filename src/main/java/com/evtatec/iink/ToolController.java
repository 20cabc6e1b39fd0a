package com.evtatec.iink;

/**
 * Tool selection manager.
 *
 * <p>The tool controller manage the association between pointer type and tool.<br>
 * It also give access to style setting for each tool separatly.</p>
 */
public class ToolController implements AutoCloseable
{
	/**
	 * Wraps an existing native handle without creating one; this instance takes over its
	 * destruction.
	 */
	ToolController(long nativeRef_)
	{
		nativeRef = nativeRef_;
	}
	ToolController(Engine engine_)
	{
		nativeRef = NativeFunctions.createToolController(engine_.nativeRef);
	}
	private void checkNotClosed()
	{
		if (nativeRef == 0)
		{
			throw new IllegalStateException(getClass().getName()+" closed");
		}
	}
	/**
	 * Closes the component.
	 * Releases all resources associated with this component and its subcomponents.
	 * After calling close(), all method calls on this component will throw {@link IllegalStateException}.
	 * Multiple calls to the close method have no effect.
	 */
	@Override
	public final void close()
	{
		{
			long nativeRefToBeDeleted = nativeRef;
			if (nativeRefToBeDeleted != 0)
			{
				// Cleared before destroy, so repeated close calls and the later finalize do
				// nothing.
				nativeRef = 0;
				NativeFunctions.destroyToolController(nativeRefToBeDeleted);
			}
		}
		keepAlive();
	}
	/**
	 * The garbage collection callback
	 */
	@Override
	protected void finalize() throws Throwable
	{
		// synchronizes with keepAlive() before releasing the native object
		synchronized(this)
		{
		}
		long nativeRefToBeDeleted = nativeRef;
		if (nativeRefToBeDeleted != 0)
		{
			// Runs only if close was never called, because close leaves 0 behind.
			NativeFunctions.destroyToolController(nativeRefToBeDeleted);
			nativeRef = 0;
		}
	}
	/**
	 * Retrieves the association to a pointer type
	 * @return the tool type wrapped to the one expected by ink engine.
	 * @param pointerType_
	 */
	public final PointerTool getToolForType(PointerType pointerType_)
	{
		checkNotClosed();
		// Enums cross the native boundary by ordinal. The declaration order of PointerType and
		// PointerTool must match the native numbering, or a result outside PointerTool throws
		// ArrayIndexOutOfBoundsException.
		int result = NativeFunctions.getToolForType(nativeRef, pointerType_.ordinal());
		keepAlive();
		return PointerTool.values()[result];
	}
	/**
	 * Retrieves the tool style.
	 * @return the style for a wrapped tool type.
	 * @param tool_
	 */
	public final String getToolStyle(PointerTool tool_)
	{
		checkNotClosed();
		String result = NativeFunctions.getToolStyle(nativeRef, tool_.ordinal());
		keepAlive();
		return result;
	}
	/**
	 * Retrieves the tool style classes.
	 * @return the style classes for a tool type.
	 * @param tool_
	 */
	public final String getToolStyleClasses(PointerTool tool_)
	{
		checkNotClosed();
		String result = NativeFunctions.getToolStyleClasses(nativeRef, tool_.ordinal());
		keepAlive();
		return result;
	}
	/**
	 * Tests if this component is closed.
	 * Returns {@code true} if this component is closed.
	 *
	 * @return {@code true} if this component is closed
	 */
	public final boolean isClosed()
	{
		return nativeRef==0;
	}
	synchronized void keepAlive()
	{
	}
	/**
	 * Setup the association to a pointer type
	 * @param pointerType_
	 * @param toolType_
	 */
	public final void setToolForType(PointerType pointerType_, PointerTool toolType_)
	{
		checkNotClosed();
		NativeFunctions.setToolForType(nativeRef, pointerType_.ordinal(), toolType_.ordinal());
		keepAlive();
	}
	/**
	 * Setup the tool style.
	 * @param toolType_
	 * @param style_
	 */
	public final void setToolStyle(PointerTool toolType_, String style_)
	{
		checkNotClosed();
		NativeFunctions.setToolStyle(nativeRef, toolType_.ordinal(), style_);
		keepAlive();
	}
	/**
	 * Setup the tool style classes.
	 * @param toolType_
	 * @param style_classes_
	 */
	public final void setToolStyleClasses(PointerTool toolType_, String style_classes_)
	{
		checkNotClosed();
		NativeFunctions.setToolStyleClasses(nativeRef, toolType_.ordinal(), style_classes_);
		keepAlive();
	}
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getSimpleName()).append(' ');
		// A closed controller prints "closed" instead of calling native code with a zero handle,
		// so toString never throws.
		if (!isClosed())
		{
			sb.append(NativeFunctions.toolControllerToString(nativeRef));
		}
		else
		{
			sb.append("closed");
		}
		String result = sb.toString();
		// Keeps this reachable until the native string has been built.
		keepAlive();
		return result;
	}

	long nativeRef;
}
