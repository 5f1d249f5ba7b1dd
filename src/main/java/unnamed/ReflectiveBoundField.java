/*
 * A Gson bound field that carries, beyond the name and serialize/deserialize flags kept by
 * BoundField, everything needed to read and write one reflective field. That is the Field itself,
 * its type adapter, the Gson instance, the field's TypeToken, and flags for an explicit JSON
 * adapter and a primitive type. The constructor stores all of these unchanged.
 */
package unnamed;

import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;

import java.lang.reflect.Field;

public class ReflectiveBoundField extends ReflectiveTypeAdapterFactory.BoundField {
    public final Field field;
    public final boolean jsonAdapterPresent;
    public final TypeAdapter typeAdapter;
    public final Gson gson;
    public final TypeToken fieldType;
    public final boolean isPrimitive;

    public ReflectiveBoundField(ReflectiveTypeAdapterFactory factory, String name, boolean serialized,
            boolean deserialized, Field field, boolean jsonAdapterPresent, TypeAdapter typeAdapter, Gson gson,
            TypeToken fieldType, boolean isPrimitive) {
        super(name, serialized, deserialized);
        this.field = field;
        this.jsonAdapterPresent = jsonAdapterPresent;
        this.typeAdapter = typeAdapter;
        this.gson = gson;
        this.fieldType = fieldType;
        this.isPrimitive = isPrimitive;
    }
}
