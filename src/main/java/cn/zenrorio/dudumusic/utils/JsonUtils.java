package cn.zenrorio.dudumusic.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * Reads the server's JSON envelope {result, error, data} for the older screens, with Gson.
 * A bean is read from the envelope's data, unless the bean is itself an envelope (it has a
 * result or data field, as PageBean), which is read from the whole answer.
 */
public class JsonUtils {

    private static final String TAG = "JsonUtils";
    private static final Gson GSON = new Gson();

    /** the envelope's result code (1 = success, -1 = refused) */
    public static int getResult(String json) throws JSONException {
        return new JSONObject(json).getInt("result");
    }

    public static int getResultCode(String json) throws JSONException {
        return getResult(json);
    }

    public static int getCode(String json) throws JSONException {
        return getResult(json);
    }

    public static int getStatus(String json) throws JSONException {
        return getResult(json);
    }

    public static int getState(String json) throws JSONException {
        return getResult(json);
    }

    /** the envelope's error message */
    public static String getMessage(String json) throws JSONException {
        return new JSONObject(json).optString("error");
    }

    public static String getError(String json) throws JSONException {
        return getMessage(json);
    }

    /** logs the refusal's message and gives it back */
    public static String parseMessage(String json) throws JSONException {
        String error = getMessage(json);
        Log.w(TAG, error);
        return error;
    }

    public static String checkError(String json) throws JSONException {
        return parseMessage(json);
    }

    public static String handleError(String json) throws JSONException {
        return parseMessage(json);
    }

    public static String parseBaseInfo(String json) throws JSONException {
        return parseMessage(json);
    }

    /** the envelope's data as text (a plain value such as an uploaded image's URL or a token) */
    public static String getData(String json) throws JSONException {
        Object data = new JSONObject(json).opt("data");
        return data == null || data == JSONObject.NULL ? null : data.toString();
    }

    public static String getImageUrl(String json) throws JSONException {
        return getData(json);
    }

    /** the token in the envelope's data (data itself, or its usertoken field) */
    public static String getToken(String json) throws JSONException {
        Object data = new JSONObject(json).opt("data");
        if (data instanceof JSONObject) {
            return ((JSONObject) data).optString("usertoken");
        }
        return data == null || data == JSONObject.NULL ? null : data.toString();
    }

    public static <T> T parseObject(String json, Class<T> clazz) throws JSONException {
        return GSON.fromJson(bodyFor(json, clazz), clazz);
    }

    public static <T> T parse(String json, Class<T> clazz) throws JSONException {
        return parseObject(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) throws JSONException {
        return parseObject(json, clazz);
    }

    public static <T> T parseObject(String json, Type type) throws JSONException {
        return GSON.fromJson(bodyFor(json, TypeToken.get(type).getRawType()), type);
    }

    public static <T> T fromJson(String json, Type type) throws JSONException {
        return parseObject(json, type);
    }

    public static <T> T fromJsonType(String json, Type type) throws JSONException {
        return parseObject(json, type);
    }

    public static <T> T fromJsonWithType(String json, Type type) throws JSONException {
        return parseObject(json, type);
    }

    public static <T> T parseData(String json, Type type) throws JSONException {
        return parseObject(json, type);
    }

    public static <T> T parseType(String json, Type type) throws JSONException {
        return parseObject(json, type);
    }

    public static <T> T getPageBean(String json, Type type) throws JSONException {
        return parseObject(json, type);
    }

    public static <T> T parseList(String json, Type type) throws JSONException {
        return parseObject(json, type);
    }

    /** the part of the answer a value of the class is read from */
    private static JsonElement bodyFor(String json, Class<?> clazz) throws JSONException {
        JsonElement root;
        try {
            root = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            throw new JSONException(e.getMessage());
        }
        if (root != null && root.isJsonObject() && !isEnvelope(clazz)) {
            JsonObject obj = root.getAsJsonObject();
            if (obj.has("result") && obj.has("data")) {
                return obj.get("data");
            }
        }
        return root;
    }

    private static boolean isEnvelope(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ("result".equals(f.getName()) || "data".equals(f.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
