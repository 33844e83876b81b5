/*
 * Base store whose subclasses save and load objects as JSON files in the app's private files
 * directory, using the Gson instance they pass in. read falls back to a default value, write
 * reports success as a boolean, and delete counts an absent file as success.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Keeps objects as Gson JSON files in the app's files directory.
 */
public class JsonCacheStore {

    protected final Context context;
    protected final Gson gson;

    public JsonCacheStore(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    private File file(String fileName) {
        return new File(context.getFilesDir(), fileName);
    }

    /** The stored object, or the default when the file is missing or unreadable. */
    protected <T> T read(String fileName, TypeToken<T> type, T defaultValue) {
        File file = file(fileName);
        if (!file.exists()) {
            return defaultValue;
        }
        try (Reader reader = new FileReader(file)) {
            T value = gson.fromJson(reader, type.getType());
            // An empty file, or one holding only JSON null, parses to null and so also yields the
            // default.
            return value != null ? value : defaultValue;
        } catch (IOException | JsonParseException e) {
            Logger.warn("Failed to read %s: %s", fileName, e.getMessage());
            return defaultValue;
        }
    }

    protected boolean write(String fileName, Object value) {
        // FileWriter replaces any earlier content of the file, and try-with-resources closes the
        // writer on both the success and the failure path.
        try (Writer writer = new FileWriter(file(fileName))) {
            gson.toJson(value, writer);
            return true;
        } catch (IOException e) {
            Logger.error(e, "Failed to write %s", fileName);
            return false;
        }
    }

    /** True when the file is gone afterwards. */
    protected boolean delete(String fileName) {
        File file = file(fileName);
        // A missing file returns true without calling delete; otherwise the result is whatever
        // File.delete reports.
        return !file.exists() || file.delete();
    }
}
