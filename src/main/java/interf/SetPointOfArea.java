/*
 * Callback for setting area points: success or an int failure reason.
 */
package interf;

public interface SetPointOfArea {
    void onSuccess();

    void onFail(int reson);
}
