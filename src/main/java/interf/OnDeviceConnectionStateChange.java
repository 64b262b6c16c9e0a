/*
 * Listener receiving int codes for connection state changes and socket state changes separately.
 */
package interf;

public interface OnDeviceConnectionStateChange {
    void onConnectionStateChange(int status);

    void onSocketStateChange(int result);
}
