package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.analytics.WaruierAnalyticsBridge;
import com.sdk.login.LoginBridge;
import com.talviria.warriorAnalytics.WarriorAnalytics;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import standin.EventsServer;

@RunWith(RobolectricTestRunner.class)
public class WarriorAnalyticsTest {
    // The upload timer ticks 1 s after init, then every 30 s.
    private static final long TICKS = 65000;
    private static EventsServer server;
    private AppHost host;

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Made in the first test, inside Robolectric's sandbox, like the app's own connections.
        if (server == null)
            server = new EventsServer(0);
        host = new AppHost(server);
        host.start();
    }

    private static JSONObject awaitEvent(String in_Name) throws Exception {
        assertTrue(in_Name + " reaches the server", AppHost.idleUntil(
                () -> AppHost.receivedEvents(server).stream().anyMatch(_e -> in_Name.equals(_e.getString("eventName"))), TICKS));
        return AppHost.receivedEvents(server).stream().filter(_e -> in_Name.equals(_e.getString("eventName"))).findFirst().get();
    }

    private static void customEvent(String in_Data) throws Exception {
        AppHost.callAsUnity(() -> {
            WaruierAnalyticsBridge.WaruierCustomEvent(in_Data);
            return null;
        });
    }

    @Test
    public void customEventReachesTheServerWithItsFieldsAndParams() throws Exception {
        customEvent("shop;item,sword,cost");
        JSONObject _event = awaitEvent("shop");
        assertEquals("YOUR_WARRIOR_APP_KEY", _event.getString("appId"));
        assertEquals("1.0.0", _event.getString("appVersion"));
        assertTrue(_event.getString("deviceId").length() > 0);
        assertEquals(JSON.parseObject("{\"item\":\"sword\",\"cost\":\"\"}"), JSON.parseObject(_event.getString("eventcontent")));
    }

    @Test
    public void failedBatchIsSentAgainAheadOfNewerEventsAndAfterARelaunch() throws Exception {
        int _port = server.getPort();
        server.stop();
        customEvent("retry_a;n,1");
        assertTrue(AppHost.idleUntil(() -> AppHost.logCount("WarriorAnalytics", "发送事件失败,重新放入队列") > 0, TICKS));
        server = new EventsServer(_port);
        customEvent("retry_b;n,2");
        awaitEvent("retry_b");
        List<String> _batch = new ArrayList<>();
        for (Object _event : JSON.parseArray(server.batches.get(server.batches.size() - 1)))
            _batch.add(((JSONObject) _event).getString("eventName"));
        assertEquals(List.of("retry_a", "retry_b"), _batch.subList(_batch.size() - 2, _batch.size()));

        // The app ends after a failed upload, before the next one. A launch of its own first, so
        // that the analytics store in this test's data folder.
        server.stop();
        relaunch();
        customEvent("retry_c;n,3");
        relaunch();
        long _failures = AppHost.logCount("WarriorAnalytics", "发送事件失败,重新放入队列");
        assertTrue(AppHost.idleUntil(() -> AppHost.logCount("WarriorAnalytics", "发送事件失败,重新放入队列") > _failures, TICKS));
        relaunch();
        server = new EventsServer(_port);
        awaitEvent("retry_c");
    }

    /** The process ends, its upload timer with it, and the app starts again from what it stored. */
    private void relaunch() throws Exception {
        host.controller.pause().stop().destroy();
        Field _inst = WarriorAnalytics.class.getDeclaredField("m_Inst");
        Field _timer = WarriorAnalytics.class.getDeclaredField("m_Timer");
        _inst.setAccessible(true);
        _timer.setAccessible(true);
        ((Timer) _timer.get(_inst.get(null))).cancel();
        _inst.set(null, null);
        host.start();
    }

    @Test
    public void lifetimeStaysOneRowAndComesBackWithUnsentEventsAtTheNextLaunch() throws Exception {
        // A launch of its own, so that the analytics store in this test's data folder.
        relaunch();
        // Right after a batch goes out, the next event waits 30 s in SQLite.
        customEvent("tick;n,1");
        awaitEvent("tick");
        customEvent("unsent;n,1");
        // Played longer than the next launch will have, which then can't reach this lifetime alone.
        AppHost.idleUntil(() -> false, 3000);
        host.controller.pause();
        long _lifetime = lifetimeRow();
        assertTrue(_lifetime > 0);

        relaunch();
        awaitEvent("unsent");
        host.controller.pause();
        assertTrue(lifetimeRow() >= _lifetime);
    }

    /** The lifetime in the one row that holds it. */
    private long lifetimeRow() {
        String _path = host.controller.get().getDatabasePath("warrior_sdk_db").getPath();
        try (SQLiteDatabase _db = SQLiteDatabase.openDatabase(_path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor _rows = _db.rawQuery("SELECT lifeTime FROM warrior_analytics WHERE id = ?", new String[] {"life_cycle_duration"})) {
            assertEquals(1, _rows.getCount());
            _rows.moveToFirst();
            return _rows.getLong(0);
        }
    }

    @Test
    public void activeEventAfterLoginReachesTheServer() throws Exception {
        AppHost.callAsUnity(() -> {
            LoginBridge.Login();
            return null;
        });
        JSONObject _active = awaitEvent("wre_active");
        assertEquals(LoginBridge.GetUserOpenId(), _active.getString("userId"));
        assertEquals("1", JSON.parseObject(_active.getString("eventcontent")).getString("active"));
    }
}
