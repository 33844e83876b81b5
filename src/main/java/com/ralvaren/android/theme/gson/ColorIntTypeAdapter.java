/*
 * Converts color ints to and from JSON strings for the branding classes' @JsonAdapter fields. On
 * write it produces #AARRGGBB hex. On read it accepts any string that ColorUtils.normalize turns
 * into something Color.parseColor can parse.
 */
package com.ralvaren.android.theme.gson;

import android.graphics.Color;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Locale;

import unnamed.ColorUtils;
import unnamed.Logger;

public class ColorIntTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Every color prints as eight hex digits with alpha first: 0xff2c3547 becomes "#ff2c3547"
        // and fully transparent 0 becomes "#00000000".
        out.value(String.format(Locale.ROOT, "#%08x", value));
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        String json = in.nextString();
        Integer color = null;

        try {
            // An unparseable value is logged with its JSON path and read as null, so the field
            // falls back to its accessor's default instead of the whole document failing.
            color = Color.parseColor(ColorUtils.normalize(json));
        } catch (IllegalArgumentException ex) {
            Logger.warn(ex, "Failed to parse color value '%s' in path: %s", json, in.getPath());
        }

        return color;
    }
}
