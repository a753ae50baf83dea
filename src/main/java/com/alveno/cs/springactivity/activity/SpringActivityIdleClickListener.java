/*
 * Dialog click callback holding its SpringActivity; its onClick does nothing, so a click takes no
 * action.
 */
package com.alveno.cs.springactivity.activity;

import com.alveno.cs.util.DialogUtils;

final class SpringActivityIdleClickListener
  implements DialogUtils.OnClickCallback
{
  final SpringActivity activity;

  SpringActivityIdleClickListener(SpringActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick()
  {
  }
}
