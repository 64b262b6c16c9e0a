package controller;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import interf.ReqProgressCallBack;
import interf.ResultCallback;

import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One shared OkHttpClient with 30-second timeouts; results are handed back on the main looper.
 */
public class HttpHelper {
    private static HttpHelper instance;
    final OkHttpClient client;
    final Handler mainHandler;
    final Gson gson;
    OutputStream outputStream;
    int contentLength;
    int progress;

    private HttpHelper() {
        this.client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new OkHttpHelper$1(this))
                .build();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.gson = new Gson();
    }


    /**
     * Created lazily once and shared by every caller afterwards.
     */
    public static HttpHelper getInstance() {
        if (instance == null) {
            synchronized (HttpHelper.class) {
                if (instance == null) {
                    instance = new HttpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * With a null callback the request is never sent. onPreExecute runs on the caller's thread
     * before the call is queued.
     */
    public final <T> void execute(Request request, ResultCallback<T> callback) {
        if (callback == null) {
            return;
        }
        callback.onPreExecute(request);
        client.newCall(request).enqueue(new OkHttpHelper$2(this, request, callback));

    }

    /**
     * Posting to the main handler lets the callback touch UI objects.
     */
    static void postFailure(HttpHelper helper, Request request, Exception e, ResultCallback callback) {
        helper.mainHandler.post(new OkHttpHelper$4(helper, callback, request, e));
    }

    static void postSuccess(HttpHelper helper, Object result, ResultCallback callback) {
        helper.mainHandler.post(new OkHttpHelper$3(helper, callback, result));
    }

    // 分段下载：每次请求从start开始的262144字节，不超过总长度
    static void requestRange(HttpHelper helper, String url, int start, ReqProgressCallBack callback) {
        // HTTP range ends are inclusive, so an unclipped chunk is 262145 bytes; for example, start
        // 0 gives "bytes=0-262144". contentLength must be set before the first request.
        Request request = new Request.Builder().url(url)
                .addHeader("range", "bytes=" + start + "-" + Math.min(start + 262144, helper.contentLength))
                .build();
        helper.client.newCall(request).enqueue(new OkHttpHelper$6(helper, callback, url));
    }
}
