package com.evtatec.iink;

import com.evtatec.iink.graphics.ICanvas;
import com.evtatec.iink.graphics.IStrokerFactory;
import com.evtatec.iink.graphics.Point;
import com.evtatec.iink.graphics.Transform;

/**
 * Rendering manager.
 *
 * <p>This class is in charge of the rendering of the model and capture strokes provided either by the {@link Engine} or the {@link Editor}.</p>
 */
public class Renderer implements AutoCloseable
{
	/**
	 * Wraps a native object that already exists and creates nothing; this instance owns the handle
	 * and destroys it on close or finalize.
	 */
	Renderer(long nativeRef_, IRenderTarget renderTarget_)
	{
		nativeRef = nativeRef_;
		renderTarget = renderTarget_;
		listeners = new ListenerList<>();
	}

	Renderer(Engine engine_, float dpiX_, float dpiY_, IRenderTarget renderTarget_)
	{
		// Hands this instance to the native side along with the target, so the native object can
		// refer back to this wrapper.
		nativeRef = NativeFunctions.createRenderer(engine_.nativeRef, dpiX_, dpiY_, renderTarget_, this);
		renderTarget = renderTarget_;
		listeners = new ListenerList<>();
	}

	private void checkNotClosed()
	{
		// A zero handle means closed; every native-backed call checks this first, so a closed
		// renderer throws instead of passing 0 to native code.
		if (nativeRef == 0)
		{
			throw new IllegalStateException(getClass().getName()+" closed");
		}
	}

