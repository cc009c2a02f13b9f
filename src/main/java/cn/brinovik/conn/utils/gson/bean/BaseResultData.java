package cn.brinovik.conn.utils.gson.bean;

import com.google.gson.Gson;

/**
 * Describe: 服务器返回的通用结构 {resultCode, resultMsg, resultData}
 *
 * @param <T> resultData 的类型
 */
public class BaseResultData<T> {

    /**
     * 1 成功，0 失败（GlobalConfig.ResultCode）
     */
    public int resultCode;

    public String resultMsg;

    public T resultData;

    /**
     * 仅客户端使用：0 JSON 对象，1 JSON 数组，2 Java 对象（见 JsonFormatParser）
     */
    public int dataType;

    public BaseResultData() {
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public T getResultData() {
        return resultData;
    }

    public void setResultData(T resultData) {
        this.resultData = resultData;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * 返回本对象的 JSON 文本（JsonFormatParser 依赖此格式）
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
