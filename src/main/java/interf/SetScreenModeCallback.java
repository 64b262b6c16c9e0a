/*
 * Reports whether setting the screen mode succeeded, or the error code if not.
 */
package interf;

public interface SetScreenModeCallback {

    void onSuccess();
    void onFail(int errorCode);
}
