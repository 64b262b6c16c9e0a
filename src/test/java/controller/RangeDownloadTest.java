/*
 * Fetches a 700000-byte file from a local UpdateServer with OkHttpHelper.requestRange, starting at
 * offset 0. The test first sets the helper singleton's output stream, content length and progress,
 * because the range requests write into that stream and measure progress against that length. It
 * then waits for onDone and checks both the progress steps and the saved bytes.
 */
package controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import interf.ReqProgressCallBack;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import update.UpdateServer;

/**
 * An update file fetched in 256 KiB ranges by OkHttpHelper.requestRange and its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class RangeDownloadTest {
    @Test
    public void eachRangeIsWrittenAndTheNextAskedForUntilTheLength() throws Exception {
        byte[] data = new byte[700000];
        new Random(9).nextBytes(data);
        try (UpdateServer server = new UpdateServer()) {
            server.offer(2, "3.2.16", 3216, "app.apk", data);
            OkHttpHelper helper = OkHttpHelper.getInstance();
            ByteArrayOutputStream saved = new ByteArrayOutputStream();
            helper.outputStream = saved;
            helper.contentLength = data.length;
            helper.progress = 0;
            List<Long> progress = new CopyOnWriteArrayList<>();
            CountDownLatch done = new CountDownLatch(1);
            OkHttpHelper.requestRange(helper, server.url("app.apk"), 0, new ReqProgressCallBack() {
                public void onProgress(long current, long max) {
                    progress.add(current);
                }

                public void onFile(String filepath) {
                }

                public void onDone() {
                    done.countDown();
                }
            });
            done.await(30, TimeUnit.SECONDS);
            // Each full range adds 262145 bytes, one more than 256 KiB: the steps are 262145 and
            // 524290, and the last range brings in the remaining 175710 bytes to reach 700000.
            assertEquals(List.of(262145L, 524290L, 700000L), progress);
            assertArrayEquals(data, saved.toByteArray());
        }
    }
}
