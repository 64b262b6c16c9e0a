// Stand-in for the camera's file sockets on loopback (not a camera). On the download socket
// (9000) it reads the one request frame, records it with CameraStandIn, and sends the file the
// request names the way the SDK's download clients read it: a 100-byte header (decimal length in
// bytes 0-9, MD5 hex in bytes 10-41), then the bytes in pieces. On the upload socket (9002) it
// reads what an upgrade client sends, the same header with a tag from byte 45 and the body, and
// keeps it.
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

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
    /**
     * What upgrade clients sent: the header's size, MD5 and tag, and the body.
     */
    public final List<String[]> uploads = new CopyOnWriteArrayList<>();
    public final List<byte[]> bodies = new CopyOnWriteArrayList<>();
    private final ServerSocket server = new ServerSocket();
    private final Thread acceptor;

    public FileCamera(CameraStandIn core, int port) throws IOException {
        this.core = core;
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        acceptor = TcpCamera.start(() -> {
            while (!server.isClosed()) {
                try {
                    Socket link = server.accept();
                    TcpCamera.start(() -> serve(link));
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
        // The port refuses links only once the blocked accept has returned.
        try {
            acceptor.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(Socket link) {
        try (Socket l = link; InputStream in = l.getInputStream(); OutputStream out = l.getOutputStream()) {
            int first = in.read();
            if (first != 0x1b) {
                byte[] header = new byte[100];
                header[0] = (byte) first;
                System.arraycopy(in.readNBytes(99), 0, header, 1, 99);
                bodies.add(in.readAllBytes());
                uploads.add(new String[]{new String(header, 0, 10, StandardCharsets.US_ASCII).trim(),
                        new String(header, 10, 32, StandardCharsets.US_ASCII), new String(header, 45, 55, StandardCharsets.US_ASCII).trim()});
                return;
            }
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            request.write(first);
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
}
