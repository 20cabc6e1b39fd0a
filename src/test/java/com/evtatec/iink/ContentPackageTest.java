/*
 * Exercises content packages on files in a per-test temporary folder. It covers creating, filling,
 * saving, reopening, copying and deleting a package, the failures when a file is or is not
 * present, and creating, moving and removing parts. Each test opens its own engine through
 * TestEngine and writes ink through an offscreen editor. Values are then read back after the
 * package is closed and reopened.
 */
package com.evtatec.iink;

import com.evtatec.iink.graphics.Rectangle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class ContentPackageTest
{
	/**
	 * JUnit gives each test a fresh folder and removes it afterwards, so package files from
	 * different tests do not collide.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void packagesKeepTheirPartsMetadataAndInkOnDisk() throws Exception
	{
		final Engine engine = TestEngine.open();
		final File file = new File(folder.getRoot(), "notes.pkg");
		// createPackage writes the file at once, as the next assertion checks before any save.
		final ContentPackage pkg = engine.createPackage(file);
		assertTrue(file.isFile());
		final ContentPart text = pkg.createPart("Text");
		final ParameterSet metadata = engine.createParameterSet();
		metadata.setString("title", "Shopping");
		pkg.setMetadata(metadata);
		// No setter follows, yet the reopened part must read page 3, so the test relies on this
		// metadata object writing through to the part.
		text.getMetadata().setNumber("page", 3);
		final OffscreenEditor editor = engine.createOffscreenEditor(96, 96);
		editor.setPart(text);
		// The stroke runs from (10, 20) to (40, 60). After reopening, the part's view box is
		// therefore expected to start at x 10 and be 40 high, which is 60 minus 20.
		editor.addStrokes(TestEngine.stroke(10, 20, 40, 60), true);
		pkg.save();
		pkg.close();

		final ContentPackage opened = engine.openPackage(file);
		assertEquals(file.getAbsolutePath(), opened.getPath());
		assertEquals("Shopping", opened.getMetadata().getString("title"));
		final ContentPart part = opened.getPart(0);
		// text.getId() still answers after pkg.close(), so closing a package is expected to leave
		// its part objects open.
		assertEquals(text.getId(), part.getId());
		assertEquals("Text", part.getType());
		// No language was ever set, so en_US is what a new part is expected to carry.
		assertEquals("en_US", part.getLanguage());
		assertEquals(3, part.getMetadata().getNumber("page").intValue());
		final Rectangle box = part.getViewBox();
		assertEquals(10, box.x, 0);
		assertEquals(40, box.height, 0);
		assertEquals(opened.getPath(), part.getPackage().getPath());
		assertTrue(opened.toString().contains(part.getId()));
		assertTrue(part.toString().contains("Text"));

		final File copy = new File(folder.getRoot(), "copy.pkg");
		// saveAs rebinds the open package to the new path, as getPath shows, so the temporary save
		// below lands beside copy.pkg.
		opened.saveAs(copy);
		assertEquals(copy.getAbsolutePath(), opened.getPath());
		assertEquals(1, engine.openPackage(copy.getPath()).getPartCount());
		opened.saveToTemp();
		// The temporary save is the current path with a trailing tilde, here copy.pkg~.
		assertTrue(new File(copy.getPath() + "~").isFile());

		final File extracted = new File(folder.getRoot(), "part.json");
		// Objects inside a package are named by part id plus .json. A name that matches nothing
		// throws IllegalArgumentException.
		opened.extractObject(part.getId() + ".json", extracted);
		assertTrue(new String(Files.readAllBytes(extracted.toPath()), "UTF-8").contains("\"type\":\"Text\""));
		assertThrows(IllegalArgumentException.class, () -> opened.extractObject("nothing", extracted));

		// notes.pkg is still on disk after saveAs. Deleting it a second time throws
		// IllegalArgumentException.
		engine.deletePackage(file);
		assertFalse(file.exists());
		assertThrows(IllegalArgumentException.class, () -> engine.deletePackage(file));
	}

	@Test
	public void openingFailsWhereTheFileIsOrIsNot() throws Exception
	{
		final Engine engine = TestEngine.open();
		final File file = folder.newFile("taken.pkg");
		// taken.pkg exists but is empty, so createPackage refuses it for being there. Opening it
		// with EXISTING also fails, even though the file is present.
		assertThrows(IOException.class, () -> engine.createPackage(file));
		// With no option, opening a path that does not exist fails rather than creating it.
		assertThrows(IOException.class, () -> engine.openPackage(new File(folder.getRoot(), "none.pkg")));
		assertThrows(IOException.class, () -> engine.openPackage(file, PackageOpenOption.EXISTING));
	}

	@Test
	public void partsAreCreatedClonedFoundMovedAndRemoved() throws Exception
	{
		final Engine engine = TestEngine.open();
		final ContentPackage pkg = engine.createPackage(new File(folder.getRoot(), "a.pkg"));
		final ContentPart first = pkg.createPart("Text");
		final ContentPart second = pkg.createPart("Raw Content");
		// Only types the engine supports can be created; Diagram is refused with
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> pkg.createPart("Diagram"));
		// A clone keeps the type but gets a new id and is appended, making three parts.
		final ContentPart clone = pkg.clonePart(first);
		assertEquals(3, pkg.getPartCount());
		assertEquals("Text", clone.getType());
		assertFalse(clone.getId().equals(first.getId()));

		// Moving index 0 to 2 shifts the rest down: first, second, clone becomes second, clone,
		// first.
		pkg.movePart(0, 2);
		assertEquals(2, pkg.indexOfPart(first));
		assertEquals(0, pkg.indexOfPart(second));
		assertEquals(first.getId(), pkg.getPart(first.getId()).getId());
		// Indexes run from 0 to count minus 1 for both get and move, so 3 is out of range with
		// three parts.
		assertThrows(IndexOutOfBoundsException.class, () -> pkg.getPart(3));
		assertThrows(IndexOutOfBoundsException.class, () -> pkg.movePart(0, 3));
		assertThrows(IllegalArgumentException.class, () -> pkg.getPart("nope"));

		final ContentPackage other = engine.createPackage(new File(folder.getRoot(), "b.pkg"));
		// A part can be removed only through its own package; other holds no parts and refuses
		// first.
		assertThrows(IllegalArgumentException.class, () -> other.removePart(first));
		pkg.removePart(first);
		assertEquals(2, pkg.getPartCount());
		assertEquals(-1, pkg.indexOfPart(first));
		// Removing the original leaves the clone as it was: no ink, so its view box has width 0.
		assertEquals(0, clone.getViewBox().width, 0);

		first.close();
		// A closed part throws IllegalStateException from getId, while toString still answers with
		// a fixed text.
		assertThrows(IllegalStateException.class, first::getId);
		assertEquals("ContentPart closed", first.toString());
		pkg.close();
		assertThrows(IllegalStateException.class, pkg::getPartCount);
		// After close the package throws on use. Cloning the closed part into another package is
		// refused with IllegalStateException too.
		assertThrows(IllegalStateException.class, () -> other.clonePart(first));
	}
}
