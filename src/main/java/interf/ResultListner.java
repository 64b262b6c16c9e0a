/*
 * Generic result listener: success, or failure with an int reason.
 */
package interf;

public interface ResultListner {
    void  onSuccess();
    void  onFail(int reason);
}
