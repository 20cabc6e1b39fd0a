package com.evtatec.iink.graphics;

/**
 * The canvas a {@link com.evtatec.iink.Renderer} draws on.
 */
public interface ICanvas
{
}
