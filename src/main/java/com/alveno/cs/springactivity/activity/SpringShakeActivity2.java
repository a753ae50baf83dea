/*
 * Runs a shake lottery screen that sends no config request and shows no count or winner list.
 * initView builds the image options, and bindViews then loads the background from the
 * "shakebgimage" preference or a bundled drawable. While the screen is resumed, accelerometer
 * spikes above the threshold play a sound, post a message to the handler, vibrate and clear
 * canShake. getWinInfo then posts the prize request, and showPrizeResult stops the animation,
 * plays the prize sound, re-enables shaking and stores a dialog chosen by status and level. Shakes
 * are ignored while canShake is false or that dialog is showing.
 */
package com.alveno.cs.springactivity.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.activity.ShakeRuleActivity;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.bean.ShakeFromBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ToastUtils;

public class SpringShakeActivity2 extends BaseActivity implements SensorEventListener,View.OnClickListener{

    private Vibrator vibrator;// 震动
    private ImageView centerBgView;//中心图片背景
    ImageView centerView;//中心图片
    AnimationDrawable centerAnimation;//摇一摇成功后中部动画
    /**
     * Receives the message posted on each accepted shake; it is built with this activity.
     */
    Handler handler = new SpringShake2MessageHandler(this);
    private MediaPlayer shakeSound;//摇一摇声音
    MediaPlayer prizeSound;//摇一摇成功声音
    boolean canShake =true;//是否可以摇，防止摇的时候触发两次
    private User currentUser;
    Dialog dialog;
    private ShakeFromBean shakeFrom;
    private AnimationDrawable bgAnimation;//背景图片动画
    private boolean resumed = true;//是否停留在本页面
    private ImageView bgView;
    public DisplayImageOptions displayOptions;
    private SensorManager sensorManager;// 传感器
    String bgImageUrl;

