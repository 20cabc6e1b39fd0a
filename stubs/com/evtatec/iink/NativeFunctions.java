/*
 * Stand-in for the native handwriting engine, which cannot be had here. It keeps every native
 * object as a plain Java model behind a positive handle, does the plain work of each call on its
 * input (parameter trees, zip packages on disk, strokes, blocks, box geometry for gestures, view
 * transforms) and recognizes no writing: its results carry the strokes with an empty label.
 * Engine creation is the licence check and refuses every certificate.
 */
package com.evtatec.iink;

import com.evtatec.iink.graphics.ICanvas;
import com.evtatec.iink.graphics.IStrokerFactory;
import com.evtatec.iink.graphics.Point;
import com.evtatec.iink.graphics.Rectangle;
import com.evtatec.iink.graphics.Transform;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

final class NativeFunctions
{
	private static final String[] PART_TYPES = {"Text", "Raw Content"};

	private static final String METADATA_ENTRY = "metadata.json";

	private static final Gson GSON = new Gson();

	private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();

	private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

	private NativeFunctions()
	{
	}

	// ---------------------------------------------------------------- handles

	private static long handle(Object model)
	{
		final long ref = NEXT_HANDLE.getAndIncrement();
		HANDLES.put(ref, model);
		return ref;
	}

	private static <T> T get(long ref, Class<T> kind)
	{
		final Object model = HANDLES.get(ref);
		if (!kind.isInstance(model))
		{
			throw new IllegalStateException("no live " + kind.getSimpleName() + " for handle " + ref);
		}
		return kind.cast(model);
	}

	private static void destroy(long ref)
	{
		HANDLES.remove(ref);
	}

	static String listJniObjects()
	{
		final Map<String, Integer> counts = new TreeMap<>();
		for (Object model : HANDLES.values())
		{
			counts.merge(model.getClass().getSimpleName(), 1, Integer::sum);
		}
		return counts.toString();
	}

	// ---------------------------------------------------------------- engine

	static long createEngine(byte[] certificate)
	{
		throw new IllegalArgumentException("invalid certificate");
	}

	static void destroyEngine(long ref)
	{
		destroy(ref);
	}

	static long getConfiguration(long engineRef)
	{
		return handle(new ParamsModel());
	}

	static String[] getSupportedPartTypes(long engineRef)
	{
		return PART_TYPES.clone();
	}

	static String[] getSupportedRecognizerTypes(long engineRef)
	{
		return PART_TYPES.clone();
	}

	// ---------------------------------------------------------------- parameter sets

	/** A JSON object, the whole tree or a section of it; changes are told to the root's listener. */
	static final class ParamsModel
	{
		final JsonObject object;

		final ParamsModel root;

		Configuration listener;

		ParamsModel()
		{
			this(new JsonObject(), null);
		}

		ParamsModel(JsonObject object, ParamsModel root)
		{
			this.object = object;
			this.root = root == null ? this : root;
		}

		void changed()
		{
			final Configuration configuration = root.listener;
			if (configuration != null)
			{
				configuration.configurationChanged();
			}
		}

		JsonElement find(String key)
		{
			JsonElement element = object;
			for (String name : key.split("\\."))
			{
				if (!element.isJsonObject())
				{
					return null;
				}
				element = element.getAsJsonObject().get(name);
				if (element == null)
				{
					return null;
				}
			}
			return element;
		}

		void put(String key, JsonElement value)
		{
			add(key, value);
			changed();
		}

		/** Adds a value at a dotted path, making the objects on the way, and tells no one. */
		void add(String key, JsonElement value)
		{
			final String[] names = key.split("\\.");
			JsonObject parent = object;
			for (int i = 0; i < names.length - 1; i++)
			{
				final JsonElement child = parent.get(names[i]);
				if (child == null || !child.isJsonObject())
				{
					final JsonObject created = new JsonObject();
					parent.add(names[i], created);
					parent = created;
				}
				else
				{
					parent = child.getAsJsonObject();
				}
			}
			parent.add(names[names.length - 1], value);
		}
	}

	static long createParameterSet(long engineRef)
	{
		return handle(new ParamsModel());
	}

	static void destroyParameterSet(long ref)
	{
		destroy(ref);
	}

	static void setConfigurationListener(long ref, Configuration configuration)
	{
		get(ref, ParamsModel.class).root.listener = configuration;
	}

	private static JsonElement value(long ref, String key, String type, boolean required)
	{
		final JsonElement element = get(ref, ParamsModel.class).find(key);
		final boolean ok = element != null && (type.equals("array") ? element.isJsonArray()
				: element.isJsonPrimitive() && (type.equals("boolean") ? element.getAsJsonPrimitive().isBoolean()
				: type.equals("number") ? element.getAsJsonPrimitive().isNumber() : element.getAsJsonPrimitive().isString()));
		if (!ok && required)
		{
			throw new IllegalArgumentException("no " + type + " parameter " + key);
		}
		return ok ? element : null;
	}

	static Boolean getBoolean(long ref, String key)
	{
		return value(ref, key, "boolean", true).getAsBoolean();
	}

	static Boolean getBoolean2(long ref, String key, boolean defaultValue)
	{
		final JsonElement element = value(ref, key, "boolean", false);
		return element == null ? defaultValue : element.getAsBoolean();
	}

	static Double getNumber(long ref, String key)
	{
		return value(ref, key, "number", true).getAsDouble();
	}

	static Double getNumber2(long ref, String key, double defaultValue)
	{
		final JsonElement element = value(ref, key, "number", false);
		return element == null ? defaultValue : element.getAsDouble();
	}

	static String getString(long ref, String key)
	{
		return value(ref, key, "string", true).getAsString();
	}

	static String getString2(long ref, String key, String defaultValue)
	{
		final JsonElement element = value(ref, key, "string", false);
		return element == null ? defaultValue : element.getAsString();
	}

	static String[] getStringArray(long ref, String key)
	{
		return GSON.fromJson(value(ref, key, "array", true), String[].class);
	}

	static String[] getStringArray2(long ref, String key, String[] defaultValue)
	{
		final JsonElement element = value(ref, key, "array", false);
		return element == null ? defaultValue : GSON.fromJson(element, String[].class);
	}

	static long getSection(long ref, String key)
	{
		final ParamsModel params = get(ref, ParamsModel.class);
		JsonElement section = params.find(key);
		if (section == null)
		{
			section = new JsonObject();
			params.add(key, section);
		}
		if (!section.isJsonObject())
		{
			throw new IllegalArgumentException("parameter " + key + " is not a section");
		}
		return handle(new ParamsModel(section.getAsJsonObject(), params.root));
	}

