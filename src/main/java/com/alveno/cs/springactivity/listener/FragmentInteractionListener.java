package com.alveno.cs.springactivity.listener;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the activity.
 */
public interface FragmentInteractionListener {
    /**
     * 接口参数的意义根据调用类而定
     */
    void onInteraction(String position);
}
