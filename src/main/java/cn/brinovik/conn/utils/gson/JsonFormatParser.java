/*
 * Deserializes a response object with resultCode, resultMsg and resultData, converting resultData
 * into the class given to the constructor. The shape of resultData chooses the path: a JSON array
 * becomes an ArrayList of that class (dataType 1), and a JSON object becomes one instance
 * (dataType 0). A string holding JSON text is unwrapped and sent down the same two paths. Other
 * strings and null build the class from the result object's toString text (dataType 2).
 */
package cn.brinovik.conn.utils.gson;

import cn.brinovik.conn.utils.gson.bean.BaseResultData;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonFormatParser implements JsonDeserializer<BaseResultData> {
    private Class mClass;

    public JsonFormatParser(Class cls) {
        mClass = cls;
    }

    @Override
    public BaseResultData deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        //1 json数组 0 json对象 2 java对象
        BaseResultData baseResultData = new BaseResultData();
        // A missing resultData key makes get return null and this line throw; toString gives the
        // element back as JSON text for the helpers below.
        String resultData = jsonObject.get("resultData").toString();
        if (jsonObject.get("resultData").isJsonArray() && !jsonObject.get("resultData").isJsonNull()) {
            baseResultData.setResultData(fromJsonArray(resultData, mClass));
            baseResultData.setDataType(1);
        } else if (jsonObject.get("resultData").isJsonObject() && !jsonObject.get("resultData").isJsonNull()) {
            baseResultData.setResultData(fromJsonObject(resultData, mClass));
            baseResultData.setDataType(0);
        } else if (jsonObject.get("resultData").isJsonPrimitive() && !jsonObject.get("resultData").isJsonNull()) {//判断是否是字符串  并转换
            // getAsString gives the string's own text, its escapes undone once, so embedded JSON
            // comes back as parseable text. Example: "[{\"a\":1}]" becomes [{"a":1}].
            resultData = jsonObject.get("resultData").getAsString();
            // Either a leading "[" or a trailing "]" is enough to pick the array path; the object
            // check runs only after it.
            if (resultData.startsWith("[") || resultData.endsWith("]")) {//判断是否是数组
                baseResultData.setResultData(fromJsonArray(resultData, mClass));
                baseResultData.setDataType(1);
            } else if (resultData.startsWith("{") || resultData.endsWith("}")) {//判断是否是json对象
                baseResultData.setResultData(fromJsonObject(resultData, mClass));
                baseResultData.setDataType(0);
            } else {
                // A plain string value is not parsed itself; cls is built from
                // baseResultData.toString() and tagged as type 2.
                baseResultData.setResultData(fromJsonObject(baseResultData.toString(), mClass));
                baseResultData.setDataType(2);
            }
        } else if (jsonObject.get("resultData").isJsonNull() || jsonObject.get("resultData").getAsString().isEmpty()) {//判断是否是空的对象
            baseResultData.setResultData(fromJsonObject(baseResultData.toString(), mClass));
            baseResultData.setDataType(2);//当作java实体类处理
        }
        // Code and message are read after resultData, so a missing or null resultCode or resultMsg
        // throws here even when resultData parsed.
        baseResultData.setResultCode(jsonObject.get("resultCode").getAsInt());
        baseResultData.setResultMsg(jsonObject.get("resultMsg").getAsString());
        return baseResultData;
    }

    private <T> T fromJsonObject(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    /**
     * Parses the text into JsonObjects first, then converts each one with a plain Gson; an array
     * element that is not an object makes the first parse fail.
     */
    private <T> ArrayList<T> fromJsonArray(String json, Class<T> cls) {
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);
        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, cls));
        }
        return arrayList;
    }
}
