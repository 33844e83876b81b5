package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * A new list of the mapped items, in order. A null source gives an empty list.
     */
    public static <A, B> List<B> map(Collection<A> items, Predicate<A, B> mapper) {
        List<B> result = new ArrayList<>(items != null ? items.size() : 0);
        if (items != null) {
            for (A item : items) {
                result.add(mapper.invoke(item));
            }
        }
        return result;
    }

    /**
     * The first item the predicate accepts, or null.
     */
    public static <T> T find(Collection<T> items, Predicate<T, Boolean> predicate) {
        if (items != null) {
            for (T item : items) {
                if (Boolean.TRUE.equals(predicate.invoke(item))) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * A new list without the null items, in order.
     */
    public static <T> List<T> nonNullItems(Collection<T> items) {
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * A new list holding the collection's items in its iteration order.
     */
    public static <T> List<T> toList(Collection<T> items) {
        return items != null ? new ArrayList<>(items) : new ArrayList<T>();
    }
}
