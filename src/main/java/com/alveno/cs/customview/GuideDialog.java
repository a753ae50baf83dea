/*
 * Shows a dialog with no title that holds a single guide image, closes on a tap on the image or
 * outside it, and can be placed at given window coordinates. setGuideImage must be called before
 * the first show, since onCreate reads the stored resource id when the dialog is first created.
 */
package com.alveno.cs.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;

public final class GuideDialog extends Dialog implements android.view.View.OnClickListener{
	private ImageView guideImage;
	/**
	 * 0 until setGuideImage is called; onCreate passes it to setImageResource unchanged.
	 */
	private int guideImageRes;
	public GuideDialog(Context context, int theme) {
		super(context, theme);
	}

	public GuideDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_guide);
		setCanceledOnTouchOutside(true);
		guideImage= (ImageView) findViewById(R.id.guide_root);
		guideImage.setImageResource(guideImageRes);
		guideImage.setOnClickListener(this);
	}
	/** 设置引导模板*/
	public void setGuideImage(int resource){
		this.guideImageRes= resource;
	}
	/** 以左上角对齐的方式在指定位置显示dialog ：（x,y）为需要显示的屏幕坐标*/
	public void show(int x, int y) {
		show(x, y, Gravity.LEFT|Gravity.TOP);
	}
	/**显示dialog，gravity参数描述以什么方式与坐标对齐*/
	public void show(int x, int y, int gravity) {
		// Gravity decides which window edges x and y are measured from; they are applied before
		// show() so the first layout uses them.
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y=y;
		lp.x=x;
		lp.gravity= gravity;
		dialogWindow.setAttributes(lp);
		show();
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		NBSEventTrace.onClickEvent(view);
		dismiss();
	}
}
