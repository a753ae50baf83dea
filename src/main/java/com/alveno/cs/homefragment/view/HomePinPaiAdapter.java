/*
 * Binds HomePinPaiBean entries into item_home_pinpai cells: BrandName as title, BrandLogo loaded
 * with the brand image options, and a content layout held at itemHeight. The bean rides on that
 * layout as its tag, and clicks go to HomePinPaiView.
 */
package com.alveno.cs.homefragment.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.homefragment.bean.HomePinPaiBean;

import java.util.List;

final class HomePinPaiAdapter extends BaseItemAdapter<HomePinPaiBean>{
	final HomePinPaiView pinPaiView;
	final int itemHeight;
	/**
	 * The first parameter is named historyView but is stored as pinPaiView and becomes the click
	 * listener of every cell.
	 */
	HomePinPaiAdapter(HomePinPaiView historyView, Context context, List<HomePinPaiBean> datas, int itemHeight) {
        super(context, datas, R.layout.item_home_pinpai);
        this.pinPaiView = historyView;
        this.itemHeight = itemHeight;
    }

    @Override
    public void convert(ViewHolder holder, HomePinPaiBean t) {
    	holder.setText(R.id.tv_title, pinPaiView.getNotNullString(t.BrandName));
        ImageView img_adv = (ImageView) holder.getView(R.id.img_img);
        MyApplication.getInstance().setImageUrl(img_adv, t.BrandLogo, MyApplication.getInstance().brandImageOptions);
        LinearLayout rl_content = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_content);
        // The cast needs ll_content's parent to be a LinearLayout; the params are changed in place
        // and set back to apply the height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)rl_content.getLayoutParams();
		params.height = this.itemHeight;
		rl_content.setLayoutParams(params);
		rl_content.setTag(t);
		rl_content.setOnClickListener(pinPaiView);
    }

}
