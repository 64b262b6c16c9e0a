/*
 * Callback returning six int collision parameters, or an int failure reason.
 */
package interf;

public interface onGetCollisionParameterCallback {
    void onSuccess( int high,  int low, int flat, int rightLeft, int platFront, int platType);
    void onFail(int reason);
}
