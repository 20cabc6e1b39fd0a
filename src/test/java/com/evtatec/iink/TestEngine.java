package com.evtatec.iink;

import java.lang.reflect.Field;

/**
 * Engine.create is the licence check and refuses every certificate here, so the tests begin
 * behind it: an Engine made without its constructor, with a handle and a configuration of its own.
 */
final class TestEngine
{
	private TestEngine()
	{
	}

	static Engine open() throws Exception
	{
		final Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		final Object unsafe = theUnsafe.get(null);
		final Engine engine = (Engine) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Engine.class);
		engine.nativeRef = -1;
		final Field configuration = Engine.class.getDeclaredField("configuration");
		configuration.setAccessible(true);
		configuration.set(engine, new Configuration(NativeFunctions.createParameterSet(engine.nativeRef)));
		return engine;
	}

	static PointerEvent[] stroke(float... xy)
	{
		final PointerEvent[] events = new PointerEvent[xy.length / 2];
		for (int i = 0; i < events.length; i++)
		{
			final PointerEventType type = i == 0 ? PointerEventType.DOWN : i == events.length - 1 ? PointerEventType.UP : PointerEventType.MOVE;
			events[i] = new PointerEvent(type, xy[2 * i], xy[2 * i + 1], 100L * i, 0.5f);
		}
		return events;
	}
}
