package auto.parcelgson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the annotation of the auto-parcel-gson library (auto.parcelgson.AutoParcelGson),
 * which is not served on Maven Central. It marks an abstract value class whose generated
 * AutoParcelGson_* subclass Gson builds through AutoParcelGsonTypeAdapterFactory. Kept at run time
 * because the factory checks for it by reflection; not inherited, so the generated subclass itself
 * is read by Gson's reflective adapter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoParcelGson {
}
