package com.welvivo.multifamconftool.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * A Moshi JsonAdapter factory that wraps another JsonAdapter while providing a default
 * value if the type being parsed doesn't match.
 *
 * Gracefully handles the case where a field exists in the JSON, but can't be parsed
 * without throwing an exception.
 *
 */
public final class DefaultOnDataMismatchAdapter<T> extends JsonAdapter<T> {
    private final JsonAdapter<T> delegate;
    private final T defaultValue;

    private DefaultOnDataMismatchAdapter(JsonAdapter<T> delegate, T defaultValue) {
        this.delegate = delegate;
        this.defaultValue = defaultValue;
    }

    @Override public T fromJson(JsonReader reader) throws IOException {
        // Reading the whole value first consumes this field even when conversion fails, so the
        // reader stays positioned for the next field.
        Object value = reader.readJsonValue();
        try {
            return delegate.fromJsonValue(value);
        } catch (JsonDataException e) {
            return defaultValue;
        }
    }

    @Override public void toJson(JsonWriter writer, T value) throws IOException {
        delegate.toJson(writer, value);
    }

    public static <T> JsonAdapter.Factory newFactory(final Class<T> type, final T defaultValue) {
        return new JsonAdapter.Factory() {
            @Override
            public JsonAdapter<?> create(Type requestedType, Set<? extends Annotation> annotations, Moshi moshi) {
                // Exact identity match only: subclasses and parameterized types go to other
                // factories. Returning null lets Moshi try the next one.
                if (type != requestedType) return null;
                // nextAdapter skips this factory, so the delegate is never another wrapper around
                // itself.
                JsonAdapter<T> delegate = moshi.nextAdapter(this, type, annotations);
                return new DefaultOnDataMismatchAdapter<>(delegate, defaultValue);
            }
        };
    }
}
