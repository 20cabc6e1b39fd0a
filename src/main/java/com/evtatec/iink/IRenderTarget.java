package com.evtatec.iink;

/**
 * The target a {@link Renderer} draws for.
 */
public interface IRenderTarget
{
}
