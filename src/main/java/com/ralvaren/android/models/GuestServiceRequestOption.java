/*
 * Parcelable answer to one service option, with its display value and any attached images. images
 * converts the attachments into ImageDto objects that carry only an id and a URL.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import com.ralvaren.android.models.forms.ImageDto;

import java.util.List;

import unnamed.ListUtils;
import unnamed.Predicate;
import auto.parcelgson.AutoParcelGson;
import unnamed.CollectionUtils;

@AutoParcelGson
public abstract class GuestServiceRequestOption implements Parcelable {
    public abstract ServiceOption getServiceOption();

    public abstract String getDisplayValue();

    abstract List<Image> attachmentsRaw();

    List<Image> attachments() {
        // The raw list is wrapped with ListUtils.orEmpty before images maps over it.
        return ListUtils.orEmpty(attachmentsRaw());
    }

    public List<ImageDto> images() {
        // Each attached Image becomes one ImageDto, built from that image's id and URL.
        return CollectionUtils.map(attachments(),
                new Predicate<Image, ImageDto>() {
                    @Override
                    public ImageDto invoke(Image value) {
                        return new ImageDto(value.getId(), value.getUrl());
                    }
                }
        );
    }
}
