/*
 * Base class for fragments that sets up a progress dialog in onCreate and has subclasses inflate
 * their layout through onCreateFragmentView. It keeps the returned root view so getViewById can
 * look up child views. It reports onCreateView and onDestroy to the FragmentStartTimeTack aspect
 * through join points that are built once in a static initializer. A subclass must return its root
 * view from onCreateFragmentView before it calls getViewById(int).
 */
package com.bellalia.yiyaoren.order.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bellalia.analysis.track.FragmentStartTimeTack;
import com.bellalia.common.BellaliaBaseFragment;
import com.bellalia.common.utils.ProgressDialogUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseFragment extends BellaliaBaseFragment {

    /**
     * Root view returned by onCreateFragmentView. It stays null until onCreateView runs, so
     * calling getViewById(int) before then throws NullPointerException.
     */
    private View           mContentView = null;
    protected Context        mContext;
    protected ProgressDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the hosting activity. getActivity returns null if the fragment is not attached at
        // this point.
        mContext = getActivity();
        initProgressDialog();
    }

    private void initProgressDialog() {
        mDialog = ProgressDialogUtil.init(getActivity());
    }

    /**
     * Builds the fragment by reflection through its no-argument constructor, so every subclass
     * used here needs an accessible one. The result is typed as BaseFragment, so callers cast it
     * to the concrete class.
     */
    public static <T extends BaseFragment> BaseFragment newInstance(Bundle args, Class<T> cls) throws Fragment.InstantiationException, IllegalAccessException, java.lang.InstantiationException {
        BaseFragment fragment = cls.newInstance();
        fragment.setArguments(args);
        return fragment;
    }

    protected FragmentManager getSupportFragmentManager() {
        // Depends on an attached activity, because a detached fragment's getActivity() returns
        // null.
        return getActivity().getSupportFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The aspect is notified before the subclass inflates its view, and it receives this
        // call's three arguments.
        FragmentStartTimeTack.aspectOf().onCreateView(Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState}));
        mContentView = onCreateFragmentView(inflater, container, savedInstanceState);
        return mContentView;
    }

    public void initViews() {
    }

    public abstract View onCreateFragmentView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);

    protected <T extends View> T getViewById(int id) {
        // This cast is unchecked. If T does not match the view's real class, a ClassCastException
        // is thrown where the result is assigned, not here.
        return (T)mContentView.findViewById(id);
    }
    protected <T extends View> T getViewById(View view, int id) {
        return (T)view.findViewById(id);
    }

    @Override
    public void onDestroy() {
        // The aspect is notified before the superclass tears down.
        FragmentStartTimeTack.aspectOf().onDestroy(Factory.makeJP(onDestroyJoinPoint, this, this));
        super.onDestroy();
    }

    @Override
    public void dismissDialog() {
        // The null check covers a dialog that was never created, and the isShowing check avoids
        // dismissing a dialog that is not visible.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * These static parts are shared by all instances and filled by the static initializer before
     * any instance can run onCreateView or onDestroy.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint;
    private static JoinPoint.StaticPart onDestroyJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        // Each signature gives the method name, declaring class, parameter types, parameter names
        // and return type, and it must match the override it describes so the aspect sees correct
        // method data.
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.bellalia.yiyaoren.order.ui.fragment.BaseFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 43);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.bellalia.yiyaoren.order.ui.fragment.BaseFragment", "", "", "", "void"), 68);
    }
}