	/**
	 * Add a listener.
	 * @see IRendererListener
	 * @see #removeListener(IRendererListener)
	 * @param listener_
	 */
	public final void addListener(IRendererListener listener_)
	{
		checkNotClosed();
		listeners.add(listener_);
		// The synchronized keepAlive call after the native work keeps this object reachable until
		// that work returns. Without it, finalize could run and destroy the native renderer in the
		// middle of the call.
		keepAlive();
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
				// The handle is cleared before it is destroyed, so a second close, a later
				// finalize or a later call all see 0 and never touch the freed native object.
				nativeRef = 0;
				NativeFunctions.destroyRenderer(nativeRefToBeDeleted);
			}
		}
		keepAlive();
	}
	/**
	 * Commit the asynchronous drawing model command.
	 *
	 * <p>Commit drawing declared synchronous or asynchronous (see {@link drawModelAsync} and {@link drawModel}) on the graphics.</p>
	 *
	 * @see drawModelAsync
	 * @see drawModel
	 * @param handle_
	 */
	public final void commitModelDraw(long handle_)
	{
		checkNotClosed();
		// The handle must come from drawModelAsync on this renderer.
		NativeFunctions.commitModelDraw(nativeRef, handle_);
		keepAlive();
	}
	/**
	 * Draws current strokes.
	 * @param x_
	 * @param y_
	 * @param width_
	 * @param height_
	 * @param canvas_
	 */
	public final void drawCaptureStrokes(int x_, int y_, int width_, int height_, ICanvas canvas_)
	{
		checkNotClosed();
		NativeFunctions.drawCaptureStrokes(nativeRef, x_, y_, width_, height_, canvas_);
		keepAlive();
	}
	/**
	 * Draws the model on the specified graphics canvas.
	 * @param x_
	 * @param y_
	 * @param width_
	 * @param height_
	 * @param canvas_
	 */
	public final void drawModel(int x_, int y_, int width_, int height_, ICanvas canvas_)
	{
		// The synchronous draw is the asynchronous draw followed at once by its commit, so both
		// paths share one native drawing route.
		commitModelDraw(drawModelAsync(x_, y_, width_, height_, canvas_));
	}
	/**
	 * Draws Model asynchronously on the specified graphics.
	 *
	 * <p>Starts asynchronously drawing of the model.
	 * The model is drawn with the specified drawing context.
	 * The returned drawing handle must be committed  with {@link commitModelDraw}
	 * after the drawing operation completes before this object can be reused.</p>
	 *
	 * @see drawModel
	 * @see commitModelDraw
	 * @param x_
	 * @param y_
	 * @param width_
	 * @param height_
	 * @param canvas_
	 *
	 * @return a token to call {@link commitModelDraw} for committing drawing
	 */
	public final long drawModelAsync(int x_, int y_, int width_, int height_, ICanvas canvas_)
	{
		checkNotClosed();
		// The returned handle must be passed to commitModelDraw before this renderer is used for
		// another draw.
		long result = NativeFunctions.drawModelAsync(nativeRef, x_, y_, width_, height_, canvas_);
		keepAlive();
		return result;
	}
	@Override
	protected void finalize() throws Throwable
	{
		// synchronizes with keepAlive() before releasing the native object
		synchronized(this)
		{
		}
		// A renderer that was already closed holds 0 here, so its native object is not destroyed a
		// second time.
		long nativeRefToBeDeleted = nativeRef;
		if (nativeRefToBeDeleted != 0)
		{
			NativeFunctions.destroyRenderer(nativeRefToBeDeleted);
			nativeRef = 0;
		}
	}
	/**
	 * Gets the x dpi of the renderer
	 *
	 * @return the x dpi of the renderer
	 */
	public float getDpiX()
	{
		checkNotClosed();
		float result = NativeFunctions.rendererGetDpiX(nativeRef);
		keepAlive();
		return result;
	}
	/**
	 * Gets the y dpi of the renderer
	 *
	 * @return the y dpi of the renderer
	 */
	public float getDpiY()
	{
		checkNotClosed();
		float result = NativeFunctions.rendererGetDpiY(nativeRef);
		keepAlive();
		return result;
	}
	/**
	 * Gets the pixel size of the renderer
	 *
	 * @return the pixel size of the renderer
	 */
	public float getPixelSize()
	{
		checkNotClosed();
		float result = NativeFunctions.rendererGetPixelSize(nativeRef);
		keepAlive();
		return result;
	}
	/**
	 * Gets the render target the renderer is attached to
	 *
	 * @return the render target
	 */
	public IRenderTarget getRenderTarget()
	{
		// Held on the Java side and never checked, so this still returns the target after close.
		return renderTarget;
	}
	/**
	 * Gets the offset position of the renderer
	 *
	 * @return the offset position of the renderer
	 */
	public final Point getViewOffset()
	{
		checkNotClosed();
		Point result = NativeFunctions.rendererGetViewOffset(nativeRef);
		keepAlive();
		return result;
	}
	/**
	 * Gets the scale factor of the renderer
	 *
	 * @return the scale factor of the renderer
	 */
	public final float getViewScale()
	{
		checkNotClosed();
		float result = NativeFunctions.rendererGetViewScale(nativeRef);
		keepAlive();
		return result;
	}
	/**
	 * Gets the view transform of the renderer
	 *
	 * @return the view transform of the renderer
	 */
	public Transform getViewTransform()
	{
		checkNotClosed();
		Transform result = NativeFunctions.rendererGetViewTransform(nativeRef);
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
		// No native call is made, so this is valid at any time, including after close.
		return nativeRef==0;
	}
	synchronized void keepAlive()
	{
	}
	/**
	 * Registers a custom stroker
	 *
	 * @param type_
	 * @param strokerFactory_
	 */
	public final void registerStroker(String type_, IStrokerFactory strokerFactory_)
	{
		checkNotClosed();
		NativeFunctions.registerStroker(nativeRef, type_, strokerFactory_);
		keepAlive();
	}
	/**
	 * Remove a listener.
	 * @see IRendererListener
	 * @see #addListener(IRendererListener)
	 * @param listener_
	 */
	public final void removeListener(IRendererListener listener_)
	{
		checkNotClosed();
		listeners.remove(listener_);
		keepAlive();
	}
	/**
	 * Sets the offset of the renderer.
	 * @param x_
	 * @param y_
	 */
	public final void setViewOffset(float x_, float y_)
	{
		checkNotClosed();
		NativeFunctions.rendererSetViewOffset(nativeRef, x_, y_);
		keepAlive();
	}
	/**
	 * Set scale factor of the renderer.
	 *
	 * @param scale_ the scale value, it must be greater than 0.
	 * @throws IllegalArgumentException if {@code scale_} is negative or zero.
	 */
	public final void setViewScale(float scale_) throws IllegalArgumentException
	{
		checkNotClosed();
		NativeFunctions.rendererSetViewScale(nativeRef, scale_);
		keepAlive();
	}
	/**
	 * Unregisters a custom stroker
	 *
	 * @param type_
	 */
	public final void unregisterStroker(String type_)
	{
		checkNotClosed();
		NativeFunctions.unregisterStroker(nativeRef, type_);
		keepAlive();
	}
	final void viewTransformChanged()
	{
		// Notifies every listener and does not check for close. A listener may query this renderer
		// again during the callback.
		listeners.forEach(l -> l.viewTransformChanged(this));
		keepAlive();
	}
	/**
	 * Zoom the renderer.
	 *
	 * @param scale_ the delta value, it must be greater than 0.
	 * @throws IllegalArgumentException if {@code scale_} is negative or zero.
	 */
	public final void zoom(float scale_) throws IllegalArgumentException
	{
		checkNotClosed();
		NativeFunctions.rendererZoom(nativeRef, scale_);
		keepAlive();
	}
	/**
	 * Zoom the renderer.
	 * @param center_
	 * @param scale_
	 * @throws IllegalArgumentException if {@code scale_} is negative or zero.
	 */
	public final void zoomAt(Point center_, float scale_) throws IllegalArgumentException
	{
		checkNotClosed();
		// A null center throws NullPointerException here, before any native call is made.
		NativeFunctions.rendererZoomAt(nativeRef, center_.x, center_.y, scale_);
		keepAlive();
	}

	/**
	 * Zero once closed or finalized. Otherwise it is the native object owned by this instance.
	 */
	long nativeRef;

	private final IRenderTarget renderTarget;

	private final ListenerList<IRendererListener> listeners;
}
