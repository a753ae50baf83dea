/*
 * Binds rows of authentication pictures. Each row shows a description and a picture, taken first
 * from a server URL, then from a local drawable, and otherwise left empty, and toggles the choose
 * marker to match. Each bind attaches a click listener carrying the row position, which
 * AuthenticItemClickListener forwards to the AuthenticClickListener registered here.
 */
package com.alveno.cs.personal.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.personal.bean.response.AuthenticBean;
import com.alveno.cs.util.ToastUtils;

import java.util.List;

public final class AuthenticAdapter extends BaseItemAdapter<AuthenticBean> {

	private Uri imageUri;
	/**
	 * Null until setonAuthenticListener is called; clicks are ignored while it is null.
	 */
	AuthenticClickListener listener;
	private Context context3;

	public AuthenticAdapter(Context context, List<AuthenticBean> data, int layoutId, Uri imageUri) {
		super(context, data, layoutId);
		this.context3 = context;
		this.imageUri = imageUri;
	}


	@Override
	public void convert(ViewHolder helper, AuthenticBean item) {
	}

	@Override
	public void convert(ViewHolder helper, AuthenticBean item, int position) {
		// Only the position-aware overload binds; the two-argument overload above is empty.
		helper.setText(R.id.tv_authentic_despriction, item.description);
		ImageView imageView = (ImageView) helper.getView(R.id.iv_authentic_pic);
		// A server image hides the choose marker, while a local drawable shows it.
		if (!TextUtils.isEmpty(item.ImgServerUrl)) {
			helper.setImageByUrl(R.id.iv_authentic_pic, item.ImgServerUrl);
			helper.setVisible(R.id.iv_authentic_pic_choose, View.INVISIBLE);
		}
		else if (item.localImagUrl != 0) {
			imageView.setImageResource(item.localImagUrl);
			helper.setVisible(R.id.iv_authentic_pic_choose, View.VISIBLE);
		}
		else {
			imageView.setImageDrawable(null);
			helper.setVisible(R.id.iv_authentic_pic_choose, View.INVISIBLE);
			// Fires on every bind of a row without a picture, including rebinds while scrolling.
			ToastUtils.showToast(context3, "暂无图片");
		}
		// A new listener is created on each bind, so it carries the position the recycled view has
		// now.
		imageView.setOnClickListener(new AuthenticItemClickListener(this, position));
	}


	public interface AuthenticClickListener {
		void onAuthentiClick(int position);
	}


	public final void setonAuthenticListener(AuthenticClickListener listener) {
		this.listener = listener;
	}
}
