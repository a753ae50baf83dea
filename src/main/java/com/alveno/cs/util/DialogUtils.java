/*
 * Builds and shows the app's modal dialogs and drop-down popup windows through static factory
 * methods. Each dialog method creates a Dialog with a themed style and inflates a layout, which is
 * sometimes chosen by which arguments are empty. It then fills or hides the text views and wires
 * each button to a listener object that carries the caller's callback and the dialog. Finally it
 * sizes the window as a fraction of the screen and shows it through VdsAgent.showDialog. Most
 * methods skip showing when the Activity is null or finishing, but they still return the built
 * dialog. The popup methods inflate a list layout, attach the caller's adapter and item listener,
 * and anchor the window below a given view.
 */
package com.alveno.cs.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.adapter.GrantCouponAdapter;
import com.alveno.cs.customview.ClearEditText;
import com.alveno.cs.customview.CustomListView;
import com.alveno.cs.customview.SureOrderItem;
import com.alveno.cs.customview.SureOrderPopItem;
import com.alveno.cs.entity.GrantCoupon;
import com.alveno.cs.entity.OrderCancelReason;
import com.alveno.cs.entity.SalesManInfo;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.homefragment.bean.GHSFenLeiConditionBean;
import com.alveno.cs.homefragment.util.DensityUtils;
import com.alveno.cs.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and nested callback interfaces and has no fields, so the wiring for
 * each dialog lives entirely in the listener objects created for that call.
 */
public final class DialogUtils {

	/**
	 * 普通提示对话框
	 * @param context
	 * @param title
	 * @param msg
	 * @param lefttText
	 * @param rightText
	 * @param listener
	 * @return Dialog
	 */
	public static Dialog getNormalDialog(final Activity context,
										 String title, String msg, String lefttText, String rightText,
										 final OnDialogConfirmListener listener){
		// Builds a title and message dialog with up to two buttons. If either label is empty, the
		// single-button layout is used and the empty label's view is also hidden, so passing only
		// rightText yields one right-hand button. A null listener means a click only dismisses the
		// dialog.
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);

		// Both labels decide the layout. For example, left "" with right "OK" picks
		// dialog_singlebtn. That layout must still hold both tv_dialog_left and tv_dialog_right,
		// because both views are looked up, hidden or filled, and given click listeners below.
		if(TextUtils.isEmpty(lefttText) || TextUtils.isEmpty(rightText)){
			dialog.setContentView(R.layout.dialog_singlebtn);
		}else{
			dialog.setContentView(R.layout.dialog_normal);
		}
		
		// An empty or null title or message is set to GONE so it takes no space. The non-empty
		// branch sets VISIBLE explicitly rather than relying on the layout's default.
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
		if(TextUtils.isEmpty(title)){
			tvTitle.setVisibility(View.GONE);
		}else{
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}
		
		TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
		if(TextUtils.isEmpty(msg)){
			tvMsg.setVisibility(View.GONE);
		}else{
			tvMsg.setVisibility(View.VISIBLE);
			tvMsg.setText(msg);
		}
		
		TextView tvLeft = (TextView) dialog.findViewById(R.id.tv_dialog_left);
		TextView tvRight = (TextView) dialog.findViewById(R.id.tv_dialog_right);
		if(TextUtils.isEmpty(lefttText)){
			tvLeft.setVisibility(View.GONE);
		}else {
			tvLeft.setText(lefttText);
		}
		
		if(TextUtils.isEmpty(rightText)){
			tvRight.setVisibility(View.GONE);
		}else {
			tvRight.setText(rightText);
		}
		
