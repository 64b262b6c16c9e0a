// Stand-in for the camera's TCP side on loopback (not a camera): it listens on a port of this
// machine, hands what the SDK writes to CameraStandIn, writes the replies back and can push
// frames unasked to every link. It also sends picture packets over UDP.
package camera;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TcpCamera implements Closeable {
    public final CameraStandIn core;
    private final ServerSocket server = new ServerSocket();
    private final Thread acceptor;
    private final List<Socket> links = new CopyOnWriteArrayList<>();

    public TcpCamera(CameraStandIn core, int port) throws IOException {
        this.core = core;
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        acceptor = start(this::accept);
    }

    public int links() {
        return links.size();
    }

    /**
     * Writes bytes unasked to every link: a frame, or a piece of one.
     */
    public void push(byte[] bytes) {
        for (Socket link : links) {
            write(link, bytes);
        }
    }

    /**
     * Sends a picture packet over UDP from this machine to a port of it.
     */
    public static void picture(byte[] packet, int port) throws IOException {
        try (DatagramSocket udp = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            udp.send(new DatagramPacket(packet, packet.length, InetAddress.getLoopbackAddress(), port));
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket link : links) {
            link.close();
        }
        // The port refuses links only once the blocked accept has returned.
        try {
            acceptor.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket link = server.accept();
                links.add(link);
                start(() -> serve(link));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket link) {
        byte[] buffer = new byte[4096];
        try (InputStream in = link.getInputStream()) {
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                for (byte[] reply : core.take(Arrays.copyOf(buffer, n), "tcp")) {
                    write(link, reply);
                }
            }
        } catch (IOException e) {
            // the link is gone
        }
        links.remove(link);
    }

    private static synchronized void write(Socket link, byte[] bytes) {
        try {
            link.getOutputStream().write(bytes);
            link.getOutputStream().flush();
        } catch (IOException e) {
            // the link is gone
        }
    }

    static Thread start(Runnable task) {
        Thread thread = new Thread(task, "camera-tcp");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
