package com.evtatec.iink;

/**
 * An editor bound to a renderer and a tool controller. Only the {@link Engine} creates it.
 */
public class Editor
{
	private final Engine engine;

	private final Renderer renderer;

	private final ToolController toolController;

	Editor(Engine engine, Renderer renderer)
	{
		this(engine, renderer, null);
	}

	Editor(Engine engine, Renderer renderer, ToolController toolController)
	{
		this.engine = engine;
		this.renderer = renderer;
		this.toolController = toolController;
	}
}
