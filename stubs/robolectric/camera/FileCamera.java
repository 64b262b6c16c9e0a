// Stand-in for the camera's file socket on loopback (not a camera): on each connection it reads
// the one request frame, records it with CameraStandIn, and sends the file the request names the
// way the SDK's download clients read it: a 100-byte header (decimal length in bytes 0-9, MD5 hex
// in bytes 10-41), then the bytes in pieces.
package camera;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import utils.Vispect_SDK_CodeUtil;

public class FileCamera implements Closeable {
    public final CameraStandIn core;
    /**
     * The files it holds, by name.
     */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * When set, sent in the header's length field instead of the length.
     */
    public volatile String lengthField;
    private final ServerSocket server = new ServerSocket();

    public FileCamera(CameraStandIn core, int port) throws IOException {
        this.core = core;
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        start(() -> {
            while (!server.isClosed()) {
                try {
                    Socket link = server.accept();
                    start(() -> serve(link));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    public static String md5(byte[] data) {
        try {
            return Vispect_SDK_CodeUtil.bytesToString(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void serve(Socket link) {
        try (Socket l = link; InputStream in = l.getInputStream(); OutputStream out = l.getOutputStream()) {
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) {
                request.write(b);
                if (b == 0x1e) {
                    break;
                }
            }
            core.take(request.toByteArray(), "file");
            String text = new String(request.toByteArray(), StandardCharsets.ISO_8859_1);
            byte[] data = new byte[0];
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                if (text.contains(file.getKey())) {
                    data = file.getValue();
                }
            }
            byte[] header = new byte[100];
            byte[] length = (lengthField != null ? lengthField : String.valueOf(data.length)).getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(length, 0, header, 0, Math.min(10, length.length));
            System.arraycopy(md5(data).getBytes(StandardCharsets.US_ASCII), 0, header, 10, 32);
            out.write(header);
            for (int i = 0; i < data.length; i += 4096) {
                out.write(data, i, Math.min(4096, data.length - i));
                out.flush();
            }
            // until the SDK hangs up
            while (in.read() != -1) {
                continue;
            }
        } catch (IOException e) {
            // the link is gone
        }
    }

    private static void start(Runnable task) {
        Thread thread = new Thread(task, "camera-file");
        thread.setDaemon(true);
        thread.start();
    }
}
