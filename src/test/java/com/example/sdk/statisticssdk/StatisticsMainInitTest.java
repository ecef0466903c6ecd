/*
 * Checks that the statistics SDK's calls post filled-in logs to the shared stub server, and that
 * nothing goes out before a full init. Each test first clears the server's logs and
 * StatisticsMethod.instance, so no init carries over from another test. detailOfType then polls
 * the logs for one type as they arrive from another thread.
 */
package com.example.sdk.statisticssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.smart.stubserver.StubServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsMainInitTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        server.logs.clear();
        StatisticsMethod.instance = null;
    }

    @Test
    public void commentaryLogPostsTheFilledInLog() throws Exception {
        // Each init argument should come back in the comment log's detail below.
        StatisticsMainInit.SDKInit("area-7", "device-1", "2.3", "10.0.0.2", "wifi");
        assertTrue(StatisticsMainInit.appStart("智慧松潘", ""));
        assertTrue(StatisticsMainInit.commentaryLog("13800000000", "42", "松潘新闻", "好文章"));

        Map<?, ?> start = detailOfType(10);
        assertEquals("智慧松潘", start.get("channelName"));
        assertTrue(((String) start.get("startNo")).endsWith("_device-1"));
        Map<?, ?> comment = detailOfType(3);
        assertEquals("area-7", comment.get("areaId"));
        assertEquals("device-1", comment.get("deviceId"));
        assertEquals("2.3", comment.get("appVersion"));
        // Compared as 1.0 because the number arrives in the stub server's log as a Double.
        assertEquals(1.0, comment.get("channelType"));
        assertEquals("10.0.0.2", comment.get("ip"));
        assertEquals("13800000000", comment.get("userId"));
        assertEquals("42", comment.get("sourceId"));
        assertEquals("松潘新闻", comment.get("sourceName"));
        assertEquals("好文章", comment.get("commentDetail"));
    }

    @Test
    public void nothingIsSentBeforeAFullInit() throws Exception {
        assertFalse(StatisticsMainInit.commentaryLog("1", "2", "3", "4"));
        // With an empty device id the init counts as incomplete, so appStart returns false.
        StatisticsMainInit.SDKInit("area-7", "", "2.3", "10.0.0.2", "wifi");
        assertFalse(StatisticsMainInit.appStart("智慧松潘", ""));
        // The wait gives any stray post time to reach the server before the logs are checked.
        Thread.sleep(300);
        synchronized (server.logs) {
            for (Map<String, Object> log : server.logs) {
                assertFalse("area-7".equals(((Map<?, ?>) log.get("logDetail")).get("areaId")));
            }
        }
    }

    private Map<?, ?> detailOfType(int type) throws InterruptedException {
        // Waits up to 10 s of real time, checking every 20 ms; the lock keeps the list still while
        // it is read.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            synchronized (server.logs) {
                for (Map<String, Object> log : server.logs) {
                    if (((Number) log.get("type")).intValue() == type) return (Map<?, ?>) log.get("logDetail");
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no log of type " + type + " in " + server.logs);
    }
}
