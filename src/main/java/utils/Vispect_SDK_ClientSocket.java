/*
 * Opens a TCP connection to host and port with a connect time limit and hands out the socket's
 * streams. The static sendMessage turns hex text into bytes and writes them to the output stream
 * of whichever instance called CreateConnection most recently. CreateConnection must therefore
 * succeed on some instance before any sendMessage.
 */
package utils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP client of the device's file sockets. sendMessage is static and writes to the socket that
 * connected last.
 */
public class Vispect_SDK_ClientSocket {
    /**
     * Milliseconds, so 5 seconds; a connect that takes longer throws SocketTimeoutException.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    /**
     * Shared by all instances and replaced on each successful connect, so the newest connection
     * receives every sendMessage.
     */
    private static OutputStream lastOut;

    private final String host;
    private final int port;
    private Socket socket;

    public Vispect_SDK_ClientSocket(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void CreateConnection() throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
        // Runs only after connect returns, so a failed connect leaves lastOut on the earlier
        // socket.
        lastOut = socket.getOutputStream();
    }

    public DataInputStream getMessageStream() throws IOException {
        // Each call makes a new buffer; bytes already buffered by an earlier wrapper are not seen
        // through a new one.
        return new DataInputStream(new BufferedInputStream(socket.getInputStream()));
    }

    public OutputStream getOutpu() throws IOException {
        return socket.getOutputStream();
    }

    public boolean isConnection() {
        // isClosed is checked because isConnected stays true after close.
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    /**
     * Writes the hex text as bytes.
     */
    public static void sendMessage(String hex) throws IOException {
        // For example, "0a1b" writes the two bytes 0x0a and 0x1b.
        lastOut.write(Vispect_SDK_CodeUtil.stringToByte(hex));
        lastOut.flush();
    }

    public void shutDownConnection() {
        try {
            if (socket != null) {
                // Closing the socket also closes its streams, lastOut included when this instance
                // connected last.
                socket.close();
            }
        } catch (IOException e) {
            Vispect_SDK_XuLog.e("shutDownConnection: " + e.getMessage());
        }
    }
}
