package com.evtatec.iink;

import com.evtatec.iink.graphics.IStrokerFactory;
import com.evtatec.iink.graphics.Point;
import com.evtatec.iink.graphics.Transform;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class RendererTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void viewTransformFollowsOffsetScaleAndZoomAndListenersHearOfIt() throws Exception
	{
		final Renderer renderer = TestEngine.open().createRenderer(254, 127, null);
		final List<Renderer> heard = new ArrayList<>();
		final IRendererListener listener = heard::add;
		renderer.addListener(listener);
		assertEquals(254, renderer.getDpiX(), 0);
		assertEquals(127, renderer.getDpiY(), 0);
		assertEquals(0.1f, renderer.getPixelSize(), 1e-6);
		assertEquals(1, renderer.getViewScale(), 0);

		renderer.setViewOffset(5, 10);
		renderer.setViewScale(2);
		final Point view = renderer.getViewTransform().apply(6, 11);
		assertEquals(20, view.x, 1e-4);
		assertEquals(10, view.y, 1e-4);

		final Point center = new Point(100, 50);
		final Point before = inverse(renderer.getViewTransform()).apply(center.x, center.y);
		renderer.zoomAt(center, 4);
		assertEquals(8, renderer.getViewScale(), 0);
		final Point after = inverse(renderer.getViewTransform()).apply(center.x, center.y);
		assertEquals(before.x, after.x, 1e-4);
		assertEquals(before.y, after.y, 1e-4);
		renderer.zoom(0.5f);
		assertEquals(4, renderer.getViewScale(), 0);
		assertEquals(4, heard.size());
		assertThrows(IllegalArgumentException.class, () -> renderer.setViewScale(0));
		assertThrows(IllegalArgumentException.class, () -> renderer.zoom(-1));
		assertThrows(IllegalArgumentException.class, () -> renderer.zoomAt(center, 0));

		renderer.removeListener(listener);
		renderer.setViewOffset(0, 0);
		assertEquals(4, heard.size());
		renderer.close();
		assertThrows(IllegalStateException.class, renderer::getViewScale);
	}

	private static Transform inverse(Transform transform)
	{
		transform.invert();
		return transform;
	}

	@Test
	public void drawsAreCommittedOnceAndStrokersRegistered() throws Exception
	{
		final Renderer renderer = TestEngine.open().createRenderer(96, 96, null);
		final long draw = renderer.drawModelAsync(0, 0, 10, 10, null);
		renderer.commitModelDraw(draw);
		assertThrows(IllegalArgumentException.class, () -> renderer.commitModelDraw(draw));
		renderer.drawModel(0, 0, 10, 10, null);
		renderer.drawCaptureStrokes(0, 0, 10, 10, null);
		renderer.registerStroker("pencil", new IStrokerFactory()
		{
		});
		renderer.unregisterStroker("pencil");
	}

	@Test
	public void toolControllerKeepsEachPointerTypesToolAndEachToolsStyle() throws Exception
	{
		final ToolController tools = TestEngine.open().createToolController();
		assertEquals(PointerTool.PEN, tools.getToolForType(PointerType.TOUCH));
		assertEquals("", tools.getToolStyle(PointerTool.HIGHLIGHTER));
		tools.setToolForType(PointerType.TOUCH, PointerTool.HAND);
		tools.setToolStyle(PointerTool.PEN, "color: #00F");
		tools.setToolStyleClasses(PointerTool.PEN, "thick");
		assertEquals(PointerTool.HAND, tools.getToolForType(PointerType.TOUCH));
		assertEquals(PointerTool.PEN, tools.getToolForType(PointerType.PEN));
		assertEquals("color: #00F", tools.getToolStyle(PointerTool.PEN));
		assertEquals("thick", tools.getToolStyleClasses(PointerTool.PEN));
		assertTrue(tools.toString().contains("\"TOUCH\":\"HAND\""));
		tools.close();
		assertEquals("ToolController closed", tools.toString());
		assertThrows(IllegalStateException.class, () -> tools.getToolStyle(PointerTool.PEN));
	}

	@Test
	public void assetsBuilderCompilesAWordListAndReportsBadLines() throws Exception
	{
		final RecognitionAssetsBuilder builder = TestEngine.open().createRecognitionAssetsBuilder();
		assertEquals(Arrays.asList("Text Lexicon"), Arrays.asList(builder.getSupportedRecognitionAssetsTypes()));
		final File words = folder.newFile("words.txt");
		final File compiled = new File(folder.getRoot(), "words.res");
		Files.write(words.toPath(), Arrays.asList("pear", "apple", "pear", ""));
		builder.compile(words.getPath(), compiled.getPath());
		assertEquals(Arrays.asList("apple", "pear"), Files.readAllLines(compiled.toPath()));
		assertEquals("", builder.getCompilationErrors());
		final File stored = new File(folder.getRoot(), "stored.res");
		builder.store(stored.getPath());
		assertEquals(Arrays.asList("apple", "pear"), Files.readAllLines(stored.toPath()));
		assertThrows(IOException.class, () -> builder.store(new File(folder.getRoot(), "no/such/dir.res").getPath()));

		Files.write(words.toPath(), Arrays.asList("fig", "r2d2", "kiwi"));
		assertThrows(RuntimeException.class, () -> builder.compile(words.getPath(), compiled.getPath()));
		assertTrue(builder.getCompilationErrors().contains("line 2"));
		assertThrows(IllegalArgumentException.class, () -> builder.compile(new File(folder.getRoot(), "none.txt").getPath(), compiled.getPath()));
		builder.close();
		assertThrows(IllegalStateException.class, builder::getCompilationErrors);
	}
}
