/*
 * Storytelling home screen: a RecyclerView built from stacked vlayout section adapters, which the
 * presenter fills through a two-step chain. A refresh requests the hot categories and the search
 * hint. The category callback, on success or failure, resets the section list and then requests
 * the topic sections. The topic callback appends one adapter per recognized topic and stops the
 * pull-to-refresh spinner. Pull-to-refresh, login and recharge events restart the chain from the
 * category request, and playback events redraw every section. The presenter is attached in
 * onCreate and detached in onDestroy.
 */
package com.ixvetix.jieyao_study.moudle.ui.storytelling.storytelling_main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.classification.ClassificationBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.storytelling_main.StoryTellingMainBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.storytelling.storytelling_main.RecommendFirstAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.storytelling.storytelling_main.StoryTellingMainAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.storytelling.storytelling_main.StoryTellingMainCatAdapter;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.event.storytelling.StoryTellingPlayEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.find.search.SearchStudyActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.classification.StoryTellingClassificationActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.study.moudle.TrackInfoEventBean;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryTellingMainActivity extends Mp3BaseActivity implements IStoryTellingMainView, OnRefreshListener {
	private static final String                 PAGE_NAME = "天天听书页面";
	RecyclerView                                recyclerView;
	SmartRefreshLayout                          smartRefreshLayout;
	TextView                                    textViewSearch;
	private RecommendFirstAdapter               recommendFirstAdapter;
	private StoryTellingMainPresenter           storyTellingMainPresenter;
	private StoryTellingMainAdapter             storyTellingMainAdapter;
	private StoryTellingMainCatAdapter          storyTellingMainCatAdapter;
	/**
	 * Section adapters in display order; the category section, when present, is always the first
	 * entry.
	 */
	private List<DelegateAdapter.Adapter>       adapters;
	private DelegateAdapter                     delegateAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reports a page-entry tracking event before any view setup.
		TrackProcessKt.trackInfo("天天听书首页", "进入页面", "", new TrackInfoEventBean().getEventParam());
		storyTellingMainPresenter = new StoryTellingMainPresenter(this);
		// Attached before refResh because each presenter request calls checkViewAttached first.
		storyTellingMainPresenter.attachView(this);
		// initUI uses smartRefreshLayout and recyclerView, so initFindView must already have found
		// those views.
		initUI();
		// With no network the first load waits; the retry action of the error view runs the same
		// refResh.
		if (NetUtil.isNetworkConnected()) {
			refResh();
		} else {
			showNetErrorView(() -> {
				refResh();
			});
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void initSetContentView() {
		this.setContentView(R.layout.activity_story_telling_main);
	}
	
	@Override
	protected void initFindView() {
		this.recyclerView = (RecyclerView)this.findViewById(R.id.recyclerview_story_telling_list);
		this.smartRefreshLayout = (SmartRefreshLayout)this.findViewById(R.id.swipe_container);
		this.textViewSearch = (TextView)this.findViewById(R.id.tv_search);
		final View imageviewStorytellingMainCat = this.findViewById(R.id.imageview_storytelling_main_cat);
		final View imageviewStorytellingMainBack = this.findViewById(R.id.imageview_storytelling_main_back);
		this.textViewSearch.setOnClickListener(StoryTellingMainActivity.this);
		imageviewStorytellingMainBack.setOnClickListener(StoryTellingMainActivity.this);
		imageviewStorytellingMainCat.setOnClickListener(StoryTellingMainActivity.this);
	}
	
	/**
	 * Starts both first-load requests. Only classification_hot leads on to the topic sections;
	 * words_hot only updates the search hint.
	 */
	public void refResh() {
		storyTellingMainPresenter.classification_hot();
		storyTellingMainPresenter.words_hot();
	}
	
	private void initUI() {
		this.smartRefreshLayout.setEnableRefresh(true);//启用刷新
		this.smartRefreshLayout.setEnableLoadMore(false);//关闭加载更多
		this.smartRefreshLayout.setOnRefreshListener(this);
		VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
		recyclerView.setRecycledViewPool(viewPool);
		// Keeps up to 20 recycled views of view type 0 in the shared pool.
		viewPool.setMaxRecycledViews(0, 20);
		delegateAdapter = new DelegateAdapter(layoutManager, false);
		recyclerView.setAdapter(delegateAdapter);
		recyclerView.addOnScrollListener(new BaseMp3Activity.ScrollLinstener());
		// Ordered list of section adapters; the category callbacks clear it and the topic
		// callback appends to it.
		adapters = new LinkedList<>();
	}
	
	@Override
	public void storytelling_topic_success(List<StoryTellingMainBean> list) {
		hideNetErrorView();
		// The pull-to-refresh spinner is stopped at the end of the category-then-topic chain, here
		// or in storytelling_topic_fail.
		this.smartRefreshLayout.finishRefresh();
		// Sections are appended in server order, and only for the four topic strings matched
		// below; any other topic is dropped. Example: topics [recommend_storytelling, qiye, other,
		// kexuejia] after a successful category load give adapters [category, RecommendFirst,
		// Main(qiye), Main(kexuejia)].
		for (int i=0;i<list.size();i++) {
			String topic = list.get(i).topic;
			// Topics are compared with string resources, so the server text must equal the
			// resource text exactly.
			if (getResources().getString(R.string.recommend_storytelling).equals(topic)) {
				recommendFirstAdapter = new RecommendFirstAdapter(this, new LinearLayoutHelper());
				adapters.add(recommendFirstAdapter);
				recommendFirstAdapter.setDatas(list.get(i).list);
				delegateAdapter.setAdapters(adapters);
				delegateAdapter.notifyDataSetChanged();
			} else if (getResources().getString(R.string.storytelling_topic_qiye).equals(topic)) {
				// The field is reassigned for every matching topic, so it ends up holding only the
				// last one; earlier section adapters remain only in adapters.
				storyTellingMainAdapter = new StoryTellingMainAdapter(this, new LinearLayoutHelper());
				storyTellingMainAdapter.setTopic(topic);
				adapters.add(storyTellingMainAdapter);
				storyTellingMainAdapter.setDatas(list.get(i).list);
				delegateAdapter.setAdapters(adapters);
				delegateAdapter.notifyDataSetChanged();
			} else if (getResources().getString(R.string.storytelling_topic_touzijia).equals(topic)) {
				storyTellingMainAdapter = new StoryTellingMainAdapter(this, new LinearLayoutHelper());
				storyTellingMainAdapter.setTopic(topic);
				adapters.add(storyTellingMainAdapter);
				storyTellingMainAdapter.setDatas(list.get(i).list);
				delegateAdapter.setAdapters(adapters);
				delegateAdapter.notifyDataSetChanged();
			} else if (getResources().getString(R.string.storytelling_topic_kexuejia).equals(topic)) {
				storyTellingMainAdapter = new StoryTellingMainAdapter(this, new LinearLayoutHelper());
				storyTellingMainAdapter.setTopic(topic);
				adapters.add(storyTellingMainAdapter);
				storyTellingMainAdapter.setDatas(list.get(i).list);
				delegateAdapter.setAdapters(adapters);
				delegateAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void storytelling_topic_fail(String error) {
		// Stops the spinner on failure too, so a pull-to-refresh does not stay spinning; any
		// category section added in the first step stays on screen.
		this.smartRefreshLayout.finishRefresh();
		showNetErrorTost(error);
	}
	
	@Override
	public void words_hot_success(SearchHotBean t) {
		// The hint changes only when a default keyword with a non-empty name comes back; otherwise
		// the hint from the layout stays.
		if (t.getDefault_keyword()!=null && !TextUtils.isEmpty(t.getDefault_keyword().getName())) {
			textViewSearch.setHint(t.getDefault_keyword().getName());
		}
	}
	
	@Override
	public void words_hot_fail(String error) { }
	
	@Override
	public void classification_hot_success(List<ClassificationBean> list) {
		// Clearing at the start of the chain stops repeated refreshes from stacking duplicate
		// topic sections.
		adapters.clear();
		storyTellingMainCatAdapter = new StoryTellingMainCatAdapter(this, new LinearLayoutHelper());
		adapters.add(storyTellingMainCatAdapter);
		List<String> strings = new ArrayList<>();
		// The category section gets a single heading string; the categories themselves go in
		// through setClassificationBeans.
		strings.add(getResources().getString(R.string.storytelling_hot_cats));
		storyTellingMainCatAdapter.setDatas(strings);
		storyTellingMainCatAdapter.setRefresh(true);
		storyTellingMainCatAdapter.setClassificationBeans(list);
		delegateAdapter.setAdapters(adapters);
		delegateAdapter.notifyDataSetChanged();
		// The topic request starts only once the category section is in place, which keeps that
		// section first in adapters.
		storyTellingMainPresenter.storytelling_topic(UserSubscribe.newInstance().getLocalUser());
	}
	
	@Override
	public void classification_hot_fail(String error) {
		// On failure the list still resets and the topic sections still load, only without a
		// category section; the topic callbacks stop the spinner.
		adapters.clear();
		storyTellingMainPresenter.storytelling_topic(UserSubscribe.newInstance().getLocalUser());
		ToastUtil.showToast(this, error);
	}
	
	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// Pull-to-refresh reruns only the category-then-topic chain; the search hint is not
		// reloaded.
		storyTellingMainPresenter.classification_hot();
	}
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoginInEvent event) {
		storyTellingMainPresenter.classification_hot();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(StoryTellingPlayEvent event) {
		// Puts the player controls into the preparing state before playback of the event's story
		// starts.
		mControlView.showPrepare();
		playStoryTelling(event.storyTellingBean, null);
	}
	
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AudioActionEvent event) {
		super.onEventMainThread(event);
		KLog.i("========================AudioActionEvent==onEventMainThread==="+event.toString());
		// Sections are redrawn only while the player holds a storytelling item. Each section
		// adapter is notified on its own rather than through delegateAdapter.
		if (JieYaoPlayManagerInstance.newInstancePlayer().getStoryTellingBean() != null) {
			KLog.i("========================AudioActionEvent===0==");
			for (int i=0;i<adapters.size();i++) {
				adapters.get(i).notifyDataSetChanged();
			}
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RechargEvent event) {
		storyTellingMainPresenter.classification_hot();
	}
	
	public void back() {
	    finish();
	}
	
	public void search() {
		startActivity(new Intent(this, SearchStudyActivity.class));
	}
	
	public void goCat() {
		Intent intent = new Intent();
	    intent.setClass(this, StoryTellingClassificationActivity.class);
	    startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.imageview_storytelling_main_back) {
			back();
		} else if (id == R.id.tv_search) {
			search();
		} else if (id == R.id.imageview_storytelling_main_cat) {
			goCat();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		storyTellingMainPresenter.detachView();
	}
	
	@Override
	public String getPageName() {
		return PAGE_NAME;
	}
}