	static void setBoolean(long ref, String key, Boolean value)
	{
		get(ref, ParamsModel.class).put(key, GSON.toJsonTree(value));
	}

	static void setNumber(long ref, String key, double value)
	{
		get(ref, ParamsModel.class).put(key, GSON.toJsonTree(value));
	}

	static void setString(long ref, String key, String value)
	{
		get(ref, ParamsModel.class).put(key, GSON.toJsonTree(value));
	}

	static void setStringArray(long ref, String key, String[] value)
	{
		get(ref, ParamsModel.class).put(key, GSON.toJsonTree(value));
	}

	static void injectJson(long ref, String json)
	{
		final ParamsModel params = get(ref, ParamsModel.class);
		final JsonElement parsed;
		try
		{
			parsed = JsonParser.parseString(json);
		}
		catch (JsonParseException e)
		{
			throw new IllegalArgumentException("invalid JSON: " + e.getMessage(), e);
		}
		if (!parsed.isJsonObject())
		{
			throw new IllegalArgumentException("JSON object expected");
		}
		merge(params.object, parsed.getAsJsonObject());
		params.changed();
	}

	private static void merge(JsonObject target, JsonObject source)
	{
		for (Map.Entry<String, JsonElement> entry : source.entrySet())
		{
			final JsonElement old = target.get(entry.getKey());
			if (old != null && old.isJsonObject() && entry.getValue().isJsonObject())
			{
				merge(old.getAsJsonObject(), entry.getValue().getAsJsonObject());
			}
			else
			{
				target.add(entry.getKey(), entry.getValue());
			}
		}
	}

	// ---------------------------------------------------------------- packages and parts

	/** One point of a stroke. */
	static final class PointModel
	{
		float x;

		float y;

		long t;

		float f;

		PointModel(float x, float y, long t, float f)
		{
			this.x = x;
			this.y = y;
			this.t = t;
			this.f = f;
		}
	}

	/** A stroke: its id and its points. */
	static final class StrokeModel
	{
		String id;

		List<PointModel> points = new ArrayList<>();
	}

	/** A block of a part: the root, or a group of processed strokes. */
	static final class BlockModel
	{
		String id;

		String type;

		List<BlockModel> children = new ArrayList<>();

		List<String> strokes = new ArrayList<>();

		transient BlockModel parent;

		transient PartModel part;

		transient boolean erased;

		BlockModel(String id, String type, PartModel part)
		{
			this.id = id;
			this.type = type;
			this.part = part;
		}
	}

	/** A part: its ink and the block tree over it. */
	static final class PartModel
	{
		String id;

		String type;

		String language = "en_US";

		JsonObject metadata = new JsonObject();

		int next = 1;

		List<StrokeModel> ink = new ArrayList<>();

		BlockModel root;

		transient PackageModel owner;

		String newId(String prefix)
		{
			return prefix + next++;
		}

		/** Sets the links that are not saved. */
		PartModel link(PackageModel owner)
		{
			this.owner = owner;
			link(root, null);
			return this;
		}

		private void link(BlockModel block, BlockModel parent)
		{
			block.parent = parent;
			block.part = this;
			for (BlockModel child : block.children)
			{
				link(child, block);
			}
		}

		StrokeModel stroke(String strokeId)
		{
			for (StrokeModel stroke : ink)
			{
				if (stroke.id.equals(strokeId))
				{
					return stroke;
				}
			}
			return null;
		}

		BlockModel block(String blockId)
		{
			return block(root, blockId);
		}

		private static BlockModel block(BlockModel block, String blockId)
		{
			if (block.id.equals(blockId))
			{
				return block;
			}
			for (BlockModel child : block.children)
			{
				final BlockModel found = block(child, blockId);
				if (found != null)
				{
					return found;
				}
			}
			return null;
		}
	}

	/** A package: its file, its metadata and its parts. */
	static final class PackageModel
	{
		String path;

		JsonObject metadata = new JsonObject();

		final List<PartModel> parts = new ArrayList<>();

		/** The package file's entries, in order: the metadata, then one a part. */
		Map<String, byte[]> entries()
		{
			final Map<String, byte[]> entries = new LinkedHashMap<>();
			entries.put(METADATA_ENTRY, metadata.toString().getBytes(StandardCharsets.UTF_8));
			for (PartModel part : parts)
			{
				entries.put(part.id + ".json", GSON.toJson(part).getBytes(StandardCharsets.UTF_8));
			}
			return entries;
		}

