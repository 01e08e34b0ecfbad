package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talviria.R;
import com.talviria.advertisement.WarriorMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start: Robolectric makes GameApplication from the manifest and starts UnityPlayerActivity;
 * then Unity's part, the calls in the file named by -Dcalls, one a line ("class method [argument]"),
 * each on a thread of its own while the main looper runs. Not a test: run it with
 * mvn -q test -Dtest=GameStart -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        AppHost _host = new AppHost();
        _host.start();
        List<ActivityController<? extends Activity>> _started = new ArrayList<>();
        Set<String> _events = new HashSet<>();
        for (String _line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (_line.isBlank() || _line.startsWith("#"))
                continue;
            String[] _call = _line.trim().split(" ", 3);
            Class<?> _class = Class.forName(_call[0]);
            Object _result = AppHost.callAsUnity(() -> _call.length > 2
                    ? _class.getMethod(_call[1], String.class).invoke(null, _call[2])
                    : _class.getMethod(_call[1]).invoke(null));
            System.out.println(_line + " -> " + _result);
            if (_call[1].equals("WaruierCustomEvent"))
                _events.add(_call[2].split(";")[0]);
            // The SDKs answer on the main looper, and an activity the app starts is started.
            AppHost.idleUntil(() -> false, 300);
            Intent _intent;
            while ((_intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                _started.add(startActivity(_intent));
        }
        if (AppHost.unityMessages().stream().anyMatch(_m -> _m.startsWith("~CWarriorLoginSDK.LoginSuccess")))
            _events.add("wre_active");
        AppHost.idleUntil(() -> AppHost.receivedEvents(_host.server).stream()
                .map(_event -> _event.getString("eventName")).toList().containsAll(_events), 60000);
        for (ActivityController<? extends Activity> _controller : _started)
            _controller.pause().stop().destroy();
        _host.controller.pause().stop().destroy();
    }

    private static ActivityController<? extends Activity> startActivity(Intent in_Intent) throws Exception {
        Class<? extends Activity> _class = Class.forName(in_Intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> _controller = Robolectric.buildActivity(_class, in_Intent).setup();
        if (_controller.get() instanceof WarriorMediaActivity) {
            AppHost.playVideo(_controller.get().findViewById(R.id.warrior_reward_ad_show), 3000);
        }
        return _controller;
    }
}
