/*
 * Callback for setting OBD crack data: success or an int failure reason.
 */
package interf;

public interface SetOBDCrackDataCallback {
    void onSuccess();
    void onFail(int reason);
}
