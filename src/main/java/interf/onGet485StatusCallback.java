/*
 * Callback returning an int 485 status, or an int failure reason.
 */
package interf;

public interface onGet485StatusCallback {
    void onSuccess(int status);
    void onFail(int reason);
}
