/*
 * Deserializes entities from Gson trees: each subclass fills itself in fromJson, and the two
 * protected filling helpers populate list fields and ObjectBox ToOne relations. Each element is
 * handed to the Gson deserialization context or to a fresh instance's own fromJson.
 */
package nz.co.pelnerel.android.backend.data.JsonBox;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.objectbox.relation.ToOne;

import java.lang.reflect.Type;
import java.util.List;

public abstract class JsonBox {
    public abstract void fromJson (JsonObject json, JsonDeserializationContext context);

    /**
     * The list is cleared before filling, so a non-array element leaves it empty rather than
     * keeping stale entries. A null list is left alone.
     */
    protected <T> void filling(List<T> list, Class<T> clazz, JsonElement json, JsonDeserializationContext context) {
        if(list == null) return;
        list.clear();
        if(json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement ele = array.get(i);
                T obj = context.deserialize(ele, clazz);
                list.add(obj);
            }
        }
    }

    /**
     * typeOfT has to be a Class with an accessible no-argument constructor, and json has to be an
     * object. If instantiation fails, the stack trace is printed and the relation target is left
     * unchanged.
     */
    protected <T extends JsonBox> void filling(ToOne<T> one, Type typeOfT, JsonElement json, JsonDeserializationContext context) {
        if(one == null) return;
        try {
            T obj = ((Class<T>)typeOfT).newInstance();
            obj.fromJson(json.getAsJsonObject(), context);
            one.setTarget(obj);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
