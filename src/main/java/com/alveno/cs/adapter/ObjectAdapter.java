/*
 * A SpinnerListAdapter over plain Object items that adds nothing beyond passing the context.
 */
package com.alveno.cs.adapter;

import android.content.Context;

public final class ObjectAdapter extends SpinnerListAdapter<Object> {
    public ObjectAdapter(Context context) {
        super(context);
    }

}
