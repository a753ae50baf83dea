/*
 * Applies the shake home config: with code 1 and a bean, it stores the bean on the activity and
 * has the activity show it.
 */
package com.alveno.cs.springactivity.activity;

import android.app.Activity;

import com.alveno.cs.http.JsonResponseCallback;
import com.alveno.cs.homefragment.bean.ShakeHomeBean;

final class SpringShakeConfigCallback extends JsonResponseCallback<ShakeHomeBean>
{
  final SpringShakeActivity activity;

  SpringShakeConfigCallback(SpringShakeActivity activity, Activity context, Class<ShakeHomeBean> cls)
  {
    super(context, cls);
    this.activity = activity;
  }

  public final void onStringSuccess(String responseBody, ShakeHomeBean bean, int code)
  {
    // Any other code or a null bean returns early, so shakeData keeps its earlier value and
    // nothing is redrawn.
    if ((code != 1) || (bean == null))
      return;

    // The bean is stored before showShakeInfo runs, since that method takes only the activity.
    activity.shakeData = bean;
    SpringShakeActivity.showShakeInfo(activity);
  }
}
