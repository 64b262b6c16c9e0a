/*
 * Listener reporting a socket connection as either success or timeout.
 */
package interf;

public interface SocketConnectStateListener {
    void success();
    void timeout();
}
