/*
 * Checks how an engine is made and closed. create rejects a null, a three-byte and an empty
 * certificate. An opened engine lists its part and recognizer types and makes renderers, tool
 * controllers and editors until close. After close, its getters and factories throw
 * IllegalStateException.
 */
package com.evtatec.iink;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class EngineTest
{
	@Test
	public void createIsALicenceCheckThatRefusesEveryCertificate()
	{
		// A null certificate fails with NullPointerException, while arrays of three bytes and of
		// none both give IllegalArgumentException.
		assertThrows(NullPointerException.class, () -> Engine.create(null));
		assertThrows(IllegalArgumentException.class, () -> Engine.create(new byte[]{1, 2, 3}));
		assertThrows(IllegalArgumentException.class, () -> Engine.create(new byte[0]));
	}

	@Test
	public void engineListsItsTypesAndMakesEditorsUntilClosed() throws Exception
	{
		final Engine engine = TestEngine.open();
		assertTrue(Arrays.asList(engine.getSupportedPartTypes()).contains("Text"));
		assertTrue(Arrays.asList(engine.getSupportedRecognizerTypes()).contains("Text"));
		// A null render target is accepted, and one renderer serves both createEditor forms, with
		// and without a tool controller.
		final Renderer renderer = engine.createRenderer(96, 96, null);
		assertNotNull(engine.createEditor(renderer));
		assertNotNull(engine.createEditor(renderer, engine.createToolController()));
		// nativeResources is static and is expected to name RendererModel among its entries.
		assertTrue(Engine.nativeResources().contains("RendererModel"));

		assertFalse(engine.isClosed());
		engine.close();
		assertTrue(engine.isClosed());
		assertThrows(IllegalStateException.class, engine::getConfiguration);
		assertThrows(IllegalStateException.class, engine::getSupportedPartTypes);
		assertThrows(IllegalStateException.class, () -> engine.createEditor(renderer));
		assertThrows(IllegalStateException.class, engine::createParameterSet);
		assertThrows(IllegalStateException.class, () -> engine.openPackage("x.pkg"));
	}
}
