/*
 * Wraps one JSON scalar (a Boolean, Number or String) and converts it on demand. Getters parse
 * strings when a number or boolean is asked for, and getAsNumber wraps strings in
 * LazilyParsedNumber. Equality treats integral types as one family and other numbers by double
 * value. Anything else uses the wrapped object's equals, and hashCode follows the same split.
 */
package json;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

import jsoninternal.LazilyParsedNumber;

public final class JsonPrimitive extends JsonElement {
    /**
     * Only BigInteger and the fixed-width integer types count. Double, Float, strings and
     * LazilyParsedNumber do not, so a primitive built from "5" is not integral.
     */
    public static boolean isIntegral(JsonPrimitive primitive) {
        if (primitive.value instanceof Number) {
            Number number = (Number) primitive.value;
            return number instanceof BigInteger ||
                number instanceof Long ||
                number instanceof Integer ||
                number instanceof Short ||
                number instanceof Byte;
        }
        return false;
    }

    /**
     * Each constructor rejects null with NullPointerException, so the value is always one of the
     * three wrapped kinds.
     */
    public final Serializable value;

    public JsonPrimitive(Boolean bool) {
        this.value = Objects.requireNonNull(bool);
    }

    public JsonPrimitive(Number number) {
        this.value = Objects.requireNonNull(number);
    }

    public JsonPrimitive(String string) {
        this.value = Objects.requireNonNull(string);
    }

    @Override
    public JsonElement getAsJsonPrimitive() {
        return this;
    }

    @Override
    public boolean getAsBoolean() {
        if (this.value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        } else {
            // Strings go through Boolean.parseBoolean: "TRUE" gives true and "yes" gives false. A
            // number 1 becomes "1" and so gives false.
            return Boolean.parseBoolean(getAsString());
        }
    }

    @Override
    public double getAsDouble() {
        return value instanceof Number
            ? getAsNumber().doubleValue()
            : Double.parseDouble(getAsString());
    }

    @Override
    public long getAsLong() {
        // Numbers are truncated, so 5.9 gives 5. A string must be a plain integer, because
        // Long.parseLong("5.0") throws NumberFormatException.
        return value instanceof Number
            ? getAsNumber().longValue()
            : Long.parseLong(getAsString());
    }

    @Override
    public Number getAsNumber() {
        if (value instanceof Number) {
            return (Number) value;
        } else if(value instanceof String) {
            return new LazilyParsedNumber((String) value);
        } else {
            // Reached for Boolean values.
            throw new UnsupportedOperationException(
                "Primitive is neither a number nor a string"
            );
        }
    }

    @Override
    public String getAsString() {
        if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Number) {
            return getAsNumber().toString();
        } else if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        } else {
            // This should never happen. All primitives are Boolean, String or Number.
            throw new AssertionError("Unexpected value type: " + value.getClass());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        JsonPrimitive other = (JsonPrimitive) obj;
        if (value == null) {
            return other.value == null;
        }

        // Integral pairs compare as long, or as BigInteger when either is one, so Integer 5
        // equals Long 5 and Byte 5.
        if (isIntegral(this) && isIntegral(other)) {
            return (value instanceof BigInteger || other.value instanceof BigInteger)
                ? toBigInteger(this).equals(toBigInteger(other))
                : getAsNumber().longValue() == other.getAsNumber().longValue();
        } else if (value instanceof Number && other.value instanceof Number) {
            double a = getAsNumber().doubleValue();
            double b = other.getAsNumber().doubleValue();
            return a == b || (Double.isNaN(a) && Double.isNaN(b));
        } else {
            // Strings and Booleans compare with equals, so "5" never equals the number 5.
            return value.equals(other.value);
        }
    }

    @Override
    public int hashCode() {
        if (value == null) {
            return 31;
        }

        long n;
        // Integral values hash on their long value, which equal integral values always share.
        if (isIntegral(this)) {
            n = getAsNumber().longValue();
        } else if (value instanceof Number) {
            n = Double.doubleToLongBits(getAsNumber().doubleValue());
        } else {
            return value.hashCode();
        }

        // Folds the 64 bits into an int; small non-negative longs such as 5 hash to themselves.
        return (int) (n ^ (n >>> 32));
    }

    private static BigInteger toBigInteger(JsonPrimitive primitive) {
        // Non-BigInteger integrals widen through longValue, which is exact for Long, Integer,
        // Short and Byte.
        return primitive.value instanceof BigInteger
            ? (BigInteger) primitive.value
            : BigInteger.valueOf(primitive.getAsNumber().longValue());
    }
}
