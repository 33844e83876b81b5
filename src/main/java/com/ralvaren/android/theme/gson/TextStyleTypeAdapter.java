/*
 * Maps Typeface style flags to and from a string of "italic" and "bold" joined by '|', such as
 * "italic|bold" for BOLD_ITALIC.
 */
package com.ralvaren.android.theme.gson;

import android.graphics.Typeface;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Locale;

public class TextStyleTypeAdapter extends TypeAdapter<Integer> {
	private static final String BOLD = "bold";
	private static final String ITALIC = "italic";

	@Override
	public void write(JsonWriter out, Integer value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}

		StringBuilder builder = new StringBuilder(10);
		// Italic is always written before bold. A value of 0 (NORMAL) produces an empty string,
		// which read() turns back into 0.
		if ((value & Typeface.ITALIC) != 0) {
			builder.append(ITALIC);
		}
		if ((value & Typeface.BOLD) != 0) {
			if (builder.length() > 0) {
				builder.append('|');
			}
			builder.append(BOLD);
		}

		out.value(builder.toString());
	}

	@Override
	public Integer read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}

		// Lowercasing with Locale.US keeps "ITALIC" matching in locales with other case rules. For
		// example, "Bold | ITALIC" splits into "bold " and " italic", and after trimming these
		// yield BOLD|ITALIC; repeated words are harmless because flags are ORed.
		String[] data = in.nextString().toLowerCase(Locale.US).split("\\|");
		int flag = 0;
		for (String text : data) {
			if (text.trim().length() == 0) {
				continue;
			}

			switch (text.trim()) {
				case ITALIC:
					flag |= Typeface.ITALIC;
					break;
				case BOLD:
					flag |= Typeface.BOLD;
					break;
				default:
					// This IllegalArgumentException is not caught here, so unlike a bad color, an
					// unknown style word makes the whole read fail.
					throw new IllegalArgumentException("Unknown TextStyle: " + text.trim());
			}
		}
		return flag;
	}
}
