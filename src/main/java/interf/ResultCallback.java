package interf;

import okhttp3.Request;

/**
 * Result of an HTTP call made through OkHttpHelper, delivered on the main thread.
 */
public abstract class ResultCallback<T> {

    /**
     * Called on the caller's thread before the request is queued.
     */
    public void onPreExecute(Request request) {
    }

    public abstract void onFailure(Request request, Exception e);

    /**
     * The response arrives typed as T, the type this callback was declared with.
     */
    public abstract void onResponse(T response);
}
