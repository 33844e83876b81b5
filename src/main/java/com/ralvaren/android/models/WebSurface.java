/*
 * Parcelable description of a web surface (URL, HTML, cache type, cache priority, name) with two
 * orderings. The natural order sorts by name, with null names first. CACHE_COMPARATOR sorts by
 * cache priority, highest first. shouldCache treats every cache type other than "None" as
 * cacheable.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import java.util.Comparator;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class WebSurface implements AliceEntity, Comparable<WebSurface>, Parcelable {
    public static final String CACHE_TYPE_KEY_NONE = "None";
    public static final String CACHE_TYPE_KEY_IN_MEMORY = "InMemory";

    /**
     * Orders surfaces by descending priority, counting a null priority as 0. For example,
     * priorities 5, null and 2 sort as 5, 2, null. Equal priorities return 0, so a stable sort
     * keeps their input order.
     */
    public static final Comparator<WebSurface> CACHE_COMPARATOR = new Comparator<WebSurface>() {
        @Override
        public int compare(WebSurface lhs, WebSurface rhs) {
            int lhsPrio = lhs.getCachePriority() == null ? 0 : lhs.getCachePriority();
            int rhsPrio = rhs.getCachePriority() == null ? 0 : rhs.getCachePriority();

            if (lhsPrio > rhsPrio) {
                return -1;
            } else if (lhsPrio == rhsPrio) {
                return 0;
            }

            return 1;
        }
    };

    /* Getters */

    public abstract String getUrl();
    public abstract String getHtml();
    public abstract String getCacheType();
    public abstract Integer getCachePriority();
    public abstract String getName();

    /* Methods */

    public boolean shouldCache() {
        // A null cache type and "InMemory" both return true; only the exact string "None" disables
        // caching.
        return !CACHE_TYPE_KEY_NONE.equals(getCacheType());
    }

    /* Comparable interface */

    @Override
    public int compareTo(WebSurface other) {
        String lhs = this.getName();
        String rhs = other.getName();

        // A null name sorts before any non-null name. Two non-null names use the case-sensitive
        // String.compareTo.
        if (lhs == null && rhs == null) {
            return 0;
        }

        if (lhs == null) {
            return -1;
        }

        if (rhs == null) {
            return 1;
        }

        return lhs.compareTo(rhs);
    }
}
