/*
 * Wraps one shared Gson instance that keeps null fields when writing and applies
 * NullStringToEmptyAdapterFactory to String types. The instance is created when the class loads,
 * so the null checks in the conversion methods do not fail after that. jsonToList builds its own
 * plain Gson per element, so the String adapter does not apply there.
 */
package cn.brinovik.conn.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    private static Gson gson = null;

    //如果为null则初始化gson
    static {
        if (gson == null) {
            gson = getGsonInstance();
        }
    }

    //获取gson的实例
    public static Gson getGsonInstance() {
        // The checks before and inside the lock keep two threads from each building an instance
        // when this is called before class loading has set the field.
        if (gson == null) {
            synchronized (Gson.class) {
                if (gson == null) {
                    gson = new GsonBuilder().serializeNulls().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                }
            }
        }
        return gson;
    }

    private GsonUtil() {

    }

    //将对象转成json格式
    public static String objectToJsonString(Object object) {
        String gsonString = null;
        // On a null gson these methods return null instead of throwing.
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    //将json转成javabean对象
    public static <T> T jsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    //转成list
    public static <T> ArrayList<T> jsonToList(String json, Class<T> cls) {
        ArrayList<T> mList = new ArrayList();
        // Unlike the other methods, this does not check gson; a top-level value that is not an
        // array makes getAsJsonArray throw.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            mList.add(new Gson().fromJson(elem, cls));
        }
        return mList;
    }

    //转成list中有map的
    public static <T> List<Map<String, T>> jsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            // T is erased at runtime, so the token holds only a type variable and Gson builds the
            // values with its defaults for Object rather than as any caller-chosen class.
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

    //转成map的
    public static <T> Map<String, T> jsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }
}
