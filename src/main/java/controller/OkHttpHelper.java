/*
 * Runs HTTP calls on one shared OkHttp client with 30-second timeouts and per-host in-memory
 * cookies. enqueue sends a request in the background, turns the reply body into the callback's
 * type argument and posts success or failure to the main thread through mainHandler. requestRange
 * drives a chunked download: each reply is written to outputStream, counted in progress and
 * followed by a request for the next range until contentLength is reached. The caller must set
 * outputStream, contentLength and progress before the first requestRange, since the chain reads
 * them from the shared instance.
 */
package controller;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import interf.ReqProgressCallBack;
import interf.ResultCallback;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpHelper {
    private static OkHttpHelper instance;
    final OkHttpClient client;
    final Handler mainHandler;
    final Gson gson;
    /**
     * outputStream, contentLength and progress hold the state of one ranged download on the
     * singleton, so only one such download can run at a time.
     */
    OutputStream outputStream;
    int contentLength;
    int progress;

    private OkHttpHelper() {
        this.client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new OkHttpHelper$1(this))
                .build();
        // Bound to the main looper, so results posted through it reach callbacks on the UI thread
        // whatever thread OkHttp answers on.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.gson = new Gson();
    }


    /**
     * Double-checked creation under the class lock; every caller gets the same client, cookie
     * store and download state.
     */
    public static OkHttpHelper getInstance() {
        if (instance == null) {
            synchronized (OkHttpHelper.class) {
                if (instance == null) {
                    instance = new OkHttpHelper();
                }
            }
        }
        return instance;
    }

    public final <T> void enqueue(Request request, ResultCallback<T> callback) {
        // With no callback the request is not sent at all.
        if (callback == null) {
            return;
        }
        callback.onPreExecute(request);
        client.newCall(request).enqueue(new OkHttpHelper$2(this, request, callback));

    }

    static void postFailure(OkHttpHelper helper, Request request, Exception e, ResultCallback callback) {
        helper.mainHandler.post(new OkHttpHelper$4(helper, callback, request, e));
    }

    static void postSuccess(OkHttpHelper helper, Object result, ResultCallback callback) {
        helper.mainHandler.post(new OkHttpHelper$3(helper, callback, result));
    }

    // 分段下载：每次请求从start开始的262144字节，不超过总长度
    static void requestRange(OkHttpHelper helper, String url, int start, ReqProgressCallBack callback) {
        // HTTP range ends are inclusive: with start 0 and contentLength 1000000 the header reads
        // bytes=0-262144, which is 262145 bytes, and progress then points at the next byte to ask
        // for.
        Request request = new Request.Builder().url(url)
                .addHeader("range", "bytes=" + start + "-" + Math.min(start + 262144, helper.contentLength))
                .build();
        helper.client.newCall(request).enqueue(new OkHttpHelper$6(helper, callback, url));
    }

    /**
     * Keeps the cookies each host sets, in memory, and sends them back to it.
     */
    static final class OkHttpHelper$1 implements CookieJar {
        private final Map<String, List<Cookie>> store = new HashMap<>();

        OkHttpHelper$1(OkHttpHelper helper) {
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Each response replaces the host's whole list with the cookies it set; the list is
            // copied, so later changes to the argument do not reach the store.
            store.put(url.host(), new ArrayList<>(cookies));
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = store.get(url.host());
            return cookies == null ? new ArrayList<Cookie>() : cookies;
        }
    }

    /**
     * Turns the body into the callback's type argument (the text itself for String, else Gson).
     */
    static final class OkHttpHelper$2<T> implements Callback {
        private final OkHttpHelper helper;
        private final Request request;
        private final ResultCallback<T> callback;

        OkHttpHelper$2(OkHttpHelper helper, Request request, ResultCallback<T> callback) {
            this.helper = helper;
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            postFailure(helper, request, e, callback);
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                // The status code is not checked: any reply body goes on to parsing.
                String body = response.body().string();
                // Reads the type argument from the callback's direct superclass, so the callback
                // must be a subclass, such as an anonymous class, with a concrete type; otherwise
                // the cast throws and the call ends in onFailure.
                Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                Object result = type == String.class ? body : helper.gson.fromJson(body, type);
                postSuccess(helper, result, callback);
            } catch (Exception e) {
                // Read, reflection and JSON errors reach the callback as onFailure on the main
                // thread.
                postFailure(helper, request, e, callback);
            }
        }
    }

    static final class OkHttpHelper$3 implements Runnable {
        private final ResultCallback callback;
        private final Object result;

        OkHttpHelper$3(OkHttpHelper helper, ResultCallback callback, Object result) {
            this.callback = callback;
            this.result = result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            callback.onResponse(result);
        }
    }

    static final class OkHttpHelper$4 implements Runnable {
        private final ResultCallback callback;
        private final Request request;
        private final Exception e;

        OkHttpHelper$4(OkHttpHelper helper, ResultCallback callback, Request request, Exception e) {
            this.callback = callback;
            this.request = request;
            this.e = e;
        }

        @Override
        public void run() {
            callback.onFailure(request, e);
        }
    }

    /**
     * Writes one ranged chunk to outputStream and asks for the next until contentLength bytes
     * have come.
     */
    static final class OkHttpHelper$6 implements Callback {
        private final OkHttpHelper helper;
        private final ReqProgressCallBack callback;
        private final String url;

        OkHttpHelper$6(OkHttpHelper helper, ReqProgressCallBack callback, String url) {
            this.helper = helper;
            this.callback = callback;
            this.url = url;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A transport failure only closes the stream; the progress callback hears neither
            // onDone nor an error.
            closeOutput();
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                byte[] chunk = response.body().bytes();
                helper.outputStream.write(chunk);
                helper.progress += chunk.length;
                callback.onProgress(helper.progress, helper.contentLength);
                // The chain stops on an empty chunk as well as at contentLength, so a server that
                // returns nothing past the end ends the download instead of looping.
                if (chunk.length > 0 && helper.progress < helper.contentLength) {
                    requestRange(helper, url, helper.progress, callback);
                } else {
                    closeOutput();
                    callback.onDone();
                }
            } catch (IOException e) {
                closeOutput();
            }
        }

        private void closeOutput() {
            try {
                helper.outputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
