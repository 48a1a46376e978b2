package nz.co.pelnerel.android.backend.data.JsonBox;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.lang.reflect.Type;

/**
 * Builds a JsonBox entity: its plain fields are read as Gson reads them, leaving the ObjectBox
 * relations the entity's constructor made and its id (a new, unattached entity, whose relations
 * can be filled); then the entity fills its relations in fromJson.
 */
public class JsonBoxDeserializer<T extends JsonBox> implements JsonDeserializer<T> {

    private static final Gson sFieldGson = new GsonBuilder()
            .setDateFormat("yyyyMMddHHmmss")
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return ToMany.class.isAssignableFrom(f.getDeclaredClass()) || ToOne.class.isAssignableFrom(f.getDeclaredClass())
                            || f.getName().equals("id");
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        T object = sFieldGson.fromJson(json, typeOfT);
        if (object != null) {
            object.fromJson(json.getAsJsonObject(), context);
        }
        return object;
    }
}
