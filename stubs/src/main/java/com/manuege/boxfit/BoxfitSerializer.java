// Stand-in for boxfit's generated facade (com.manuege.boxfit): hands each class to its generated <Class>Serializer.
package com.manuege.boxfit;

import com.manuege.boxfit.serializers.AbstractSerializer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import io.objectbox.BoxStore;

public class BoxfitSerializer {
    private final BoxStore boxStore;

    public BoxfitSerializer(BoxStore boxStore) {
        this.boxStore = boxStore;
    }

    public <T> T fromJson(Class<T> cls, JSONObject json) {
        return cls.cast(serializerFor(cls).fromJson(json, boxStore));
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJson(Object object) {
        return serializerFor(object.getClass()).toJson(object);
    }

    public JSONArray toJson(List<?> objects) {
        JSONArray jsonArray = new JSONArray();
        for (Object object : objects) {
            jsonArray.put(toJson(object));
        }
        return jsonArray;
    }

    @SuppressWarnings("rawtypes")
    private static AbstractSerializer serializerFor(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> serializerClass = Class.forName(c.getName() + "Serializer", true, c.getClassLoader());
                return (AbstractSerializer) serializerClass.getMethod("getInstance").invoke(null);
            } catch (ClassNotFoundException e) {
                // try the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot get the serializer of " + c.getName(), e);
            }
        }
        throw new IllegalArgumentException("No serializer for " + cls.getName());
    }
}
