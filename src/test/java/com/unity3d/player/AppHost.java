package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import standin.AdvertisingIdBinder;
import standin.EventsServer;

/**
 * Joins the app under Robolectric as the device and Unity would: Play services' advertising-id
 * service and the events server stand-ins, the game config pointed at that server, then the
 * launcher activity, with Unity's calls made on threads of their own.
 */
public class AppHost {
    public final EventsServer server;
    public ActivityController<UnityPlayerActivity> controller;

    public AppHost(EventsServer in_Server) {
        server = in_Server;
        Application _app = RuntimeEnvironment.getApplication();
        Intent _intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(_app).setComponentNameAndServiceForBindServiceForIntent(_intent,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), new AdvertisingIdBinder());
        shadowOf(_app.getPackageManager()).getInternalMutablePackageInfo(_app.getPackageName())
                .applicationInfo.metaData.putString("warrior_analytics_server_url", server.getUrl());
    }

    public AppHost() throws Exception {
        this(new EventsServer(0));
    }

    public UnityPlayerActivity start() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Runs what is due on the main looper, letting its clock follow real time a little. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Runs the main looper until the condition holds, for at most the given time. */
    public static boolean idleUntil(BooleanSupplier in_Done, long in_TimeoutMs) throws InterruptedException {
        long _end = System.currentTimeMillis() + in_TimeoutMs;
        while (!in_Done.getAsBoolean()) {
            if (System.currentTimeMillis() > _end)
                return false;
            idle();
            Thread.sleep(10);
        }
        idle();
        return true;
    }

    /** Makes a call on a thread of its own, as Unity's scripts do, while the main looper runs. */
    public static Object callAsUnity(Callable<Object> in_Call) throws Exception {
        Object[] _result = new Object[1];
        Exception[] _error = new Exception[1];
        Thread _thread = new Thread(() -> {
            try {
                _result[0] = in_Call.call();
            } catch (Exception _ex) {
                _error[0] = _ex;
            }
        });
        _thread.start();
        idleUntil(() -> !_thread.isAlive(), 60000);
        if (_error[0] != null)
            throw _error[0];
        return _result[0];
    }

    /** Each event the events server has received, in the order it came. */
    public static List<JSONObject> receivedEvents(EventsServer in_Server) {
        List<JSONObject> _events = new ArrayList<>();
        for (String _batch : in_Server.batches)
            _events.addAll(JSON.parseArray(_batch, JSONObject.class));
        return _events;
    }

    /** The device's part, which Robolectric doesn't play: the video opens, then seeks to its start. */
    public static void playVideo(VideoView in_Video, int in_DurationMs) throws Exception {
        String _uri = shadowOf(in_Video).getVideoURIString();
        shadowOf(in_Video).setDuration(in_DurationMs);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(_uri), new ShadowMediaPlayer.MediaInfo(in_DurationMs, 0));
        MediaPlayer _player = new MediaPlayer();
        _player.setDataSource(_uri);
        shadowOf(in_Video).getOnPreparedListener().onPrepared(_player);
        shadowOf(_player).invokeSeekCompleteListener();
    }

    /** What has reached Unity, as "object.method(message)". */
    public static List<String> unityMessages() {
        List<String> _messages = new ArrayList<>();
        for (ShadowLog.LogItem _item : ShadowLog.getLogsForTag("Unity"))
            _messages.add(_item.msg);
        return _messages;
    }

    /** How many of the tag's log lines start with the message. */
    public static long logCount(String in_Tag, String in_Message) {
        return ShadowLog.getLogsForTag(in_Tag).stream().filter(_item -> _item.msg.startsWith(in_Message)).count();
    }
}
