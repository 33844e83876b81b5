/*
 * Holds one inventory item field's value: either a text value or a list of images. The factories
 * put the same id in both id slots. fieldId combines the two ids, attachments wraps the raw image
 * list through ListUtils.orEmpty, and images maps each attachment to an ImageDto built from its id
 * and url.
 */
package com.ralvaren.android.models.inventory;

import android.os.Parcelable;

import com.ralvaren.android.models.Image;
import com.ralvaren.android.models.forms.ImageDto;

import java.util.List;

import unnamed.ListUtils;
import unnamed.CollectionUtils;
import unnamed.ObjectUtils;
import unnamed.Predicate;
import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class FieldValue implements Parcelable {

  public static FieldValue create(long inventoryItemFieldId, String value) {
    // Text-valued factory: the one id fills both invItemFieldId and realFieldId, and the image
    // list is left null.
    return new AutoParcelGson_FieldValue(inventoryItemFieldId, inventoryItemFieldId, value, null);
  }

  public static FieldValue create(long inventoryItemFieldId, List<Image> images) {
    // Image-valued factory: the one id again fills both id slots, and the text value is left null.
    return new AutoParcelGson_FieldValue(inventoryItemFieldId, inventoryItemFieldId, null, images);
  }

  abstract Long invItemFieldId();

  abstract Long realFieldId();

  public abstract String value();

  // images
  abstract List<Image> attachmentsRaw();

  public List<Image> attachments() {
    return ListUtils.orEmpty(attachmentsRaw());
  }

  public long fieldId() {
    // Passes realFieldId first, with invItemFieldId as the default, to ObjectUtils.orDefault. The
    // Long result is unboxed to long, so a null result would throw NullPointerException.
    return ObjectUtils.orDefault(realFieldId(), invItemFieldId());
  }

  public List<ImageDto> images() {
    return CollectionUtils.map(attachments(), new Predicate<Image, ImageDto>() {
      @Override public ImageDto invoke(Image image) {
        return new ImageDto(image.getId(), image.getUrl());
      }
    });
  }
}
