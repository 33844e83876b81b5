/*
 * Parcelable image reference with id, URL, UUID and name, plus static helpers that take the URL
 * from an image or build one from an attachment id.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import com.ralvaren.android.common.UrlBuilder;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class Image implements AliceEntity, Parcelable {

    static Image create(long id, String url) {
        return new AutoParcelGson_Image(id, url, null, null);
    }

    abstract String getUuid();

    public abstract String getName();

    public abstract String getUrl();

    public static String urlIfNonNull(Image image) {
        return image != null ? image.getUrl() : null;
    }

    /**
     * @param idFrom object from which to extract the id and the image url, if present
     */
    public static String urlByIdOrImageUrl(Image idFrom) {
        // Returns null for a null image instead of building an attachment URL.
        return idFrom != null ? urlByIdOrImageUrl(idFrom.getId(), idFrom) : null;
    }

    public static String urlByIdOrImageUrl(long id, Image image) {
        // The image's own URL wins. A URL is built from id only when the image or its URL is null,
        // so a null image still yields an attachment URL here.
        String url = urlIfNonNull(image);
        if (url == null) {
            return UrlBuilder.buildAttachmentUrl(id);
        } else {
            return url;
        }
    }
}
