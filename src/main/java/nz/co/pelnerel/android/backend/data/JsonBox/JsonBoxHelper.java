/*
 * Holds one shared Gson instance that converts dockets and time cards to and from JSON, so that
 * every caller uses the same date format, null handling and adapters.
 */
package nz.co.pelnerel.android.backend.data.JsonBox;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.objectbox.relation.ToOne;

import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;

public class JsonBoxHelper {
    /**
     * Dates use the fourteen-digit pattern with no separators. Null fields are still written as
     * JSON nulls. The hierarchy adapter covers every JsonBox subclass, not only JsonBox itself,
     * and each ToOne relation is written through ToOneSerializer.
     */
    private static Gson mGson = new GsonBuilder()
            .setDateFormat("yyyyMMddHHmmss")
            .serializeNulls()
            .registerTypeHierarchyAdapter(JsonBox.class, new JsonBoxDeserializer<>())
            .registerTypeAdapter(ToOne.class, new ToOneSerializer())
            .create();

    public static Docket fromJson(String json) {
        return mGson.fromJson(json, Docket.class);
    }

    public static OBTimeCard timecardFromJson(String json) {
        return mGson.fromJson(json, OBTimeCard.class);
    }

    public static String docektToJson(Docket docket) {
        return mGson.toJson(docket);
    }

    public static Gson getGson() {
        return mGson;
    }
}
