package com.evtatec.iink;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

/**
 * The IInk engine object, used to create editors, renderers, recognizers and packages.
 * <p>
 * This class is not intended to be extended. A valid engine can be obtained through the {@link #create(byte[])} method.
 * <p>
 * Not thread-safe.
 */
public class Engine implements AutoCloseable
{
	/**
	 * Created once with the engine and returned as the same instance by every getConfiguration
	 * call.
	 */
	private final Configuration configuration;
	long nativeRef;

	/**
	 * If createEngine throws, no Engine exists and the configuration is never created.
	 */
	private Engine(byte[] certificate)
	{
		final long nativeRef = NativeFunctions.createEngine(certificate);
		this.nativeRef = nativeRef;
		// Uses the native engine handle just obtained above.
		configuration = new Configuration(NativeFunctions.getConfiguration(nativeRef));
	}

	private void checkNotClosed()
	{
		if (nativeRef == 0)
		{
			throw new IllegalStateException(this.getClass().getName() + " closed");
		}
	}

	/**
	 * Creates an engine from an application certificate.
	 *
	 * @param certificate
	 *      The application certificate.
	 *
	 * @return A valid {@code Engine} instance.
	 *
	 * @throws NullPointerException
	 *         If {@code certificate} is null
	 * @throws IllegalArgumentException
	 *         If this certificate is not valid
	 */
	public static Engine create(byte[] certificate)
			throws IllegalArgumentException
	{
		// Null is rejected before any native call; certificate validity is checked natively, which
		// throws IllegalArgumentException.
		Objects.requireNonNull(certificate, "certificate is required");
		return new Engine(certificate);
	}

	/**
	 * Lists the native objects still reachable via JNI, as a string meant for debugging.
	 *
	 * @return The native JNI objects, as a formatted string
	 */
	public static String nativeResources()
	{
		// Static, so it works without any engine, including after all engines are closed.
		return NativeFunctions.listJniObjects();
	}

	/**
	 * Closes this engine and releases any system resources associated with it.
	 * <p>
	 * After invocation of this method, {@link #isClosed()} returns {@code true}, and no further request can be successfully addressed to this
	 * engine and any of its underlying elements.
	 * All requests made after closing the engine will throw an {@link IllegalStateException}.
	 * <p>
	 * <i>The behavior of this method when a request is made on a closed engine is undefined.</i>
	 */
	@Override
	public final void close()
	{
		final long nativeRef = this.nativeRef;
		if (nativeRef != 0)
		{
			// The configuration is closed while the native engine still exists, then the engine
			// handle is zeroed and destroyed; reversing this would close the configuration after
			// its engine is gone.
			configuration.close();
			this.nativeRef = 0;
			NativeFunctions.destroyEngine(nativeRef);
		}
		// Reached on every call, closed or not, so close and finalize serialize on the same lock.
		keepAlive();
	}

	/**
	 * Creates a new editor instance.
	 *
	 * @param renderer
	 * 		The {@code Renderer} instance associated to this editor.
	 *
	 * @return A valid instance of {@link Editor} class, associated to this engine.
	 *
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 *
	 * @see Engine#createRenderer(float, float, IRenderTarget)
	 */
	public final Editor createEditor(Renderer renderer)
	{
		checkNotClosed();
		// The editor receives this engine wrapper, not its raw handle.
		final Editor editor = new Editor(this, renderer);
		keepAlive();
		return editor;
	}

	/**
	 * Creates a new editor instance with a dedicated tool controller.
	 *
	 * @param renderer
	 * 		The {@code Renderer} instance associated to this editor.
	 * @param toolController
	 * 		The {@code ToolController} instance associated to this editor.
	 *
	 * @return A valid instance of {@link Editor} class, associated to this engine.
	 *
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 *
	 * @see Engine#createRenderer(float, float, IRenderTarget)
	 * @see Engine#createToolController()
	 */
	public final Editor createEditor(Renderer renderer, ToolController toolController)
	{
		checkNotClosed();
		final Editor editor = new Editor(this, renderer, toolController);
		keepAlive();
		return editor;
	}

	/**
	 * Creates a new item identifier helper instance.
	 *
	 * @param offscreenEditor
	 * 		The off-screen editor associated to this item identifier helper.
	 *
	 * @return A valid instance of {@link ItemIdHelper} class, associated to this engine.
	 *
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 * @throws NullPointerException
	 * 		If {@code offscreenEditor} parameter is null
	 *
	 * @see ItemIdHelper
	 */
	public final ItemIdHelper createItemIdHelper(OffscreenEditor offscreenEditor)
	{
		checkNotClosed();
		final ItemIdHelper itemIdHelper = new ItemIdHelper(this, offscreenEditor);
		keepAlive();
		return itemIdHelper;
	}