    String pageTitle;
    private TextView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spring_shake2);
        // initView runs before bindViews because bindViews passes displayOptions, built in
        // initView, to the image loader; in the other order the options would still be null.
        initView();
        bindViews();
    }

    @Override
    protected final void bindViews() {
        findViewById(R.id.rl_spring_shake_back).setOnClickListener(this);
        centerBgView = (ImageView) findViewById(R.id.im_im_spring_shake_center_bg);
        centerView = (ImageView) findViewById(R.id.im_spring_shake_center);
        bgView = (ImageView) findViewById(R.id.im_shake_bg);
        findViewById(R.id.bt_spring_shake_rule).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_shake_tittle);
        // When the stored URL is empty, the bundled background is set directly. Otherwise
        // ImageHelper loads it, and the options show the same drawable while loading, for an empty
        // URI, or on failure.
        bgImageUrl = PreferenceUtils.getString(getContext(), "shakebgimage");
        ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
        // The background view is stretched to fill its parent in both directions before any image
        // is set.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        bgView.setLayoutParams(layoutParams);
        if(!TextUtils.isEmpty(bgImageUrl)) {
            ImageHelper.getinstance(getContext()).getImage(bgView, DataFormatUtils.getImage(bgImageUrl, 3), displayOptions);
        } else {//默认图片
            bgView.setImageResource(R.drawable.spring_shake_bg);
        }
    }

    @Override
    protected void initView() {
        // The launching intent must carry a ShakeFromBean under "bean"; its from value is sent as
        // SendType and handed to the rule screen.
        shakeFrom = (ShakeFromBean) getIntent().getSerializableExtra("bean");
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        currentUser = UserManager.getInstance().getCurrentUser();
        // Players are created once per activity instance, from onCreate, and released in
        // onDestroy.
        shakeSound = MediaPlayer.create(this, R.raw.shake_sound);
        prizeSound = MediaPlayer.create(this, R.raw.prizes_sound);
        // Memory caching is off and disk caching is on, so a reopened screen can read the
        // background from disk instead of downloading it again.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.spring_shake_bg) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.spring_shake_bg) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.spring_shake_bg) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.ARGB_8888) //设置图片的解码类型
                .imageScaleType(ImageScaleType.EXACTLY)
                .build(); // 构建完成
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_spring_shake_rule:
                ActivityNavigator.turnToActivity(this, ShakeRuleActivity.class,shakeFrom);
                break;
            case R.id.rl_spring_shake_back:
                this.finish();
                break;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (canShake) {
            if (dialog == null || !dialog.isShowing()) {
                int sensorType = event.sensor.getType();
                float[] values = event.values;
                if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                    // Same threshold as a strict test on the x and y readings in m/s²; gravity
                    // alone (about 9.8) passes neither. For example, x = 13.5 triggers, but y = 12
                    // alone does not.
                    if ((Math.abs(values[0]) > 13 || Math.abs(values[1]) > 12)) {
                        shakeSound.start();
                        centerView.setImageResource(R.drawable.anim_spring_shake_image_center);
                        Message msg = handler.obtainMessage();
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                        try {
                            // The pause makes the vibration start about 300 ms after the shake
                            // sound.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        vibrator.vibrate(500);
                        canShake = false;
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(SpringShakeActivity2.this, "springShakeUI");
        resumed = true;
        // sensorManager is set in initView during onCreate, so it exists here; listening restarts
        // on every return to the screen.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onStop() {
        // Listening stops before super.onStop, so no shake is handled while the screen is hidden.
        sensorManager.unregisterListener(this);
        resumed = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (bgAnimation != null && bgAnimation.isRunning()) {
            bgAnimation.stop();
        }
        if (centerAnimation != null && centerAnimation.isRunning()) {
            centerAnimation.stop();
        }
        // Players are released before super.onDestroy and then nulled, so the null checks in
        // getWinInfo and showPrizeResult skip them afterwards.
        if (shakeSound != null) {
            shakeSound.stop();
            shakeSound.release();
            shakeSound = null;
        }
        if (prizeSound != null) {
            prizeSound.stop();
            prizeSound.release();
            prizeSound = null;
        }
        super.onDestroy();
    }

    /**
     * 中奖结果请求
     */
    public void getWinInfo() {
        if (centerAnimation != null && centerAnimation.isRunning()) {
            centerAnimation.stop();
        }
        if (prizeSound != null) {
            prizeSound.start();
        }
        // Re-enables shaking immediately when offline, else when the result arrives.
        if (!CommonUtils.isNetworkConnected(SpringShakeActivity2.this)) {//网络不可用
            canShake = true;
            ToastUtils.showToast(this, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
        } else {//网络可用
            // Ids come from the User captured in initView; SSID goes both into the query string
            // and into the form fields.
            String prizeNumberUrl = AppConstants.prizeNumberUrl + "?ssID=" + currentUser.getSsId();
            MobclickAgent.onEvent(SpringShakeActivity2.this, "shakeActivity");
            RequestParams params = new RequestParams();
            params.put("SSID", currentUser.getSsId());
            params.put("SendType", shakeFrom.from);
            params.put("UserID", currentUser.getuId());
            params.put("SupermarkID", currentUser.getSupmarketId());
            HttpUtils.post(context, prizeNumberUrl, params,new SpringShake2PrizeHandler(this));
        }
    }

    /**
     * 根据抽奖状态和奖项等级弹出结果对话框
     */
    static void showPrizeResult(SpringShakeActivity2 activity, int status, int level) {
        // Stops the animation and plays the prize sound, as getWinInfo does, and re-enables
        // shaking.
        if (activity.centerAnimation != null && activity.centerAnimation.isRunning()) {
            activity.centerAnimation.stop();
        }
        if (activity.prizeSound != null) {
            activity.prizeSound.start();
        }
        // Shaking is re-enabled before the dialog is built; from then on, the showing dialog holds
        // off the next draw.
        activity.canShake = true;
        String message = "";
        // Status 1 uses the level: level 2 gives the second-prize text, and level 0 gives the
        // no-win text. Status -2, and any other value outside -1 and 0, shows a no-win dialog.
        // Status -1 and 0 show a two-button dialog.
        if (status != -1 && status != 0) {
            if (status == 1) {
                String text;
                switch (level) {
                    case 1:
                        text = "恭喜您，您抽中一等奖!";
                        break;
                    case 2:
                        text = "恭喜您，您抽中二等奖!";
                        break;
                    case 3:
                        text = "恭喜您，您抽中三等奖!";
                        break;
                    case 4:
                        text = "恭喜您，您抽中四等奖!";
                        break;
                    case 5:
                        text = "恭喜您，您抽中五等奖!";
                        break;
                    default:
                        text = "抱歉，您未中奖!";
                        break;
                }
                activity.dialog = DialogUtils.getNormalDialog(activity, text, null, null, "确定",
                        new SpringShake2EmptyDialogListener(activity));
            } else if (status == -2) {
                activity.dialog = DialogUtils.getNormalDialog(activity,
                        "抱歉，您未中奖！", null, "", "确定", new SpringShake2IdleDialogListener(activity));
            } else {
                activity.dialog = DialogUtils.getNormalDialog(activity,
                        "抱歉，您未中奖！", null, "", "确定", new SpringShake2SilentDialogListener(activity));
            }
        } else {
            // Here status is -1 or 0, so message always becomes one of the two fixed texts, never
            // the empty starting value.
            switch (status) {
                case -1:
                    message = "您还未有抽奖资格\n快去获取抽奖资格吧";
                    break;
                case 0:
                    message = "活动未开始";
                    break;
                default:
                    break;
            }
            // Both buttons are handled by SpringShake2ExitDialogListener, built with this
            // activity.
            activity.dialog = DialogUtils.getNormalDialog(activity, message, null, "取消", "去逛逛",
                    new SpringShake2ExitDialogListener(activity));
        }
    }

    /**
     * Sets canShake and returns true unconditionally.
     */
    static boolean enableShake(SpringShakeActivity2 activity) {
        activity.canShake = true;
        return true;
    }

}
