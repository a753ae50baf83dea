/*
 * Static helpers shared across the app: one loading dialog held in static fields, date and
 * duration formatting, network checks, price and decimal arithmetic, digest and RC4 wrappers, push
 * alias and tag setup, confirm dialogs, and the client-error path that sends the user back to
 * login. loadingDialog and loadingAnimation are shared by every caller, so showing a dialog
 * dismisses any earlier one and one hideDialogForLoading closes whichever is current.
 * lastClickTime is likewise shared by both fast-click checks.
 */
package com.alveno.cs.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.LoginActivity;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.view.LoadingDialog;
import com.alveno.cs.manager.UserManager;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public final class CommonUtils {

	/**
	 * Only one loading dialog exists app-wide; each show replaces it and hide clears it.
	 */
	private static Dialog loadingDialog;

	/**
	 * 显示带提示语的加载进度dialog
	 */
	public static void showDialogForLoading(Activity context, String msg, boolean cancelable) {

		try {
			// Dereferenced right below; the dialog built from it keeps its own reference to the
			// activity.
			WeakReference<Activity> mActivityReference = new WeakReference<Activity>(context);

			// An already showing dialog is dismissed and dropped before a new one is built, so at
			// most one is shown.
			if (dialogIsShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			View view = LayoutInflater.from(mActivityReference.get()).inflate(
					R.layout.layout_loading_dialog, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_prgloading);// 加载动画
			// Assumes the image background in layout_loading_dialog is an AnimationDrawable;
			// otherwise the cast throws, the catch logs it, and no dialog is shown.
			loadingAnimation = (AnimationDrawable) imageView.getBackground();
			loadingAnimation.start();
			loadingDialog = new Dialog(mActivityReference.get(),R.style.selectorDialog);
			loadingDialog.setCancelable(cancelable);
			loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			VdsAgent.showDialog(loadingDialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * False when no dialog was ever created or after hide cleared it.
	 */
	public static boolean dialogIsShowing() {
		if (loadingDialog != null) {
			return loadingDialog.isShowing();
		} else
			return false;
	}
	
	/**
	 * Same as the Activity overload except the view fills the dialog instead of wrapping its
	 * content; Java picks this overload only when the argument's static type is not Activity.
	 */
	public static void showDialogForLoading(Context context, String msg, boolean cancelable) {
		try {
			if (dialogIsShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			View view = LayoutInflater.from(context).inflate(
					R.layout.layout_loading_dialog, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_prgloading);// 加载动画
			loadingAnimation = (AnimationDrawable) imageView.getBackground();
			loadingAnimation.start();
			loadingDialog = new Dialog(context,R.style.selectorDialog);
			loadingDialog.setCancelable(cancelable);
			loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			VdsAgent.showDialog(loadingDialog);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * hide clears this field only while the animation is running.
	 */
	static AnimationDrawable loadingAnimation;
	static LoadingDialog myDialog;
	/**
	 * Does nothing when no dialog or animation is active; a dialog that exists but is no longer
	 * showing stays in loadingDialog.
	 */
	public static void hideDialogForLoading() {
		try {
			if (loadingAnimation!=null) {
				if (loadingAnimation.isRunning()) {
					loadingAnimation.stop();
					loadingAnimation = null;
				}
			}

			if (loadingDialog != null) {
				if (loadingDialog.isShowing()) {
					// 设置加载进度消失
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void closeLoadingDialog() {
		hideDialogForLoading();
	}

	/**
	 * Each call replaces myDialog, so hiddenMyDialog dismisses only the latest one.
	 */
	public static void showMyDialog(Context context){
		myDialog=new LoadingDialog(context);
		myDialog.show();
	}
   public static void hiddenMyDialog(){
	   if(myDialog!=null){
		   myDialog.dissMiss();
	   }
   }

	/**
	 * Replaces every T with a space and cuts at the first dot, so text laid out as
	 * yyyy-MM-ddTHH:mm:ss.SSS becomes yyyy-MM-dd HH:mm:ss; text without a dot only has its T
	 * replaced.
	 */
	public static String formatTime(String time) {
		if (TextUtils.isEmpty(time))
			return "";
		String temp = time.replace("T", " ");
		int index = temp.indexOf(".");
		if (index == -1) {
			return temp.substring(0);
		} else {
			return temp.substring(0, index);
		}
	}

	/**
	 * Like formatTime but also drops the first five characters, the year and its dash, giving
	 * MM-dd HH:mm:ss; input shorter than five characters throws.
	 */
	public static String getFormatTimeDay(String time){
		if (TextUtils.isEmpty(time))
			return "";
		String temp = time.replace("T", " ");
		int index = temp.indexOf(".");
		if (index == -1){
			return temp.substring(5);
		}else{
			return temp.substring(5, index);
		}
	}

	/**
	 * Takes the month from characters 5-6 and the day from 8-9, so it needs at least ten
	 * characters in yyyy-MM-dd order; shorter input throws StringIndexOutOfBoundsException.
	 */
	public static String getFormatTimeMonthAndDay(String time){
		if (TextUtils.isEmpty(time))
			return "";
		String temp = time.replace("T", " ");
		int index = temp.indexOf(".");
		String s = temp.substring(5 , 7) + "月" + temp.substring(8 , 10) + "日";
		return s;
	}


	
	  /** 将秒数转为时:分:秒
	
	 */

	public static String getTime(Context context, int second) {
		// Example: 3725 seconds gives hour 1, minute (3725-3600)/60 = 2 and seconds 3725 % 60 = 5,
		// laid out by R.string.time.
		int hms = 3600;
		int hour = second / hms;
		int minute = (second - hour * hms) / 60;
		int seconds = second % 60;
		return String.format(context.getResources()
				.getString(R.string.time), hour, minute, seconds);
	}

	/**
	 * 订单时间处理
	 * @param diff
	 * @return
     */
	public static String getTimeHourMin(long diff) {
		// Negative input is clamped to zero; diff is in seconds, so 5400 gives 1小时30分钟, and
		// leftover seconds are dropped.
		if (diff < 0) {
			diff = 0;
		}
		long hour = diff / 3600;
		long minute = (diff - hour * 3600) / 60;
		return String.format("%1$d小时%2$d分钟", hour, minute);
	}


	/**
	 * 订单时间处理
	 * @param diff
	 * @return
     */
	public static String getTimeDayHourMin(long diff) {
		// diff is in milliseconds: 90061000 is 1 day, 1 hour, 1 minute and 1 second, and the
		// returned text is 01天01时01分.
		long days = diff / (1000 * 60 * 60 * 24);
		long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
				* (1000 * 60 * 60))
				/ (1000 * 60);
		long second = (diff - days * (1000 * 60 * 60 * 24) - hours
				* (1000 * 60 * 60) - minutes * (1000 * 60))/1000;

		long ms = diff - days * (1000 * 60 * 60 * 24) - hours
				* (1000 * 60 * 60) - minutes * (1000 * 60) - second*1000;

		// Values below 10 get a leading zero, so single digits always print as two.
		String sday = days<10?"0"+days:days+"";
		String shour = hours<10?"0"+hours:hours+"";
		String smin = minutes<10?"0"+minutes:minutes+"";
		String sm = second<10?"0"+second:second+"";
		String smm = ms<10?"0"+ms:ms+"";
		if(ms>=100)smm=smm+ms;

		String str = sday + "天" + shour + "时" + smin+"分";
		return str;
	}



	/**
	 * Only status 2 or 3 sends a request, to okReceivedUrl or quickPayUrl; any other status
	 * returns at once. The method returns false on every path, so callers learn the outcome only
	 * through OrderChangeHandler.
	 */
	public static boolean getOrderHttpResult(Activity activity, int orderStats,
			RequestParams rp,boolean isSend) {
		String url = "";

		switch (orderStats) {
		case 2:
			url = AppConstants.okReceivedUrl;
			break;
		case 3:
			url = AppConstants.quickPayUrl;
			break;
		default:
			return false;
		}
		new StringBuilder("订单变化-->url-->").append(url.toString());
		new StringBuilder("params-->").append(rp.toString());
		 // 另外，可以开始这次网络请求
		if (!isNetworkConnected(activity)){
			 ToastUtils.showToast(activity,
					   activity.getString(R.string.no_internet));
		} else {

					showDialogForLoading(activity, "确认订单中，请稍后。", false);
					HttpUtils.post(activity, url, rp, new OrderChangeHandler(orderStats, activity,isSend));
		}
		return false;
	}
	
	
	/**
	 * 检测网络有无连接
	 * */
	public static boolean isNetworkConnected(Context pContext) {
		// A null context gives false, and any exception is caught and also reported as not
		// connected, including the one raised when getActiveNetworkInfo returns null because no
		// network is active.
		if (pContext != null) {
			try {
				ConnectivityManager manager = (ConnectivityManager) pContext
						.getSystemService(Activity.CONNECTIVITY_SERVICE);
				if(manager.getAllNetworkInfo() != null){
					return manager.getActiveNetworkInfo().isConnected();
				}
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}
	
	/**
	 * 检测网路类型
	 * 
	 * @param pContext
	 * @return
	 */
	public static int getNetworkType(Context pContext) {

		// Returns 0 with no active network or an unlisted type, 1 on Wi-Fi, 3 on mobile whose
		// extra info equals "cmnet" in any letter case, and 2 on other mobile; mobile with null
		// extra info stays 0.
		int netType = 0;

		ConnectivityManager connManager = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			String extraInfo = networkInfo.getExtraInfo();
			if (extraInfo != null) {
				if (extraInfo.toLowerCase().equals("cmnet")) {
					netType = 3;
				} else {
					netType = 2;
				}
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = 1;
		}
		return netType;
	}


	public static void openSetting(final Activity activity) {

		Intent intent;
		// Above API 10 this opens the general settings screen; older versions target the wireless
		// settings activity by component name.
		if(android.os.Build.VERSION.SDK_INT > 10){
			intent = new Intent(Settings.ACTION_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.VIEW");
		}
		activity.startActivity(intent);

	}

	/**
	 * @desc 格式化价格，保留两位小数
	
	 */
	public static String formatPrice(double price) {

		// The pattern always keeps two decimals and at least one integer digit, so 3.456 becomes
		// 3.46 and .5 becomes 0.50; DecimalFormat rounds half-even and uses the default locale's
		// decimal separator.
		DecimalFormat df = new DecimalFormat("############0.00");
		return df.format(price);

	}

	public static String formatPrice(String price) {
		if (!TextUtils.isEmpty(price)) {
			// Unparsable text leaves dprice at 0, so it prints 0.00, the same as empty input.
			double dprice = 0;
			try {
				dprice = Double.parseDouble(price);
			} catch (Exception e) {

			}
			DecimalFormat df = new DecimalFormat("############0.00");
			return df.format(dprice);
		}
		return "0.00";
	}

	/**
	 * Shared by isFastClick and isFastClick2, so a click accepted by one also starts the other's
	 * window.
	 */
	private static long lastClickTime;
	public synchronized static boolean isFastClick() {
		long time = System.currentTimeMillis();
		// A click within 800 ms returns true without updating the time, so the window runs from
		// the last accepted click, not the last attempt.
		if ( time - lastClickTime < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	public synchronized static boolean isFastClick2() {
		long time = System.currentTimeMillis();
		// Same rule with a 2000 ms window.
		if ( time - lastClickTime < 2000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}




	/** 
	 * 一个List列表转换成字符串
	
	 */
	public static String listToString(List<String> list) {
		// Joins with commas, then cuts off the trailing one: an empty list yields "" and [a, b]
		// yields "a,b".
		StringBuilder bulid = new StringBuilder();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			bulid.append(list.get(i) + ",");
		}
		String str = new String(bulid);
		if (str.indexOf(",") == -1) {
			return "";
		}
		return str.substring(0, str.lastIndexOf(","));    
	}

	
	/** 
	 *  SHA-256算法加密
	 */
	public static String getSHA256(String paramString)
			throws NoSuchAlgorithmException {

		
		 MessageDigest md = MessageDigest.getInstance("SHA-256");
		
		 DigestEncoder encoder=new DigestEncoder();
		 String  code=null;
		try {
			// Hashes the UTF-8 bytes of paramString; the text form of the result comes from
			// DigestEncoder.encode, and code stays null only if UTF-8 were unsupported.
			code = DigestEncoder.encode(md.digest(paramString.getBytes("utf-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return code;

	}

	public static String getRC4(String paramString)
	{
		// Encrypts with RC4Util, Base64-encodes with DEFAULT, which wraps long output in line
		// breaks that trim removes only at the ends, then URL-encodes the result for use in a
		// query string.
		byte[] one = RC4Util.encry_RC4_byte(paramString, "YOUR_RC4_KEY");

		String two = Base64.encodeToString(one, Base64.DEFAULT).trim();
         try {
			two = URLEncoder.encode(two, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return two;
	}

	public static String getRC41(String paramString)
	{
		// Same as getRC4 but returns the Base64 text without URL encoding.
		byte[] one = RC4Util.encry_RC4_byte(paramString, "YOUR_RC4_KEY");

		String two = Base64.encodeToString(one, Base64.DEFAULT).trim();

		return two;
	}
	/**
	 * rc4解密
	 * @param paramString
	 * @return
     */
	public static String decryRC4(String paramString)
	{
		// Undoes getRC4 in reverse order, so the input must be URL-encoded; URLDecoder turns a raw
		// Base64 '+' into a space.
		String s  = paramString.trim();
		try {
			s = URLDecoder.decode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] bytes = Base64.decode(s, Base64.DEFAULT);
		String one=RC4Util.decry_RC4(bytes, "YOUR_RC4_KEY");
		return one;
	}
    /**
     * 二维码扫一扫
     */
    public static String decry_qr_RC4(String paramString)
    {
        // Unlike decryRC4, no trimming or URL decoding is done; the scanned text is taken as plain
        // Base64.
        byte[] bytes = Base64.decode(paramString, Base64.DEFAULT);
        String one=RC4Util.decry_RC4(bytes, "YOUR_RC4_KEY");
        return one;
    }
	/**
	 * 获取md5 
	 * 
	
	 */
	public static String getMD5(String key) {

		byte[] bKey;
		try {

			// MD5 and UTF-8 are required on every Java platform, so the checked exceptions are
			// rethrown unchecked.
			bKey = MessageDigest.getInstance("MD5").digest(
					key.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		StringBuilder sb = new StringBuilder(bKey.length * 2);
		for (byte b : bKey) {
			// toHexString drops leading zeros, so bytes below 0x10 get a 0 first: byte 0x0A gives
			// 0a, keeping two lowercase hex digits per byte.
			if ((b & 0xFF) < 0x10)
				sb.append("0");
			sb.append(Integer.toHexString(b & 0xFF));
		}
		return sb.toString();
	}

    /**
     * Button action passed to the showDialog variants.
     */
    public interface ClickCallback {
        void onClick();
    }

	/**
	 * Push registration and cookies are cleared before leaving, and the calling activity is
	 * finished last; the cast requires the application class to be MyApplication.
	 */
	public static void process400Error(Activity context) {
		setAliasAndTagsNull(context);
		clearWebViewCache(context);
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
		MyApplication application=(MyApplication)context.getApplication();
		application.finishActivity("com.alveno.cs.activity.MainActivity");
		context.finish();
	}

	/**
	 * Every path hides the loading dialog first; request_clienterror logs the user out as in
	 * process400Error with a toast, and any other code only shows a no-network or generic error
	 * toast. Exceptions are swallowed, so a failing step ends the method quietly.
	 */
	public static void process400Error2(Activity context,int errorCode) {
		try {
			CommonUtils.hideDialogForLoading();
			if (errorCode == AppConstants.request_clienterror){
				setAliasAndTagsNull(context);
				clearWebViewCache(context);
				ToastUtils.showToast(context, "您的账户已在其他手机登录！", Toast.LENGTH_LONG);
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
				MyApplication application=(MyApplication)context.getApplication();
				application.finishActivity("com.alveno.cs.activity.MainActivity");
				context.finish();
			}
			else {
				if(!ResponseParser.checkNetwork(context)){
					ToastUtils.showToast(context, "当前网络不可用，请检查网络设置");
				}else{
					ToastUtils.showToast(context, context.getResources().getString(R.string.error), Toast.LENGTH_LONG);
				}
			}
		}catch (Exception e){

		}
	}
	/**
	 * Shows the reply's "Message" field; optString gives empty text when the field is absent.
	 */
	public static void requestClientErrorCode(Activity context, org.json.JSONObject response) {
		ToastUtils.showToast(context, response.optString("Message"));
	}

	public static void showActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	/**
	 * Uses the trimmed length, so with leading or trailing spaces the cursor lands before the true
	 * end.
	 */
	public static void setEditTextSelection(EditText editText){
		String str=editText.getText().toString().trim();
		int i=str.length();
		editText.setSelection(i);
	}


	/**
	 * Example: 12288 becomes 32, and values 65281 to 65374 move down by 65248 into 33 to 126, so
	 * 65313 becomes 65; all other characters stay.
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i< c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i]> 65280&& c[i]< 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}


	

	/**
	 * Does nothing for an empty phone. The dialog is shown first and only then given its view, so
	 * this layout replaces the content AlertDialog installs when it is shown.
	 */
	public static void showCallDialog(Context context,final String phone){
		if(!TextUtils.isEmpty(phone)){
			LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.alert_dialog, null);
			AlertDialog dialog = new AlertDialog.Builder(context).create();
			dialog.setCancelable(false);
			VdsAgent.showDialog(dialog);
			dialog.getWindow().setContentView(dialogView);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

			ImageView imageView = (ImageView) dialogView
					.findViewById(R.id.im_dialog_icon);
			TextView tv_phone = (TextView) dialogView
					.findViewById(R.id.tv_call_phone);
			TextView tvOk = (TextView) dialogView.findViewById(R.id.tv_call);
			TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_call_cancel);

			tv_phone.setText(phone);
			tvCancel.setOnClickListener(new AlertDismissListener(dialog));
			tvOk.setText(context.getResources().getString(R.string.call));;
			tvOk.setOnClickListener(new DialPhoneListener(phone, context));

		}
	}

	public static void initallNewlens(Context context) {
		NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).start(context);
	}

	/**
	 * Treats any device whose phone type is PHONE_TYPE_NONE, that is, one without a telephony
	 * radio, as a tablet.
	 */
	public static boolean isTabletDevice() {
		TelephonyManager telephonyManager =
				(TelephonyManager)MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		if(telephonyManager.getPhoneType()==TelephonyManager.PHONE_TYPE_NONE){
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Returns null, not an empty list, for null or empty input; String.split drops trailing empty
	 * pieces, so "a,,b," gives [a, "", b].
	 */
	public static List<String> StringToList(String str) {
		List<String> list = null;// 定义一个list集合
		if ((str != null) && (!str.equals(""))) {
			list = new ArrayList<String>();
			// 将字符串通过“，”分割开
			String[] strs = str.split(",");
			// for循环将剪切后的字符串加到一个集合中
			for (String str1 : strs) {
				list.add(str1);
			}
		}
		return list;
	}

	/**
	 * Removes only the first element equal to string and breaks at once, which also avoids the
	 * ConcurrentModificationException that continuing the loop would raise; the list is changed in
	 * place and returned.
	 */
	public static List<String> findStringAndDelete(List<String> list,
			String string) {
		for (String str : list) {
			if (str.equals(string)) {
				list.remove(string);
				break;
			}
		}
		return list;
	}


	/**
	 * Asks the build through reflection; when that method is absent it falls back to Build.DEVICE,
	 * where only mx2 counts as having the bar.
	 */
	public static final boolean hasSmartBar() {
		try{
			// 通过反射调用Build.hasSmartBar()
			Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
			return ((Boolean)method.invoke(null)).booleanValue();
		}catch(Exception e){
			// 反射失败
					if (Build.DEVICE.equals("mx2")) {
						return true;
					} else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
						return false;
					}
		}
		return false;
	}


	/**
	 * Needs an Activity context for the cast; any other context throws ClassCastException, which
	 * the catch prints.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static final void hideSmartBar(Context context) {
			if (hasSmartBar()){
				try {
					if(Build.VERSION.SDK_INT >= 14){
						((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				}
				} catch (Exception e) {
						e.printStackTrace();
				}
				}
		}



		/**
		 * Hours left until three days after startDate, measured from endDate: the difference
		 * (start plus 3 days) minus end is truncated to whole hours, so an end 70 hours after the
		 * start gives 2. The result is negative once the deadline has passed, and a parse failure
		 * returns 0.
		 */
		public static int getTimeOverDueHour(Context context, String startDate, String endDate) {

		int hours = 0;
		startDate = formatTime(startDate);
		endDate = formatTime(endDate);
		String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
		java.text.SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		java.text.SimpleDateFormat sdf2 = new SimpleDateFormat(DATE_FORMAT);
		try {
			// 获得两个时间的毫秒时间差异
			java.util.Date date = sdf.parse(startDate);
			java.util.Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.DAY_OF_MONTH, 3);

			java.util.Date date2 = sdf.parse(endDate);
			java.util.Calendar calendar2 = Calendar.getInstance();
			calendar2.setTime(date2);

			java.util.Date time2 = calendar.getTime();
			new StringBuilder("下单时间+3--》").append(sdf2.format(time2));
			new StringBuilder("现在时间-----》").append(sdf2.format(date2));

			long diff = calendar.getTimeInMillis()
					- calendar2.getTimeInMillis();

			long sec = diff / 1000;
			long min = sec / 60;
			hours = (int) min / 60;
			long days = hours / 24;
			long getHours = min % 60;
			// 转换成小时数
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return hours;
	}


    /**
     * Same deadline as getTimeOverDueHour but returns only the minutes part, so 2 hours 15 minutes
     * left gives 15; a negative remainder gives a negative minute count.
     */
    public static int getTimeOverDueMinute(Context context, String startDate, String endDate) {
        int getHours = 0;
        // 对比
        startDate = formatTime(startDate);
        endDate = formatTime(endDate);
        String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        java.text.SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        java.text.SimpleDateFormat sdf2 = new SimpleDateFormat(DATE_FORMAT);
        try {
            // 获得两个时间的毫秒时间差异
            java.util.Date date = sdf.parse(startDate);
            java.util.Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, 3);

            java.util.Date date2 = sdf.parse(endDate);
            java.util.Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(date2);

            java.util.Date time2 = calendar.getTime();
            new StringBuilder("下单时间+3--》").append(sdf2.format(time2));
            new StringBuilder("现在时间-----》").append(sdf2.format(date2));

            long diff = calendar.getTimeInMillis()
                    - calendar2.getTimeInMillis();

            long sec = diff / 1000;
            long min = sec / 60;
            long hours = min / 60;
            long days = hours / 24;
            getHours = (int) min % 60;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getHours;
    }

	/**
	 * Registers the current uid as the push alias and ssid as the only tag, both as strings;
	 * getCurrentUser may load the user from preferences.
	 */
	public static void setAliasAndTags(Context context,boolean isShowProgressDialog) {
		User user = UserManager.getInstance().getCurrentUser();
		int ssid=user.getSsId();
		int uid=user.getuId();
		Set<String> tags = new HashSet<String>();
		tags.add(String.valueOf(ssid));
		JPushInterface.setAliasAndTags(context,String.valueOf(uid),tags, new SilentTagAliasCallback(isShowProgressDialog));

	}

	/**
	 * A four-character first part and a non-empty second part give the month, padded to two
	 * digits, followed by the last two characters of the first part: "1234-5" gives "0534". Empty
	 * input or input without a dash gives "".
	 */
	public static String formatValidity(String validity){
		if (!TextUtils.isEmpty(validity) && validity.contains("-")){
			String[] strings = validity.split("-");
			if (strings[0].length() == 4 && strings[1].length() > 0){
				validity = strings[0].substring(2);
				String month = strings[1].length() == 1 ? "0" + strings[1] : strings[1];
				return month + validity;
			}
		}
		return "";
	}

	/**
	 * The tag comes from MyApplication's ssid, not from UserManager's cached user.
	 */
	public static void setTags(Context context) {
		int ssid=MyApplication.getInstance().getSSId();
		Set<String> tags = new HashSet<String>();
		tags.add(String.valueOf(ssid));
		new StringBuilder("tags-nul->").append(tags.toString());
		JPushInterface.setTags(context, tags,new LoggingTagAliasCallback());
	}


	/**
	 * Sends an empty alias and a tag set holding only the empty string, with no callbacks; both
	 * client-error flows call this before opening login.
	 */
	public static void setAliasAndTagsNull(Context context) {

		Set<String> tags = new HashSet<String>();
		tags.add("");
		JPushInterface.setAlias(context,"",null);
		JPushInterface.setTags(context, tags,null);

	}



	/**
	 * Returns 0 when the package lookup fails; the version name is only printed.
	 */
	public static int getAPPVersionCodeFromAPP(Context context) {

		PackageManager pm=context.getPackageManager();
		int versionCode=0;
		try {
			PackageInfo info=pm.getPackageInfo(context.getPackageName(), 0);
			String versionName=info.versionName;
			versionCode= info.versionCode;

			System.out.println(versionCode+" "+versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	/**
	 * 格式化电话号码
	 *
	 * @param phoneNum
	 * @return
	 */
	public static String formatPhoneNumber(String phoneNum) {
		// 格式化前三位和后四位
		return phoneNum.substring(0, 3) + "****"
				+ phoneNum.substring(7, phoneNum.length());
	}

	public static int getWidth(Context context) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm.widthPixels;
	}


	/**
	 * Fills the shared alert_dialog layout in a non-cancelable AlertDialog; an empty msg, left or
	 * right falls back to a default prompt, R.string.sure or R.string.cancel. left labels the view
	 * wired to oklistener, and right labels the view whose DialogYesListener gets noListener.
	 */
	public static void showDialog(Context context, String msg, String left, String right,
			final ClickCallback oklistener, final ClickCallback noListener) {

		LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.alert_dialog, null);
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		VdsAgent.showDialog(dialog);
		dialog.getWindow().setContentView(dialogView);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable());


		TextView tv_phone = (TextView) dialogView
				.findViewById(R.id.tv_call_phone);
		if(TextUtils.isEmpty(msg)){
			tv_phone.setText("确定执行该操作");
		}else{
			tv_phone.setText(msg);
		}

		TextView tvOk = (TextView) dialogView.findViewById(R.id.tv_call);
		if (TextUtils.isEmpty(left)){
			tvOk.setText(context.getResources().getString(R.string.sure));
		}else{
			tvOk.setText(left);
		}
		tvOk.setOnClickListener(new DialogOkListener(dialog, oklistener));

		TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_call_cancel);
		if (TextUtils.isEmpty(right)){
			tvCancel.setText(context.getResources().getString(R.string.cancel));
		}else{
			tvCancel.setText(right);
		}
		tvCancel.setOnClickListener(new DialogYesListener(dialog, noListener));
	}

	/**
	 * Same dialog plus an icon switch: show false hides im_dialog_icon, and clicks go to
	 * DialogActionListener and DialogCancelListener.
	 */
	public static void showDialog(Context context, String msg, String left, String right,
			final ClickCallback oklistener, final ClickCallback noListener,boolean  show) {

		LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.alert_dialog, null);
		ImageView im_dialog_icon = (ImageView) dialogView.findViewById(R.id.im_dialog_icon);
		TextView tv_phone = (TextView) dialogView
				.findViewById(R.id.tv_call_phone);
		TextView tvOk = (TextView) dialogView.findViewById(R.id.tv_call);
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		VdsAgent.showDialog(dialog);
		dialog.getWindow().setContentView(dialogView);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

		if (!show){
			im_dialog_icon.setVisibility(View.GONE);
		}else {
			im_dialog_icon.setVisibility(View.VISIBLE);
		}

		if(TextUtils.isEmpty(msg)){
			tv_phone.setText("确定执行该操作");
		}else{
			tv_phone.setText(msg);
		}



		if (TextUtils.isEmpty(left)){
			tvOk.setText(context.getResources().getString(R.string.sure));
		}else{
			tvOk.setText(left);
		}
		tvOk.setOnClickListener(new DialogActionListener(dialog, oklistener));

		TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_call_cancel);
		if (TextUtils.isEmpty(right)){
			tvCancel.setText(context.getResources().getString(R.string.cancel));
		}else{
			tvCancel.setText(right);
		}
		tvCancel.setOnClickListener(new DialogCancelListener(dialog, noListener));
	}

	/**
	 * Single-button form: the cancel view is hidden, the confirm view gets its own background, and
	 * only oklistener is wired, through DialogConfirmListener.
	 */
	public static void showDialogOneBtn(Context context, String msg, String left,
									final ClickCallback oklistener, boolean  show) {

		LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.alert_dialog, null);
		ImageView im_dialog_icon = (ImageView) dialogView.findViewById(R.id.im_dialog_icon);
		TextView tv_phone = (TextView) dialogView
				.findViewById(R.id.tv_call_phone);
		TextView tvOk = (TextView) dialogView.findViewById(R.id.tv_call);
		tvOk.setBackgroundResource(R.drawable.umeng_update_button_ok_bg_normal2);
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		VdsAgent.showDialog(dialog);
		dialog.getWindow().setContentView(dialogView);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

		if (!show){
			im_dialog_icon.setVisibility(View.GONE);
		}else {
			im_dialog_icon.setVisibility(View.VISIBLE);
		}

		if(TextUtils.isEmpty(msg)){
			tv_phone.setText("确定执行该操作");
		}else{
			tv_phone.setText(msg);
		}



		if (TextUtils.isEmpty(left)){
			tvOk.setText(context.getResources().getString(R.string.sure));
		}else{
			tvOk.setText(left);
		}
		tvOk.setOnClickListener(new DialogConfirmListener(dialog, oklistener));

		TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_call_cancel);
		tvCancel.setVisibility(View.GONE);
	}
	/**
	 * 控制系统软键盘
	 *
	 * @param e
	 *            EditText
	 * @param open
	 *            打开，关闭键盘
	 */
	public static void contolSoftKeyBoard(EditText e, boolean open) {
		InputMethodManager imm = (InputMethodManager) e.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (open) {
			imm.showSoftInput(e, 0); // 显示键盘
		} else {
			imm.hideSoftInputFromWindow(e.getWindowToken(), 0); // 隐藏键盘
		}
	}




	/**
	 * The pattern allows zero digits, so the empty string counts as numeric while signs and dots
	 * do not; a null string throws.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * Hides the dialog, then for a live activity shows either the no-internet text or 服务器繁忙. A
	 * client-error code also shows the other-phone message and runs process400Error, so two toasts
	 * are requested in that case.
	 */
	public static void netError(Activity context,int errorCode) {
		CommonUtils.hideDialogForLoading();
		if (context != null && !context.isFinishing()) {
			String message=null;
			if(!CommonUtils.isNetworkConnected(context)){
				message=context.getResources().getString(R.string.no_internet);
			}else{
				message="服务器繁忙";
			}
			ToastUtils.showToast(context, message);
		}
		if (errorCode == AppConstants.request_clienterror){
			ToastUtils.showToast(context,"您的账户已在其他手机登录！");
			CommonUtils.process400Error(context);
		}
	}



	/**
	 * Going through Double.toString avoids binary rounding: 0.1 + 0.2 gives 0.3 here instead of
	 * 0.30000000000000004.
	 */
	public static double decimalAdd(double d1,double d2){
		BigDecimal b1 = new BigDecimal(Double.toString(d1));
		BigDecimal b2 = new BigDecimal(Double.toString(d2));
		return b1.add(b2).doubleValue();
	}



	/**
	 * Same approach for subtraction, so 1.0 - 0.9 gives 0.1.
	 */
	public static double decimalSubtract(double d1,double d2){
		BigDecimal subtract = new BigDecimal(Double.toString(d1));
		BigDecimal subtract2 = new BigDecimal(Double.toString(d2));
		return subtract.subtract(subtract2).doubleValue();
	}




	/**
	    乘法
	     
	 */
	public static double decimalMul(double d1,double d2){
		// For example, 1.1 * 3 gives 3.3 rather than 3.3000000000000003.
		BigDecimal b1 = new BigDecimal(Double.toString(d1));
		BigDecimal b2 = new BigDecimal(Double.toString(d2));
		return b1.multiply(b2).doubleValue();
	}



	/**
	 * Rounds to len decimals, half up, so 10 / 3 with len 2 gives 3.33 and 2 / 3 gives 0.67; a
	 * divisor of 0 throws ArithmeticException.
	 */
	public static double decimalDiv(double d1,double d2,int len){//定义除法运算
		BigDecimal b1 = new BigDecimal(Double.toString(d1));
		BigDecimal b2 = new BigDecimal(Double.toString(d2));
		return b1.divide(b2,len,BigDecimal.ROUND_HALF_UP).doubleValue();
	}






	public static boolean hasSDCard() {
		String status = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			return true;
		} else
			return false;
	}



	/**
	 * Scans at most 40 running services and compares full class names; from Android 8 the list
	 * holds only the app's own services.
	 */
	public static boolean isServiceWork(Context mContext, String serviceName) {
		boolean isWork = false;
		ActivityManager myManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(40);
		if (runningService.size() < 0) {
			return false;
		}
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString()
					.equals(serviceName)) {
				isWork = true;
			}
		}
		return isWork;
	}


	/**
	 * 获取IP地址
	 * @return
	 */
	public static String getHostIP() {

		String hostIP = null;
		try {
			Enumeration nis = NetworkInterface.getNetworkInterfaces();
			InetAddress ia = null;
			while (hostIP == null && nis.hasMoreElements()) {
				NetworkInterface ni = (NetworkInterface) nis.nextElement();
				Enumeration<InetAddress> ias = ni.getInetAddresses();
				while (ias.hasMoreElements()) {
					ia = ias.nextElement();
					if (ia instanceof Inet6Address) {
						continue;// skip ipv6
					}
					String ip = ia.getHostAddress();

					// 过滤掉127.0.0.1
					if (!"127.0.0.1".equals(ip)) {
						hostIP = ia.getHostAddress();
						break;
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return hostIP;

	}

	/**
	 * 将十六进制字符串转换为Bitmap
	 * @param hex
	 * @return
	 */
	public static Bitmap hexStringtoBitmap(String hex){

		// Expects non-empty hex; the decoded bytes go to the instrumented bitmap factory as image
		// data.
		byte[] bmpbytes = hexStringToBytes(hex);
		return NBSBitmapFactoryInstrumentation.decodeByteArray(bmpbytes,0,bmpbytes.length);
	}

	public static byte[] hexStringToBytes(String hex){
		if(hex == null || hex.equals("")){
			return null;
		}
		hex = hex.toUpperCase();
		// len is half the length rounded down, so an odd last character is ignored: "ABC" yields
		// the single byte 0xAB.
		int len = hex.length()/2;
		byte[] ret = new byte[len];
		char[] hexChars = hex.toCharArray();
		for(int i=0;i<hex.length()/2;i++){
			int pos = i*2;
			ret[i] = (byte)((hexCharToNibble(hexChars[pos])<<4)|hexCharToNibble(hexChars[pos+1]));

		}

		return ret;
	}


	private static byte hexCharToNibble(char paramChar) {
		// The index in the digit string, so 'A' gives 10 and any non-hex character gives -1.
		return (byte) "0123456789ABCDEF".indexOf(paramChar);
	}

	/**
	 * True when a back or front camera feature is declared, always true before Gingerbread, or
	 * when Camera reports at least one camera.
	 */
	public static boolean checkCamera(Context context) {
		PackageManager pm = context.getPackageManager();
		boolean isHasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
		return isHasCamera
				|| pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
				|| Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
				|| Camera.getNumberOfCameras() > 0;
	}




	/**
	 * Removes all WebView cookies; createInstance must run before CookieManager on older versions,
	 * and failures are swallowed.
	 */
	public static void clearWebViewCache(Context context) {
		try {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
		} catch (Exception e) {
		}
	}

}