		void write(String file) throws IOException
		{
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file)))
			{
				for (Map.Entry<String, byte[]> entry : entries().entrySet())
				{
					zip.putNextEntry(new ZipEntry(entry.getKey()));
					zip.write(entry.getValue());
					zip.closeEntry();
				}
			}
		}

		void read() throws IOException
		{
			metadata = null;
			try (ZipInputStream zip = new ZipInputStream(new FileInputStream(path)))
			{
				for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
				{
					final String json = new String(readAll(zip), StandardCharsets.UTF_8);
					if (entry.getName().equals(METADATA_ENTRY))
					{
						metadata = JsonParser.parseString(json).getAsJsonObject();
					}
					else
					{
						parts.add(GSON.fromJson(json, PartModel.class).link(this));
					}
				}
			}
			catch (JsonParseException | IllegalStateException e)
			{
				throw new IOException("not a package: " + path, e);
			}
			if (metadata == null)
			{
				throw new IOException("not a package: " + path);
			}
		}

		String newPartId()
		{
			int n = parts.size() + 1;
			while (part("part" + n) != null)
			{
				n++;
			}
			return "part" + n;
		}

		PartModel part(String id)
		{
			for (PartModel part : parts)
			{
				if (part.id.equals(id))
				{
					return part;
				}
			}
			return null;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[8192];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer))
		{
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static ContentPackage openPackage(long engineRef, String path, int option) throws IOException
	{
		final PackageModel pkg = new PackageModel();
		pkg.path = path;
		final File file = new File(path);
		if (option == PackageOpenOption.CREATE_NEW.ordinal())
		{
			if (file.exists())
			{
				throw new IOException("a file is already there: " + path);
			}
			pkg.write(path);
		}
		else
		{
			if (!file.isFile())
			{
				throw new IOException("no package at " + path);
			}
			pkg.read();
		}
		return new ContentPackage(handle(pkg));
	}

	static void deletePackage(long engineRef, String path) throws IOException
	{
		if (!new File(path).exists())
		{
			throw new IllegalArgumentException("no file at " + path);
		}
		Files.delete(Paths.get(path));
	}

	static void destroyPackage(long ref)
	{
		destroy(ref);
	}

	static String getPackagePath(long ref)
	{
		return get(ref, PackageModel.class).path;
	}

	static void save(long ref) throws IOException
	{
		final PackageModel pkg = get(ref, PackageModel.class);
		pkg.write(pkg.path);
	}

	static void saveAs(long ref, String path) throws IOException
	{
		final PackageModel pkg = get(ref, PackageModel.class);
		pkg.write(path);
		pkg.path = path;
	}

	static void saveToTemp(long ref) throws IOException
	{
		final PackageModel pkg = get(ref, PackageModel.class);
		pkg.write(pkg.path + "~");
	}

	static void extractObject(long ref, String uri, String path) throws IOException
	{
		final byte[] data = get(ref, PackageModel.class).entries().get(uri);
		if (data == null)
		{
			throw new IllegalArgumentException("no object " + uri + " in this package");
		}
		Files.write(Paths.get(path), data);
	}

	static long getPackageMetadata(long ref)
	{
		return handle(new ParamsModel(get(ref, PackageModel.class).metadata, null));
	}

	static void setPackageMetadata(long ref, long metadataRef)
	{
		get(ref, PackageModel.class).metadata = get(metadataRef, ParamsModel.class).object.deepCopy();
	}

	static String contentPackageToString(long ref)
	{
		final PackageModel pkg = get(ref, PackageModel.class);
		final JsonObject dump = new JsonObject();
		dump.addProperty("path", pkg.path);
		final JsonArray parts = new JsonArray();
		for (PartModel part : pkg.parts)
		{
			parts.add(part.id);
		}
		dump.add("parts", parts);
		return dump.toString();
	}

	static long createPart(long ref, String type)
	{
		if (!Arrays.asList(PART_TYPES).contains(type))
		{
			throw new IllegalArgumentException("unsupported part type " + type);
		}
		final PackageModel pkg = get(ref, PackageModel.class);
		final PartModel part = new PartModel();
		part.id = pkg.newPartId();
		part.type = type;
		part.root = new BlockModel(part.newId("b"), type, part);
		pkg.parts.add(part.link(pkg));
		return handle(part);
	}

	static long clonePart(long ref, long partRef)
	{
		final PackageModel pkg = get(ref, PackageModel.class);
		final PartModel clone = GSON.fromJson(GSON.toJson(get(partRef, PartModel.class)), PartModel.class);
		clone.id = pkg.newPartId();
		pkg.parts.add(clone.link(pkg));
		return handle(clone);
	}

	static ContentPart getPartByIndex(long ref, int index)
	{
		return new ContentPart(handle(get(ref, PackageModel.class).parts.get(index)));
	}

	static ContentPart getPartById(long ref, String id)
	{
		final PartModel part = get(ref, PackageModel.class).part(id);
		if (part == null)
		{
			throw new IllegalArgumentException("no part " + id + " in this package");
		}
		return new ContentPart(handle(part));
	}

	static int getPartCount(long ref)
	{
		return get(ref, PackageModel.class).parts.size();
	}

	static int indexOfPart(long ref, long partRef)
	{
		return get(ref, PackageModel.class).parts.indexOf(get(partRef, PartModel.class));
	}

	static void movePart(long ref, int sourceIndex, int targetIndex)
	{
		final List<PartModel> parts = get(ref, PackageModel.class).parts;
		if (targetIndex < 0 || targetIndex >= parts.size())
		{
			throw new IndexOutOfBoundsException("target index " + targetIndex);
		}
		parts.add(targetIndex, parts.remove(sourceIndex));
	}

	static void removePart(long ref, long partRef)
	{
		final PartModel part = get(partRef, PartModel.class);
		if (!get(ref, PackageModel.class).parts.remove(part))
		{
			throw new IllegalArgumentException("part " + part.id + " is not in this package");
		}
		part.owner = null;
	}

	static void destroyPart(long ref)
	{
		destroy(ref);
	}

	static String getPartId(long ref)
	{
		return get(ref, PartModel.class).id;
	}

	static String getPartType(long ref)
	{
		return get(ref, PartModel.class).type;
	}

	static String getPartLanguage(long ref)
	{
		return get(ref, PartModel.class).language;
	}

	static long getPartMetadata(long ref)
	{
		return handle(new ParamsModel(get(ref, PartModel.class).metadata, null));
	}

	static void setPartMetadata(long ref, long metadataRef)
	{
		get(ref, PartModel.class).metadata = get(metadataRef, ParamsModel.class).object.deepCopy();
	}

	static ContentPackage getPartPackage(long ref)
	{
		final PackageModel owner = get(ref, PartModel.class).owner;
		return owner == null ? null : new ContentPackage(handle(owner));
	}

	static Rectangle getPartViewBox(long ref)
	{
		return box(get(ref, PartModel.class).ink);
	}

	static String contentPartToString(long ref)
	{
		final PartModel part = get(ref, PartModel.class);
		final JsonObject dump = new JsonObject();
		dump.addProperty("id", part.id);
		dump.addProperty("type", part.type);
		dump.addProperty("language", part.language);
		dump.addProperty("strokes", part.ink.size());
		return dump.toString();
	}

	// ---------------------------------------------------------------- strokes and JIIX

	/** The bounding box of strokes; 0, 0, 0, 0 when there is no point. */
	private static Rectangle box(Collection<StrokeModel> strokes)
	{
		float minX = Float.POSITIVE_INFINITY;
		float minY = Float.POSITIVE_INFINITY;
		float maxX = Float.NEGATIVE_INFINITY;
		float maxY = Float.NEGATIVE_INFINITY;
		for (StrokeModel stroke : strokes)
		{
			for (PointModel p : stroke.points)
			{
				minX = Math.min(minX, p.x);
				minY = Math.min(minY, p.y);
				maxX = Math.max(maxX, p.x);
				maxY = Math.max(maxY, p.y);
			}
		}
		return minX > maxX ? new Rectangle(0, 0, 0, 0) : new Rectangle(minX, minY, maxX - minX, maxY - minY);
	}

	/** A JIIX-like result: the strokes with their box, and an empty label, as nothing is recognized. */
	private static String jiix(String type, Collection<StrokeModel> strokes)
	{
		final JsonObject result = new JsonObject();
		result.addProperty("type", type);
		result.addProperty("label", "");
		result.add("bounding-box", GSON.toJsonTree(box(strokes)));
		final JsonArray items = new JsonArray();
		for (StrokeModel stroke : strokes)
		{
			final JsonObject item = new JsonObject();
			item.addProperty("type", "stroke");
			item.addProperty("id", stroke.id);
			final JsonArray xs = new JsonArray();
			final JsonArray ys = new JsonArray();
			final JsonArray ts = new JsonArray();
			for (PointModel p : stroke.points)
			{
				xs.add(p.x);
				ys.add(p.y);
				ts.add(p.t);
			}
			item.add("X", xs);
			item.add("Y", ys);
			item.add("T", ts);
			items.add(item);
		}
		result.add("items", items);
		return result.toString();
	}

	/** The strokes that a DOWN, MOVE..., UP array describes; events outside a stroke are dropped. */
	private static List<StrokeModel> strokesOf(PointerEvent[] events)
	{
		final List<StrokeModel> strokes = new ArrayList<>();
		StrokeModel current = null;
		for (PointerEvent event : events)
		{
			if (event.eventType == PointerEventType.DOWN)
			{
				current = new StrokeModel();
			}
			if (current != null)
			{
				current.points.add(new PointModel(event.x, event.y, event.t, event.f));
			}
			if (event.eventType == PointerEventType.UP && current != null)
			{
				strokes.add(current);
				current = null;
			}
		}
		return strokes;
	}

	// ---------------------------------------------------------------- recognizer

	/** A recognizer: the ended strokes and the one being written. */
	static final class RecognizerModel
	{
		Recognizer self;

		String type;

		float dpiX;

		float dpiY;

		int next = 1;

		final List<StrokeModel> strokes = new ArrayList<>();

		StrokeModel current;
	}

	static long createRecognizer(long engineRef, float dpiX, float dpiY, String type, Recognizer self)
	{
		if (!Arrays.asList(PART_TYPES).contains(type))
		{
			throw new IllegalArgumentException("unsupported recognizer type " + type);
		}
		final RecognizerModel recognizer = new RecognizerModel();
		recognizer.self = self;
		recognizer.type = type;
		recognizer.dpiX = dpiX;
		recognizer.dpiY = dpiY;
		return handle(recognizer);
	}

	static void destroyRecognizer(long ref)
	{
		destroy(ref);
	}

	static long recognizerGetConfiguration(long ref)
	{
		return handle(new ParamsModel());
	}

	static String recognizerPointerDown(long ref, float x, float y, long t, float f)
	{
		final RecognizerModel recognizer = get(ref, RecognizerModel.class);
		recognizer.current = new StrokeModel();
		recognizer.current.id = "s" + recognizer.next++;
		recognizer.current.points.add(new PointModel(x, y, t, f));
		return recognizer.current.id;
	}

	/** @return the stroke being written, or null after telling the listeners that there is none */
	private static StrokeModel currentStroke(RecognizerModel recognizer, String event)
	{
		if (recognizer.current == null)
		{
			recognizer.self.onError(RecognizerError.NO_POINTER_DOWN, "pointer " + event + " with no stroke begun");
		}
		return recognizer.current;
	}

	static void recognizerPointerMove(long ref, float x, float y, long t, float f)
	{
		final StrokeModel stroke = currentStroke(get(ref, RecognizerModel.class), "move");
		if (stroke != null)
		{
			stroke.points.add(new PointModel(x, y, t, f));
		}
	}

	static void recognizerPointerUp(long ref, float x, float y, long t, float f)
	{
		final RecognizerModel recognizer = get(ref, RecognizerModel.class);
		final StrokeModel stroke = currentStroke(recognizer, "up");
		if (stroke != null)
		{
			stroke.points.add(new PointModel(x, y, t, f));
			recognizer.strokes.add(stroke);
			recognizer.current = null;
			recognizer.self.resultChanged(jiix(recognizer.type, recognizer.strokes));
		}
	}

	static void recognizerPointerCancel(long ref)
	{
		get(ref, RecognizerModel.class).current = null;
	}

	static void recognizerPointerEvents(long ref, PointerEvent[] events)
	{
		for (PointerEvent e : events)
		{
			if (e.eventType == PointerEventType.DOWN)
			{
				recognizerPointerDown(ref, e.x, e.y, e.t, e.f);
			}
			else if (e.eventType == PointerEventType.MOVE)
			{
				recognizerPointerMove(ref, e.x, e.y, e.t, e.f);
			}
			else
			{
				recognizerPointerUp(ref, e.x, e.y, e.t, e.f);
			}
		}
	}

	static String recognizerGetResult(long ref, int mimeType)
	{
		final RecognizerModel recognizer = get(ref, RecognizerModel.class);
		return jiix(recognizer.type, recognizer.strokes);
	}

	static int[] recognizerGetSupportedResultMimeTypes(long ref)
	{
		get(ref, RecognizerModel.class);
		return new int[]{MimeType.JIIX.value()};
	}

	static void recognizerClear(long ref)
	{
		final RecognizerModel recognizer = get(ref, RecognizerModel.class);
		recognizer.strokes.clear();
		recognizer.current = null;
	}

	static boolean recognizerIsIdle(long ref)
	{
		get(ref, RecognizerModel.class);
		return true;
	}

	static void recognizerWaitForIdle(long ref)
	{
		get(ref, RecognizerModel.class);
	}

	static float recognizerGetScaleX(long ref)
	{
		return 25.4f / get(ref, RecognizerModel.class).dpiX;
	}

	static float recognizerGetScaleY(long ref)
	{
		return 25.4f / get(ref, RecognizerModel.class).dpiY;
	}

	static String recognizerToString(long ref)
	{
		final RecognizerModel recognizer = get(ref, RecognizerModel.class);
		final JsonObject dump = new JsonObject();
		dump.addProperty("type", recognizer.type);
		dump.addProperty("strokes", recognizer.strokes.size());
		return dump.toString();
	}

	// ---------------------------------------------------------------- off-screen editor

	/** An off-screen editor: its content lives in the part it is given. */
	static final class EditorModel
	{
		OffscreenEditor self;

		float dpiX;

		float dpiY;

		PartModel part;

		PartModel part()
		{
			if (part == null)
			{
				throw new IllegalStateException("no part set");
			}
			return part;
		}
	}

	static long createOffscreenEditor(long engineRef, float dpiX, float dpiY, OffscreenEditor self)
	{
		final EditorModel editor = new EditorModel();
		editor.self = self;
		editor.dpiX = dpiX;
		editor.dpiY = dpiY;
		return handle(editor);
	}

	static void destroyOffscreenEditor(long ref)
	{
		destroy(ref);
	}

	static long offscreenEditorGetConfiguration(long ref)
	{
		return handle(new ParamsModel());
	}

	static void offscreenEditorSetPart(long ref, long partRef)
	{
		final EditorModel editor = get(ref, EditorModel.class);
		editor.part = partRef == 0 ? null : get(partRef, PartModel.class);
		editor.self.partChanged();
	}

	static String offscreenEditorGetRootBlockId(long ref)
	{
		return get(ref, EditorModel.class).part().root.id;
	}

	/** The block of a part that {@code blockId} names, as the engine hands it to an editor. */
	static ContentBlock offscreenEditorGetBlockById(long ref, String blockId)
	{
		final BlockModel block = get(ref, EditorModel.class).part().block(blockId);
		return block == null ? null : new ContentBlock(handle(block));
	}

	static String[] offscreenEditorAddStrokes(long ref, PointerEvent[] events, boolean doProcess)
	{
		return addStrokes(get(ref, EditorModel.class), events, doProcess, true);
	}

	private static String[] addStrokes(EditorModel editor, PointerEvent[] events, boolean doProcess, boolean gestures)
	{
		final PartModel part = editor.part();
		final List<StrokeModel> strokes = strokesOf(events);
		final String[] ids = new String[strokes.size()];
		for (int i = 0; i < ids.length; i++)
		{
			ids[i] = strokes.get(i).id = part.newId("s");
			part.ink.add(strokes.get(i));
		}
		if (doProcess && ids.length > 0 && !(gestures && ids.length == 1 && gesture(editor, strokes.get(0))))
		{
			final BlockModel block = new BlockModel(part.newId("b"), part.type, part);
			block.strokes.addAll(Arrays.asList(ids));
			block.parent = part.root;
			part.root.children.add(block);
			editor.self.contentChanged(new String[]{block.id});
		}
		return ids;
	}

	/**
	 * Tells the editor of the gesture that a stroke makes over the root's blocks that it touches
	 * (their boxes grown by half their height), and applies it when the handler asks for it.
	 *
	 * @return {@code true} if the stroke was a gesture that was applied
	 */
	private static boolean gesture(EditorModel editor, StrokeModel stroke)
	{
		final PartModel part = editor.part;
		final Rectangle s = box(Arrays.asList(stroke));
		final List<PointModel> points = stroke.points;
		final PointModel first = points.get(0);
		final PointModel last = points.get(points.size() - 1);
		final List<BlockModel> touched = new ArrayList<>();
		final Map<BlockModel, Rectangle> boxes = new HashMap<>();
		for (BlockModel block : part.root.children)
		{
			final Rectangle b = box(strokesOf(part, block));
			boxes.put(block, b);
			final float margin = b.height / 2;
			if (s.x <= b.x + b.width + margin && b.x - margin <= s.x + s.width && s.y <= b.y + b.height + margin
					&& b.y - margin <= s.y + s.height)
			{
				touched.add(block);
			}
		}
		if (touched.isEmpty())
		{
			return false;
		}
		final String[] impacted = ids(touched);
		final List<BlockModel> surrounded = new ArrayList<>();
		for (BlockModel block : touched)
		{
			if (contains(s, boxes.get(block)))
			{
				surrounded.add(block);
			}
		}
		final String kind;
		int action;
		if (Math.hypot(last.x - first.x, last.y - first.y) <= 0.2 * Math.max(s.width, s.height) && !surrounded.isEmpty())
		{
			kind = "surround";
			action = editor.self.onSurround(stroke.id, ids(surrounded));
		}
		else if (reversals(points) >= 3)
		{
			kind = "scratch";
			action = editor.self.onScratch(stroke.id, impacted);
		}
		else if (s.height <= s.width / 5)
		{
			final Rectangle b = boxes.get(touched.get(0));
			final float y = s.y + s.height / 2;
			final boolean middle = y >= b.y + b.height / 4 && y <= b.y + b.height * 3 / 4;
			kind = middle ? "strikethrough" : "underline";
			action = middle ? editor.self.onStrikethrough(stroke.id, impacted) : editor.self.onUnderline(stroke.id, impacted);
		}
		else if (s.width <= s.height / 5)
		{
			final float x = s.x + s.width / 2;
			final List<BlockModel> inside = new ArrayList<>();
			for (BlockModel block : touched)
			{
				final Rectangle b = boxes.get(block);
				if (x >= b.x && x <= b.x + b.width)
				{
					inside.add(block);
				}
			}
			if (!inside.isEmpty())
			{
				kind = "insert";
				action = editor.self.onInsert(stroke.id, ids(inside), ids(inside));
			}
			else if (touched.size() >= 2)
			{
				kind = "join";
				action = editor.self.onJoin(stroke.id, impacted, impacted);
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		if (action != OffscreenGestureAction.APPLY_GESTURE.ordinal())
		{
			return false;
		}
		part.ink.remove(stroke);
		if (kind.equals("scratch") || kind.equals("strikethrough"))
		{
			erase(editor, impacted);
		}
		return true;
	}

	private static boolean contains(Rectangle outer, Rectangle inner)
	{
		return outer.x <= inner.x && outer.y <= inner.y && outer.x + outer.width >= inner.x + inner.width
				&& outer.y + outer.height >= inner.y + inner.height;
	}

	/** How many times the stroke turns back along x. */
	private static int reversals(List<PointModel> points)
	{
		int count = 0;
		float direction = 0;
		for (int i = 1; i < points.size(); i++)
		{
			final float dx = points.get(i).x - points.get(i - 1).x;
			if (dx != 0)
			{
				if (direction != 0 && Math.signum(dx) != direction)
				{
					count++;
				}
				direction = Math.signum(dx);
			}
		}
		return count;
	}

	private static String[] ids(List<BlockModel> blocks)
	{
		final String[] ids = new String[blocks.size()];
		for (int i = 0; i < ids.length; i++)
		{
			ids[i] = blocks.get(i).id;
		}
		return ids;
	}

	/** The strokes of a block and of the blocks below it. */
	private static List<StrokeModel> strokesOf(PartModel part, BlockModel block)
	{
		final List<StrokeModel> strokes = new ArrayList<>();
		for (String id : canonical(part, new String[]{block.id}))
		{
			strokes.add(part.stroke(id));
		}
		return strokes;
	}

	/** Full stroke ids, blocks expanded, partial ids made full, unknown ids dropped, no repeats. */
	private static Set<String> canonical(PartModel part, String[] itemIds)
	{
		final Set<String> ids = new LinkedHashSet<>();
		for (String itemId : itemIds)
		{
			final String full = fullId(itemId);
			final BlockModel block = part.block(full);
			if (block != null)
			{
				ids.addAll(block.strokes);
				for (BlockModel child : block.children)
				{
					ids.addAll(canonical(part, new String[]{child.id}));
				}
			}
			else if (part.stroke(full) != null)
			{
				ids.add(full);
			}
		}
		return ids;
	}

	static void offscreenEditorErase(long ref, String[] ids)
	{
		erase(get(ref, EditorModel.class), ids);
	}

	private static void erase(EditorModel editor, String[] ids)
	{
		final PartModel part = editor.part();
		final List<String> erased = new ArrayList<>();
		for (String id : ids)
		{
			final BlockModel block = part.block(id);
			final StrokeModel stroke = part.stroke(id);
			if (block == null && stroke == null)
			{
				editor.self.onError(id, EditorError.INVALID_ITEM_ID, "unknown item " + id);
				continue;
			}
			if (block != null)
			{
				for (String strokeId : canonical(part, new String[]{id}))
				{
					part.ink.remove(part.stroke(strokeId));
				}
				if (block == part.root)
				{
					emptyRoot(part);
				}
				else
				{
					markErased(block);
					block.parent.children.remove(block);
				}
			}
			else
			{
				part.ink.remove(stroke);
				removeStroke(part.root, id);
			}
			erased.add(id);
		}
		if (!erased.isEmpty())
		{
			editor.self.contentChanged(erased.toArray(new String[0]));
		}
	}

	private static void markErased(BlockModel block)
	{
		block.erased = true;
		for (BlockModel child : block.children)
		{
			markErased(child);
		}
	}

	/** Takes a stroke out of the blocks below {@code block}; a block left empty goes too. */
	private static void removeStroke(BlockModel block, String strokeId)
	{
		block.strokes.remove(strokeId);
		for (BlockModel child : new ArrayList<>(block.children))
		{
			removeStroke(child, strokeId);
			if (child.strokes.isEmpty() && child.children.isEmpty())
			{
				child.erased = true;
				block.children.remove(child);
			}
		}
	}

	static String[] offscreenEditorReplaceStrokes(long ref, String[] ids, PointerEvent[] events)
	{
		final EditorModel editor = get(ref, EditorModel.class);
		erase(editor, ids);
		return addStrokes(editor, events, true, false);
	}

	static void offscreenEditorClear(long ref)
	{
		final EditorModel editor = get(ref, EditorModel.class);
		final PartModel part = editor.part();
		part.ink.clear();
		emptyRoot(part);
	}

	/** Takes every block out of the part's root; the blocks taken out are no longer valid. */
	private static void emptyRoot(PartModel part)
	{
		for (BlockModel child : part.root.children)
		{
			markErased(child);
		}
		part.root.children.clear();
		part.root.strokes.clear();
	}

	static String offscreenEditorDoExport(long ref, String[] ids, int mimeType, long paramsRef)
	{
		final PartModel part = get(ref, EditorModel.class).part();
		final List<StrokeModel> strokes = new ArrayList<>();
		for (String id : canonical(part, ids))
		{
			strokes.add(part.stroke(id));
		}
		return jiix(part.type, strokes);
	}

	static int[] offscreenEditorGetSupportedExportMimeTypes(long ref, String[] ids)
	{
		get(ref, EditorModel.class);
		return new int[]{MimeType.JIIX.value()};
	}

	static void offscreenEditorTransform(long ref, String[] ids, Transform transform)
	{
		final PartModel part = get(ref, EditorModel.class).part();
		for (String id : canonical(part, ids))
		{
			for (PointModel p : part.stroke(id).points)
			{
				final Point moved = transform.apply(p.x, p.y);
				p.x = moved.x;
				p.y = moved.y;
			}
		}
	}

	static int offscreenEditorGetTransformStatus(long ref, String[] ids, Transform transform)
	{
		final PartModel part = get(ref, EditorModel.class).part();
		int status = 0;
		for (String id : ids)
		{
			if (part.block(fullId(id)) == null && part.stroke(fullId(id)) == null)
			{
				status |= 1 << TransformError.INVALID_ITEM_ID.ordinal();
			}
		}
		try
		{
			new Transform(transform).invert();
		}
		catch (IllegalStateException e)
		{
			status |= 1 << TransformError.NON_INVERTIBLE_TRANSFORM.ordinal();
		}
		return status;
	}

	static boolean offscreenEditorIsIdle(long ref)
	{
		get(ref, EditorModel.class);
		return true;
	}

	static void offscreenEditorWaitForIdle(long ref)
	{
		get(ref, EditorModel.class);
	}

	static float offscreenEditorGetScaleX(long ref)
	{
		return 25.4f / get(ref, EditorModel.class).dpiX;
	}

	static float offscreenEditorGetScaleY(long ref)
	{
		return 25.4f / get(ref, EditorModel.class).dpiY;
	}

	// ---------------------------------------------------------------- item ids

	/** An item id helper over its editor's part. A partial id is "stroke:from-to", points from..to-1. */
	static final class ItemIdHelperModel
	{
		EditorModel editor;
	}

	private static String fullId(String itemId)
	{
		final int colon = itemId.indexOf(':');
		return colon < 0 ? itemId : itemId.substring(0, colon);
	}

	/** The point range [from, to) that an item id names in its stroke. */
	private static int[] range(StrokeModel stroke, String itemId)
	{
		final int colon = itemId.indexOf(':');
		if (colon < 0)
		{
			return new int[]{0, stroke.points.size()};
		}
		final String[] bounds = itemId.substring(colon + 1).split("-");
		return new int[]{Math.max(0, Integer.parseInt(bounds[0])), Math.min(stroke.points.size(), Integer.parseInt(bounds[1]))};
	}

	static long createItemIdHelper(long engineRef, long editorRef)
	{
		final ItemIdHelperModel helper = new ItemIdHelperModel();
		helper.editor = get(editorRef, EditorModel.class);
		return handle(helper);
	}

	static void destroyItemIdHelper(long ref)
	{
		destroy(ref);
	}

	private static PartModel helperPart(long ref)
	{
		return get(ref, ItemIdHelperModel.class).editor.part();
	}

	static String itemIdHelperGetFullItemId(long ref, String itemId)
	{
		helperPart(ref);
		return fullId(itemId);
	}

	static boolean itemIdHelperIsPartialItem(long ref, String itemId)
	{
		helperPart(ref);
		return itemId.indexOf(':') >= 0;
	}

	static boolean itemIdHelperIsEmpty(long ref, String itemId)
	{
		return itemIdHelperGetPointsForItemId(ref, itemId).length == 0;
	}

	static String[] itemIdHelperGetItemsByBlockId(long ref, String blockId)
	{
		final PartModel part = helperPart(ref);
		if (part.block(blockId) == null)
		{
			throw new IllegalArgumentException("no block " + blockId);
		}
		return canonical(part, new String[]{blockId}).toArray(new String[0]);
	}

	static PointerEvent[] itemIdHelperGetPointsForItemId(long ref, String itemId)
	{
		final PartModel part = helperPart(ref);
		final List<PointerEvent> events = new ArrayList<>();
		for (String id : canonical(part, new String[]{itemId}))
		{
			final StrokeModel stroke = part.stroke(id);
			final int[] range = id.equals(fullId(itemId)) ? range(stroke, itemId) : range(stroke, id);
			for (int i = range[0]; i < range[1]; i++)
			{
				final PointModel p = stroke.points.get(i);
				final PointerEventType type = i == range[0] ? PointerEventType.DOWN
						: i == range[1] - 1 ? PointerEventType.UP : PointerEventType.MOVE;
				events.add(new PointerEvent(type, p.x, p.y, p.t, p.f));
			}
		}
		return events.toArray(new PointerEvent[0]);
	}

	static String[] itemIdHelperToCanonicalItemIds(long ref, String[] itemIds)
	{
		return canonical(helperPart(ref), itemIds).toArray(new String[0]);
	}

	static String[] itemIdHelperCombine(long ref, String[] itemIds, String[] otherItemIds, int modifier)
	{
		get(ref, ItemIdHelperModel.class);
		final Set<String> a = new LinkedHashSet<>(Arrays.asList(itemIds));
		final Set<String> b = new LinkedHashSet<>(Arrays.asList(otherItemIds));
		final ItemIdCombinationModifier combination = ItemIdCombinationModifier.values()[modifier];
		if (combination == ItemIdCombinationModifier.UNION)
		{
			a.addAll(b);
		}
		else if (combination == ItemIdCombinationModifier.INTERSECTION)
		{
			a.retainAll(b);
		}
		else if (combination == ItemIdCombinationModifier.DIFFERENCE)
		{
			a.removeAll(b);
		}
		else
		{
			final Set<String> both = new HashSet<>(a);
			both.retainAll(b);
			a.addAll(b);
			a.removeAll(both);
		}
		return a.toArray(new String[0]);
	}

	// ---------------------------------------------------------------- content blocks and selections

	static void destroyContentBlock(long ref)
	{
		destroy(ref);
	}

	static void destroyContentSelection(long ref)
	{
		destroy(ref);
	}

	static String contentBlockGetId(long ref)
	{
		return get(ref, BlockModel.class).id;
	}

	static String contentBlockGetType(long ref)
	{
		return get(ref, BlockModel.class).type;
	}

	static String contentBlockGetAttributes(long ref)
	{
		final JsonObject attributes = new JsonObject();
		attributes.add("strokes", GSON.toJsonTree(get(ref, BlockModel.class).strokes));
		return attributes.toString();
	}

	static int contentBlockGetChildCount(long ref)
	{
		return get(ref, BlockModel.class).children.size();
	}

	static ContentBlock contentBlockGetChildAt(long ref, int index)
	{
		return new ContentBlock(handle(get(ref, BlockModel.class).children.get(index)));
	}

	static ContentBlock contentBlockGetParent(long ref)
	{
		final BlockModel parent = get(ref, BlockModel.class).parent;
		return parent == null ? null : new ContentBlock(handle(parent));
	}

	static String contentBlockGetRenderingId(long ref)
	{
		return get(ref, BlockModel.class).part.id;
	}

	static String contentBlockToString(long ref)
	{
		return GSON.toJson(get(ref, BlockModel.class));
	}

	static Rectangle contentSelectionGetBox(long ref)
	{
		final BlockModel block = get(ref, BlockModel.class);
		return box(strokesOf(block.part, block));
	}

	static int contentSelectionGetConversionState(long ref)
	{
		get(ref, BlockModel.class);
		return 1 << ConversionState.HANDWRITING.ordinal();
	}

	static ContentPart contentSelectionGetPart(long ref)
	{
		return new ContentPart(handle(get(ref, BlockModel.class).part));
	}

	static boolean contentSelectionIsValid(long ref)
	{
		return !get(ref, BlockModel.class).erased;
	}

	static String contentSelectionToString(long ref)
	{
		return contentBlockToString(ref);
	}

	// ---------------------------------------------------------------- renderer

	/** A renderer's view: dpi, offset and scale; it paints nothing. */
	static final class RendererModel
	{
		Renderer self;

		float dpiX;

		float dpiY;

		float offsetX;

		float offsetY;

		float scale = 1;

		final Set<Long> draws = new HashSet<>();

		final Map<String, IStrokerFactory> strokers = new HashMap<>();
	}

	static long createRenderer(long engineRef, float dpiX, float dpiY, IRenderTarget target, Renderer self)
	{
		final RendererModel renderer = new RendererModel();
		renderer.self = self;
		renderer.dpiX = dpiX;
		renderer.dpiY = dpiY;
		return handle(renderer);
	}

	static void destroyRenderer(long ref)
	{
		destroy(ref);
	}

	static float rendererGetDpiX(long ref)
	{
		return get(ref, RendererModel.class).dpiX;
	}

	static float rendererGetDpiY(long ref)
	{
		return get(ref, RendererModel.class).dpiY;
	}

	static float rendererGetPixelSize(long ref)
	{
		return 25.4f / get(ref, RendererModel.class).dpiX;
	}

	static Point rendererGetViewOffset(long ref)
	{
		final RendererModel renderer = get(ref, RendererModel.class);
		return new Point(renderer.offsetX, renderer.offsetY);
	}

	static float rendererGetViewScale(long ref)
	{
		return get(ref, RendererModel.class).scale;
	}

	/** Model (millimetres) to view (pixels): view = (model - offset) * scale / pixel size. */
	static Transform rendererGetViewTransform(long ref)
	{
		final RendererModel renderer = get(ref, RendererModel.class);
		final Transform transform = new Transform();
		transform.scale(renderer.scale * renderer.dpiX / 25.4, renderer.scale * renderer.dpiY / 25.4);
		transform.translate(-renderer.offsetX, -renderer.offsetY);
		return transform;
	}

	static void rendererSetViewOffset(long ref, float x, float y)
	{
		final RendererModel renderer = get(ref, RendererModel.class);
		renderer.offsetX = x;
		renderer.offsetY = y;
		renderer.self.viewTransformChanged();
	}

	private static void checkScale(float scale)
	{
		if (scale <= 0)
		{
			throw new IllegalArgumentException("scale must be greater than 0: " + scale);
		}
	}

	static void rendererSetViewScale(long ref, float scale)
	{
		checkScale(scale);
		final RendererModel renderer = get(ref, RendererModel.class);
		renderer.scale = scale;
		renderer.self.viewTransformChanged();
	}

	static void rendererZoom(long ref, float scale)
	{
		checkScale(scale);
		final RendererModel renderer = get(ref, RendererModel.class);
		renderer.scale *= scale;
		renderer.self.viewTransformChanged();
	}

	/** Zooms so that the model point under the view point (x, y) stays under it. */
	static void rendererZoomAt(long ref, float x, float y, float scale)
	{
		checkScale(scale);
		final RendererModel renderer = get(ref, RendererModel.class);
		final Transform toModel = rendererGetViewTransform(ref);
		toModel.invert();
		final Point fixed = toModel.apply(x, y);
		renderer.scale *= scale;
		renderer.offsetX = (float) (fixed.x - x * 25.4 / (renderer.scale * renderer.dpiX));
		renderer.offsetY = (float) (fixed.y - y * 25.4 / (renderer.scale * renderer.dpiY));
		renderer.self.viewTransformChanged();
	}

	static long drawModelAsync(long ref, int x, int y, int width, int height, ICanvas canvas)
	{
		final long draw = NEXT_HANDLE.getAndIncrement();
		get(ref, RendererModel.class).draws.add(draw);
		return draw;
	}

	static void commitModelDraw(long ref, long draw)
	{
		if (!get(ref, RendererModel.class).draws.remove(draw))
		{
			throw new IllegalArgumentException("no pending draw " + draw);
		}
	}

	static void drawCaptureStrokes(long ref, int x, int y, int width, int height, ICanvas canvas)
	{
		get(ref, RendererModel.class);
	}

	static void registerStroker(long ref, String type, IStrokerFactory factory)
	{
		get(ref, RendererModel.class).strokers.put(type, factory);
	}

	static void unregisterStroker(long ref, String type)
	{
		get(ref, RendererModel.class).strokers.remove(type);
	}

	// ---------------------------------------------------------------- tool controller

	/** The tool of each pointer type, and each tool's style and style classes. */
	static final class ToolControllerModel
	{
		final int[] tools = new int[PointerType.values().length];

		final String[] styles = new String[PointerTool.values().length];

		final String[] styleClasses = new String[PointerTool.values().length];

		ToolControllerModel()
		{
			Arrays.fill(styles, "");
			Arrays.fill(styleClasses, "");
		}
	}

	static long createToolController(long engineRef)
	{
		return handle(new ToolControllerModel());
	}

	static void destroyToolController(long ref)
	{
		destroy(ref);
	}

	static int getToolForType(long ref, int pointerType)
	{
		return get(ref, ToolControllerModel.class).tools[pointerType];
	}

	static void setToolForType(long ref, int pointerType, int tool)
	{
		get(ref, ToolControllerModel.class).tools[pointerType] = tool;
	}

	static String getToolStyle(long ref, int tool)
	{
		return get(ref, ToolControllerModel.class).styles[tool];
	}

	static void setToolStyle(long ref, int tool, String style)
	{
		get(ref, ToolControllerModel.class).styles[tool] = style;
	}

	static String getToolStyleClasses(long ref, int tool)
	{
		return get(ref, ToolControllerModel.class).styleClasses[tool];
	}

	static void setToolStyleClasses(long ref, int tool, String styleClasses)
	{
		get(ref, ToolControllerModel.class).styleClasses[tool] = styleClasses;
	}

	static String toolControllerToString(long ref)
	{
		final ToolControllerModel controller = get(ref, ToolControllerModel.class);
		final JsonObject dump = new JsonObject();
		for (PointerType type : PointerType.values())
		{
			dump.addProperty(type.name(), PointerTool.values()[controller.tools[type.ordinal()]].name());
		}
		for (PointerTool tool : PointerTool.values())
		{
			final JsonObject style = new JsonObject();
			style.addProperty("style", controller.styles[tool.ordinal()]);
			style.addProperty("classes", controller.styleClasses[tool.ordinal()]);
			dump.add(tool.name(), style);
		}
		return dump.toString();
	}

	// ---------------------------------------------------------------- recognition assets

	/** A lexicon builder: the last compiled entries and the errors of the last compile. */
	static final class AssetsBuilderModel
	{
		List<String> compiled = new ArrayList<>();

		String errors = "";
	}

	static long createRecognitionAssetsBuilder(long engineRef)
	{
		return handle(new AssetsBuilderModel());
	}

	static void destroyRecognitionAssetsBuilder(long ref)
	{
		destroy(ref);
	}

	static String[] getSupportedRecognitionAssetsTypes(long ref)
	{
		get(ref, AssetsBuilderModel.class);
		return new String[]{"Text Lexicon"};
	}

	/** Compiles a word list, one entry a line, into its sorted entries without repeats. */
	static void compile(long ref, String resourcePath, String outputPath)
	{
		final AssetsBuilderModel builder = get(ref, AssetsBuilderModel.class);
		final List<String> lines;
		try
		{
			lines = Files.readAllLines(Paths.get(resourcePath), StandardCharsets.UTF_8);
		}
		catch (NoSuchFileException e)
		{
			throw new IllegalArgumentException("no resource at " + resourcePath, e);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		final StringBuilder errors = new StringBuilder();
		final TreeSet<String> entries = new TreeSet<>();
		for (int i = 0; i < lines.size(); i++)
		{
			final String entry = lines.get(i).trim();
			if (entry.chars().anyMatch(c -> Character.isDigit(c) || Character.isISOControl(c)))
			{
				errors.append("line ").append(i + 1).append(": invalid entry \"").append(entry).append("\"\n");
			}
			else if (!entry.isEmpty())
			{
				entries.add(entry);
			}
		}
		builder.errors = errors.toString();
		if (errors.length() > 0)
		{
			throw new RuntimeException("compilation failed:\n" + errors);
		}
		builder.compiled = new ArrayList<>(entries);
		try
		{
			Files.write(Paths.get(outputPath), builder.compiled, StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	static String getCompilationErrors(long ref)
	{
		return get(ref, AssetsBuilderModel.class).errors;
	}

	static void store(long ref, String path) throws IOException
	{
		Files.write(Paths.get(path), get(ref, AssetsBuilderModel.class).compiled, StandardCharsets.UTF_8);
	}
}
