/*
 * Checks OcrRequestApi against a local VendorServer under Robolectric and collects callback
 * results in a queue the test thread can wait on. Success JSON and failure text ("code message")
 * both enter the queue as strings. next() takes the first entry within ten seconds and parses it
 * as JSON.
 */
package alive.api;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import alive.core.AliveDetectedApp;
import sdk.callback.ResultCallback;
import server.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class OcrRequestApiTest {

    private VendorServer server;
    /**
     * Bounded to four entries; add throws if more arrive without being read.
     */
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
    private final ResultCallback callback = new ResultCallback() {
        public void onSuccess(String json) { results.add(json); }
        public void onFailed(int code, String msg) { results.add(code + " " + msg); }
    };

    @Before
    public void setUp() throws Exception {
        server = new VendorServer(0);
        server.start();
        System.setProperty("alive.server", "http://localhost:" + server.getPort());
        AliveDetectedApp.init(RuntimeEnvironment.getApplication(), "test-app");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject next() throws Exception {
        // poll returns null after ten seconds without a result, and a failure entry is plain text.
        // Either way parsing cannot succeed, so a missing or failed callback fails the test
        // instead of blocking.
        return new JSONObject(results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void badIdNumberIsAnsweredLocally() throws Exception {
        // Expected to answer through onSuccess with verify false and the given reason text, not
        // through onFailed.
        OcrRequestApi.getInstance().requestFaceDetect("auth-1", "张三", "110105194912310021", callback);
        JSONObject reply = next();
        assertEquals(false, reply.getBoolean("verify"));
        assertEquals("请输入正确的身份证号码！", reply.getString("reason"));
    }
}
