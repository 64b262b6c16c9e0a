/*
 * Callback returning an int voice status, or an int failure reason.
 */
package interf;

public interface onGetVoiceCallback {
    void onSuccess(int status);

    void onFail(int reason);
}
