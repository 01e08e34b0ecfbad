/*
 * Records game analytics events and posts them in batches as JSON over HTTPS, keeping unsent
 * events in an SQLite table so they survive a restart. The singleton from getInstance must get
 * init with an Activity before events can be sent; init reads the app key and server URL from the
 * game config, starts the upload and life-cycle timers, creates the table and reloads stored rows.
 * Each event goes into m_PendingEventList and the table; every timer tick moves up to 100 of them
 * into m_CacheList and queues one post on HttpThread, which deletes their rows on success or puts
 * them back at the front on failure. Active play time is summed in milliseconds, minus paused
 * time, and stored in a row whose id is the fixed duration key. active() sends one active event
 * separately on a new thread.
 */
package com.talviria.warriorAnalytics;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talviria.common.WarriorUtil;
import com.talviria.core.AdvertisingIdClient;
import com.talviria.core.WarriorGame;
import com.talviria.dbHelper.WarriorSQLiteTools;
import com.talviria.thread.HttpThread;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

/*
    事件上报
    目的： 获取用户行为和操作
 */
public class WarriorAnalytics {
    private static final String TAG = "WarriorAnalytics";
    // 获取单例对象
    private static WarriorAnalytics m_Inst = null;
    // 游戏上报给服务器验证的AppID
    private String m_AppId = null;
    // 游戏的用户ID
    private String m_UserId = null;
    // 用户的AppsFlyerID
    private String m_AppsFlyerId = null;
    // 判断事件统计SDK是否初始化过了
    private boolean m_IsInited = false;
    private boolean m_IsSetUserId = false;
    // 激活事件的上传序列
    private List<WarriorAnalyticsEventData> m_ActiveEventList;
    // 实时产生被加入上传队列的数据
    private List<WarriorAnalyticsEventData> m_PendingEventList;              // 缓存发送服务器序列
    // 事件唯一编号的时候，用时间戳拼接一个序号
    private int m_FrameNo = 0;
    // 判断现在是否需要执行数据传输 (HTTP线程清除，主线程读取)
    private volatile boolean m_IsDoingHttpPost = false;
    // 事件数据缓存
    private List<WarriorAnalyticsEventData> m_CacheList;
    // 事件服务器地址，来自游戏配置
    private static String m_ServerUrl = null;
    // 事件分批上传的定时器
    private Timer m_Timer;
    /**
     * Runs on the Timer's own thread and only sends a message to m_Handler, so the upload itself
     * runs on the handler's looper.
     */
    private TimerTask m_TimerTask;
    /**
     * Built in init on the looper of the thread that calls init, so sendEventList2Server always
     * runs on that thread.
     */
    private Handler m_Handler;
    // 事件分批上传时间间隔 ( 单位毫秒 )
    private int m_UploadInterval = 10000;
    // db字段
    private String[] m_DbFields = null;
    // 数据库表名
    private String m_DataTable = "warrior_analytics";
    // 生命周期时长 关键值
    private String m_LifeCycleDurationKey = "life_cycle_duration";
    // 生命周期时长
    private long m_LifeCycleDuration = 0;
    // 生命周期最后记录时间
    private long m_LifeCycleLastRecordTimeStamp = 0;
    // 生命周期暂停时长
    private long m_LifeCyclePauseDuration = 0;
    // 生命周期最后暂停更新的时间戳
    private long m_LifeCyclePauseLastTimeStamp = 0;
    // 判断是否暂停生命周期时长更新
    private boolean m_IsPauseLifeCycleTimer = false;

    /**
     * Used as the Context for the database, the advertising ID and the app version name.
     */
    private Activity m_BindActivity = null;