		// The listener is told before dismiss() runs, so the callback executes while the dialog is
		// still on screen and can read its views. The left button reports true and the right
		// button reports false.
		tvLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onDialogClick(true);
				}
				dialog.dismiss();
			}
		});
		
		tvRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onDialogClick(false);
				}
				dialog.dismiss();
			}
		});
		
		// Shows only while the Activity is alive, since showing a dialog for a finished Activity
		// fails with a bad window token. Width is five sixths of the screen: 1080 px gives
		// 1080*5/6 = 900 px. Multiplying before dividing truncates only once.
		if(context != null && !context.isFinishing()){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			LayoutParams params = win.getAttributes();
			int screenWidth = CommonParams.getScreenWidth(context);
			params.width = screenWidth*5/6;
			win.setAttributes(params);
			
			// Every dialog this class shows goes through VdsAgent.showDialog rather than a direct
			// show(). Touch-outside cancelling is turned off right after showing.
			VdsAgent.showDialog(dialog);
			dialog.setCanceledOnTouchOutside(false);
		}
		
		// Returned even when it was not shown, so callers cannot assume isShowing() is true.
		return dialog;
	}
	
	/**
	 * 居中文本的单按钮对话框
	 * @param activity
	 * @param textRight
	 * @return Dialog
	 *
	 */
	public static Dialog getDialogTextCenter(final Activity activity,
			Spanned why,  String  textRight ,final OnDialogConfirmListener listener){
		// Single-button dialog for a styled Spanned message. setCancelable(false) means the back
		// key does not close it. The right button's click goes to SafeDialogCancelClickListener,
		// built from the caller's listener and the dialog.
		final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
		dialog.setContentView(R.layout.dialog_singlebtn_authentic);
		
		dialog.setCancelable(false);
		
		TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
		// TextUtils.isEmpty accepts any CharSequence, so a null or zero-length Spanned hides the
		// message view.
		if(TextUtils.isEmpty(why)){
			tvMsg.setVisibility(View.GONE);
		}else{
			tvMsg.setVisibility(View.VISIBLE);
			tvMsg.setText(why);
		} 
		
		TextView tvRight = (TextView) dialog.findViewById(R.id.tv_dialog_right);
		if(TextUtils.isEmpty(textRight)){
			tvRight.setVisibility(View.GONE);
		}else {
			tvRight.setText(textRight);
		}
		
		tvRight.setOnClickListener(new SafeDialogCancelClickListener(listener, 
				dialog));
		
		// Same placement as getNormalDialog: centered, at five sixths of the screen width.
		if(activity != null && !activity.isFinishing()){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			LayoutParams params = win.getAttributes();
			int screenWidth = CommonParams.getScreenWidth(activity);
			params.width = screenWidth*5/6;
			win.setAttributes(params);
			
			VdsAgent.showDialog(dialog);
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}
	
	/**
	 * 红包弹窗
	 * @param context
	 * @param type
	 * @param msg
	 * @param listener
	 * @return Dialog
	 */
	public static Dialog getRedPackageDialog(final Activity context, final int type,
			String msg, final OnDialogConfirmListener listener){
		// Amount dialog that spans the full screen width. The left button goes to
		// SafeDialogConfirmListener with the caller's listener, and the right button gets only the
		// dialog through DismissHintListener.
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		
		dialog.setContentView(R.layout.red_package_dialog_win);
		
		TextView tvRedPackageMsg = (TextView) dialog.findViewById(R.id.tv_red_package_dialog_money);
		
		// The amount is written only for a parseable positive number. For example, "12.5" parses
		// to 12.5, is formatted by DataFormatUtils.getDoubleTwo, and is prefixed with the currency
		// sign. Null, empty, the literal "null", "0", negatives and non-numeric text all leave the
		// layout's own text; a parse exception is swallowed.
		if(!TextUtils.isEmpty(msg) && !msg.equals("null")){
			try {
				double price = Double.parseDouble(msg);
				if(price > 0){
					msg = DataFormatUtils.getDoubleTwo(price);
					msg = "¥"+msg;
					tvRedPackageMsg.setText(msg);
				}
			} catch (Exception e) {
			}
		}
		
		Button btLeft = (Button) dialog.findViewById(R.id.bt_red_package_dialog_left);
		Button btRight = (Button) dialog.findViewById(R.id.bt_red_package_dialog_right);
		
		btLeft.setOnClickListener(new SafeDialogConfirmListener(listener, dialog));
		
		btRight.setOnClickListener(new DismissHintListener(dialog));
		
		if(context != null && !context.isFinishing()){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			LayoutParams params = win.getAttributes();
			int screenWidth = CommonParams.getScreenWidth(context);
			// Full screen width, unlike the five-sixths fraction used by the text dialogs.
			params.width = screenWidth;
			win.setAttributes(params);
			
			VdsAgent.showDialog(dialog);
			dialog.setCanceledOnTouchOutside(false);
		}
		
		return dialog;
	}
	
	/**
	 * 摇一摇中奖和中红包弹窗
	 * @param context
	 * @param type
	 * @param msg
	 * @param listener
	 * @return Dialog
	 */
	public static Dialog getSpringShakeDialog(final Activity context, final int type,
			String msg, final OnDialogConfirmListener listener){
		// type picks the look. 0 shows the info text on its own background and hides the amount,
		// while 1 shows the amount on the money background. Any other value keeps the money
		// background set before the switch and leaves both texts as the layout defines them.
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		
		dialog.setContentView(R.layout.spring_shake_dialog_win);
		
		RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.rl_red_package_dialog_bg);
		final TextView tvInfo = (TextView) dialog.findViewById(R.id.tv_spring_shake_dialog_info);
		final TextView tvMoney = (TextView) dialog.findViewById(R.id.tv_spring_shake_dialog_money);
		
		layout.setBackgroundResource(R.drawable.shake_phone_money_bg);
		switch (type) {
		case 0:
			layout.setBackgroundResource(R.drawable.shake_phone_ipadmini_bg);
			tvInfo.setVisibility(View.VISIBLE);
			tvMoney.setVisibility(View.GONE);
			break;
			
		case 1:
			layout.setBackgroundResource(R.drawable.shake_phone_money_bg);
			tvInfo.setVisibility(View.GONE);
			tvMoney.setVisibility(View.VISIBLE);
			break;
			
		default:
			break;
		}
		// Same amount rule as getRedPackageDialog, written into tvMoney. When type is 0 that view
		// is GONE, so a parsed amount is set but not visible.
		if(!TextUtils.isEmpty(msg) && !msg.equals("null")){
			try {
				double price = Double.parseDouble(msg);
				if(price > 0){
					msg = DataFormatUtils.getDoubleTwo(price);
					msg = "¥"+msg;
					tvMoney.setText(msg);
				}
			} catch (Exception e) {
			}
		}
		
		Button btLeft = (Button) dialog.findViewById(R.id.bt_red_package_dialog_left);
		Button btRight = (Button) dialog.findViewById(R.id.bt_red_package_dialog_right);
		
		// The left button goes to SafeDialogConfirmNullCheckListener with the caller's listener,
		// and the right button gets only the dialog through DismissBackListener.
		btLeft.setOnClickListener(new SafeDialogConfirmNullCheckListener(listener, dialog));
		
		btRight.setOnClickListener(new DismissBackListener(dialog));
		
		if(context != null && !context.isFinishing()){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			LayoutParams params = win.getAttributes();
			int screenWidth = CommonParams.getScreenWidth(context);
			params.width = screenWidth;
			win.setAttributes(params);
			
			VdsAgent.showDialog(dialog);
			dialog.setCanceledOnTouchOutside(false);
		}
		
		return dialog;
	}
	
	/**
	 * 悲惨弹窗
	 * @param context
	 * @param res
	 * @param listener
	 * @return Dialog
	 */
	public static Dialog getCryDialog(final Activity context, String name,
			String res, final OnClickCallback listener){
		// res is both the layout switch and the button text. An empty res uses dialog_singlebtn
		// and hides its right button, while a non-empty res uses dialog_cry. The click goes to
		// ClickDismissListener with the no-argument callback.
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		
		if(TextUtils.isEmpty(res)){
			dialog.setContentView(R.layout.dialog_singlebtn);
		}else{
			dialog.setContentView(R.layout.dialog_cry);
		}
		
		dialog.setCancelable(false);
		
		TextView tvName = (TextView) dialog.findViewById(R.id.tv_title);
		if(TextUtils.isEmpty(name)){
			tvName.setVisibility(View.GONE);
		}else{
			tvName.setVisibility(View.VISIBLE);
			tvName.setText(name);
		}
		
		TextView tvRight = (TextView) dialog.findViewById(R.id.tv_dialog_right);
		if(TextUtils.isEmpty(res)){
			tvRight.setVisibility(View.GONE);
		}else {
			tvRight.setText(res);
		}
		
		tvRight.setOnClickListener(new ClickDismissListener(listener, dialog));
		
		if(context != null && !context.isFinishing()){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			LayoutParams params = win.getAttributes();
			int screenWidth = CommonParams.getScreenWidth(context);
			// Width is 550/750 of the screen: 1080 px gives 594000/750 = 792 px. With centered
			// gravity, params.y = -100 lifts the window 100 px above center.
			params.width = screenWidth*550/750;
			params.y = -100;
			win.setAttributes(params);
			
			VdsAgent.showDialog(dialog);
			dialog.setCanceledOnTouchOutside(false);
		}
		
		return dialog;
	}
	
	/**
	 * 红包雨口令弹窗
	 * @param context
	 * @param res
	 * @param listener
	 * @return Dialog
	 */
	public static Dialog getRGRainDialog(final Activity context, 
			String res, final OnDialogConfirmListener listener){
		// Shows res as the code text with no empty check; a null res leaves the TextView blank.
		// Back press is disabled by setCancelable(false).
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);

		dialog.setContentView(R.layout.red_package_rain_dialog);

		dialog.setCancelable(false);

		TextView tvName = (TextView) dialog.findViewById(R.id.tv_rg_kouling);
		tvName.setText(res);
		
		TextView tvRight = (TextView) dialog.findViewById(R.id.bt_red_package_dialog_right);
		TextView tvLeft = (TextView) dialog.findViewById(R.id.bt_red_package_dialog_left);//取消
		// The right button gets the caller's listener through DialogButtonListener. The left
		// (cancel) button's DialogDismissClickListener receives only the dialog, not the listener.
		tvRight.setOnClickListener(new DialogButtonListener(listener, dialog));
		tvLeft.setOnClickListener(new DialogDismissClickListener(
				dialog));

		if(context != null && !context.isFinishing()){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			LayoutParams params = win.getAttributes();
			int screenWidth = CommonParams.getScreenWidth(context);
			// Six sevenths of the width: 1080*6 = 6480, and 6480/7 truncates to 925 px. The window
			// also sits 100 px above center.
			params.width = screenWidth*6/7;
			params.y = -100;
			win.setAttributes(params);

			VdsAgent.showDialog(dialog);
			dialog.setCanceledOnTouchOutside(false);
		}

		return dialog;
	}
	
	/**
	 * 进货存弹窗
	 * @param context
	 * @param name
	 * @param left
	 * @param right
	 * @param listener
	 * @param listener2
	 * @return Dialog
	 */
	public static Dialog getPreStoreSucDialog(final Activity context, String name,
			String left, String right, final OnClickCallback listener, final OnClickCallback listener2){
		// Uses two separate no-argument callbacks, listener for the left button and listener2 for
		// the right. Only an empty right label selects the single-button layout; an empty left
		// label just hides the left view inside dialog_prestore_suc.
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		
		if(TextUtils.isEmpty(right)){
			dialog.setContentView(R.layout.dialog_singlebtn);
		}else{
			dialog.setContentView(R.layout.dialog_prestore_suc);
		}
		
		dialog.setCancelable(false);
		
		TextView tvName = (TextView) dialog.findViewById(R.id.tv_title);
		if(TextUtils.isEmpty(name)){
			tvName.setVisibility(View.GONE);
		}else{
			tvName.setVisibility(View.VISIBLE);
			tvName.setText(name);
		}
		
		TextView tvLeft = (TextView) dialog.findViewById(R.id.tv_dialog_left);
		if(TextUtils.isEmpty(left)){
			tvLeft.setVisibility(View.GONE);
		}else {
			tvLeft.setText(left);
		}
		
		TextView tvRight = (TextView) dialog.findViewById(R.id.tv_dialog_right);
		if(TextUtils.isEmpty(right)){
			tvRight.setVisibility(View.GONE);
		}else {
			tvRight.setText(right);
		}
		
		tvLeft.setOnClickListener(new ConfirmCallbackListener(listener, dialog));
		
		tvRight.setOnClickListener(new ConfirmCallbackClickListener(listener2, dialog));
		
		if(context != null && !context.isFinishing()){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			LayoutParams params = win.getAttributes();
			int screenWidth = CommonParams.getScreenWidth(context);
			// 630/750 of the width: 1080 px gives 680400/750 = 907 px after integer truncation.
			params.width = screenWidth*630/750;
			win.setAttributes(params);
			
			VdsAgent.showDialog(dialog);
			dialog.setCanceledOnTouchOutside(false);
		}
		
		return dialog;
	}
	
	public static Dialog createBottomDialog(final Activity context,
			final OnBottomItemClickListener listener, final String... strs){
		// Bottom sheet that lists strs as centered rows. The varargs are copied into a list for
		// TextCenterAdapter, but SelectDialogItemListener receives the array itself, so row
		// positions and array indexes line up. Calling with no strings passes an empty array, not
		// null, and gives an empty list.
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		
		dialog.setContentView(R.layout.dialog_bottom);
		CustomListView mListView = (CustomListView) dialog.findViewById(R.id.clv_content);
		// When strs is null, no adapter or item listener is attached and only the cancel view is
		// wired.
		if(strs != null){
			int length = strs.length;
			List<String> mDatas = new ArrayList<String>();
			for(int i = 0; i < length; i++){
				mDatas.add(strs[i]);
			}
			TextCenterAdapter mAdapter = new TextCenterAdapter((Context)context, mDatas);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new SelectDialogItemListener(dialog,
					strs, listener));
		}
		dialog.findViewById(R.id.tv_dialog_cancl).setOnClickListener(new DialogCancelClickListener2(dialog));
		
		// Slides in from the bottom using the bottomdialogstyle window animation. Width is the
		// full width taken from DensityUtils.getWidth rather than CommonParams.
		if(context != null && !context.isFinishing()){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.BOTTOM);
			LayoutParams params = win.getAttributes();
			int screenWidth = DensityUtils.getWidth(context);
			params.width = screenWidth;
			win.setAttributes(params);
			win.setWindowAnimations(R.style.bottomdialogstyle);
			VdsAgent.showDialog(dialog);
		}
		
		
		return dialog;
	}
	
	public static Dialog createGetCouponse(final Activity context,List<GrantCoupon> lists){
		// Lists coupons with GrantCouponAdapter using item_coupons rows. The header shows the
		// first coupon's grant_source_name.
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		
		dialog.setContentView(R.layout.dialog_getcouponse);
		ListView mListView = (ListView) dialog.findViewById(R.id.lv_getCouponse);
		ImageView im_close = (ImageView) dialog.findViewById(R.id.iv_close);
		TextView tv_userName = (TextView) dialog.findViewById(R.id.tv_userName);
		// The close icon is wired only when lists is non-null. An empty list attaches an empty
		// adapter and leaves the header text from the layout.
		if(lists!=null){
			GrantCouponAdapter mAdapter = new GrantCouponAdapter(context, lists, R.layout.item_coupons);
			mListView.setAdapter(mAdapter);

			im_close.setOnClickListener(new DialogCloseListener(dialog));
			if(!lists.isEmpty()){
				tv_userName.setText(lists.get(0).grant_source_name);
			}
		}
		if(context != null && !context.isFinishing()){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.BOTTOM);
			LayoutParams params = win.getAttributes();
			int screenWidth = DensityUtils.getWidth(context);
			params.width = screenWidth;
			win.setAttributes(params);
			win.setWindowAnimations(R.style.bottomdialogstyle);
			VdsAgent.showDialog(dialog);
		}
		return dialog;
		}
	
	/*
	 * 退货原因选择的弹出框
	 */
	public static Dialog createCenterDialog(final Context context, final OnCenterItemClickListener listener,
			final OnDialogConfirmListener listener1,List<OrderCancelReason> reaons){
		// Reason picker dialog. The list shows a copy of reaons, and the item listener also
		// receives the edit box and its ll_editLayout container. OK submits through
		// SubmitReasonClickListener, and cancel gets only the dialog.
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		dialog.setContentView(R.layout.dialog_center);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
		dialog.setCanceledOnTouchOutside(false);
		
		ListView listView = (ListView) dialog.findViewById(R.id.clv_content);
		ClearEditText editText = (ClearEditText) dialog.findViewById(R.id.et_cancelReason);
		LinearLayout editLayout = (LinearLayout) dialog.findViewById(R.id.ll_editLayout);
		// holders is a one-slot array handed to CancelReasonAdapter; its slot starts as null.
		ViewHolder[] holders = new ViewHolder[1];
		// A one-element array gives ReasonItemClickListener and SubmitReasonClickListener one
		// shared mutable int, since both receive the same array. It starts at -1, which matches no
		// list position (0 to size-1).
		final int[] checkIdex = new int[1];
		checkIdex[0] = -1;
		// With reaons null, no adapter or item listener is attached. The text watcher and submit
		// listener below still receive the null list.
		if(reaons != null){
			int length = reaons.size();
			List<OrderCancelReason> mDatas = new ArrayList<OrderCancelReason>();
			for(int i = 0; i < length; i++){
				mDatas.add(reaons.get(i));
			}
			CancelReasonAdapter mAdapter = new CancelReasonAdapter(context, mDatas, holders);
			listView.setAdapter(mAdapter);
			listView.setOnItemClickListener(new ReasonItemClickListener(reaons, checkIdex, listener, mAdapter, 
					editLayout, editText));
		}
		
		editText.addTextChangedListener(new ReasonTextWatcher(reaons, editText));
		dialog.findViewById(R.id.tv_dialog_cancl).setOnClickListener(new DismissClickListener2(dialog));
		dialog.findViewById(R.id.tv_dialog_ok).setOnClickListener(new SubmitReasonClickListener(checkIdex, reaons, 
				context, listener1, dialog));
		// Takes a Context rather than an Activity, so there is no isFinishing() check; only null
		// is tested before showing.
		if(context != null){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			LayoutParams params = win.getAttributes();
			int screenWidth = CommonParams.getScreenWidth(context);
			params.width = screenWidth*5/6;
			win.setAttributes(params);
			win.setWindowAnimations(R.style.bottomdialogstyle);
			VdsAgent.showDialog(dialog);
		}
		
		return dialog;
	}
	
	/**
	 * @Description：立即下单支付方式选择弹窗
	 * @param context
	 * @param listener
	 * @return Dialog
	 *
	 */
	public static Dialog createCenterCheckPop(final Context context, final OnCheckItemClickListener listener, 
			SureOrderItem... items){
		// Expects items to hold at least three SureOrderItem entries, in the order of the views
		// surePopItem_onLine, surePopItem_account and surePopItem_delivery. Fewer entries throw
		// ArrayIndexOutOfBoundsException when the items are read below.
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		dialog.setContentView(R.layout.dialog_sureorder_pop);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
		dialog.setCanceledOnTouchOutside(false);
		
		CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.cb_showAgain);
		SureOrderPopItem onLine = (SureOrderPopItem) dialog.findViewById(R.id.surePopItem_onLine);
		SureOrderPopItem account = (SureOrderPopItem) dialog.findViewById(R.id.surePopItem_account);
		SureOrderPopItem delivery = (SureOrderPopItem) dialog.findViewById(R.id.surePopItem_delivery);
		// For each row, the enabled state is applied first and then the checked state, both copied
		// from the matching item.
		onLine.mySetEnabled(items[0].isEnabled());
		account.mySetEnabled(items[1].isEnabled());
		delivery.mySetEnabled(items[2].isEnabled());
		
		onLine.setChecked(items[0].isCheck());
		account.setChecked(items[1].isCheck());
		delivery.setChecked(items[2].isCheck());
		
		// Each row's click listener receives all three rows in a different order, so a click on
		// one row can reach the other two.
		onLine.setOnClickListener(new FirstPopItemClickListener(delivery, onLine, account));

		account.setOnClickListener(new SecondPopItemClickListener(delivery, account, onLine));

		delivery.setOnClickListener(new ExclusivePopItemClickListener(delivery, onLine, account));
		// OK passes the caller's listener, the show-again checkbox, the items, all three rows and
		// the dialog to PayWayConfirmClickListener. Cancel receives only the dialog.
		dialog.findViewById(R.id.tv_dialog_ok).setOnClickListener(new PayWayConfirmClickListener(listener, checkBox, 
				context, items, onLine, account, delivery, dialog));
		dialog.findViewById(R.id.tv_dialog_cancl).setOnClickListener(new DismissClickListener(dialog));
		if(context != null){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			LayoutParams params = win.getAttributes();
			int screenWidth = CommonParams.getScreenWidth(context);
			// Two thirds of the width: 1080 px gives 720 px.
			params.width = screenWidth*2/3;
			win.setAttributes(params);
			win.setWindowAnimations(R.style.bottomdialogstyle);
			VdsAgent.showDialog(dialog);
		}
		
		return dialog;
	}
	
	/**
	 * @Description：输入框弹窗
	 * @param context
	 * @param title
	 * @param msg
	 * @param lefttText
	 * @param rightText
	 * @param listener
	 * @return Dialog
	 *
	 */
	public static Dialog getInputDialog(final Activity context, 
			String title, String msg, String lefttText, String rightText,
			final OnInputDialogClickListener listener){
		// Uses the same layout and visibility rules as getNormalDialog, but the two-button case
		// uses dialog_input_normal, which holds cet_input.
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		
		if(TextUtils.isEmpty(lefttText) || TextUtils.isEmpty(rightText)){
			dialog.setContentView(R.layout.dialog_singlebtn);
		}else{
			dialog.setContentView(R.layout.dialog_input_normal);
		}
		
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
		if(TextUtils.isEmpty(title)){
			tvTitle.setVisibility(View.GONE);
		}else{
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}
		
		TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
		if(TextUtils.isEmpty(msg)){
			tvMsg.setVisibility(View.GONE);
		}else{
			tvMsg.setVisibility(View.VISIBLE);
			tvMsg.setText(msg);
		}
		
		TextView tvLeft = (TextView) dialog.findViewById(R.id.tv_dialog_left);
		if(TextUtils.isEmpty(lefttText)){
			tvLeft.setVisibility(View.GONE);
		}else {
			tvLeft.setText(lefttText);
		}
		
		TextView tvRight = (TextView) dialog.findViewById(R.id.tv_dialog_right);
		if(TextUtils.isEmpty(rightText)){
			tvRight.setVisibility(View.GONE);
		}else {
			tvRight.setText(rightText);
		}
		
		ClearEditText editText = (ClearEditText) dialog.findViewById(R.id.cet_input);
		
		// Both buttons pass the ClearEditText to their listener objects.
		// OnInputDialogClickListener hands over the view itself rather than a string, so the
		// caller reads the text.
		tvLeft.setOnClickListener(new InputConfirmClickListener(listener, editText, dialog));
		
		tvRight.setOnClickListener(new InputCancelClickListener(listener, editText, dialog));
		
		if(context != null && !context.isFinishing()){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			LayoutParams params = win.getAttributes();
			int screenWidth = CommonParams.getScreenWidth(context);
			params.width = screenWidth*5/6;
			win.setAttributes(params);
			
			VdsAgent.showDialog(dialog);
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}
	
	/**
	 * @Description：新版分类列表
	 * @param context
	 * @param title
	 * @param mDatas
	 * @param cancelText
	 * @param mAdapter
	 * @param listener
	 * @return Dialog
	 *
	 */
	public static Dialog createGridViewDialog(final Activity context,
											  String title, List<GHSFenLeiConditionBean> mDatas,
											  String cancelText, BaseItemAdapter mAdapter,
                                              final OnBottomItemClickListener listener){
		// Shows a caller-supplied BaseItemAdapter in a GridView after handing it mDatas. When
		// mDatas is null the grid stays empty and mAdapter is never touched, so mAdapter may be
		// null only in that case.
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		
		dialog.setContentView(R.layout.dialog_listview);
		GridView mListView = (GridView) dialog.findViewById(R.id.gridView);
		dialog.findViewById(R.id.img_dismiss).setOnClickListener(new
                                                                         DismissDialogListener(dialog));

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
		tvTitle.setText(title);
		
		if(mDatas != null){
			mAdapter.setmDatas(mDatas);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new DialogItemClickListener(dialog,
					listener));
		}

		// An empty cancelText hides the cancel view and leaves it without a click listener.
		// Otherwise DialogItemDefaultClickListener receives the caller's listener but not the
		// dialog.
		TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancl);
		if(TextUtils.isEmpty(cancelText)){
			tvCancel.setVisibility(View.GONE);
		}else{
			tvCancel.setVisibility(View.VISIBLE);
			tvCancel.setText(cancelText);
			tvCancel.setOnClickListener(new DialogItemDefaultClickListener(
					listener));
		}
		
		if(context != null && !context.isFinishing()){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			LayoutParams params = win.getAttributes();
			// Here the height is set instead of the width: two thirds of the screen height, so
			// 1920 px gives 1280 px.
			int screenHeight = DensityUtils.getHeight(context);
			params.height = screenHeight*2/3;
			win.setAttributes(params);
			win.setWindowAnimations(R.style.bottomdialogstyle);
			VdsAgent.showDialog(dialog);
		}
		
		return dialog;
		}
	
	/**
	 * @Description：回话弹窗
	 * @param activity
	 * @param title
	 * @param hintText
	 * @param listener
	 * @return Dialog
	 *
	 */
	public static Dialog getEditTextDialog(final Activity activity, 
			String title, String hintText, final OnDialogTextClickListener listener){
		// Text-entry dialog whose OK button starts disabled. ButtonEnableTextWatcher receives the
		// button and the activity as text changes. SubmitInputClickListener receives the edit
		// text, the dialog and the listener, whose callback takes a String.
		final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
		
		dialog.setContentView(R.layout.dialog_edittext);
		
		ClearEditText cle_msg = (ClearEditText) dialog.findViewById(R.id.cle_msg);
		cle_msg.setHint(hintText);
		Button btOK = (Button) dialog.findViewById(R.id.button_ok);
		btOK.setEnabled(false);
		
		FrameLayout flTitle = (FrameLayout) dialog.findViewById(R.id.fl_title);
		// For an empty title the fl_title frame is GONE. The img_dismiss click listener is
		// attached only in the non-empty branch.
		if(TextUtils.isEmpty(title)){
			flTitle.setVisibility(View.GONE);
		}else{
			flTitle.setVisibility(View.VISIBLE);
			TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
			tvTitle.setText(title);
			dialog.findViewById(R.id.img_dismiss).setOnClickListener(new 
                                                                             DismissButtonListener(dialog));
		}
		
		// activity is dereferenced here and in the Dialog constructor, so this method needs a
		// non-null activity despite the later check. OK is drawn in hint_text_color while it is
		// disabled.
		btOK.setTextColor(activity.getResources().getColor(R.color.hint_text_color));
		
		cle_msg.addTextChangedListener(new ButtonEnableTextWatcher(btOK,
				activity));
		
		btOK.setOnClickListener(new SubmitInputClickListener(cle_msg, dialog,
				listener));
		
		if(activity != null && !activity.isFinishing()){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			// Uses pop_down_top_anim as its window animation and five sixths of the width from
			// DensityUtils.
			win.setWindowAnimations(R.style.pop_down_top_anim);
			LayoutParams params = win.getAttributes();
			int screenWidth = DensityUtils.getWidth(activity);
			params.width = screenWidth*5/6;
			win.setAttributes(params);
			VdsAgent.showDialog(dialog);
		}
		
		return dialog;
	}
	
	/**
	 * 显示下拉列表
	 * @param rightWidth
	 * @param view
	 * @param context
	 * @param adapter  
	 * @return PopupWindow
	 */
	public static PopupWindow showListPopupWindow(int rightWidth, View view, Context context,
			BaseItemAdapter adapter, OnItemClickListener listener){
		// Delegates with resLayout 0, which selects the default pop_dhh_search layout.
		return showListPopupWindows(rightWidth,view, context, adapter, 0, listener);
	}

	/**查询商品的下拉*/
	public static PopupWindow showSupplierHomeListPopupWindow(View view,Context context,
																														BaseItemAdapter adapter,
																														OnItemClickListener listener){
		// Wraps the content size, unlike showListPopupWindows, which fills the parent. The popup
		// drops down 20 px left of the anchor with no vertical offset, and the item listener is
		// set before the adapter.
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_supplier_home, null);

		PopupWindow popWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		// A transparent ColorDrawable(0) together with setOutsideTouchable(true) lets an outside
		// touch close the popup. Older platform versions react to outside touches only when a
		// background is set.
		popWindow.setBackgroundDrawable(new ColorDrawable(0));
		ListView mListView = (ListView) contentView
				.findViewById(R.id.xListView);
		mListView.setOnItemClickListener(listener);
		mListView.setAdapter(adapter);
		popWindow.setOutsideTouchable(true);
		VdsAgent.showAsDropDown(popWindow, view, -20, 0);
		popWindow.update();
		return popWindow;

		}
	
	
	public static PopupWindow showListPopupWindows(int rightWidth, View view, Context context,
			BaseItemAdapter adapter, int resLayout
			, OnItemClickListener listener){
		View contentView = null;
		// resLayout 0 selects pop_dhh_search. Any other value is inflated as a layout id, and that
		// layout must contain ll_content, xListView and ll_containner, because each is looked up
		// and used.
		if(resLayout == 0){
			contentView = LayoutInflater.from(context).inflate(
					R.layout.pop_dhh_search, null);
		}else{
			contentView = LayoutInflater.from(context).inflate(
					resLayout, null);
		}
		
		// MATCH_PARENT in both directions makes the content view fill the window below the anchor.
		// A tap outside the list lands on contentView, whose click goes to
		// PopupDismissClickListener.
		PopupWindow popWindow = new PopupWindow(contentView, 
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		
		popWindow.setBackgroundDrawable(new ColorDrawable(0));

		popWindow.setOutsideTouchable(true);
		
		// The popup is shown before its content is arranged. The later setLayoutParams on
		// ll_content triggers a relayout of the visible popup.
		VdsAgent.showAsDropDown(popWindow, view, 0, 5);
		popWindow.update();
		
		LinearLayout llContent = (LinearLayout) contentView.findViewById(R.id.ll_content);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llContent.getLayoutParams();
		// rightWidth picks the horizontal gravity of ll_content: 0 is left, 1 is center and 2 is
		// right. Any other value keeps the gravity from the layout file.
		switch (rightWidth) {
		case 0:
			params.gravity = Gravity.LEFT;
			break;
			
		case 1:
			params.gravity = Gravity.CENTER_HORIZONTAL;
			break;

		case 2:
			params.gravity = Gravity.RIGHT;
			break;
		default:
			break;
		}
		llContent.setLayoutParams(params);
		
		ListView mListView = (ListView) contentView
				.findViewById(R.id.xListView);
		mListView.setOnItemClickListener(listener);
		mListView.setAdapter(adapter);

		contentView.setOnClickListener(new PopupDismissClickListener(popWindow));
		
		LinearLayout llContainer = (LinearLayout) contentView.findViewById(R.id.ll_containner);
		// The top_in_pop animation is attached with setAnimation rather than started, so it plays
		// when the container is next drawn.
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.top_in_pop);
		llContainer.setAnimation(animation);
		return popWindow;
		}
	
	/**
	 * 版本升级弹窗
	 * @param context
	 * @param updateContent
	 * @param isForce
	 * @param listener
	 * @return Dialog
	 */
	public static Dialog getUpdateDialog(final Activity context,
			String updateContent, boolean isForce, final OnDialogConfirmListener listener){
		// Uses the R.style.Dialog theme and keeps the layout's own width. isForce disables the
		// left button and setCancelable(false) blocks the back key, so a forced update leaves the
		// right button as the usable control.
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.umeng_update_dialog);
		
		dialog.setCancelable(false);
		
		TextView tvMsg = (TextView) dialog.findViewById(R.id.umeng_update_content);
		Button btLeft = (Button) dialog.findViewById(R.id.umeng_update_id_cancel);
		Button btnRight = (Button) dialog.findViewById(R.id.umeng_update_id_ok);
		if(isForce){
			btLeft.setEnabled(false);
		}else{
			btLeft.setEnabled(true);
		}
		// Empty content keeps the layout's default message.
		if(!TextUtils.isEmpty(updateContent)){
			tvMsg.setText(updateContent);
		}
		
		// The left button goes to DialogConfirmClickListener and the right button to
		// DialogCancelClickListener, each with the caller's listener and the dialog.
		btLeft.setOnClickListener(new DialogConfirmClickListener(listener, dialog));
		
		btnRight.setOnClickListener(new DialogCancelClickListener(listener, dialog));
		
		if(context != null && !context.isFinishing()){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			VdsAgent.showDialog(dialog);
			dialog.setCanceledOnTouchOutside(false);
		}
		
		return dialog;
	}
	
	/**@Description：确认领取礼品提示
	 * @param context
	 * @param listener
	 * @param type : 弹窗样式，取值 1、2、3
	 * @param prestore
	 * @return Dialog
	 *
	 */
	public static Dialog getSureReceiveGiftDialog(Context context, final OnDialogConfirmListener listener, int type,
			String prestore){
		// type picks one of three layouts. 1 shows a message containing prestore, 2 has a go
		// button and a close icon, and 3 has a close icon, two action buttons and prestore as its
		// text. Type 1 wires no click listeners here, and any other type sets no content view.
		Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
		dialog.setCanceledOnTouchOutside(false);
		
		UserManager.getInstance().getCurrentUser();
		switch(type){
			case 1:
				dialog.setContentView(R.layout.dialog_surereceivergift);
				TextView tvCongra = (TextView) dialog.findViewById(R.id.gift_dialog_congra_text);
				if(!TextUtils.isEmpty(prestore)){
					// prestore is spliced between a fixed prefix and suffix; for example, "500"
					// appears as the amount, and the \n splits the message onto two lines.
					tvCongra.setText("您的订单满足"+prestore+"元获得一个大礼包\n3秒自动打开");
				}
				break;
	
			case 2:
				dialog.setContentView(R.layout.dialog_surereceivergift_none);

				// In type 2 the go button carries the caller's listener through
				// SafeDialogConfirmClickListener, while the close icon receives only the dialog.
				dialog.findViewById(R.id.gift_dialog_congra_go).setOnClickListener(new SafeDialogConfirmClickListener(listener, 
						dialog));
				dialog.findViewById(R.id.gift_close).setOnClickListener(new DismissCloseListener(dialog));
				break;
	
			case 3:
				dialog.setContentView(R.layout.dialog_surereceivergift_present);
				
				dialog.findViewById(R.id.gift_close).setOnClickListener(new DismissPopupListener(dialog));
				
				// Type 3 routes two buttons to the same caller listener through
				// SafeDialogConfirmAltListener and SafeDialogCancelListener.
				dialog.findViewById(R.id.gift_dialog_top_present_sure).setOnClickListener(new SafeDialogConfirmAltListener(listener, 
						dialog));
				
				dialog.findViewById(R.id.gift_dialog_top_present_zhongjiang).setOnClickListener(new SafeDialogCancelListener (listener, 
						dialog));

				TextView tvGiftText = (TextView) dialog.findViewById(R.id.gift_dialog_present_text);
				
				if(!TextUtils.isEmpty(prestore)){
					tvGiftText.setText(prestore);
				}
				break;
			default:
				break;
		}
		
		if(context != null){
			Window win = dialog.getWindow();
			// Gravity.TOP pins the window to the top edge, and the width is five sixths of the
			// screen.
			win.setGravity(Gravity.TOP);
			LayoutParams params = win.getAttributes();
			int screenWidth = CommonParams.getScreenWidth(context);
			params.width = screenWidth*5/6;
			win.setAttributes(params);
			win.setWindowAnimations(R.style.bottomdialogstyle);
			VdsAgent.showDialog(dialog);
		}
		return dialog;
	}
	
	/**@Description：选择业务员弹窗
	 * @param activity
	 * @param listener : 业务员条目点击监听
	 * @return Dialog
	 *
	 */
	public static Dialog getChooseSalesmanDialog(final Activity activity, final OnBottomItemClickListener listener, 
			List<SalesManInfo> lists){
		// Reuses the reason dialog's dialog_center layout as a plain list. The reason label and
		// the bottom button bar are hidden and the title is replaced. Touching outside cancels the
		// dialog, and a row tap goes to SalesManItemClickListener with the listener, the list and
		// the dialog.
		final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
		dialog.setContentView(R.layout.dialog_center);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
		dialog.setCanceledOnTouchOutside(true);
		
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_dialog_tittle);
		
		dialog.findViewById(R.id.tv_reason).setVisibility(View.GONE);
		ListView mListView = (ListView) dialog.findViewById(R.id.clv_content);
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.ll_dialog_bottom);
		tvTitle.setText("请选择业务员名称");
		layout.setVisibility(View.GONE);
		// A null or empty list attaches no adapter, leaving an empty list with no buttons.
		if(lists != null && !lists.isEmpty()){
			mListView.setAdapter(new SalesManAdapter(activity, lists));
			mListView.setOnItemClickListener(new SalesManItemClickListener(listener, 
					lists, dialog));
		}
		
		if(activity != null){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			LayoutParams params = win.getAttributes();
			int screenWidth = CommonParams.getScreenWidth(activity);
			params.width = screenWidth*5/6;
			win.setAttributes(params);
			win.setWindowAnimations(R.style.bottomdialogstyle);
			VdsAgent.showDialog(dialog);
		}
		
		return dialog;
	}
	
	/**
	 * @Description：微信/支付宝支付二维码扫描
	 * @param context
	 * @param strBit
	 * @param payCode 15 为微信，其余为支付宝
	 * @return Dialog
	 *
	 */
	public static Dialog createWeCharDialog(Context context, String strBit,
			int payCode){
		// payCode 15 selects the first scan caption, and every other code, including 0, selects
		// the second. strBit is a hex string that CommonUtils.hexStringtoBitmap turns into the
		// displayed bitmap.
		Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		dialog.setContentView(R.layout.dialog_wechar);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
		dialog.setCanceledOnTouchOutside(false);
		
		ImageView im_wechar = (ImageView) dialog.findViewById(R.id.im_wechar);
		TextView tv_text = (TextView) dialog.findViewById(R.id.tv_text);
		String strText = "微信扫一扫";
		if(payCode != 15){
			strText = "支付宝扫一扫";
		}
		tv_text.setText(strText);
		dialog.findViewById(R.id.rl_wehcar_close).setOnClickListener(new DismissLinkListener(dialog));
		
		im_wechar.setImageBitmap(CommonUtils.hexStringtoBitmap(strBit));
		
		if(context != null){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			LayoutParams params = win.getAttributes();
			int screenWidth = CommonParams.getScreenWidth(context);
			// Five sevenths of the width: 1080*5 = 5400, and 5400/7 truncates to 771 px.
			params.width = screenWidth*5/7;
			win.setAttributes(params);
			win.setWindowAnimations(R.style.bottomdialogstyle);
			
			VdsAgent.showDialog(dialog);
		}
		return dialog;
	}
	
	
	/**
	 * @Description：促销活动弹窗跳转
	 * @param context
	 * @param imgUrl
	 * @param link
	 * @return Dialog
	 *
	 */
	public static Dialog createWebDialog(Context context, String imgUrl, String link){
		// Unlike the other factories, this method does not call show itself. The dialog and its
		// image view go to ImageDialogLoadingListener, which is passed to
		// MyApplication.setImageUrlListener together with imgUrl.
		Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		dialog.setContentView(R.layout.dialog_web);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
		dialog.setCanceledOnTouchOutside(false);
		
		ImageView im_web = (ImageView) dialog.findViewById(R.id.im_web);
		dialog.findViewById(R.id.rl_web_close).setOnClickListener(new DismissTipListener(dialog));
		
		// Only the gravity and width are set here: centered, at six sevenths of the width, so 1080
		// px gives 925 px.
		if(context != null){
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			LayoutParams params = win.getAttributes();
			int screenWidth = CommonParams.getScreenWidth(context);
			params.width = screenWidth*6/7;
			win.setAttributes(params);
		}
		
		ImageDialogLoadingListener listener = new ImageDialogLoadingListener(dialog, im_web);
		MyApplication.getInstance().setImageUrlListener(im_web, imgUrl, MyApplication.getInstance().listImageOptions, listener);
		// Tapping the image hands the dialog, the context and link to ShowWebPageClickListener.
		im_web.setOnClickListener(new ShowWebPageClickListener(dialog, context, link));
		
		return dialog;
	}

	/**
	 * Two-button callback. In getNormalDialog, isLeft is true for the left button and false for
	 * the right.
	 */
	public interface OnDialogConfirmListener {
		void onDialogClick(boolean isLeft);
	}
	
	/**
	 * Row callback for list dialogs that carries the chosen string, its position and the isCencl
	 * flag.
	 */
	public interface OnBottomItemClickListener {
		void onDialogItemClick(boolean isCencl, String s, int posistion);
	}

	/**
	 * Same shape as OnBottomItemClickListener, but it carries an OrderCancelReason instead of a
	 * string.
	 */
	public interface OnCenterItemClickListener {
		void onDialogItemClick(boolean isCencl, OrderCancelReason s, int posistion);
	}
	
	/**
	 * Receives plain text; getEditTextDialog hands it to SubmitInputClickListener.
	 */
	public interface OnDialogTextClickListener {
		void onDialogClick(String text);
	}
	
	/**
	 * Passes back SureOrderItem values like those given to createCenterCheckPop.
	 */
	public interface OnCheckItemClickListener {
		void onDialogItemClick(boolean isCencl, SureOrderItem... strs);
	}

	/**
	 * Hands over the ClearEditText itself, so the implementer reads or clears the text.
	 */
	public interface OnInputDialogClickListener {
		void onInputDialogClick(boolean isLeft, ClearEditText cet_input);
	}

	/**
	 * No-argument callback used by getCryDialog and by both buttons of getPreStoreSucDialog.
	 */
	public interface OnClickCallback {
		void onClick();
	}
}
