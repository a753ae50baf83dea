/*
 * Runs a shake-to-draw lottery screen. Each time it starts, it reads the current user's ids,
 * starts the background animation and posts a config request whose callback parses the reply as a
 * ShakeHomeBean; showShakeInfo renders the remaining count, tip and winner list from shakeData
 * once it is filled. While the screen is resumed, accelerometer readings above a threshold play a
 * sound, post a message to the handler, vibrate and clear canShake. getWinInfo then posts the
 * prize request, and showPrizeResult stores a result dialog in dialog. The static helpers reach
 * the activity through its package-visible fields.
 */
package com.alveno.cs.springactivity.activity;

import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.activity.ShakeRuleActivity2;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.bean.ShakeFromBean;
import com.alveno.cs.homefragment.bean.ShakeHomeBean;
import com.alveno.cs.homefragment.bean.ShakeHomeLotteryBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.List;

public class SpringShakeActivity extends BaseActivity implements SensorEventListener,View.OnClickListener{

    private Vibrator vibrator;// 震动
    private SensorManager sensorManager;// 传感器
    private ImageView centerBgView;//中心图片背景
    ImageView centerView;//中心图片
    AnimationDrawable centerAnimation;//摇一摇成功后中部动画
    /**
     * Receives the message posted on each accepted shake; it is built with this activity, and its
     * pending messages are dropped in onDestroy.
     */
    Handler handler = new SpringShakeMessageHandler(this);
	String shakeTip;
    private MediaPlayer shakeSound;//摇一摇声音
    private MediaPlayer prizeSound;//摇一摇成功声音
    boolean canShake =true;//是否可以摇，防止摇的时候触发两次
    private User currentUser;
    Dialog dialog;
    private  ShakeFromBean shakeFrom;
    TextView requestView;
    private AnimationDrawable bgAnimation;//背景图片动画
    private boolean resumed = true;//是否停留在本页面
    TextView prizeTitleView;//中奖名单
    ShakeHomeBean shakeData;//用于接收数据
    /**
     * The three ids start at -1 and are overwritten from the current user in initView before any
     * request is built.
     */
    private int ssId=-1;
    private int userId=-1;//用户编码
    private int supermarketId=-1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spring_shake);
        // Views are found here first because initView, run later from onStart, uses centerBgView,
        // and onSensorChanged uses centerView.
        bindViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initView runs here rather than in onCreate, so it repeats every time the screen comes
        // back from stopped. Each repeat sends the config request again; the sounds are made once.
        initView();

    }

    @Override
    protected final void bindViews() {
        centerBgView = (ImageView) findViewById(R.id.im_im_spring_shake_center_bg);
        centerView = (ImageView) findViewById(R.id.im_spring_shake_center);
        findViewById(R.id.rl_spring_shake_rule).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setTitle("幸运大抽奖");
        centerBgView.setImageResource(R.drawable.anim_spring_shake_image_center_bg);
        // The drawable set just above is read back as an AnimationDrawable and started; if it
        // comes back null, the start is skipped.
        bgAnimation = (AnimationDrawable) centerBgView.getDrawable();
        if (bgAnimation != null) {
            bgAnimation.start();
        }
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        currentUser = UserManager.getInstance().getCurrentUser();
        //声音
        if (shakeSound == null) {
            shakeSound = MediaPlayer.create(this, R.raw.shake_sound);
        }
        if (prizeSound == null) {
            prizeSound = MediaPlayer.create(this, R.raw.prizes_sound);
        }
        // The launching intent must carry a ShakeFromBean under "bean"; its from value is sent as
        // SendType in both requests, and the rule screen receives the same bean.
        shakeFrom = (ShakeFromBean) getIntent().getSerializableExtra("bean");
        User currentUser = UserManager.getInstance().getCurrentUser();
        // The ids are copied into fields so getWinInfo sends the same values as the config
        // request.
        ssId=currentUser.getSsId();
        userId=currentUser.getuId();
        supermarketId=currentUser.getSupmarketId();
        remainCountView = (TextView) findViewById(R.id.tv_shake_remain_counts);
        requestView = (TextView) findViewById(R.id.tv_shake_request);
        prizeTitleView = (TextView) findViewById(R.id.tv_shake_prize_title);
        if (!CommonUtils.isNetworkConnected(SpringShakeActivity.this)) {//网络不可用
            ToastUtils.showToast(this, "当前网络不可用，请检查网络");
        } else {//网络可用
            CommonUtils.showDialogForLoading(this, null, true);
            RequestParams params = new RequestParams();
            params.put("SSID", ssId);
            params.put("SendType", shakeFrom.from);
            params.put("UserID", userId);
            params.put("SupermarkID", supermarketId);
            // Offline, only a toast is shown, no request is sent, and shakeData stays unset.
            HttpUtils.post(this, AppConstants.shakeHomeUrl, params, new SpringShakeConfigCallback(this, this, ShakeHomeBean.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_spring_shake_rule:
                ActivityNavigator.turnToActivity(this, ShakeRuleActivity2.class,shakeFrom);
                break;

        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only getWinInfo (offline) and the prize reply set canShake back to true. Further spikes
        // and shakes are ignored until then.
        if (canShake) {
            if (dialog == null || !dialog.isShowing()) {
                int sensorType = event.sensor.getType();
                float[] values = event.values;
                if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                    // Readings are in m/s² along the x and y axes, and z is ignored, so gravity
                    // alone (about 9.8) passes neither test. For example, x = -14 triggers because
                    // 14 > 13, while x = 10, y = 11 does not.
                    if ((Math.abs(values[0]) > 13 || Math.abs(values[1]) > 12)) {
                        shakeSound.start();
                        centerView.setImageResource(R.drawable.anim_spring_shake_image_center);
                        // The message carries arg1 = 1 and is handled by
                        // SpringShakeMessageHandler.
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
        MobclickAgent.onEvent(SpringShakeActivity.this, "springShakeUI");
        resumed = true;
        // sensorManager is set by initView in onStart, which always runs before onResume, so it
        // exists here.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering on stop means no shake is detected while the screen is hidden; onResume
        // registers again.
        sensorManager.unregisterListener(this);
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped first, so none is handled after the players below are
        // released.
        handler.removeCallbacksAndMessages(null);
        if (bgAnimation != null && bgAnimation.isRunning()) {
            bgAnimation.stop();
            bgAnimation = null;
        }
        if (centerAnimation != null && centerAnimation.isRunning()) {
            centerAnimation.stop();
            centerAnimation = null;
        }
        // Players are released and then nulled; getWinInfo checks prizeSound for null, so a call
        // after this plays nothing.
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
        System.gc();
    }
    /**
     * Found in initView; updateCountText writes the remaining count into it.
     */
    private TextView remainCountView;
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
        // Shaking is re-enabled straight away when offline so the user can retry, else when the
        // result arrives. From then on the dialog check is what holds off the next draw.
        if (!CommonUtils.isNetworkConnected(SpringShakeActivity.this)) {//网络不可用
            canShake = true;
            ToastUtils.showToast(this, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
        } else {//网络可用
            // ssId goes both into the query string and into the SSID form field; the reply is
            // handled by SpringShakePrizeHandler, built with this activity.
            String prizeNumberUrl = AppConstants.prizeNumberUrl + "?ssID=" + ssId;
            MobclickAgent.onEvent(SpringShakeActivity.this, "shakeActivity");
            RequestParams params = new RequestParams();
            params.put("SSID", ssId);
            params.put("SendType", shakeFrom.from);
            params.put("UserID", userId);
            params.put("SupermarkID", supermarketId);
            HttpUtils.post(this, prizeNumberUrl, params, new SpringShakePrizeHandler(this));
        }
    }

    /**
     * Holds the remaining draws copied from the last config reply.
     */
    int lotteryCount = 0;
    /**
     * 刷新剩余摇一摇次数
     */
    final void updateCountText() {
        // A negative count leaves the previous text; a count of 3 is formatted into the
        // shake_lottery_counts string as 3.
        if (lotteryCount >= 0) {
            remainCountView.setText(String.format(getResources().getString(R.string.shake_lottery_counts), lotteryCount));
        }
    }

    /**
     * 显示剩余次数、提示和最多10条中奖名单
     */
    static void showShakeInfo(SpringShakeActivity activity) {
        // Requires shakeData to be filled; the count is copied first so updateCountText shows the
        // new value.
        activity.lotteryCount = activity.shakeData.lotteryCount;
        activity.updateCountText();
        // The server tip replaces the request text only when no draws remain and the tip is not
        // empty; with 2 draws left, the view keeps its current text.
        if (activity.lotteryCount == 0 && !TextUtils.isEmpty(activity.shakeData.lotteryMsg)) {
            activity.requestView.setText(activity.shakeData.lotteryMsg);
        }
        StringBuilder builder = new StringBuilder();
        List<ShakeHomeLotteryBean> lotteryList = activity.shakeData.lotteryList;
        // A null list hides the title; an empty list keeps it visible with empty text.
        if (lotteryList != null) {
            activity.prizeTitleView.setVisibility(View.VISIBLE);
        } else {
            activity.prizeTitleView.setVisibility(View.GONE);
        }
        if (lotteryList != null) {
            // At most the first 10 winners are listed: with 12 entries, subList(0, 10) keeps
            // indices 0 to 9. Empty names become empty strings, and two tabs separate the entries.
            for (ShakeHomeLotteryBean bean : lotteryList.size() > 10 ? lotteryList.subList(0, 10) : lotteryList) {
                builder.append("· ");
                builder.append(TextUtils.isEmpty(bean.SupermarketName) ? "" : bean.SupermarketName);
                builder.append("获得");
                builder.append(TextUtils.isEmpty(bean.LotteryNmae) ? "" : bean.LotteryNmae);
                builder.append("\t\t");
            }
        }
        new StringBuilder("stringBuilder.toString() = ").append(builder.toString());
        activity.prizeTitleView.setText(builder.toString());
        // Selecting the view lets it scroll its text when its layout uses marquee ellipsizing.
        activity.prizeTitleView.setSelected(true);
    }

    /**
     * 根据抽奖状态和奖项等级弹出结果对话框
     */
    static void showPrizeResult(SpringShakeActivity activity, int status, int level, String message) {
        // Shows the count already held in lotteryCount; this method does not change it.
        activity.updateCountText();
        // Any status other than -1 and 0 counts as a finished draw, and the level picks the text.
        // Status 1 with level 3 gives the third-prize text, while any level outside 1 to 5 falls
        // to the no-win text.
        if (status != -1 && status != 0) {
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
            // Only the default branch yields this string, so the check sends a no-win result to
            // the cry dialog and prizes 1 to 5 to the prize dialog.
            if (text.equals("抱歉，您未中奖!")) {
                activity.dialog = DialogUtils.getCryDialog(activity, "很抱歉，您没有中奖", "我知道了",
                        new SpringShakeClickListener(activity));
            } else {
                activity.dialog = DialogUtils.getSpringShakeDialog(activity, 1, text,
                        new SpringShakeLotteryRecordDialogListener(activity));
            }
        } else {
            // Here status is -1 or 0, so one of the two fixed texts always replaces the message
            // argument.
            switch (status) {
                case -1:
                    message = "您还未有抽奖资格\n快去获取抽奖资格吧";
                    break;
                case 0:
                    message = "暂无活动";
                    break;
                default:
                    break;
            }
            // Every branch stores its dialog in activity.dialog, which onSensorChanged checks so
            // that shakes are ignored while the dialog shows.
            activity.dialog = DialogUtils.getCryDialog(activity, message, "我知道了",
                    new SpringShakeOtherClickListener(activity));
        }
    }

}
