package com.evtatec.iink;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class RecognizerTest
{
	@Test
	public void strokesReachTheResultAndItsListeners() throws Exception
	{
		final Recognizer recognizer = TestEngine.open().createRecognizer(254, 127, "Text");
		final List<String> results = new ArrayList<>();
		final List<RecognizerError> errors = new ArrayList<>();
		recognizer.addListener(new IRecognizerListener()
		{
			@Override
			public void resultChanged(Recognizer source, String result)
			{
				results.add(result);
			}

			@Override
			public void onError(Recognizer source, RecognizerError error, String message)
			{
				errors.add(error);
			}
		});

		recognizer.pointerMove(1, 1, 0, 1);
		assertEquals(1, errors.size());
		final String id = recognizer.pointerDown(1, 2, 0, 1);
		recognizer.pointerMove(3, 4, 10, 1);
		recognizer.pointerUp(5, 8, 20, 1);
		recognizer.pointerDown(0, 0, 30, 1);
		recognizer.pointerCancel();
		recognizer.pointerUp(9, 9, 40, 1);
		assertEquals(2, errors.size());
		recognizer.pointerEvents(TestEngine.stroke(7, 7, 9, 9));
		assertEquals(2, results.size());

		final JsonObject result = JsonParser.parseString(recognizer.getResult(MimeType.JIIX)).getAsJsonObject();
		assertEquals(results.get(1), result.toString());
		assertEquals("", result.get("label").getAsString());
		assertEquals(2, result.getAsJsonArray("items").size());
		final JsonObject first = result.getAsJsonArray("items").get(0).getAsJsonObject();
		assertEquals(id, first.get("id").getAsString());
		assertEquals("[1.0,3.0,5.0]", first.get("X").toString());
		assertEquals("[0,10,20]", first.get("T").toString());
		assertEquals(8, result.getAsJsonObject("bounding-box").get("width").getAsFloat(), 0);

		assertArrayEquals(new MimeType[]{MimeType.JIIX}, recognizer.getSupportedResultMimeTypes());
		assertThrows(IllegalArgumentException.class, () -> recognizer.getResult(MimeType.PNG));
		assertTrue(recognizer.isIdle());
		recognizer.waitForIdle();
		assertEquals(0.1f, recognizer.getScaleX(), 1e-6);
		assertEquals(0.2f, recognizer.getScaleY(), 1e-6);

		recognizer.clear();
		assertEquals(0, JsonParser.parseString(recognizer.getResult(MimeType.JIIX)).getAsJsonObject().getAsJsonArray("items").size());
		recognizer.close();
		assertThrows(IllegalStateException.class, () -> recognizer.pointerDown(0, 0, 0, 0));
		assertEquals("Recognizer closed", recognizer.toString());
	}

	@Test
	public void unknownTypesAndMimeValuesAreRefused() throws Exception
	{
		assertThrows(IllegalArgumentException.class, () -> TestEngine.open().createRecognizer(96, 96, "Music"));
		assertEquals(MimeType.PNG, MimeType.forValue(MimeType.PNG.value()));
		assertThrows(IllegalArgumentException.class, () -> MimeType.forValue(-1));
	}
}
