package com.evtatec.iink;

/**
 * Hears of the changes of a {@link Renderer}.
 */
public interface IRendererListener
{
	/**
	 * Called after the view transform of the renderer changed.
	 *
	 * @param renderer
	 * 		The renderer.
	 */
	void viewTransformChanged(Renderer renderer);
}
