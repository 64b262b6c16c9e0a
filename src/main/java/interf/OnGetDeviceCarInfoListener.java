/*
 * Callback returning car width, bus width and the modifyhight value, or an int reason.
 */
package interf;

public interface OnGetDeviceCarInfoListener {

    void  onSuccess(int carWidth,int busWidth,int modifyhight);
    void  onFail(int reason);
}
