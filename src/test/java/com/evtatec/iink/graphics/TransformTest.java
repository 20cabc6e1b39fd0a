package com.evtatec.iink.graphics;

import com.evtatec.iink.IndentationLevels;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class TransformTest
{
	@Test
	public void applyFollowsTranslateScaleAndRotateInTheirOrder()
	{
		final Transform t = new Transform();
		t.translate(10, 0);
		t.scale(2, 3);
		t.rotate(Math.PI / 2);
		final Point p = t.apply(1, 0);
		assertEquals(10, p.x, 1e-6);
		assertEquals(3, p.y, 1e-6);

		final Transform about = new Transform();
		about.rotate(Math.PI / 2, 1, 1);
		final Point[] points = {new Point(1, 1), new Point(2, 1)};
		about.apply(points);
		assertEquals(1, points[0].x, 1e-6);
		assertEquals(1, points[0].y, 1e-6);
		assertEquals(1, points[1].x, 1e-6);
		assertEquals(2, points[1].y, 1e-6);
	}

	@Test
	public void multiplyAppliesTheOtherTransformFirst()
	{
		final Transform scale = new Transform(2, 0, 0, 0, 2, 0);
		final Transform shift = new Transform(1, 0, 5, 0, 1, 7);
		final Transform t = new Transform(scale);
		t.multiply(shift);
		assertEquals(new Transform(2, 0, 10, 0, 2, 14), t);
		final Transform u = new Transform(shift);
		u.multiply(scale);
		assertEquals(new Transform(2, 0, 5, 0, 2, 7), u);
		assertNotEquals(t.hashCode(), u.hashCode());
	}

	@Test
	public void invertUndoesAnInvertibleTransformAndRefusesASingularOne()
	{
		final Transform t = new Transform(2, 1, 4, -1, 3, 5);
		final Transform inverse = new Transform(t);
		inverse.invert();
		t.multiply(inverse);
		assertTrue(t.isNear(new Transform()));
		assertThrows(IllegalStateException.class, () -> new Transform(1, 2, 0, 2, 4, 0).invert());
	}

	@Test
	public void isNearAllowsOnlyATinyDifference()
	{
		assertTrue(new Transform(1e6, 0, 1, 0, 1, 0).isNear(new Transform(1e6 + 1e-4, 0, 1 + 1e-12, 0, 1, 0)));
		assertFalse(new Transform().isNear(new Transform(1.001, 0, 0, 0, 1, 0)));
		assertFalse(new Transform(1e6, 0, 0, 0, 1, 0).isNear(new Transform(1e6 + 10, 0, 0, 0, 1, 0)));
	}

	@Test
	public void indentationLevelsAreValues()
	{
		assertEquals(new IndentationLevels(1, 2, 3), new IndentationLevels(1, 2, 3));
		assertEquals(new IndentationLevels(1, 2, 3).hashCode(), new IndentationLevels(1, 2, 3).hashCode());
		assertNotEquals(new IndentationLevels(1, 2, 3), new IndentationLevels(1, 2, 4));
		assertEquals("IndentationLevels(1, 2, 3)", new IndentationLevels(1, 2, 3).toString());
	}
}
