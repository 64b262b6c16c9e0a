/*
 * Callback delivering three ADAS sensitivity values on success, or an int failure reason.
 */
package interf;

/**
 * adas报警灵敏度回调
 */

public interface GetADASSensitivityCallback {
    void OnSuccess(int ADAS, int Left, int Right);
    void onFail(int Reason);
}
