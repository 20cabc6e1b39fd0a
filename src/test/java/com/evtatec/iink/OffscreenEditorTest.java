/*
 * Drives an offscreen editor over a Text part and checks its strokes, gestures, item ids and
 * blocks. Before each test, setUp opens an engine and a package and registers a listener that logs
 * each callback as a string in events. It then draws two strokes that become blocks a and b, and
 * clears events. children lists the root block's children in order. Tests compare it, the event
 * log and a gesture log to see what each call changed.
 */
package com.evtatec.iink;

import com.evtatec.iink.graphics.Rectangle;
import com.evtatec.iink.graphics.Transform;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class OffscreenEditorTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Filled by the listener: contentChanged adds "changed " plus the comma-joined ids, onError
	 * adds the error name and id, and partChanged adds "part".
	 */
	private final List<String> events = new ArrayList<>();

	private Engine engine;

	private ContentPackage pkg;

	private OffscreenEditor editor;

	/** The two blocks that the gestures are made over: a spans x 10..30, b spans x 40..60, both y 10..20. */
	private String a;

	private String b;

	@Before
	public void setUp() throws Exception
	{
		engine = TestEngine.open();
		pkg = engine.createPackage(new File(folder.getRoot(), "e.pkg"));
		editor = engine.createOffscreenEditor(254, 254);
		editor.addListener(new IOffscreenEditorListener()
		{
			@Override
			public void contentChanged(OffscreenEditor source, String[] blockIds)
			{
				events.add("changed " + String.join(",", blockIds));
			}

			@Override
			public void onError(OffscreenEditor source, String blockId, EditorError error, String message)
			{
				events.add(error + " " + blockId);
			}

			@Override
			public void partChanged(OffscreenEditor source)
			{
				events.add("part");
			}
		});
		// Strokes sent before setPart are refused with IllegalStateException, so setPart must come
		// first.
		assertThrows(IllegalStateException.class, () -> editor.addStrokes(TestEngine.stroke(0, 0, 1, 1), true));
		editor.setPart(pkg.createPart("Text"));
		// Each stroke here becomes its own root block, and the tests rely on children returning
		// them in drawing order.
		editor.addStrokes(TestEngine.stroke(10, 10, 30, 20), true);
		editor.addStrokes(TestEngine.stroke(40, 10, 60, 20), true);
		final String[] blocks = children();
		a = blocks[0];
		b = blocks[1];
		// Clearing drops the events from the setup strokes, so each test sees only its own calls.
		events.clear();
	}

	private String[] children()
	{
		final ItemIdHelper helper = engine.createItemIdHelper(editor);
		final List<String> ids = new ArrayList<>();
		// Only direct children of the root are read, so nested blocks would not be listed.
		for (ContentBlock child : NativeFunctions.offscreenEditorGetBlockById(editor.nativeRef, editor.getRootBlockId()).getChildren())
		{
			ids.add(child.getId());
			// Each listed block must hold at least one item, or the test fails here.
			assertTrue(helper.getItemsByBlockId(child.getId()).length > 0);
		}
		return ids.toArray(new String[0]);
	}

	@Test
	public void strokesFormBlocksThatCanBeErasedReplacedExportedAndTransformed()
	{
		// Two strokes in one array, each a DOWN to UP run.
		final PointerEvent[] two = Stream.concat(Arrays.stream(TestEngine.stroke(0, 50, 5, 55)), Arrays.stream(TestEngine.stroke(0, 60, 1, 70)))
				.toArray(PointerEvent[]::new);
		// With false, the strokes return two ids but add no block and send no event. The children
		// count of 2 and the single event after the next call show this.
		final String[] ids = editor.addStrokes(two, false);
		assertEquals(2, ids.length);
		assertEquals(2, children().length);
		// With true, the stroke becomes a third root block, and exactly one changed event names
		// it.
		final String[] added = editor.addStrokes(TestEngine.stroke(100, 100, 110, 105), true);
		final String third = children()[2];
		assertEquals(Arrays.asList("changed " + third), events);

		final ItemIdHelper helper = engine.createItemIdHelper(editor);
		final String stroke = helper.getItemsByBlockId(a)[0];
		// The unknown id goes to onError and is skipped. The log then gets one changed event
		// naming the erased stroke, not block a, and block a is gone.
		editor.erase(new String[]{"ghost", stroke});
		assertEquals(Arrays.asList("changed " + third, "INVALID_ITEM_ID ghost", "changed " + stroke), events);
		assertEquals(Arrays.asList(b, third), Arrays.asList(children()));

		// The stroke that formed the third block is swapped for one from (200, 200) to (210, 220),
		// and its single new id is returned.
		final String[] replaced = editor.replaceStrokes(added, TestEngine.stroke(200, 200, 210, 220));
		assertEquals(1, replaced.length);
		final String jiix = editor.export_(new String[]{editor.getRootBlockId()}, MimeType.JIIX);
		// After the erase and the swap, the JIIX from the root is expected to hold two items.
		assertEquals(2, JsonParser.parseString(jiix).getAsJsonObject().getAsJsonArray("items").size());
		assertArrayEquals(new MimeType[]{MimeType.JIIX}, editor.getSupportedExportMimeTypes(replaced));
		// PNG is not among the types offered for these ids, so exporting them as PNG throws
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> editor.export_(replaced, MimeType.PNG));

		final Transform shift = new Transform();
		shift.translate(-200, -200);
		// The status is a set. A known id with a plain shift gives ALLOWED alone. An unknown id
		// with a Transform built from six zeros sets both error bits.
		assertEquals(EnumSet.of(TransformError.ALLOWED), editor.getTransformStatus(replaced, shift));
		assertEquals(EnumSet.of(TransformError.INVALID_ITEM_ID, TransformError.NON_INVERTIBLE_TRANSFORM),
				editor.getTransformStatus(new String[]{"ghost"}, new Transform(0, 0, 0, 0, 0, 0)));
		// Shifting by -200, -200 moves the first point from x 200 to 0 and the second from y 220
		// to 20.
		editor.transform(replaced, shift);
		assertEquals(0, helper.getPointsForItemId(replaced[0])[0].x, 0);
		assertEquals(20, helper.getPointsForItemId(replaced[0])[1].y, 0);

		// The editor created with 254, 254 is expected to report a scale of 0.1.
		assertEquals(0.1f, editor.getScaleX(), 1e-6);
		assertTrue(editor.isIdle());
		// clear empties the root and leaves the part's view box with width 0. After close,
		// getRootBlockId throws.
		editor.clear();
		assertEquals(0, children().length);
		assertEquals(0, editor.getPart().getViewBox().width, 0);
		editor.close();
		assertThrows(IllegalStateException.class, editor::getRootBlockId);
	}

	@Test
	public void gesturesReachTheHandlerAndApplyWhenAsked()
	{
		final List<String> gestures = new ArrayList<>();
		// A one-element array lets the anonymous handler read the action the test changes between
		// strokes.
		final OffscreenGestureAction[] answer = {OffscreenGestureAction.APPLY_GESTURE};
		editor.setGestureHandler(new IOffscreenGestureHandler()
		{
			// Logs the gesture name with the impacted ids and answers with the current action. The
			// stroke id and the other id arrays are not logged.
			private OffscreenGestureAction told(String gesture, String[] impacted)
			{
				gestures.add(gesture + " " + String.join(",", impacted));
				return answer[0];
			}

			@Override
			public OffscreenGestureAction onInsert(OffscreenEditor source, String stroke, String[] inserted, String[] impacted)
			{
				return told("insert", impacted);
			}

			@Override
			public OffscreenGestureAction onJoin(OffscreenEditor source, String stroke, String[] blocks, String[] impacted)
			{
				return told("join", impacted);
			}

			@Override
			public OffscreenGestureAction onScratch(OffscreenEditor source, String stroke, String[] impacted)
			{
				return told("scratch", impacted);
			}

			@Override
			public OffscreenGestureAction onStrikethrough(OffscreenEditor source, String stroke, String[] impacted)
			{
				return told("strikethrough", impacted);
			}

			@Override
			public OffscreenGestureAction onSurround(OffscreenEditor source, String stroke, String[] impacted)
			{
				return told("surround", impacted);
			}

			@Override
			public OffscreenGestureAction onUnderline(OffscreenEditor source, String stroke, String[] impacted)
			{
				return told("underline", impacted);
			}
		});

		// The gestures run in order: a loop round a gives surround, and a line at y 22 just under
		// a gives underline. A vertical at x 20 inside a gives insert, and a vertical at x 35, in
		// the gap, gives join with both blocks impacted.
		editor.addStrokes(TestEngine.stroke(5, 5, 35, 5, 35, 25, 5, 25, 5, 6), true);
		editor.addStrokes(TestEngine.stroke(8, 22, 32, 22), true);
		editor.addStrokes(TestEngine.stroke(20, 8, 20, 22), true);
		editor.addStrokes(TestEngine.stroke(35, 8, 35, 22), true);
		assertEquals(Arrays.asList("surround " + a, "underline " + a, "insert " + a, "join " + a + "," + b), gestures);
		// After these four gestures are applied, the blocks remain a then b.
		assertEquals(Arrays.asList(a, b), Arrays.asList(children()));

		// With ADD_STROKE, the flat line through b at y 15 is still reported as strikethrough, but
		// it is kept as ink as a third block.
		answer[0] = OffscreenGestureAction.ADD_STROKE;
		editor.addStrokes(TestEngine.stroke(38, 15, 62, 15), true);
		assertEquals("strikethrough " + b, gestures.get(4));
		assertEquals(3, children().length);

		answer[0] = OffscreenGestureAction.APPLY_GESTURE;
		editor.addStrokes(TestEngine.stroke(10, 12, 30, 14, 10, 16, 30, 18, 10, 19), true);
		assertEquals("scratch " + a, gestures.get(5));
		// events was not cleared in this test. The applied gestures logged nothing, and the kept
		// strikethrough logged its new block, now children()[1]. The zig-zag over a's height then
		// removes a and logs it.
		assertEquals(Arrays.asList("changed " + children()[1], "changed " + a), events);
		assertEquals(2, children().length);

		// With no handler, the same line is kept as ink as a third block, and the gesture log
		// stays at six.
		editor.removeGestureHandler();
		editor.addStrokes(TestEngine.stroke(38, 15, 62, 15), true);
		assertEquals(6, gestures.size());
		assertEquals(3, children().length);
	}

	@Test
	public void itemIdsCombineAndNamePointsOfStrokesAndBlocks()
	{
		final ItemIdHelper helper = engine.createItemIdHelper(editor);
		final String sa = helper.getItemsByBlockId(a)[0];
		final String sb = helper.getItemsByBlockId(b)[0];
		// A partial id adds a colon and a point-index range to a stroke id. a's stroke has point 0
		// at (10, 10) and point 1 at (30, 20), so 1-2 starts at x 30 and 1-1 holds no points.
		final String partial = sa + ":1-2";
		assertTrue(helper.isPartialItem(partial));
		assertFalse(helper.isPartialItem(sa));
		assertEquals(sa, helper.getFullItemId(partial));
		assertFalse(helper.isEmpty(partial));
		assertTrue(helper.isEmpty(sa + ":1-1"));
		assertThrows(IllegalArgumentException.class, () -> helper.getItemsByBlockId("ghost"));

		// A two-point stroke comes back as a DOWN event followed by an UP event.
		final PointerEvent[] points = helper.getPointsForItemId(sa);
		assertEquals(Arrays.asList(PointerEventType.DOWN, PointerEventType.UP), Arrays.asList(points[0].eventType, points[1].eventType));
		assertEquals(30, helper.getPointsForItemId(partial)[0].x, 0);
		// The canonical form drops the partial range, expands a block id into its strokes and
		// removes duplicates. So partial, root, sb gives sa, sb.
		assertArrayEquals(new String[]{sa, sb}, helper.toCanonicalItemIds(new String[]{partial, editor.getRootBlockId(), sb}));

		final String[] x = {sa, sb};
		final String[] y = {sb, "s9"};
		// Results keep the first array's order, then the second's. s9 is not an id in the part,
		// yet it comes back, so combine matches the strings as given.
		assertArrayEquals(new String[]{sa, sb, "s9"}, helper.combine(x, y, ItemIdCombinationModifier.UNION));
		assertArrayEquals(new String[]{sb}, helper.combine(x, y, ItemIdCombinationModifier.INTERSECTION));
		assertArrayEquals(new String[]{sa}, helper.combine(x, y, ItemIdCombinationModifier.DIFFERENCE));
		assertArrayEquals(new String[]{sa, "s9"}, helper.combine(x, y, ItemIdCombinationModifier.SYMMETRIC_DIFFERENCE));
		// After close, the helper throws IllegalStateException on use.
		helper.close();
		assertThrows(IllegalStateException.class, () -> helper.isEmpty(sa));
	}

	@Test
	public void blocksDescribeTheirPlaceInThePart() throws Exception
	{
		final ContentBlock root = NativeFunctions.offscreenEditorGetBlockById(editor.nativeRef, editor.getRootBlockId());
		final ContentBlock block = root.getChildren()[0];
		assertEquals(a, block.getId());
		assertEquals("Text", block.getType());
		// The root has no parent, and a's block is its first child. A block's rendering id and its
		// owning part both equal the part's id.
		assertEquals(root.getId(), block.getParent().getId());
		assertNull(root.getParent());
		assertEquals(editor.getPart().getId(), block.getRenderingId());
		assertEquals(editor.getPart().getId(), block.getPart().getId());
		assertTrue(block.getAttributes().contains("strokes"));
		final Rectangle box = block.getBox();
		// a's stroke spans x 10 to 30, so its box is 20 wide.
		assertEquals(20, box.width, 0);
		// Freshly drawn ink is expected to be in the HANDWRITING state only.
		assertEquals(EnumSet.of(ConversionState.HANDWRITING), block.getConversionState());
		assertTrue(block.toString().contains(a));

		assertTrue(block.isValid());
		// Erasing a leaves this Java object open but invalid. close then makes getId throw, while
		// toString gives a fixed text.
		editor.erase(new String[]{a});
		assertFalse(block.isValid());
		block.close();
		assertThrows(IllegalStateException.class, block::getId);
		assertEquals("ContentBlock closed", block.toString());

		// The save comes after the erase, so the reopened part holds only b. setPart logs part
		// after the erase's changed event.
		pkg.save();
		final ContentPart reopened = engine.openPackage(pkg.getPath()).getPart(0);
		editor.setPart(reopened);
		assertEquals(Arrays.asList("changed " + a, "part"), events);
		assertArrayEquals(new String[]{b}, children());
	}
}
