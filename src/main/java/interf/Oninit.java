/*
 * Initialization callback: success with no data, or failure with an int reason.
 */
package interf;

public interface Oninit {
    void onSuccess();

    void onFail(int reson);
}
