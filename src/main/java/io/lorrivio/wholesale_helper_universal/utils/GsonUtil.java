package io.lorrivio.wholesale_helper_universal.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared Gson for every JSON conversion of the app.
 */
public class GsonUtil {

    private static GsonUtil instance;
    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static synchronized GsonUtil getInstance() {
        if (instance == null) {
            instance = new GsonUtil();
        }
        return instance;
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Each element of the JSON array becomes a real object of cls.
     */
    public <T> List<T> fromJsonList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
