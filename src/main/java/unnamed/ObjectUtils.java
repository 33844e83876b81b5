package unnamed;

/**
 * The app's one "first non-null" helper (labels, colours, image URLs, ids), plus the text form of
 * a JSON default value.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * Returns value unless it is null, otherwise fallback (which may itself be null). Example: an
     * item's own image URL, else its menu's.
     */
    public static <T> T orDefault(T value, T fallback) {
        return value != null ? value : fallback;
    }

    /**
     * A default value of any JSON type as the text a form control holds; null stays null.
     */
    public static String resolve(Object value) {
        return value != null ? value.toString() : null;
    }
}