    /**
     * The lists are created here rather than in the constructor, so only instances from this
     * method have them. m_PendingEventList is synchronized because the HTTP thread puts failed
     * batches back while the game adds events on the main thread.
     */
    public static WarriorAnalytics getInstance() {
        // The first call creates the instance and its lists; later calls return the same object.
        if (m_Inst == null) {
            m_Inst = new WarriorAnalytics();
            m_Inst.m_ActiveEventList = new ArrayList<>();
            m_Inst.m_PendingEventList = Collections.synchronizedList(new ArrayList<>());
            m_Inst.m_CacheList = new ArrayList<>();
        }
        return m_Inst;
    }

    /**
     * Order matters: m_Handler must exist before the timer task can post to it, and
     * createDataTable sets m_DbFields before launchAndReadDataTable reads with them. A second call
     * only logs and returns, so config and timers are set up once.
     */
    public void init(Activity in_Act) {
        if (m_IsInited) {
            Log.e(TAG, "事件统计SDK重复初始化");
            return;
        }
        m_IsInited = true;
        m_BindActivity = in_Act;
        m_AppId = WarriorGame.getInstance().getGameConfig("warrior_analytics_app_key");
        m_ServerUrl = WarriorGame.getInstance().getGameConfig("warrior_analytics_server_url");
        // Replaces the field's 10000 default, so the first upload check comes at 1000 ms and then
        // one every 30000 ms.
        m_UploadInterval = 30000;
        // Looper.myLooper() must belong to the calling thread, so init has to run on a thread with
        // a Looper, such as the main thread.
        m_Handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The message's contents are not read; every message triggers one upload attempt.
                sendEventList2Server();
            }
        };
        m_Timer = new Timer();     // java.util.Timer
        m_TimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                m_Handler.sendMessage(message);
            }
        };      // 延迟1s执行，每m_UploadInterval毫秒执行一次
        m_Timer.schedule(m_TimerTask, 1000, m_UploadInterval);

        registerLifeCycleTimeLooper();

        createDataTable();

        launchAndReadDataTable();
    }

    private void createDataTable() {
        // Index order is shared by every read and write below: index 0 holds the eventNo, or the
        // duration key for the life-cycle row, and index 8 holds minutes for an event but raw
        // milliseconds for the life-cycle row.
        m_DbFields = new String[] { "id", "appId", "eventName", "userId", "deviceId", "clientTime", "appVersion", "eventcontent", "lifeTime"};
        WarriorSQLiteTools.getInstance().openOrCreateDatabase(m_BindActivity, "warrior_sdk_db");
        Map<String, String> _columnsMap = new HashMap<>();
        _columnsMap.put(m_DbFields[0], "varchar(20)");
        _columnsMap.put(m_DbFields[1], "varchar(20)");
        _columnsMap.put(m_DbFields[2], "varchar(20)");
        _columnsMap.put(m_DbFields[3], "varchar(20)");
        _columnsMap.put(m_DbFields[4], "varchar(20)");
        _columnsMap.put(m_DbFields[5], "varchar(15)");
        _columnsMap.put(m_DbFields[6], "varchar(10)");
        _columnsMap.put(m_DbFields[7], "text");
        _columnsMap.put(m_DbFields[8], "varchar(20)");
        WarriorSQLiteTools.getInstance().createDataTable("warrior_sdk_db", m_DataTable, _columnsMap);
        WarriorSQLiteTools.getInstance().insertColumnField("warrior_sdk_db", m_DataTable, m_DbFields[8], "varchar(20)");
    }

    /*
        SDK启动读取表中的数据，将历史时长和未上传的事件恢复到内存
     */
    private void launchAndReadDataTable() {
        // Set before the stored total is read, so the first calLifeCycleDuration counts only time
        // since this launch and adds it to the restored total.
        m_LifeCycleLastRecordTimeStamp = System.currentTimeMillis();
        List<Map<String, String>> _resetData = WarriorSQLiteTools.getInstance().queryData(
                "warrior_sdk_db",
                "warrior_analytics",
                m_DbFields,
                null,
                null,
                null,
                null,
                null,
                null
        );
        // Each row is sorted by its id: the duration-key row restores the total, and every other
        // row becomes a pending event in the order queryData returns, ahead of any new event.
        for (int i = 0; i < _resetData.size(); ++i) {
            Map<String, String> _singleData = _resetData.get(i);
            if (_singleData.get(m_DbFields[0]).equals(m_LifeCycleDurationKey)) {
                // The stored value is the String.valueOf of a long written by
                // cacheLifeCycleDuration2Local, so it parses back to milliseconds.
                m_LifeCycleDuration = Long.valueOf( _singleData.get(m_DbFields[8]) );
                if (WarriorGame.getInstance().getDebugMode())
                    Log.e(TAG, "读取sql中的时长:" + m_LifeCycleDuration);
            } else {
                WarriorAnalyticsEventData _eventData = new WarriorAnalyticsEventData();
                _eventData.eventNo = _singleData.get(m_DbFields[0]);
                _eventData.appId = _singleData.get(m_DbFields[1]);
                _eventData.eventName = _singleData.get(m_DbFields[2]);
                _eventData.userId = _singleData.get(m_DbFields[3]);
                _eventData.deviceId = _singleData.get(m_DbFields[4]);
                _eventData.clientTime = _singleData.get(m_DbFields[5]);
                _eventData.appVersion = _singleData.get(m_DbFields[6]);
                _eventData.eventcontent = _singleData.get(m_DbFields[7]);
                _eventData.lifeCycleDuration = _singleData.get(m_DbFields[8]);
                // Not inserted again, as its row already exists; that row is deleted later when a
                // post containing its eventNo succeeds.
                m_PendingEventList.add(_eventData);
            }
        }
    }

    public void setUserId(String in_UserId) {
        // Only events created after this call carry the new ID; events already queued keep the
        // value they were built with.
        m_UserId = in_UserId;
    }

    public void setAppsFlyerId(String in_AppsFlyerId) {
        m_AppsFlyerId = in_AppsFlyerId;
    }

    // 获取时间戳
    private long getTime() {
        // Integer division drops the milliseconds, e.g. 12345678 ms becomes 12345.
        return System.currentTimeMillis() / 1000;
    }

    /*
        设备激活 (这个活跃设备数是一个自定义事件）
     */
    public void active() {
        if (!m_IsInited) {
            Log.e(TAG, "not init yet");
            return;
        }
        // sendActiveEvent does blocking HTTPS I/O, so it runs on its own thread and not on the
        // caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendActiveEvent();
            }
        }).start();
    }

    // 发送用户激活数据
    private void sendActiveEvent() {
        try {
            // 先生成active的 数据报文
            WarriorAnalyticsEventData _state = new WarriorAnalyticsEventData();
            _state.eventName = "wre_active";
            // Uses the fixed "_1" suffix rather than m_FrameNo, so active events do not advance
            // the event counter.
            _state.eventNo = String.valueOf(System.currentTimeMillis()) + "_1";
            _state.appId = m_AppId;
            _state.userId = m_UserId;
            _state.deviceId = AdvertisingIdClient.getAdvertisingIdInfo(m_BindActivity).getId();
            _state.clientTime = String.valueOf(getTime());
            _state.appVersion = WarriorUtil.GetAppVersionName(m_BindActivity);
            Map<String, String> _stateStatMap = new HashMap<>();
            _stateStatMap.put("active", "1");
            _state.eventcontent = JSON.toJSONString(_stateStatMap);
            // Whole minutes by integer division: 150000 ms gives 150 s and then 2.
            _state.lifeCycleDuration = String.valueOf(m_LifeCycleDuration / 1000 / 60);

            // m_ActiveEventList is cleared once the server takes it, so an active event that failed
            // is posted again with the next call.
            m_ActiveEventList.add(_state);

            // Posts the whole m_ActiveEventList, so active events left from earlier failed calls
            // are sent again with this one.
            URL _url = new URL(m_ServerUrl);
            //打开请求连接
            HttpsURLConnection connection = (HttpsURLConnection) _url.openConnection();
            //请求方式为POST
            connection.setRequestMethod("POST");
            //10s连接超时
            connection.setConnectTimeout(10000);
            //10s读取超时
            connection.setReadTimeout(10000);
            //输出流
            connection.setDoOutput(true);
            //设置请求头
            connection.setRequestProperty("Content-Type", "application/json");
            //post数据
            OutputStream os = connection.getOutputStream();
            String post_data = JSON.toJSONString(m_ActiveEventList);
            if (WarriorGame.getInstance().getDebugMode())
                Log.e(TAG, post_data);
            os.write(post_data.getBytes());
            int code = connection.getResponseCode();//返回响应码
            // The list is cleared only when both the HTTP status and the "code" field of the JSON
            // body are 200; any other result keeps it for the next call.
            if (code == 200) {//返回码为200表示服务器已经成功处理了请求
                //则说明服务器返回的是json数据
                InputStream is = connection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String temp = null;
                while ((temp = br.readLine()) != null) {
                    buffer.append(temp);
                }
                // If the body has no "code" field, unboxing in the comparison throws, the catch
                // below logs it, and the list is kept.
                Integer _respCode = (Integer) JSON.parseObject(buffer.toString()).get("code");
                if (_respCode == 200) {
                    m_ActiveEventList.clear();
                    if (WarriorGame.getInstance().getDebugMode())
                        Log.d(TAG ,"发送事件成功");
                } else {
                    if (WarriorGame.getInstance().getDebugMode())
                        Log.d(TAG,"发送事件失败" + buffer.toString());
                }
            } else {
                // The error body is only logged; m_ActiveEventList stays as it is.
                InputStream is2 = connection.getErrorStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is2, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String temp = null;
                while ((temp = br.readLine()) != null) {
                    buffer.append(temp);
                }
                if (WarriorGame.getInstance().getDebugMode())
                    Log.d(TAG, "发送事件失败, " + buffer.toString());
            }
        }
        catch (Exception _ex) {
            // Any exception, from the network, the advertising ID or JSON parsing, leaves
            // m_ActiveEventList untouched.
            if (WarriorGame.getInstance().getDebugMode())
                Log.d(TAG,"发送事件, " + _ex.getMessage());
        }
    }

    /*
        游戏内定义事件上报
        in_EventName 代表事件的名字
        in_EventContent 代表事件本身的内容
     */
    public void event(String in_EventName, Map<String, Object> in_EventContent) {
        // Any exception here is logged and the event is dropped, without reaching memory or the
        // database.
        try {
            if (WarriorGame.getInstance().getDebugMode())
                Log.e(TAG, "进入事件" + in_EventName);
            // 计算生命周期时长
            calLifeCycleDuration();
            // 生成数据
            WarriorAnalyticsEventData _singleEvt = new WarriorAnalyticsEventData();
            _singleEvt.eventName = in_EventName;
            // The counter keeps ids unique within one millisecond: two events in the same ms get
            // "<ms>_0" and "<ms>_1". The counter restarts at 0 with each batch.
            _singleEvt.eventNo = String.valueOf(System.currentTimeMillis()) + "_" + String.valueOf(m_FrameNo);
            _singleEvt.appId = m_AppId;
            _singleEvt.userId = m_UserId;
            _singleEvt.deviceId = AdvertisingIdClient.getAdvertisingIdInfo(m_BindActivity).getId();
            _singleEvt.clientTime = String.valueOf(getTime());
            _singleEvt.appVersion = WarriorUtil.GetAppVersionName(m_BindActivity);
            if (in_EventContent == null) {
                // A null map is stored as an empty string rather than JSON.
                _singleEvt.eventcontent = "";
            } else {
                _singleEvt.eventcontent = JSON.toJSONString(in_EventContent);
            }
            _singleEvt.lifeCycleDuration = String.valueOf(m_LifeCycleDuration / 1000 / 60);
            ++ m_FrameNo;
            m_PendingEventList.add(_singleEvt);
            // The eventNo becomes the row's id, which is what deleteEventData matches on after a
            // successful post.
            cacheEvent2Local(_singleEvt);
        }
        catch (Exception _ex) {
            Log.e(TAG, "event error, " + _ex.getMessage());
        }
    }

    private void sendEventList2Server() {
        if (!m_IsInited) {
            Log.e(TAG, "not init yet");
            return;
        }
        // Only one batch may be in flight, and the flag is cleared only inside httpPost, after it
        // is done with m_CacheList and m_PendingEventList.
        if (m_IsDoingHttpPost) return;   // 判断当前是否正在传输数据
        if (m_PendingEventList.size() == 0) {// 没有需要向对面发送的数据
            return;
        }
        m_IsDoingHttpPost = true;
        // Safe to restart the counter here because each eventNo also carries the current
        // millisecond.
        m_FrameNo = 0;
        m_CacheList.clear();
        // 把缓存数据搬到另一个序列里面
        int _pendingEventCount = m_PendingEventList.size();
        // Takes from the front in FIFO order, at most 100 per tick: 250 pending events go out as
        // 100, 100, then 50 over three successful ticks.
        for (int i = 0; i < _pendingEventCount && i < 100; ++ i)
            m_CacheList.add( m_PendingEventList.remove(0) );
        // m_CacheList is serialized when the action runs, not when it is queued; the flag set
        // above stops the next tick from changing it meanwhile.
        HttpThread.getInstance().addHandler(new com.talviria.thread.Handler() {
            @Override
            public void action() {
                // The batch's rows are deleted from the database only once the server has taken
                // it. If the post fails, the batch is put back into m_PendingEventList and its rows
                // stay, so it survives in memory and across a restart.
                httpPost(m_ServerUrl,
                        JSON.toJSONString(m_CacheList));
            }
        });
    }

    /*
        事件发送处理
     */
    private void httpPost(String url, String content) {
        if (WarriorGame.getInstance().getDebugMode())
            Log.e(TAG, content);
        try {
            URL _url = new URL(url);
            //打开请求连接
            HttpsURLConnection connection = (HttpsURLConnection) _url.openConnection();
            //请求方式为POST
            connection.setRequestMethod("POST");
            //10s连接超时
            connection.setConnectTimeout(10000);
            //10s读取超时
            connection.setReadTimeout(10000);
            //输出流
            connection.setDoOutput(true);
            //设置请求头
            connection.setRequestProperty("Content-Type", "application/json");
            //post数据
            OutputStream os = connection.getOutputStream();
            // getBytes() uses the platform default charset.
            os.write(content.getBytes());


            int code = connection.getResponseCode();//返回响应码
            // Only the HTTP status decides success; the body's "code" is only logged, so the rows
            // are already deleted either way.
            if (code == 200) {//返回码为200表示服务器已经成功处理了请求
                //则说明服务器返回的是json数据
                deleteEventData(m_CacheList);
                m_CacheList.clear();
                // Cleared before the body is read, so the next tick may start a new batch while
                // this response is still logged.
                m_IsDoingHttpPost = false;
                InputStream is = connection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String temp = null;
                while ((temp = br.readLine()) != null) {
                    buffer.append(temp);
                }
                Integer _respCode = (Integer) JSON.parseObject(buffer.toString()).get("code");
                if (_respCode == 200) {
                    if (WarriorGame.getInstance().getDebugMode())
                        Log.d(TAG,"发送事件成功");
                } else {
                    if (WarriorGame.getInstance().getDebugMode())
                        Log.d(TAG,"发送事件失败" + buffer.toString());
                }
            } else {
                // Putting the batch back at index 0 keeps the order: pending [d, e] plus batch [a,
                // b, c] gives [a, b, c, d, e].
                m_PendingEventList.addAll(0, m_CacheList);
                m_CacheList.clear();
                m_IsDoingHttpPost = false;
                InputStream is2 = connection.getErrorStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is2, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String temp = null;
                while ((temp = br.readLine()) != null) {
                    buffer.append(temp);
                }
                // Logged even outside debug mode; the rows stay in the database, so the events
                // also survive a restart.
                Log.d(TAG, "发送事件失败,重新放入队列 : " + buffer.toString());
            }
        }
        catch (Exception _ex) {
            // If the exception comes after the success branch has cleared m_CacheList, nothing is
            // put back and only the flag is reset.
            m_PendingEventList.addAll(0, m_CacheList);
            m_CacheList.clear();
            m_IsDoingHttpPost = false;
            Log.d(TAG,"发送事件失败,重新放入队列 : " + _ex.getMessage());
        }
    }

    /*
        生命周期时长定时记录
     */
    private void registerLifeCycleTimeLooper() {
        // Play time is saved every 10000 ms, so a crash loses at most about 10 s of it.
        int _lifeInterval = 10000;
        // Bound to the same looper as m_Handler, so duration updates from ticks, events and
        // lifecycle calls all run on one thread.
        Handler _lifeHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                calLifeCycleDuration();
                cacheLifeCycleDuration2Local();
            }
        };
        Timer _lifeCycleTimer = new Timer();     // java.util.Timer
        TimerTask _lifeCycleTimerTask = new TimerTask() {
            @Override
            public void run() {
                // While paused no tick is sent, so neither the duration nor its row changes until
                // onResume.
                if (m_IsPauseLifeCycleTimer) return;
                Message _msg = new Message();
                _msg.what = 1;
                _lifeHandler.sendMessage(_msg);
            }
        };      // 延迟1s执行，每10s执行一次
        _lifeCycleTimer.schedule(_lifeCycleTimerTask, 1000, _lifeInterval);
    }

    /*
        缓存生命周期时长到本地
     */
    private void cacheLifeCycleDuration2Local() {
        // Every column except id and lifeTime is empty; the row's id is the fixed duration key,
        // which launchAndReadDataTable uses to pick it out.
        Map<String, String> _singleLifeData = new HashMap<>();
        _singleLifeData.put(m_DbFields[0], m_LifeCycleDurationKey);
        _singleLifeData.put(m_DbFields[1], "");
        _singleLifeData.put(m_DbFields[2], "");
        _singleLifeData.put(m_DbFields[3], "");
        _singleLifeData.put(m_DbFields[4], "");
        _singleLifeData.put(m_DbFields[5], "");
        _singleLifeData.put(m_DbFields[6], "");
        _singleLifeData.put(m_DbFields[7], "");
        // Raw milliseconds, e.g. 125000, unlike events, which store whole minutes.
        _singleLifeData.put(m_DbFields[8], String.valueOf(m_LifeCycleDuration));
        WarriorSQLiteTools.getInstance().replaceData("warrior_sdk_db",
                m_DataTable,
                _singleLifeData);
        if (WarriorGame.getInstance().getDebugMode())
            Log.e(TAG, "存储生命周期时长到本地:" + m_LifeCycleDuration);
    }
    /*
        缓存数据到本地（数据库）
     */
    private void cacheEvent2Local(WarriorAnalyticsEventData in_Data) {
        // Same column order as launchAndReadDataTable reads back, so a stored event reloads field
        // for field.
        ContentValues _values = new ContentValues();
        _values.put(m_DbFields[0], in_Data.eventNo);
        _values.put(m_DbFields[1], in_Data.appId);
        _values.put(m_DbFields[2], in_Data.eventName);
        _values.put(m_DbFields[3], in_Data.userId);
        _values.put(m_DbFields[4], in_Data.deviceId);
        _values.put(m_DbFields[5], in_Data.clientTime);
        _values.put(m_DbFields[6], in_Data.appVersion);
        _values.put(m_DbFields[7], in_Data.eventcontent);
        _values.put(m_DbFields[8], in_Data.lifeCycleDuration);
        WarriorSQLiteTools.getInstance().insertData("warrior_sdk_db", m_DataTable, _values);
    }

    /*
        删除事件缓存数据ID对应数据的记录
     */
    private void deleteEventData(List<WarriorAnalyticsEventData> in_List) {
        // For a batch with eventNos a and b this builds "DELETE FROM warrior_analytics where id in
        // ('a','b')". It is called only with a non-empty batch, since sendEventList2Server sends
        // nothing when the pending list is empty.
        StringBuilder _sql = new StringBuilder("DELETE FROM ");
        _sql.append(m_DataTable);
        _sql.append(" where id in (");
        boolean _isBegin = true;
        for (int i = 0; i < in_List.size(); ++i) {
            // Skips the comma before the first id only.
            if (_isBegin) _isBegin = false;
            else _sql.append(",");
            _sql.append("'");
            _sql.append(in_List.get(i).eventNo);
            _sql.append("'");
        }
        _sql.append(")");
        WarriorSQLiteTools.getInstance().deleteDataBySql("warrior_sdk_db", _sql.toString());
    }

    /**
     * The time spent paused is measured here and stored in m_LifeCyclePauseDuration, to be taken
     * off at the next calLifeCycleDuration.
     */
    public void onResume() {
        // 需要把暂停计数的时间去掉
        if (m_IsPauseLifeCycleTimer) {
            calLifeCyclePauseDuration();
        }
        m_IsPauseLifeCycleTimer = false;
        if (WarriorGame.getInstance().getDebugMode())
            Log.e(TAG, "onResume");
    }

    /**
     * The flag is set first so the timer stops ticking; play time up to now is then added and
     * saved, and the pause start is taken last, after that save.
     */
    public void onPause() {
        m_IsPauseLifeCycleTimer = true;
        if (WarriorGame.getInstance().getDebugMode())
            Log.e(TAG, "onPause");
        calLifeCycleDuration();
        cacheLifeCycleDuration2Local();
        m_LifeCyclePauseLastTimeStamp = System.currentTimeMillis();
    }

    public void onDestroy() {
        try {
            // Destroyed while paused: the time since the pause is taken off, as onResume does.
            if (m_IsPauseLifeCycleTimer) calLifeCyclePauseDuration();
            calLifeCycleDuration();
            cacheLifeCycleDuration2Local();
        }
        catch (Exception _ex) {
            Log.e(TAG, _ex.getMessage());
        }
    }

    /*
        计算暂停期间的时长，下次累计生命周期时长时扣除
     */
    private void calLifeCyclePauseDuration() {
        long _curTimeStamp = System.currentTimeMillis();
        // Overwrites rather than adds, so only the most recent pause is subtracted.
        m_LifeCyclePauseDuration = _curTimeStamp - m_LifeCyclePauseLastTimeStamp;
    }

    /**
     * Adds the time since the last record, minus any pending pause: last record at T, now T+40000
     * and a 15000 ms pause add 25000 ms.
     */
    private void calLifeCycleDuration() {
        long _curTimeStamp = System.currentTimeMillis();
        long _passedTimeStamp = _curTimeStamp - m_LifeCycleLastRecordTimeStamp;
        if (m_LifeCyclePauseDuration > 0) {
            _passedTimeStamp -= m_LifeCyclePauseDuration;
            // Reset so the same pause is not subtracted twice.
            m_LifeCyclePauseDuration = 0;
        }
        m_LifeCycleDuration += _passedTimeStamp;
        // Moves the mark to now, so the next call counts only the time after this one.
        m_LifeCycleLastRecordTimeStamp = _curTimeStamp;
        if (WarriorGame.getInstance().getDebugMode())
            Log.e(TAG, "当前时长:" + m_LifeCycleDuration);
    }
}
