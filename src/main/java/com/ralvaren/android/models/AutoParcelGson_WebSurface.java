/*
 * Holds one web surface, with its id, name, inline HTML, URL and cache settings, as an immutable
 * value that Gson fills from JSON and that travels through an Android Parcel. Unlike the other
 * models here, it checks no field for null, so every reference may be null. equals, hashCode and
 * toString all cover the same six fields and handle nulls.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_WebSurface extends WebSurface {
    /**
     * Public static CREATOR that Android uses to rebuild a surface from a Parcel through the
     * private constructor.
     */
    public static final Parcelable.Creator<com.ralvaren.android.models.AutoParcelGson_WebSurface> CREATOR = new Parcelable.Creator<com.ralvaren.android.models.AutoParcelGson_WebSurface>() {
        @Override
        public com.ralvaren.android.models.AutoParcelGson_WebSurface createFromParcel(Parcel source) {
            return new com.ralvaren.android.models.AutoParcelGson_WebSurface(source);
        }

        @Override
        public com.ralvaren.android.models.AutoParcelGson_WebSurface[] newArray(int size) {
            return new com.ralvaren.android.models.AutoParcelGson_WebSurface[size];
        }
    };
    private static final ClassLoader CL = (com.ralvaren.android.models.AutoParcelGson_WebSurface.class.getClassLoader());
    @SerializedName("id")
    private final long id;
    @SerializedName("name")
    private final String name;
    @SerializedName("mobileHtml")
    private final String html;
    @SerializedName("mobileUrl")
    private final String url;
    @SerializedName("cacheType")
    private final String cacheType;
    @SerializedName("cachePriority")
    private final Integer cachePriority;

    AutoParcelGson_WebSurface(
            long id,
            String name,
            String html,
            String url,
            String cacheType,
            Integer cachePriority) {
        this.id = id;
        this.name = name;
        this.html = html;
        this.url = url;
        this.cacheType = cacheType;
        this.cachePriority = cachePriority;
    }

    /**
     * Reads id, name, html, url, cacheType and cachePriority in the order writeToParcel writes
     * them. The id Long is unboxed, so that slot is the only one that must be non-null.
     */
    private AutoParcelGson_WebSurface(Parcel in) {
        this(
                (Long) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (Integer) in.readValue(CL)
        );
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getHtml() {
        return html;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getCacheType() {
        return cacheType;
    }

    @Override
    public Integer getCachePriority() {
        return cachePriority;
    }

    /**
     * Equal to any WebSurface, not only this class, whose getters return the same id and equal
     * field values; two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof WebSurface) {
            WebSurface that = (WebSurface) o;
            return (this.id == that.getId())
                    && (this.name == null ? that.getName() == null : this.name.equals(that.getName()))
                    && (this.html == null ? that.getHtml() == null : this.html.equals(that.getHtml()))
                    && (this.url == null ? that.getUrl() == null : this.url.equals(that.getUrl()))
                    && (this.cacheType == null ? that.getCacheType() == null : this.cacheType.equals(that.getCacheType()))
                    && (this.cachePriority == null ? that.getCachePriority() == null : this.cachePriority.equals(that.getCachePriority()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in the same order as equals: multiply by 1000003, then XOR in each
        // field's hash, with 0 for a null field. For id 5 the first step gives 1000003 ^ 5 =
        // 1000006. The long id is folded into an int by XORing its high and low halves, so id 2^32
        // + 1 contributes 0.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (int) (id ^ (id >>> 32));
        h$ *= 1000003;
        h$ ^= this.name == null ? 0 : this.name.hashCode();
        h$ *= 1000003;
        h$ ^= this.html == null ? 0 : this.html.hashCode();
        h$ *= 1000003;
        h$ ^= this.url == null ? 0 : this.url.hashCode();
        h$ *= 1000003;
        h$ ^= this.cacheType == null ? 0 : this.cacheType.hashCode();
        h$ *= 1000003;
        h$ ^= this.cachePriority == null ? 0 : this.cachePriority.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "WebSurface{"
                + "id=" + id
                + ", name=" + name
                + ", html=" + html
                + ", url=" + url
                + ", cacheType=" + cacheType
                + ", cachePriority=" + cachePriority
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(html);
        dest.writeValue(url);
        dest.writeValue(cacheType);
        dest.writeValue(cachePriority);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
