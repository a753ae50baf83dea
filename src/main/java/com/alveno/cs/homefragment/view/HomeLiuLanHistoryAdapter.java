/*
 * Binds HomeLiuLanHistoryBean entries into item_home_liulan_history cells. Each cell gets a title,
 * an image loaded with the brand image options, and a content layout whose height is forced to
 * itemHeight. That layout holds the bean as its tag and routes clicks to HomeLiuLanHistoryView, so
 * every cell is the same height whatever its content.
 */
package com.alveno.cs.homefragment.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.homefragment.bean.HomeLiuLanHistoryBean;

import java.util.List;

final class HomeLiuLanHistoryAdapter extends BaseItemAdapter<HomeLiuLanHistoryBean> {
	final HomeLiuLanHistoryView historyView;
	final int itemHeight;

	HomeLiuLanHistoryAdapter(HomeLiuLanHistoryView historyView, Context context, List<HomeLiuLanHistoryBean> datas, int itemHeight) {
		super(context, datas, R.layout.item_home_liulan_history);
		this.historyView = historyView;
		this.itemHeight = itemHeight;
	}

	@Override
	public void convert(ViewHolder holder, HomeLiuLanHistoryBean t) {
		holder.setText(R.id.tv_title, historyView.getNotNullString(t.title));
		ImageView img_adv = (ImageView) holder.getView(R.id.img_img);
		MyApplication.getInstance().setImageUrl(img_adv, t.img, MyApplication.getInstance().brandImageOptions);
		LinearLayout rl_content = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_content);
		// The cast needs ll_content's parent to be a LinearLayout. The same params object is
		// changed and set back so the new height takes effect.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_content.getLayoutParams();
		params.height = itemHeight;
		rl_content.setLayoutParams(params);
		rl_content.setTag(t);
		rl_content.setOnClickListener(historyView);
	}
}
