/*
 * Sends add and remove requests for goods and shop collections through HttpUtils.post, using one
 * lazily created shared instance. Each send first checks connectivity. When offline it shows a
 * short toast and returns; otherwise it shows the loading dialog and posts. CancelResponseHandler
 * or CollectResponseHandler then hides the dialog and notifies the listener held here when the
 * reply arrives. Only one cancel listener and one collect listener are kept, so each setter call
 * replaces the previous one for every caller.
 */
package com.alveno.cs.util;

import android.app.Activity;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;

public final class CollectManager
{
	private static CollectManager instance;
	
	CancelListener cancelListener;
	
	CollectListener collectListener;
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards, so listeners
	 * set through it are shared by all callers.
	 */
	public static CollectManager getInstance()
	{
		if (instance == null)
		{
			instance = new CollectManager();
		}
		return instance;
	}
	
	/**
	 * 删除收藏接口
	 * 
	 * @param type
	 *            0:删除收藏的货品<br>
	 *            1:删除收藏的商家<br>
	 *            2:根据货品ID删除收藏的货品<br>
	 * @see AppConstants#delCollectionGoodByIdUrl<br>
	 *      AppConstants#deleteCollectionShopsUrl<br>
	 *      AppConstants#delCollectionGoodsByUserIdUrl <br>
	 */
	public void cancelCollect(Activity activity, int user_id, String GoodsID, int CollectionId,
			int type)
	{
		if (!CommonUtils.isNetworkConnected(activity))
		{
			ToastUtils.showToast(activity, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
			return;
		}
		CommonUtils.showDialogForLoading(activity, "", false);
		String url = null;
		RequestParams params = null;
		params = new RequestParams();
		// A type other than 0, 1 or 2 matches no case, so url stays null and UserId is the only
		// key put.
		switch (type)
		{
			// Types 0 and 1 send CollectionId and ignore GoodsID; type 2 sends GoodsID and ignores
			// CollectionId.
			case 0:
				url = AppConstants.delCollectionGoodByIdUrl;
				params.put("CollectionId", CollectionId);
				break;
			
			case 1:
				url = AppConstants.deleteCollectionShopsUrl;
				params.put("CollectionId", CollectionId);
				break;
			
			case 2:
				url = AppConstants.delCollectionGoodsByUserIdUrl;
				params.put("GoodsID", GoodsID);
				break;
		}
		// UserId is added for every type, after the type-specific key.
		params.put("UserId", user_id);
		new StringBuilder("params = ").append(params.toString());
		HttpUtils.post(activity, url, params, new CancelResponseHandler(this,activity));
	}
	
	public void collectGoods(Activity activity,final int user_id,final int GoodsID,final int IsCollect){
		RequestParams params = new RequestParams();
		
		String url=AppConstants.addCollectionGoodUrl;
		params.put("UserId", user_id);
		params.put("GoodsID", GoodsID);
		params.put("IsCollect", IsCollect);
		
		postCollect(activity,url,params);
	}
	
	
	public void collectSuppliers(Activity activity,final int user_id,final int ShopId){
		RequestParams params = new RequestParams();
		
		String url=AppConstants.addCollectionShopsUrl;
		params.put("UserId", user_id);
		params.put("ShopId", ShopId);
		
		postCollect(activity,url,params);
	}
	
	/**
	 * Shared by collectGoods and collectSuppliers. The connectivity check happens here, after the
	 * caller has built params, so an offline call builds them but sends nothing.
	 */
	private void postCollect(Activity activity,final String url,RequestParams params){
		if (!CommonUtils.isNetworkConnected(activity))
		{
			ToastUtils.showToast(activity, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
			return;
		}
		CommonUtils.showDialogForLoading(activity, "", false);
		HttpUtils.post(activity, url, params, new CollectResponseHandler(this,activity));
	}
	
	public void setCancelListener(CancelListener onCancelListener)
	{
		this.cancelListener = onCancelListener;
	}
	
	public void setCollectListener(CollectListener collectListener)
	{
		this.collectListener = collectListener;
	}
	
	public interface CancelListener
	{
		public void onCancelSuccess(int businessCode, String msg, String content);
		
		public void onCancelFailure(int statuCode);
	}
	
	public interface CollectListener
	{
		public void onCollectSuccess(int businessCode, String msg, String content);
		
		public void onCollectFailure(int statuCode);
	}
}
