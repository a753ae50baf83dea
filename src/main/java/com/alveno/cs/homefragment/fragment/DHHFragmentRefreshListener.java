/*
 * Pull listener for DHHFragment's list. Refresh does nothing; load-more raises pageIndex by one
 * and asks the fragment for that page through getGoodData.
 */
package com.alveno.cs.homefragment.fragment;

import com.alveno.cs.customview.XListView;

final class DHHFragmentRefreshListener
		  implements XListView.OnXListViewListener
{
	DHHFragmentRefreshListener(DHHFragment dhhfragment)
	{
		fragment = dhhfragment;
	}
	
	  @Override
	  public final void onRefresh() {}
	  
	  @Override
	  public final void onLoadMore()
	  {
	    fragment.pageIndex = (1 + fragment.pageIndex);
	    fragment.getGoodData();
	  }

	final DHHFragment fragment;
}
