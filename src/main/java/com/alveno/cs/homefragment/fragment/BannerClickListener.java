/*
 * Click handler for one banner page. It keeps the adapter and the banner it was built for. After
 * the VdsAgent and NBSEventTrace click hooks, it hands that banner to switchBannerClickListener on
 * the fragment's homeNavigator, reached through the adapter.
 */
package com.alveno.cs.homefragment.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.homefragment.bean.HomeBannerBean;

final class BannerClickListener implements android.view.View.OnClickListener
{
	  BannerClickListener(BannerAdapter banneradapter, HomeBannerBean homebannerbean)
	  {
	    adapter = banneradapter;
	    banner = homebannerbean;
	  }

	  @Override
	  @Instrumented
	  public final void onClick(View view)
	  {
	    VdsAgent.onClick(this, view);
	    NBSEventTrace.onClickEvent(view);
	    adapter.fragment.homeNavigator.switchBannerClickListener(banner);
	  }

	final BannerAdapter adapter;

	final HomeBannerBean banner;
}
