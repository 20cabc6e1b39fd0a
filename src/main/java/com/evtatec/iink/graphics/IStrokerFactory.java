package com.evtatec.iink.graphics;

/**
 * Makes the strokers of one stroke type, registered with a {@link com.evtatec.iink.Renderer}.
 */
public interface IStrokerFactory
{
}
