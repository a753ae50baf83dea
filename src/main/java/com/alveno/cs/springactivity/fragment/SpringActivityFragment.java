/*
 * BaseFragment subclass whose four hook methods are all empty.
 */
package com.alveno.cs.springactivity.fragment;

import com.alveno.cs.fragment.BaseFragment;

public class SpringActivityFragment extends BaseFragment {
    @Override
    public void initData() {

    }

    @Override
    public void fillView() {

    }

    @Override
    public void findViewById() {

    }

    @Override
    public void addListener() {

    }
}
