/*
 * Writes an ObjectBox ToOne relation as the JSON of the object it points to, rather than as the
 * relation wrapper.
 */
package nz.co.pelnerel.android.backend.data.JsonBox;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.objectbox.relation.ToOne;

import java.lang.reflect.Type;

public class ToOneSerializer implements JsonSerializer<ToOne> {
    @Override
    public JsonElement serialize(ToOne src, Type typeOfSrc, JsonSerializationContext context) {
        // A relation with no target passes null to the context, which Gson writes as a JSON null.
        Object one = src.getTarget();
        return context.serialize(one);
    }
}
