/*
 * Callback returning an int camera status, or an int failure reason.
 */
package interf;

public interface onGetCameraStatusCallback {
    void onSuccess(int status);
    void onFail(int reason);
}