	/**
	 * Creates a new off-screen editor instance.
	 *
	 * @param xdpi
	 *      The horizontal resolution (in dots per english inch).
	 * @param ydpi
	 *      The vertical resolution (in dots per english inch).
	 *
	 * @return A valid instance of {@link OffscreenEditor} class, associated to this engine.
	 *
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 */
	public final OffscreenEditor createOffscreenEditor(float xdpi, float ydpi)
	{
		checkNotClosed();
		final OffscreenEditor offscreenEditor = new OffscreenEditor(this, xdpi, ydpi);
		keepAlive();
		return offscreenEditor;
	}

	/**
	 * Creates an empty package.
	 *
	 * @param file
	 * 		The new package file location.
	 *
	 * @return A package instance.
	 *
	 * @throws IOException
	 * 		If some I/O error occurred in the underlying filesystem when creating the package
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 */
	public final ContentPackage createPackage(File file)
			throws IOException
	{
		checkNotClosed();
		// The option is sent as its ordinal, so the order of PackageOpenOption constants is part
		// of the native contract. A null file fails with NullPointerException after the closed
		// check.
		final ContentPackage pkg = NativeFunctions.openPackage(nativeRef, file.getAbsolutePath(), PackageOpenOption.CREATE_NEW.ordinal());
		keepAlive();
		return pkg;
	}

	/**
	 * Creates an empty package.
	 *
	 * @param path
	 * 		The new package path location.
	 *
	 * @return A package instance.
	 *
	 * @throws IOException
	 * 		If some I/O error occurred in the underlying filesystem when creating the package
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 */
	public final ContentPackage createPackage(String path)
			throws IOException
	{
		checkNotClosed();
		// The String overload passes the path unchanged, so relative paths are not made absolute
		// by the JVM first as in the File overload.
		final ContentPackage pkg = NativeFunctions.openPackage(nativeRef, path, PackageOpenOption.CREATE_NEW.ordinal());
		keepAlive();
		return pkg;
	}

	/**
	 * Creates an empty parameter set.
	 *
	 * @return An empty {@link ParameterSet} instance associated to this engine.
	 *
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 */
	public final ParameterSet createParameterSet()
	{
		checkNotClosed();
		// The native set is created from this engine's handle and wrapped in a new ParameterSet.
		final ParameterSet parameterSet = new ParameterSet(NativeFunctions.createParameterSet(nativeRef));
		keepAlive();
		return parameterSet;
	}

	/**
	 * Creates a recognition assets builder bound to this engine. Throws IllegalStateException if
	 * this engine has been closed.
	 */
	public final RecognitionAssetsBuilder createRecognitionAssetsBuilder()
	{
		checkNotClosed();
		final RecognitionAssetsBuilder recognitionAssetsBuilder = new RecognitionAssetsBuilder(NativeFunctions.createRecognitionAssetsBuilder(nativeRef));
		keepAlive();
		return recognitionAssetsBuilder;
	}

	/**
	 * Creates a new recognizer instance.
	 *
	 * @param xdpi
	 *      The horizontal resolution (in dots per english inch).
	 * @param ydpi
	 *      The vertical resolution (in dots per english inch).
	 * @param partType
	 * 		The type of the recognizer.
	 *
	 * @return A valid instance of {@link Recognizer} class, associated to this engine.
	 *
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 *
	 * @see #getSupportedRecognizerTypes()
	 */
	public final Recognizer createRecognizer(float xdpi, float ydpi, String partType)
	{
		checkNotClosed();
		final Recognizer recognizer = new Recognizer(this, xdpi, ydpi, partType);
		keepAlive();
		return recognizer;
	}

	/**
	 * Creates a new renderer instance bound to a specific render target.
	 *
	 * @param xdpi
	 *      The horizontal resolution (in dots per english inch).
	 * @param ydpi
	 *      The vertical resolution (in dots per english inch).
	 * @param target
	 *      The render target.
	 *
	 * @return A valid instance of {@link Renderer} class, associated to this engine.
	 *
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 *
	 * @see IRenderTarget
	 */
	public final Renderer createRenderer(final float xdpi, final float ydpi,
			IRenderTarget target)
	{
		checkNotClosed();
		final Renderer renderer = new Renderer(this, xdpi, ydpi, target);
		keepAlive();
		return renderer;
	}

	/**
	 * Creates a new tool controller instance.
	 *
	 * @return A valid instance of {@link ToolController} class, associated to this engine.
	 *
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 */
	public final ToolController createToolController()
	{
		checkNotClosed();
		final ToolController toolController = new ToolController(this);
		keepAlive();
		return toolController;
	}

	/**
	 * Deletes a package from the filesystem.
	 *
	 * @param file
	 * 		The path to the package to delete.
	 *
	 * @throws IllegalArgumentException
	 * 		If a file does not exist at the specified path.
	 * @throws IOException
	 * 		If some other I/O error occurred.
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 */
	public final void deletePackage(File file)
			throws IOException, IllegalArgumentException
	{
		checkNotClosed();
		// Only the File overload converts to an absolute path; deletePackage(String) passes its
		// path unchanged.
		NativeFunctions.deletePackage(nativeRef, file.getAbsolutePath());
		keepAlive();
	}

