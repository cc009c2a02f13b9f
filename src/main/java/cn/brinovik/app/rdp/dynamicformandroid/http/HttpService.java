package cn.brinovik.app.rdp.dynamicformandroid.http;

import cn.brinovik.conn.utils.gson.bean.BaseResultData;
import cn.brinovik.dynamicform.viewinfo.Sections;

import com.google.gson.JsonObject;

import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Describe: 服务器接口
 */
public interface HttpService {

    /**
     * 向完整地址提交表单
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> post(@Url String url, @FieldMap WeakHashMap<String, Object> map);

    /**
     * 子表新增或复制一行
     */
    @FormUrlEncoded
    @POST("mobileController.do?createSection")
    Call<BaseResultData<Sections>> createSection(@Field("token") String token, @Field("formId") String formId,
                                                 @Field("subTableId") String subTableId, @Field("sectionJson") String sectionJson);
}
