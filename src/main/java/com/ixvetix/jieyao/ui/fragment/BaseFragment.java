/*
 * Abstract base for fragments that reports each onCreateView and onDestroy to
 * FragmentStartTimeTack and leaves view construction to subclasses through onCreateFragmentView.
 * onCreate stores the host activity as the context and builds a progress dialog. onCreateView
 * keeps the returned root so getViewById can search it, and dismissDialog closes the dialog only
 * if it is up. Join point descriptors are made once per class in a static initializer and reused
 * by every instance.
 */
package com.ixvetix.jieyao.ui.fragment;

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
     * Shared by all instances and filled by initJoinPoints when the class loads.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    // 上下文
    protected Context mContext;
    protected ProgressDialog mDialog;
    private View mContentView = null;

    static {
        // Static initializers run in source order, so this runs after the null initializers above
        // and the descriptors set here stay in place.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onCreateView", "com.ixvetix.jieyao.ui.fragment.BaseFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 42);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onDestroy", "com.ixvetix.jieyao.ui.fragment.BaseFragment", "", "", "", "void"), 67);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the host activity, so it is non-null only once the fragment is attached.
        mContext = getActivity();
        initProgressDialog();
    }

    private void initProgressDialog() {
        mDialog = ProgressDialogUtil.init(getActivity());
    }

    /**
     * The class must have an accessible no-argument constructor for newInstance to work, and the
     * bundle becomes the fragment's arguments.
     */
    public static <T extends BaseFragment> BaseFragment newInstance(Bundle bundle, Class<T> clazz)
            throws Fragment.InstantiationException, IllegalAccessException, java.lang.InstantiationException {
        T fragment = clazz.newInstance();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected FragmentManager getSupportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint makeJP = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        // The tracker is told before the subclass builds its view.
        FragmentStartTimeTack.aspectOf().onCreateView(makeJP);
        // Kept so the single-argument getViewById can search inside it.
        mContentView = onCreateFragmentView(inflater, container, savedInstanceState);
        return mContentView;
    }

    public abstract View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void initViews() {

    }

    /**
     * Searches the view kept by onCreateView, so it can be used only after that method has run.
     * The cast is unchecked, so the caller's type must match the real view.
     */
    protected <T extends View> T getViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    protected <T extends View> T getViewById(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    @Override
    public void onDestroy() {
        JoinPoint makeJP = Factory.makeJP(onDestroyJoinPoint, this, this);
        // Reported before super.onDestroy, so the tracker sees the fragment before teardown.
        FragmentStartTimeTack.aspectOf().onDestroy(makeJP);
        super.onDestroy();
    }

    @Override
    public void dismissDialog() {
        // A missing or hidden dialog is skipped, so repeated calls do nothing more.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


}
