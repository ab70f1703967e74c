package cn.zenrorio.dudumusic.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Reads the server's JSON envelope {result, error, data} for the older classes (Gson for the objects).
 */
public class JSONParser {

    private static final Gson GSON = new Gson();

    /** the object as JSON text */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** the envelope's result code (1 = success) */
    public static int getResult(String json) throws JSONException {
        return new JSONObject(json).optInt("result", -1);
    }

    /** a plain JSON object as an instance of the class */
    public static <T> T getObject(String json, Class<T> clazz) throws JSONException {
        return GSON.fromJson(json, clazz);
    }

    /** the envelope's data as an instance of the class */
    public static <T> T getData(String json, Class<T> clazz) throws JSONException {
        return GSON.fromJson(dataOf(json), clazz);
    }

    /** the envelope's data, a list of the given type */
    public static <T> List<T> getDataList(String json, Type type) throws JSONException {
        return GSON.fromJson(dataOf(json), type);
    }

    /** the envelope's data as text */
    public static String getDataString(String json) throws JSONException {
        return dataOf(json);
    }

    /** a field of the envelope's data */
    public static String getDataString(String json, String name) {
        try {
            Object data = new JSONObject(json).opt("data");
            if (data instanceof JSONObject) {
                return ((JSONObject) data).optString(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** a true/false field of the envelope's data, or the default */
    public static boolean getDataBoolean(String json, String name, boolean defaultValue) throws JSONException {
        Object data = new JSONObject(json).opt("data");
        return data instanceof JSONObject ? ((JSONObject) data).optBoolean(name, defaultValue) : defaultValue;
    }

    /** a number field of the envelope's data, or 0 */
    public static double getDataDouble(String json, String name) throws JSONException {
        Object data = new JSONObject(json).opt("data");
        return data instanceof JSONObject ? ((JSONObject) data).optDouble(name, 0) : 0;
    }

    /** a field by name, in the envelope itself or else in its data */
    public static String getStrValueByName(String json, String name) throws JSONException {
        JSONObject root = new JSONObject(json);
        if (root.has(name)) {
            return root.optString(name);
        }
        return getDataString(json, name);
    }

    /** a whole paged answer ({result, error, data: [...], pagesize, pagecount}) as the PageBean type given */
    public static <T> T getPageBean(String json, Type type) throws JSONException {
        return GSON.fromJson(json, type);
    }

    /** a stored pop-up, a plain JSON object */
    public static <T> T getPop(String json, Class<T> clazz) throws JSONException {
        return GSON.fromJson(json, clazz);
    }

    /** the stored pop-up list, a plain JSON array */
    public static <T> List<T> getPopList(String json, Type type) throws JSONException {
        return GSON.fromJson(new JSONArray(json).toString(), type);
    }

    private static String dataOf(String json) throws JSONException {
        Object data = new JSONObject(json).opt("data");
        if (data == null || data == JSONObject.NULL) {
            return null;
        }
        return data.toString();
    }

    /** the envelope's error text, "" when there is none or the text is no JSON */
    public static String getError(String json) {
        try {
            return new JSONObject(json).optString("error");
        } catch (JSONException e) {
            return "";
        }
    }
}