	/**
	 * Deletes a package from the filesystem.
	 *
	 * @param path
	 * 		The path to the package to delete.
	 *
	 * @throws IllegalArgumentException
	 * 		If a file does not exist at the specified path.
	 * @throws IOException
	 * 		If some other I/O error occurred.
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 */
	public final void deletePackage(String path)
			throws IOException, IllegalArgumentException
	{
		checkNotClosed();
		NativeFunctions.deletePackage(nativeRef, path);
		keepAlive();
	}

	/**
	 * @see java.lang.Object#finalize()
	 */
	@Override
	protected void finalize() throws Throwable
	{
		// waits for any pending keepAlive() call to complete
		synchronized (this)
		{
		}
		// Unlike close, this leaves the configuration wrapper alone and releases only the native
		// engine.
		final long nativeRef = this.nativeRef;
		if (nativeRef != 0)
		{
			NativeFunctions.destroyEngine(nativeRef);
			this.nativeRef = 0;
		}
	}

	/**
	 * Gets the configuration associated to this engine.
	 *
	 * @return A valid instance of {@link Configuration} class, associated to this engine.
	 *
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 *
	 * @see Configuration
	 */
	public final Configuration getConfiguration()
	{
		checkNotClosed();
		// No native call here, so no keepAlive is needed; the returned object is the one created
		// in the constructor.
		return configuration;
	}

	/**
	 * Gets the supported content part types.
	 *
	 * @return The supported content part types list.
	 *
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 */
	public final String[] getSupportedPartTypes()
	{
		checkNotClosed();
		final String[] types = NativeFunctions.getSupportedPartTypes(nativeRef);
		keepAlive();
		return types;
	}

	/**
	 * Gets the supported recognizer types.
	 *
	 * @return The supported recognizer types list.
	 *
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 */
	public final String[] getSupportedRecognizerTypes()
	{
		checkNotClosed();
		final String[] types = NativeFunctions.getSupportedRecognizerTypes(nativeRef);
		keepAlive();
		return types;
	}

	/**
	 * @return {@code false} if this engine is open, {@code true} otherwise
	 */
	public final boolean isClosed()
	{
		return nativeRef == 0;
	}

	synchronized void keepAlive()
	{
	}

	/**
	 * Opens an existing package from the filesystem.
	 *
	 * @param file
	 * 		The package file location.
	 *
	 * @return A package instance.
	 *
	 * @throws IOException
	 * 		If some I/O error occurred in the underlying filesystem when opening the package.
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 */
	public final ContentPackage openPackage(File file)
			throws IOException
	{
		checkNotClosed();
		// EXISTING is sent so the package is opened, not created; the ordinal mapping is the same
		// as in createPackage.
		final ContentPackage pkg = NativeFunctions
				.openPackage(nativeRef, file.getAbsolutePath(), PackageOpenOption.EXISTING.ordinal());
		keepAlive();
		return pkg;
	}

	/**
	 * Opens or creates a package from the filesystem.
	 *
	 * @param file
	 * 		The package file location.
	 * @param option
	 * 		to either open or create the package
	 *
	 * @return A package instance.
	 *
	 * @throws IOException
	 * 		If some I/O error occurred in the underlying filesystem when opening or creating the package.
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 */
	public final ContentPackage openPackage(File file, PackageOpenOption option)
			throws IOException
	{
		checkNotClosed();
		final ContentPackage pkg = NativeFunctions.openPackage(nativeRef, file.getAbsolutePath(), option.ordinal());
		keepAlive();
		return pkg;
	}

	/**
	 * Opens an existing package from the filesystem.
	 *
	 * @param path
	 * 		The package path location.
	 *
	 * @return A package instance.
	 *
	 * @throws IOException
	 * 		If some I/O error occurred in the underlying filesystem when opening the package.
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 */
	public final ContentPackage openPackage(String path)
			throws IOException
	{
		checkNotClosed();
		final ContentPackage pkg = NativeFunctions.openPackage(nativeRef, path, PackageOpenOption.EXISTING.ordinal());
		keepAlive();
		return pkg;
	}

	/**
	 * Opens or creates a package from the filesystem.
	 *
	 * @param path
	 * 		The package path location.
	 * @param option
	 * 		to either open or create the package
	 *
	 * @return A package instance.
	 *
	 * @throws IOException
	 * 		If some I/O error occurred in the underlying filesystem when opening or creating the package.
	 * @throws IllegalStateException
	 * 		If this engine has been closed
	 */
	public final ContentPackage openPackage(String path, PackageOpenOption option)
			throws IOException
	{
		checkNotClosed();
		final ContentPackage pkg = NativeFunctions.openPackage(nativeRef, path, option.ordinal());
		keepAlive();
		return pkg;
	}
}
