/*
 * Row view set up from PersonalItemView XML attributes. The constructor reads attributes into
 * fields, initView inflates item_personal_normal and shows one of three sub-layouts chosen by type
 * (0 icons with left and right text, 1 top and bottom text, 2 top image with bottom text), and
 * initText fills the type-0 row. Each setter uses views that initView finds only for its own type:
 * the left/right setters need type 0 and setTop_text needs type 1.
 */
package com.alveno.cs.personal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.util.DensityUtils;

public class PersonalItemView extends LinearLayout {

	public PersonalItemView(Context context) {
		this(context, null);
	}

	public PersonalItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.PersonalItemView);
		// leftText also serves as the bottom text for types 1 and 2.
		leftText = ta.getText(R.styleable.PersonalItemView_left_text);
		rightText = ta.getText(R.styleable.PersonalItemView_right_text);
		// A resource id of 0 means no icon; initText and setRightIcon hide the icon view for it.
		leftIconResId = ta.getResourceId(
				R.styleable.PersonalItemView_left_icon, 0);
		rightIconResId = ta.getResourceId(
				R.styleable.PersonalItemView_right_icon, 0);
		rightTextColor = ta
				.getColor(
						R.styleable.PersonalItemView_right_text_color,
						getResources().getColor(R.color.hint_text_color));
		type = ta.getInt(R.styleable.PersonalItemView_type, 0);
		topImageResId = ta.getResourceId(
				R.styleable.PersonalItemView_top_image, 0);
		// Defaults to 18 sp converted to pixels; the value is a pixel size and is applied only to
		// the left text in type 0.
		textSize = ta.getDimension(R.styleable.PersonalItemView_text_size,
				DensityUtils.sp2px(getContext(), 18));
		// initView must run after these reads because it branches on type and uses textSize,
		// leftText and topImageResId.
		ta.recycle();
		initView();
		initText();
	}
	/** 
	 * 0 图标+文字+图标
	 */
	int type = 0;
	float textSize;
	LinearLayout horizontalLayout;
	LinearLayout type1Layout;
	LinearLayout type2Layout;

	TextView leftTextView;
	TextView rightTextView;

	ImageView leftIcon;
	ImageView rightIcon;

	CharSequence leftText;
	CharSequence rightText;
	int leftIconResId;
	int rightIconResId;
	int rightTextColor;

	TextView topTextView;
	TextView bottomTextView;
	ImageView topImage;
	TextView bottomTextView2;
	int topImageResId;
	CharSequence topText;

	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root adds the layout's views as children of this LinearLayout, so
		// findViewById below finds them.
		inflater.inflate(R.layout.item_personal_normal, this);

		horizontalLayout = (LinearLayout) findViewById(R.id.ll_horizontal);
		type1Layout = (LinearLayout) findViewById(R.id.ll_type_1);
		type2Layout = (LinearLayout) findViewById(R.id.ll_type_2);
		// 默认图标+文字+图标
		if (type == 0) {
			horizontalLayout.setVisibility(View.VISIBLE);
			type1Layout.setVisibility(View.GONE);
			type2Layout.setVisibility(View.GONE);
			leftTextView = (TextView) findViewById(R.id.tv_left);
			rightTextView = (TextView) findViewById(R.id.tv_right);

			leftIcon = (ImageView) findViewById(R.id.iv_left);
			rightIcon = (ImageView) findViewById(R.id.iv_right);
			// Only a text_size attribute of 0 reaches this check as 0; that keeps the layout's own
			// text size.
			if (textSize != 0) {
				leftTextView.getPaint().setTextSize(textSize);
			}
		} else if (type == 1) {
			horizontalLayout.setVisibility(View.GONE);
			type1Layout.setVisibility(View.VISIBLE);
			type2Layout.setVisibility(View.GONE);

			topTextView = (TextView) findViewById(R.id.tv_top);
			bottomTextView = (TextView) findViewById(R.id.tv_bottom);
			if (leftText != null) {
				bottomTextView.setText(leftText);
			}
		} else if (type == 2) {
			horizontalLayout.setVisibility(View.GONE);
			type1Layout.setVisibility(View.GONE);
			type2Layout.setVisibility(View.VISIBLE);

			topImage = (ImageView) findViewById(R.id.img_top);
			if (topImageResId != 0) {
				topImage.setImageResource(topImageResId);
			}
			bottomTextView2 = (TextView) findViewById(R.id.tv_bottom_2);
			if (leftText != null) {
				bottomTextView2.setText(leftText);
			}
		}
		// The pressed-state background is set for every type.
		setBackgroundResource(R.drawable.bg_press_normal_white);
	}

	public void initText() {
		// Types 1 and 2 already got their text in initView, so only type 0 is filled here.
		if (type == 0) {
			setLeftText(leftText);
			setRightText(rightText);
			if (leftIconResId == 0) {
				leftIcon.setVisibility(View.GONE);
			} else {
				leftIcon.setVisibility(View.VISIBLE);
				leftIcon.setImageResource(leftIconResId);
			}
			setRightIcon(rightIconResId);
		}
	}

	/**
	 * The text is stored in topText; null or empty hides the top view.
	 */
	public void setTop_text(String top_text) {
		this.topText = top_text;

		if (TextUtils.isEmpty(top_text)) {
			topTextView.setVisibility(View.GONE);
		} else {
			topTextView.setVisibility(View.VISIBLE);
			topTextView.setText(top_text);
		}
	}

	/**
	 * TextUtils.isEmpty is true for null and "", and GONE makes the view take no space in the row.
	 */
	public void setLeftText(CharSequence text) {
		if (TextUtils.isEmpty(text)) {
			leftTextView.setVisibility(View.GONE);
		} else {
			leftTextView.setVisibility(View.VISIBLE);
			leftTextView.setText(text);
		}
	}

	public void setRightText(CharSequence charSequence) {
		if (TextUtils.isEmpty(charSequence)) {
			rightTextView.setVisibility(View.GONE);
		} else {
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText(charSequence);
			// Applied on every non-empty set, so a colour given to setRightTextColor is replaced
			// by rightTextColor the next time text is set.
			rightTextView.setTextColor(rightTextColor);
		}
	}

	public TextView getRightTextView() {
		return rightTextView;
	}

	public void setRightIcon(int resId) {
		if (resId == 0) {
			rightIcon.setVisibility(View.GONE);
		} else {
			rightIcon.setVisibility(View.VISIBLE);
			rightIcon.setImageResource(resId);
		}
	}

	public void setRightTextClickListener(OnClickListener listener) {
		rightTextView.setOnClickListener(listener);
	}

	public void setRightTextColor(int color) {
		rightTextView.setTextColor(color);
	}
}
