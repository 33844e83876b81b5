/*
 * Describes one form field: name, default value, flags and option list. It also keeps two
 * transient caches that are filled on first access and reused afterwards. One holds the FieldType
 * parsed from the key of rawType, the other maps each option id to its FormOptionValue from
 * valueList. Neither cache is rebuilt, so later changes to rawType or valueList are not reflected.
 */
package com.ralvaren.android.models.inventory;

import android.os.Parcelable;

import com.ralvaren.android.models.AliceSortableEntity;
import com.ralvaren.android.models.KeyValue;
import com.ralvaren.android.models.forms.FieldType;
import com.ralvaren.android.models.forms.FormOptionValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class FormField extends AliceSortableEntity<FormField> implements Parcelable {
  public abstract String name();

  public abstract Object defaultValue();

  // Types
  abstract KeyValue rawType();

  // cached value
  private transient FieldType type;

  public FieldType type() {
    if (type == null) {
      // Parsed only once, from the key of the raw type; rawType() must not be null at this point.
      type = FieldType.parseFieldType(rawType().getKey());
    }
    return type;
  }

  public abstract boolean isRequired();

  public abstract boolean isReadonly();

  // Items
  public abstract List<FormOptionValue> valueList();

  // cached map
  private transient Map<Long, FormOptionValue> valuesMap;

  public Map<Long, FormOptionValue> values() {
    if (valuesMap == null) {
      // Sized to the option count. If two options share an id, the later one in list order wins.
      valuesMap = new HashMap<>(valueList().size());
      for (FormOptionValue item : valueList()) {
        valuesMap.put(item.getId(), item); // Cache
      }
    }
    return valuesMap;
  }

  public abstract boolean isMultiline();

  public abstract boolean isRequiredToClose();
}
