/*
 * Delivers a queried screen-mode int, or an error code on failure.
 */
package interf;

public interface GetScreenMode {
    void onSuccess(int data);
    void onFail(int errorCode);
}
