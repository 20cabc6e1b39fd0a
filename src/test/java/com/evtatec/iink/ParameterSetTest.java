/*
 * Checks parameter sets and the configuration: typed values at dotted paths with defaults,
 * sections sharing one tree with their parent, and JSON injected by merging. It also checks that
 * configuration listeners hear every change until removed. Each test opens its own engine through
 * TestEngine.
 */
package com.evtatec.iink;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class ParameterSetTest
{
	@Test
	public void typedValuesLiveAtDottedPathsWithDefaultsForMissingOnes() throws Exception
	{
		final ParameterSet set = TestEngine.open().createParameterSet();
		// Dotted keys build nested entries, so a.on and a.b.n share the section a.
		set.setBoolean("a.on", true);
		set.setNumber("a.b.n", 2.5);
		set.setString("s", "text");
		set.setStringArray("list", new String[]{"x", "y"});
		assertEquals(true, set.getBoolean("a.on"));
		assertEquals(2.5, set.getNumber("a.b.n").doubleValue(), 0);
		assertEquals("text", set.getString("s"));
		assertArrayEquals(new String[]{"x", "y"}, set.getStringArray("list"));

		// A default is returned for a missing key and for a value of another type. s is a string,
		// so getNumber gives 7 and getStringArray gives {z}, and a.on is a boolean, so getString
		// gives d.
		assertEquals(false, set.getBoolean("missing", false));
		assertEquals(7.0, set.getNumber("s", 7).doubleValue(), 0);
		assertEquals("d", set.getString("a.on", "d"));
		assertArrayEquals(new String[]{"z"}, set.getStringArray("s", new String[]{"z"}));
		// Without a default, a missing key or a wrong type throws IllegalArgumentException. a.b is
		// a section, not a boolean.
		assertThrows(IllegalArgumentException.class, () -> set.getNumber("missing"));
		assertThrows(IllegalArgumentException.class, () -> set.getString("a.b.n"));
		assertThrows(IllegalArgumentException.class, () -> set.getBoolean("a.b"));

		set.close();
		assertThrows(IllegalStateException.class, () -> set.getString("s"));
	}

	@Test
	public void sectionsShareTheirTreeAndInjectMergesJson() throws Exception
	{
		final ParameterSet set = TestEngine.open().createParameterSet();
		set.inject("{\"text\": {\"lang\": \"en_US\", \"guides\": {\"on\": true}}}");
		final ParameterSet text = set.getSection("text");
		assertEquals("en_US", text.getString("lang"));
		// A section is a view onto its parent's tree, so a value set through it reads back at
		// text.guides.gap.
		text.setNumber("guides.gap", 10);
		assertEquals(10, set.getNumber("text.guides.gap").intValue());
		// inject merges, so this changes only guides.on and leaves the gap of 10 in place.
		set.inject("{\"text\": {\"guides\": {\"on\": false}}}");
		assertEquals(false, text.getBoolean("guides.on"));
		assertEquals(10, text.getNumber("guides.gap").intValue());

		// Asking for a section that does not exist creates it. A path ending at a value, such as
		// text.lang, is refused, and so is malformed JSON.
		final ParameterSet created = set.getSection("new.section");
		created.setString("k", "v");
		assertEquals("v", set.getString("new.section.k"));
		assertThrows(IllegalArgumentException.class, () -> set.getSection("text.lang"));
		assertThrows(IllegalArgumentException.class, () -> set.inject("{not json"));
	}

	@Test
	public void configurationListenersHearOfEachChangeUntilRemoved() throws Exception
	{
		final Configuration configuration = TestEngine.open().getConfiguration();
		final List<Configuration> heard = new ArrayList<>();
		// A method reference serves as the listener, since the interface has one method.
		final IConfigurationListener listener = heard::add;
		configuration.addListener(listener);
		configuration.setString("a", "1");
		configuration.getSection("s").setBoolean("b", true);
		configuration.inject("{\"c\": 2}");
		// Three changes give three calls, including the one made through a section and the one
		// from inject. Each call passes the configuration itself.
		assertEquals(3, heard.size());
		assertEquals(configuration, heard.get(0));

		configuration.removeListener(listener);
		configuration.setString("a", "2");
		assertEquals(3, heard.size());
	}
}
