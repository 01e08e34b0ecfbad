/*
 * Plays the current rewarded ad's video from the app's raw resources and runs a countdown that,
 * when it ends, sends the reward callback to WarriorRewardedAd and reveals the close button. The
 * flow runs from onCreate through bindComponent, then to video preparation, a seek to the saved
 * position, and the first countdown. m_VideoDuration and m_PosOfVideoWhenPaused are shared by the
 * prepare, pause, resume and audio-button paths, and each restart of the countdown is built from
 * them. m_IsClickClose keeps onDestroy from sending a second close callback after the close button
 * has already sent one.
 */
package com.talviria.advertisement;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.talviria.R;

public class WarriorMediaActivity extends Activity implements View.OnClickListener
{
    private int m_VideoDuration = 0;//视频总长
    private VideoView m_VideoView;
    private boolean m_IsPlaying = false;//是否在播放
    private int m_PosOfVideoWhenPaused = 0;//暂停时的进度
    /**
     * Non-null only while a countdown has started and not yet finished, so onResume and the
     * sound-on button use it to tell whether to rebuild the countdown.
     */
    private CountDownTimer m_CountDownTimer;
    private TextView m_CountdownTxt;
    private ImageView m_CountdownBgImg;
    /**
     * Kept from onPrepared so that the audio buttons can change the volume, and it stays null
     * until the video is prepared.
     */
    private MediaPlayer m_MediaPlayer;
    private ImageButton m_AudioOpenBtn;
    private ImageButton m_AudioCloseBtn;
    private ImageButton m_CloseBtn;
    private static final String TAG = "WarriorMediaActivity";
    /**
     * Static reference to the live screen, set in onCreate and cleared in onDestroy.
     */
    private static WarriorMediaActivity m_Inst;
    /**
     * Becomes true only when the close button has sent its own close callback.
     */
    private boolean m_IsClickClose = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题显示
        setContentView(R.layout.warrior_reward_ad_activity);
        m_PosOfVideoWhenPaused = 0;
        m_Inst = this;
        m_IsClickClose = false;
        m_IsPlaying = false;
        bindComponent();
    }

    private void bindComponent()
    {
        m_CountdownBgImg = findViewById(R.id.img_countdown_bg);
        m_CountdownBgImg.setVisibility(View.VISIBLE);
        m_CountdownTxt = findViewById(R.id.txt_countdown_bg);
        m_CountdownTxt.setVisibility(View.VISIBLE);
        // Placeholder text shown until the first tick of the countdown replaces it.
        m_CountdownTxt.setText("30s");
        m_AudioCloseBtn = findViewById(R.id.btn_audio_close);
        m_AudioCloseBtn.setOnClickListener(this);
        m_AudioCloseBtn.setVisibility(View.VISIBLE);
        m_AudioOpenBtn = findViewById(R.id.btn_audio_open);
        m_AudioOpenBtn.setOnClickListener(this);
        // Only one of the two audio buttons is visible at a time, and the screen starts with the
        // sound on.
        m_AudioOpenBtn.setVisibility(View.INVISIBLE);
        m_CloseBtn = findViewById(R.id.btn_close);
        m_CloseBtn.setOnClickListener(this);
        // Stays hidden until the countdown finishes, so the ad can't be closed early.
        m_CloseBtn.setVisibility(View.INVISIBLE);
        m_VideoView = findViewById(R.id.warrior_reward_ad_show);

        // getCurrentAdInfo falls back to the first loaded entry, so
        // WarriorRewardedAdData.loadLocalConfig must have run before this screen opens, because
        // get(0) on an empty list throws.
        WarriorRewardedAdData.RewardedAdInfo rewardedAdInfo = WarriorRewardedAdData.getInstance().getCurrentAdInfo();
        Uri uri = Uri.parse("android.resource://" + this.getPackageName() +"/" + rewardedAdInfo.rawId);
        m_VideoView.setVideoURI(uri);
        MediaController mediaController = new MediaController(this);
        // The controller is attached but kept hidden, so the user gets no seek or skip controls.
        mediaController.setVisibility(View.INVISIBLE);
        m_VideoView.setMediaController(mediaController);
        //准备完成回调
        m_VideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                Toast.makeText(WarriorMediaActivity.this, "onPrepared", Toast.LENGTH_SHORT).show();
                // Registered before the seekTo below, so the countdown starts only once the saved
                // position is restored. On a first open the position is 0, and a 30000 ms video
                // gives a 30000 ms countdown.
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener()
                {
                    @Override
                    public void onSeekComplete(MediaPlayer mp)
                    {
                        m_VideoView.resume();
                        initCountDown(m_VideoDuration - m_PosOfVideoWhenPaused);
                    }
                });
                m_VideoView.start();
                // Read after start and used as the base of every remaining-time calculation.
                m_VideoDuration = m_VideoView.getDuration();
                Log.e(TAG, "时长:" + mp.getDuration());
                Log.e(TAG, "pos:" + m_PosOfVideoWhenPaused);
                m_MediaPlayer = mp;
                m_VideoView.seekTo(m_PosOfVideoWhenPaused);
                // Clearing the listener means later preparations of this view don't run this block
                // again.
                m_VideoView.setOnPreparedListener(null);
            }
        });

        m_VideoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                // Reports failure and closes the screen. onDestroy then also sends the close
                // callback, because m_IsClickClose is still false. Returning true marks the error
                // handled, so VideoView shows no error dialog on the closing screen.
                WarriorRewardedAd.getInstance().adFailedCallback("播放失败");
                finish();
                return true;
            }
        });

        // Does nothing, because the reward comes from the countdown and not from the end of the
        // video.
        m_VideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {

            }
        });
    }

    /**
     * 创建毫秒倒计时
     * @param msec
     */
    private void  initCountDown(int msec){
        //判断当前是否存在定时器,如果存在就停止
        if(m_CountDownTimer != null){
            // Cancelling first keeps two timers from updating the same text at once.
            m_CountDownTimer.cancel();
        }
        m_CountDownTimer = new CountDownTimer(msec, 100){
            //100ms做一次计时，millisUntilFinished时间内的倒计时
            @Override
            public void onTick(long millisUntilFinished){
                // Integer division truncates, so 15400 ms shows "15s" and the last second shows
                // "0s".
                String text = millisUntilFinished / 1000 + "s";
                m_CountdownTxt.setText(text);
            }
            //计时结束后调用的动作
            @Override
            public void onFinish()
            {
                Log.e(TAG, "tick finish");
                //倒计时结束，发放奖励并显示关闭按钮
                WarriorRewardedAd.getInstance().adRewardCallback();
                // A finished countdown is not restarted by onResume or by turning the sound on.
                m_CountDownTimer = null;
                m_CountdownTxt.setVisibility(View.INVISIBLE);
                m_CloseBtn.setVisibility(View.VISIBLE);
                m_CountdownBgImg.setVisibility(View.INVISIBLE);
            }
        };
        m_CountDownTimer.start();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if(m_VideoView != null)
        {
            m_VideoView.start();
            // Restarts the countdown that onPause cancelled, if it had started and not finished.
            if (m_CountDownTimer != null)
                initCountDown(m_VideoDuration - m_PosOfVideoWhenPaused);
        }
        Toast.makeText(this, "onResume", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if(m_VideoView != null)
        {
            // Every later countdown restart subtracts this saved position from the duration.
            m_PosOfVideoWhenPaused = m_VideoView.getCurrentPosition();
            Log.e(TAG,"pause , pos : " + m_PosOfVideoWhenPaused);
            if (m_VideoView.canPause())
            {
                Toast.makeText(this, "onPause", Toast.LENGTH_LONG).show();
                m_VideoView.pause();
            }

            // The cancelled timer keeps no remaining time. onResume rebuilds it from
            // m_PosOfVideoWhenPaused.
            if (m_CountDownTimer != null)
                m_CountDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        //点击关闭时已发过关闭回调，这里只处理其他方式退出的情况
        if(!m_IsClickClose)
            WarriorRewardedAd.getInstance().adCloseCallback();
        m_Inst = null;
        Log.e(TAG, "onDestroy");
        Toast.makeText(this, "onDestroy", Toast.LENGTH_LONG).show();
        if(m_VideoView != null)
        {
            // Stops playback and detaches the listeners before suspending, so no callback reaches
            // the destroyed screen.
            m_VideoView.stopPlayback();
            m_VideoView.setOnCompletionListener(null);
            m_VideoView.setOnPreparedListener(null);
            m_VideoView.setOnErrorListener(null);
            m_VideoView.suspend();
            m_VideoView = null;
        }
    }

    @Override
    public void onBackPressed()
    {
        //安卓返回键禁用
    }

    @Override
    public void onClick(View v)
    {
        // The close button only becomes visible after onFinish has sent the reward callback, so a
        // click here always follows the reward.
        if(v.getId() == R.id.btn_close)
        {
            m_IsClickClose = true;
            WarriorRewardedAd.getInstance().adCloseCallback();
            finish();
        }
        else if(v.getId() == R.id.btn_audio_close)
        {
            m_AudioCloseBtn.setVisibility(View.INVISIBLE);
            m_AudioOpenBtn.setVisibility(View.VISIBLE);
            // Muting also pauses playback, and the countdown with it until the sound is turned on.
            m_VideoView.pause();
            m_PosOfVideoWhenPaused = m_VideoView.getCurrentPosition();
            if (m_CountDownTimer != null)
                m_CountDownTimer.cancel();
            // Null when sound is muted before the video has been prepared.
            if(m_MediaPlayer != null)
                m_MediaPlayer.setVolume(0 ,0);
        }
        else if(v.getId() == R.id.btn_audio_open)
        {
            m_AudioOpenBtn.setVisibility(View.INVISIBLE);
            m_AudioCloseBtn.setVisibility(View.VISIBLE);
            m_VideoView.start();
            if (m_CountDownTimer != null)
                initCountDown(m_VideoDuration - m_PosOfVideoWhenPaused);
            if (m_MediaPlayer != null)
                m_MediaPlayer.setVolume(1 ,1);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        Toast.makeText(this, "onStop", Toast.LENGTH_LONG).show();
        Log.e(TAG, "enter Stop");
    }
}
