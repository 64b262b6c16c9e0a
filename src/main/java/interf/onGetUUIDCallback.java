/*
 * Callback returning a UUID string, or an int failure reason.
 */
package interf;

public interface onGetUUIDCallback {
    void onSuccess(String uuid);

    void onFail(int reason);
}
