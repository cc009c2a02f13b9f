/*
 * Sends the request that a PostFormBuilder describes, either asynchronously with results handed to
 * a StringCallback or synchronously as a raw Response. The async path builds the request first and
 * enqueues it on the shared client. It reads the body on OkHttp's worker thread and posts every
 * outcome to the main Handler.
 */
package cn.brinovik.conn.network.request;

import java.io.IOException;

import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.builder.PostFormBuilder;
import cn.brinovik.conn.network.callback.StringCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Describe: 一次可执行的请求：execute(callback) 异步（回调在主线程），execute() 同步
 */
public class RequestCall {

    private final PostFormBuilder builder;
    /**
     * Passed to every callback invocation; it is fixed at 0.
     */
    private final int id = 0;

    public RequestCall(PostFormBuilder builder) {
        this.builder = builder;
    }

    /**
     * 异步执行。非 2xx 响应、网络错误和无效地址都回调 onError；回调在主线程
     */
    public void execute(final StringCallback callback) {
        final Request request;
        try {
            request = builder.buildRequest();
        } catch (final IllegalArgumentException e) {
            OkHttpUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, e, id);
                }
            });
            return;
        }
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(callback, call, new IOException("request failed, response code is: " + response.code()));
                        return;
                    }
                    ResponseBody body = response.body();
                    // Read here, off the main thread, before the finally block closes the
                    // response; a missing body yields "".
                    final String text = body == null ? "" : body.string();
                    OkHttpUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(text, id);
                        }
                    });
                } catch (IOException e) {
                    sendError(callback, call, e);
                } finally {
                    // Runs on every path, including the early return for non-2xx codes, so the
                    // connection is always released.
                    response.close();
                }
            }
        });
    }

    /**
     * 同步执行（须在子线程调用），返回原始响应
     */
    public Response execute() throws IOException {
        // The caller owns the returned Response and must close it; a bad URL throws
        // IllegalArgumentException here instead of an IOException.
        return OkHttpUtils.getOkHttpClient().newCall(builder.buildRequest()).execute();
    }

    private void sendError(final StringCallback callback, final Call call, final Exception e) {
        OkHttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
