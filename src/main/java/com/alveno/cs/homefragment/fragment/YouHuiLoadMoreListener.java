/*
 * Pull listener for DHH_YouHuiFragment's list. Refresh does nothing; load-more raises pageIndex by
 * one and fetches that page through getGoodData.
 */
package com.alveno.cs.homefragment.fragment;

import com.alveno.cs.customview.XListView;

final class YouHuiLoadMoreListener
		  implements XListView.OnXListViewListener
{
	YouHuiLoadMoreListener(DHH_YouHuiFragment dhh_youhuifragment)
	{
		fragment = dhh_youhuifragment;
	}
	
	  @Override
	  public final void onRefresh() {}
	  
	  @Override
	  public final void onLoadMore()
	  {
	    fragment.pageIndex = (1 + fragment.pageIndex);
	    fragment.getGoodData();
	  }

	final DHH_YouHuiFragment fragment;
}
