/*
 * Handles the home-page HTTP reply for HomeMainFragment. On failure it closes the loading dialog
 * and the list refresh, then shows a no-network or fixed busy toast while the activity is alive. A
 * client-error status adds a long toast and CommonUtils.process400Error. On success it parses the
 * business code, stores it in MyApplication and branches on it: codes 0 and 1 show and cache the
 * home content, and code 2 sends the user to LoginActivity.
 */
package com.alveno.cs.homefragment.fragment;

import android.widget.Toast;

import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.LoginActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;

final class HomeDataResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	  /**
	   * flag is passed to showHomeData unchanged. lastHomeData is the earlier home content that
	   * the new content is compared against.
	   */
	  HomeDataResponseHandler(HomeMainFragment fragment, boolean flag, String lastHomeData)
	  {
	    super();
	    this.fragment = fragment;
	    this.flag = flag;
	    this.lastHomeData = lastHomeData;
	  }

	  @Override
	  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable)
	  {
	    fragment.loadingDialog.dissMiss();
	    fragment.listView.reflashComplete();
	    if ((fragment.getActivity() != null) && (!fragment.getActivity().isFinishing()))
	    {
	      String str = !CommonUtils.isNetworkConnected(fragment.getActivity()) ? fragment.getActivity().getResources().getString(R.string.no_internet) : "服务器繁忙";
	      ToastUtils.showToast(fragment.context, str);
	    }
	    // This check comes after the general toast, so a client error with a live activity shows
	    // both messages.
	    if (statusCode == AppConstants.request_clienterror)
	    {
	      ToastUtils.showToast(fragment.context, "您的账户已在其他手机登录！", Toast.LENGTH_LONG);
	      CommonUtils.process400Error(fragment.getActivity());
	      return;
	    }
	  }

	  @Override
	  public final void onSuccess(int statusCode, Header[] headers, byte responseBody[])
	  {
	    fragment.loadingDialog.dissMiss();
	    // new String(byte[]) decodes the body with the platform default charset.
	    String tempHomeData = new String(responseBody);
	    try
	    {
	      int businessCode = ResponseParser.getBusinessCode(tempHomeData);
	      MyApplication.getInstance().setHome_businessCode(businessCode);
	      // Any other business code does nothing beyond closing the dialog and, in finally, the
	      // refresh.
	      switch (businessCode)
	      {
		      case 0:
		      case 1:
		      {
		    	  String homeData = ResponseParser.getContentBySuccess(tempHomeData, false);
		    	  Logger.log("--获取的数据-->" + homeData);
		          fragment.showHomeData(flag, homeData);
		          // 有新数据
		          if (!homeData.equals(lastHomeData))
		          {
		        	Logger.log("-------------需要更新----------->" + homeData);
		            // Only changed content is re-initialised, with false, and rewritten to the
		            // homeData preference, while showHomeData before and updateHomeViews after run
		            // for every code 0 or 1.
		            fragment.initHomeData(homeData, false);
		            PreferenceUtils.putString(fragment.context, "homeData", homeData);
		          }
		          fragment.updateHomeViews(homeData);
		       }
		          break;
		          
		       case 2:
		    	  ToastUtils.showToast(fragment.getActivity(), "抱歉，你附近暂无可浏览的服务站，请登录");
		          ActivityNavigator.turnToActivity(fragment.getActivity(), LoginActivity.class, false);
		          fragment.getActivity().finish();
		          break;
	      }
	    }
	    catch (Exception e)
	    {
	      // Any exception from parsing or the UI calls is printed and ends in a generic toast
	      // instead of propagating.
	      e.printStackTrace();
	      ToastUtils.showToast(fragment.context, "网络错误...");
	    }
	    finally
	    {
	    	// Ends the refresh in every success path, including code 2 and the exception path.
	    	fragment.listView.reflashComplete();
	    }
	  }

	  final HomeMainFragment fragment;

	  final boolean flag;

	  final String lastHomeData;
}
