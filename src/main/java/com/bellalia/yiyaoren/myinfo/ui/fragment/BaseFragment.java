/*
 * Base for the module's fragments. In onCreate it sets up shared state: the host activity as
 * mContext and a progress dialog from ProgressDialogUtil. It reports onCreateView and onDestroy to
 * the FragmentStartTimeTack aspect through AspectJ join points whose static parts are built once
 * when the class loads. onCreateView hands inflation to the subclass's onCreateFragmentView and
 * keeps the returned view, which getViewById(int) then searches, so that overload works only after
 * onCreateView has run.
 */
package com.bellalia.yiyaoren.myinfo.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.bellalia.analysis.track.FragmentStartTimeTack;
import com.bellalia.common.BellaliaBaseFragment;
import com.bellalia.common.utils.ProgressDialogUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseFragment extends BellaliaBaseFragment {

    // AspectJ join points reported to the fragment tracking aspect
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    protected Context mContext;
    private View mContentView;
    protected ProgressDialog mDialog;

    static {
        initJoinPoints();
    }

    /**
     * Describes onCreateView and onDestroy by name, declaring type, parameter types, parameter
     * names and return type, matching the overrides below; the static block calls this once per
     * class load.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.bellalia.yiyaoren.myinfo.ui.fragment.BaseFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 43);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.bellalia.yiyaoren.myinfo.ui.fragment.BaseFragment", "", "",
                        "", "void"), 68);
    }

    public BaseFragment() {
        super();
        mContentView = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        initProgressDialog();
    }

    private void initProgressDialog() {
        mDialog = ProgressDialogUtil.init(getActivity());
    }

    /**
     * Goes through getActivity(), which returns null while the fragment is not attached, so call
     * this only while attached.
     */
    protected FragmentManager getSupportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    public abstract View onCreateFragmentView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fresh join point per call carries this fragment as both this and target, plus the
        // three arguments; the aspect hears of the call before the subclass inflates anything.
        JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this,
                new Object[]{inflater, container, savedInstanceState});
        FragmentStartTimeTack.aspectOf().onCreateView(joinPoint);
        mContentView = onCreateFragmentView(inflater, container, savedInstanceState);
        return mContentView;
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
     * the result is assigned, and before onCreateView mContentView is still null.
     */
    protected <T extends View> T getViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    protected <T extends View> T getViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void onDestroy() {
        FragmentStartTimeTack.aspectOf().onDestroy(Factory.makeJP(onDestroyJoinPoint, this, this));
        super.onDestroy();
    }

    public void initViews(){

    }
    /**
     * Builds the fragment by reflection, so clazz needs an accessible no-argument constructor; the
     * bundle becomes its arguments before it is returned.
     */
    public static <T extends BaseFragment> BaseFragment newInstance(Bundle bundle,
                                                                    Class<T> clazz) throws InstantiationException, IllegalAccessException, java.lang.InstantiationException {
        BaseFragment fragment = clazz.newInstance();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void dismissDialog(){
        // mDialog stays null until onCreate runs, so the null check lets this be called earlier.
        if (mDialog!=null&&mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

}
