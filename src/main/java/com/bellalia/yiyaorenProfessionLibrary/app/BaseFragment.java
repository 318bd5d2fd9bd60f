/*
 * Base for fragments that caches the hosting activity and a progress dialog when created, then
 * builds its view through the subclass's onCreateFragmentView. onCreateView and onDestroy first
 * report to the fragment start-time tracking aspect, then do their own work. The root view that
 * onCreateView returns is kept, so getViewById can search it later. showDialog and dismissDialog
 * act only when a dialog exists.
 */
package com.bellalia.yiyaorenProfessionLibrary.app;

import android.app.Activity;
import android.app.ProgressDialog;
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

@SuppressWarnings("rawtypes") 
public abstract class BaseFragment extends BellaliaBaseFragment{

	/**
	 * Both join point descriptions are built once by the static initializer and reused on every
	 * onCreateView and onDestroy call.
	 */
	private static JoinPoint.StaticPart onCreateViewPart = null;
	private static JoinPoint.StaticPart onDestroyPart = null;

	protected Activity mContext;

    protected ProgressDialog mDialog;
	private View mContentView = null;

	static {
		initJoinPoints();
	}

	// Static join point descriptions handed to the start-time tracking aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
		onCreateViewPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.bellalia.yiyaorenProfessionLibrary.app.BaseFragment",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 48);
		onDestroyPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onDestroy", "com.bellalia.yiyaorenProfessionLibrary.app.BaseFragment", "", "",
				"", "void"), 73);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so mContext stays null until the fragment has been created.
        mContext = getActivity();
        initProgressDialog();
    }

    private void initProgressDialog() {
        mDialog = ProgressDialogUtil.init(getActivity());
    }

   
	/**
	 * Class.newInstance needs a public no-argument constructor on clazz; reflection failures
	 * surface as the declared exceptions.
	 */
	public static <T extends BaseFragment> BaseFragment newInstance( Bundle argument, Class<T> clazz )
			throws Fragment.InstantiationException, IllegalAccessException, java.lang.InstantiationException {
		BaseFragment fragment = clazz.newInstance();
		fragment.setArguments(argument);
		return  fragment;
	}
	
	protected FragmentManager getSupportFragmentManager(){
		// getActivity() returns null once the fragment is detached, so call this only while it is
		// attached.
		return getActivity().getSupportFragmentManager();
	}


    @Override
    public void showDialog() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The tracking aspect is notified before the subclass builds its view.
		JoinPoint point = Factory.makeJP(onCreateViewPart, this, this, new Object[]{inflater, container, savedInstanceState});
		FragmentStartTimeTack.aspectOf().onCreateView(point);
		// The returned root is stored so getViewById can search it.
		mContentView = onCreateFragmentView(inflater, container, savedInstanceState);
		return mContentView;
	}

	public abstract View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);
	
	public void initViews() {
		
	}

	/**
	 * Call only after onCreateView has run, because mContentView is null before then.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T getViewById( int viewId){
		return (T)mContentView.findViewById(viewId);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T getViewById(View view, int viewId){
		return (T) view.findViewById(viewId);
	}

    @Override
    public void onDestroy() {
        // Tracking is reported before super.onDestroy tears the fragment down.
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        FragmentStartTimeTack.aspectOf().onDestroy(point);
        super.onDestroy();
    }

    @Override
    public void dismissDialog() {
        // The isShowing check means a dialog that is already hidden is left alone.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
