/*
 * A Joda duration field of fixed length in which every unit is unitMillis milliseconds.
 * Conversions are plain multiplication and division and never depend on the instant. add,
 * getMillis(long) and getDifferenceAsLong use FieldUtils' checked arithmetic, which throws
 * ArithmeticException on long overflow. Two fields are equal when they have the same type and unit
 * length.
 */
package unnamed;

import org.joda.time.DurationFieldType;
import org.joda.time.field.BaseDurationField;
import org.joda.time.field.FieldUtils;

public class UnitDurationField extends BaseDurationField {
    private final long unitMillis;

    public UnitDurationField(DurationFieldType type, long unitMillis) {
        super(type);
        this.unitMillis = unitMillis;
    }

    @Override
    public long add(long instant, int value) {
        // The int value is widened before multiplying, so the product is a long; with value 3 and
        // unitMillis 60000, the result is instant + 180000.
        return FieldUtils.safeAdd(instant, ((long) value) * this.unitMillis);
    }

    @Override
    public long add(long instant, long value) {
        return FieldUtils.safeAdd(instant, FieldUtils.safeMultiply(value, this.unitMillis));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UnitDurationField) {
            UnitDurationField other = (UnitDurationField) obj;
            return getType() == other.getType() && this.unitMillis == other.unitMillis;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Mixes both halves of unitMillis with the type's hash, the same two values that equals
        // compares.
        return ((int) (unitMillis ^ (unitMillis >>> 32))) + getType().hashCode();
    }

    @Override
    public final long getUnitMillis() {
        return this.unitMillis;
    }

    @Override
    public final boolean isPrecise() {
        return true;
    }

    // BaseDurationField's remaining abstract members, in whole units of unitMillis.
    @Override
    public long getValueAsLong(long duration, long instant) {
        // Division truncates toward zero: with a unit of 60000, 150000 gives 2 and -150000 gives
        // -2.
        return duration / this.unitMillis;
    }

    @Override
    public long getMillis(int value, long instant) {
        // The int value is promoted to long by the multiplication with unitMillis.
        return value * this.unitMillis;
    }

    @Override
    public long getMillis(long value, long instant) {
        return FieldUtils.safeMultiply(value, this.unitMillis);
    }

    @Override
    public long getDifferenceAsLong(long minuendInstant, long subtrahendInstant) {
        // The difference is taken with an overflow check and then truncated: 90000 minus 0 with a
        // unit of 60000 gives 1.
        return FieldUtils.safeSubtract(minuendInstant, subtrahendInstant) / this.unitMillis;
    }
}
