package com.prirenia.yunbo.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.prirenia.yunbo.R;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Talks to the app's server: base_url + action. Answers come back on the main thread.
 */
public class RequestManager {
    private static RequestManager mInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler okHttpHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final String baseUrl;

    private RequestManager(Context context) {
        baseUrl = context.getString(R.string.base_url);
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RequestManager(context);
        }
        return mInstance;
    }

    /**
     * requestType 2, the only one the app uses: posts paramsMap as a form to the action. The JSON
     * answer goes to onReqSuccess as the callback's T (a String T gets the body as it is); a
     * failed call, an error status or an answer that isn't a T goes to onReqFailed.
     */
    public <T> Call requestAsyn(String actionUrl, int requestType, HashMap<String, String> paramsMap, ReqCallBack<T> callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(baseUrl + actionUrl).post(builder.build()).build();
        Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                okHttpHandler.post(() -> callBack.onReqFailed(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("服务器错误：" + response.code());
                    }
                    String body = response.body().string();
                    T result = type == String.class ? (T) body : gson.fromJson(body, type);
                    okHttpHandler.post(() -> callBack.onReqSuccess(result));
                } catch (Exception e) {
                    okHttpHandler.post(() -> callBack.onReqFailed(e.toString()));
                }
            }
        });
        return call;
    }

    public interface ReqCallBack<T> {
        void onReqSuccess(T result);

        void onReqFailed(String errorMsg);
    }
}
