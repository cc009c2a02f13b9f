/*
 * Parses a JSON response into BaseResultData through a new Gson on each call, which hands that
 * type to JsonFormatParser so resultData is turned into instances of cls.
 */
package cn.brinovik.conn.utils.gson;

import cn.brinovik.conn.utils.gson.bean.BaseResultData;

import com.google.gson.GsonBuilder;

public class FromJsonUtils {
	public static BaseResultData fromJson(String json, Class cls) {
		return new GsonBuilder()
				.registerTypeAdapter(BaseResultData.class, new JsonFormatParser(cls))
				.enableComplexMapKeySerialization()
				.serializeNulls()
				.create()
				.fromJson(json,BaseResultData.class);
	}
}
