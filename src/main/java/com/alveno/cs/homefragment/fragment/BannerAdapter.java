/*
 * Binds home banner entries to pager pages inflated from item_pager. Each page's content row is
 * sized to the owning HomeMainFragment's bannerHeight and shows the entry's AdImg. Taps go through
 * BannerClickListener to the fragment's navigator.
 */
package com.alveno.cs.homefragment.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BannerPagerAdapter;
import com.alveno.cs.homefragment.bean.HomeBannerBean;

import java.util.List;

final class BannerAdapter extends BannerPagerAdapter<HomeBannerBean>
{
	BannerAdapter(HomeMainFragment homemainfragment, List datas)
	{
		super(datas, R.layout.item_pager);
		fragment = homemainfragment;
	}
	
	@Override
	public final void getView(View view, HomeBannerBean homebannerbean, int i)
	{
		LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.ll_content);
		linearlayout.getLayoutParams().height = fragment.bannerHeight;
		// The height was changed on the existing params object, so passing that object back
		// through setLayoutParams is what asks the layout to apply the new height.
		linearlayout.setLayoutParams(linearlayout.getLayoutParams());
		linearlayout.setOnClickListener(new BannerClickListener(this, homebannerbean));
		setImageUrl(view, R.id.img_pager, homebannerbean.AdImg);
	}

	final HomeMainFragment fragment;
}
