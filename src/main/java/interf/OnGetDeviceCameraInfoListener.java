/*
 * Callback returning camera width, height and count, or an int failure reason.
 */
package interf;

public interface OnGetDeviceCameraInfoListener {
    void  onSuccess(int width,int height,int cameraCount);
    void  onFail(int reason);
}
