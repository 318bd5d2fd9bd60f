/*
 * Keeps one process-wide audio player and one live player in static fields, along with the audio
 * playlist: articles of a course, a single story article, or health program entries. A parallel
 * list of UrlSource entries, indexed by currentPosition, sits beside that playlist. The
 * playUserList and playUserStoryTellingList methods rebuild the lists, store them as JSON in
 * SharedPreferences, set currentPosition and call prepareAsync. prepareAsync prefers a cached
 * local file and then prepares the player. The listeners registered in initVodPlayer start
 * playback, resume from saved progress, advance on completion and post EventBus events for each
 * action. A ControlView attached through attachView reloads the stored lists and draws the current
 * entry. initVodPlayer or initLivePlayer must run before the list methods, because only those two
 * create the lists the other methods fill.
 */
package com.ixvetix.jieyao_study.tools.player;

import android.media.AudioManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.bellalia.common.BellaLiaApplication;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.article.AudioBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.live.PlayerLiveBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.moudle.event.live.CloseLiveEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.CloseMp3Event;
import com.ixvetix.jieyao_study.moudle.event.mp3.NewsPlayCompletionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.NewsPlayGoOnEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.NewsPlayPauseEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.NewsPlayPrepareEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.NewsPlayStartEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayStateEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayerLoadingControlEvent;
import com.ixvetix.jieyao_study.tools.player.mp3_player_widget.ControlView;
import com.ixvetix.study.api.net.JsonUtils;
import com.ixvetix.study.utils.FileUtils;
import com.ixvetix.study.utils.LogUtil;
import com.ixvetix.study.utils.SharedPreferenceUtils;
import com.ixvetix.study.utils.ToastUtil;
import com.ixvetix.study.utils.time.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放控制类
 */
public class JieYaoPlayManagerInstance {
    //mp3本地存储
    public static final String MP3_ARTICLE_LIST = "mp3_local_article_list";        //文章列表
    /**
     * SharedPreferences keys for the current playlist, each holding JSON text. An empty string
     * marks a slot as unused, and attachView skips empty slots when it restores state.
     */
    public static final String MP3_STORYTELLING = "mp3_local_storytelling";        //讲故事
    public static final String MP3_COURSE = "mp3_local_course";                    //课程
    /**
     * Holds currentPosition, so attachView can reopen the same entry of a restored list; it
     * defaults to 0 when missing.
     */
    public static final String MP3_CURRENT_POSITION = "mp3_current_position";      //当前播放位置
    public static final String MP3_PLAYER_LIST = "mp3_player_list";      //当前播放 上课 健康节目
    public static final String LIVE_PLAYER_TYPE = "live_player_type";

    /**
     * Created lazily by initLivePlayer and set back to null by releaseMp4. Being static, it
     * outlives any single page or view.
     */
    public static AliPlayer mAliyunLivePlayer;                          //视频播放
    /**
     * Created lazily by initVodPlayer, which also registers every listener on it. releaseMp3 stops
     * it and nulls it, and the next initVodPlayer call builds a fresh player with fresh lists.
     */
    public static AliPlayer mAliyunVodPlayer;                           //音频播放
    /**
     * Raised by onPrepared and by the idle, initialized and prepared states. Cleared by rendering
     * start for entries played from the beginning, by seek completion, by goOn and by releaseMp3.
     */
    public static boolean isPrepared;                                   //是否完成播放准备
    /**
     * Parallel to whichever playlist is active: entry i is the source for item i, so one
     * currentPosition indexes both. Every clear method empties it, and addLocalSource appends to
     * it.
     */
    private static List<UrlSource> localSources;                        //播放源
    /**
     * Article list of the current course or story; getPlayingArticle reads the entry at
     * currentPosition. setArticles and attachView replace the whole reference, while the add
     * methods append to the existing list.
     */
    private static List<ArticleBean> mArticleBeans;                     //列表
    /**
     * Health program entries. getPlayingPlayerContentBean returns the entry at currentPosition
     * only when that entry has a non-empty mp3 play url.
     */
    private static List<PlayerContentBean> mPlayerContentBeans;                     //列表
    /**
     * Shared index into mArticleBeans, mPlayerContentBeans and localSources. The play methods also
     * write each new value under MP3_CURRENT_POSITION.
     */
    public static int currentPosition;                                  //当前播放位置
    /**
     * Read and written only through getIsNeedUserPlayLive and setIsNeedUserPlayLive; it starts
     * true.
     */
    private static boolean mLiveNeedUserPlay = true;                    //记录是否为用户主动控制直播播放状态
    /**
     * Last position reported by onInfo. postAudioActionEvent converts it with
     * TimeUtils.totalSeconds, and a converted value of zero turns any requested action into a
     * start event.
     */
    public static long mp3CurrentPosition;                              //当前播放位置
    /**
     * Last buffered position reported by onInfo; it is read only through getMp3BufferedPosition.
     */
    public static long mp3BufferedPosition;                             //当前缓冲位置

    /**
     * Read back by getSpeed. Only setSpeed changes it, and only while the audio player exists.
     */
    private float mSpeed = 1; //记录播放比例
    /**
     * Holds the last value delivered by the audio player's state listener, and is idle before any
     * change. Only the audio player's listener writes it, so the live player never moves it.
     */
    private int mPlayerState = IPlayer.idle;
    /**
     * Only releaseMp4 resets it to 0 in this class.
     */
    private int mLivePlayerState = 0;
    private boolean isSameList;
    /**
     * Decides whether showControlView draws the audio bar or the live view, and whether
     * pauseAllType pauses or closes. setmPlayerType, newInstancePlayer(PlayerType) and releaseMp4
     * also store the constant's name under PLAYER_TYPE.
     */
    private static PlayerType mPlayerType = PlayerType.Audio;
    /**
     * When set, getPlayingArticle returns this story's article whatever currentPosition holds.
     * getCoverImg uses its cover only when no course is set.
     */
    private static StoryTellingBean mStoryTellingBean;
    /**
     * Course shown for the article list; its cover wins in getCoverImg. When the first article has
     * isFromHomeFree set, the playing article's object bean rebuilds it on every entry change.
     */
    private static CourseBean mCourseBean;
    /**
     * Live bean cache. getPlayerLiveBean refills it from LIVE_PLAYER_LIVE_BEAN whenever it is
     * null.
     */
    public static PlayerLiveBean mPlayerLiveBean;
    /**
     * The last view passed to attachView or resumeAttachView. The completion, error and
     * list-walking code refresh it only when it is non-null.
     */
    private ControlView mControlView;
    private AudioManager mAm;
    /**
     * Keys for live state in SharedPreferences. LIVE_PLAYER_LIVE_BEAN holds the JSON of
     * mPlayerLiveBean.
     */
    public static final String LIVE_PLAYER_STATUS = "live_player_status";
    public static final String LIVE_PLAYER_AUTH = "live_play_auth";
    public static final String LIVE_PLAYER_CONTENT = "live_player_content";
    public static final String LIVE_PLAYER_LIVE_BEAN = "live_player_live_bean";
    public static final String LIVE_STATUS_NONE = "none";
    public static final String LIVE_STATUS_PREPARE = "preparing";   //正在准备视频
    public static final String LIVE_STATUS_PLAYING = "playing";     //播放中
    public static final String LIVE_STATUS_HALF = "halftime";
    public static final String LIVE_STATUS_FINISH = "finished";     //播放结束
    public static final String LIVE_STATUS_ERROR = "error";

    /**
     * Key that holds the name() of the current PlayerType constant; getPlayerTypeName reads it
     * back.
     */
    public static final String PLAYER_TYPE = "player_type";         //播放器类型


    /**
     * Returns the single instance. The JVM initializes SingletonHolder once, on its first use, so
     * every caller shares the same object.
     */
    public static JieYaoPlayManagerInstance newInstancePlayer() {
        return SingletonHolder.instance;
    }

    /**
     * Returns the same instance, but first records the type both in the static field and in
     * SharedPreferences. The switch therefore takes effect even if the caller ignores the returned
     * object.
     */
    public static JieYaoPlayManagerInstance newInstancePlayer(PlayerType playerType) {
        JieYaoPlayManagerInstance.mPlayerType = playerType;
        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), PLAYER_TYPE, playerType.name());
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static JieYaoPlayManagerInstance instance = new JieYaoPlayManagerInstance();
    }

    /**
     * Private, so SingletonHolder is the only place an instance is created.
     */
    private JieYaoPlayManagerInstance() {
    }

    //******************************************************************************************************************
    //******************************************************************************************************************
    //********************                音频MP3模块                         

    /**
     * 音频播放管理
     *
     * @return
     */
    public AliPlayer initVodPlayer() {
        // Setup runs only while no player exists; later calls return the existing player and leave
        // the lists untouched. After releaseMp3 nulls the player, this branch runs again and
        // replaces all three lists with empty ones.
        if (mAliyunVodPlayer == null) {
            mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(BellaLiaApplication.getUniqueInstance().getApplicationContext());
            // Only this method and initLivePlayer create these lists. addLocalSource,
            // addArticleBeanToPlayList and the clear methods check for null and do nothing before
            // one of them has run.
            localSources = new ArrayList<>();
            mArticleBeans = new ArrayList<>();
            mPlayerContentBeans = new ArrayList<>();
            String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/JieYao/cache";
            // With autoplay off, prepare only loads the source. onPrepared then decides whether to
            // seek to saved progress before it calls start.
            mAliyunVodPlayer.setAutoPlay(false);
            //播放器准备完成
            mAliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    // prepared true is posted here, and false is posted at rendering start, seek
                    // completion or goOn. Listeners therefore see the flag raised from the end of
                    // loading until playback really starts.
                    PlayerLoadingControlEvent playerLoadingControlEvent = new PlayerLoadingControlEvent();
                    playerLoadingControlEvent.prepared = true;
                    isPrepared = true;
                    EventBus.getDefault().post(playerLoadingControlEvent);
                    //需求 咨询或者听健康节目 所以分类讨论
                    LogUtil.e("播放器>>>>>>>>>>>> onPrepared");
                    // The kind of entry decides the branch. An article, including a story's
                    // article, comes first, then a program with a playable url; otherwise the
                    // source is treated as news set by playNews.
                    ArticleBean articleBean = getPlayingArticle();
                    PlayerContentBean playerContentBean = getPlayingPlayerContentBean();

                    if (articleBean != null) {
                        double progress = PlayProgressManager.newInstancePlayer().getArticleProgress(articleBean);
                        if (progress != 0 && !(progress > 0.99)) { //播放未完成 断点续播
                            // Progress is a fraction of the duration. For example, progress 0.4
                            // with duration 300000 gives gotoTime 120000. A progress of 0, or
                            // above 0.99, counts as new or finished and starts from the beginning
                            // instead.
                            double duration = mAliyunVodPlayer.getDuration();
                            long gotoTime = (int) (duration * progress);
                            mAliyunVodPlayer.seekTo(gotoTime);
                            // start is called here and again by onSeekComplete, which also clears
                            // the loading flag for this resumed entry.
                            mAliyunVodPlayer.start();
                            // This goon event carries the seek target and the duration, both
                            // converted by TimeUtils.totalSeconds. onRenderingStart posts nothing
                            // for a resumed entry, so this is the only event that announces it.
                            AudioActionEvent audioActionEvent = new AudioActionEvent("goon", getPlayingArticle()._id, TimeUtils.totalSeconds(gotoTime) + "", TimeUtils.totalSeconds(mAliyunVodPlayer.getDuration()) + "", getPlayingArticle().title, JieYaoPlayManagerInstance.newInstancePlayer().getCoverImg(), getPlayingArticle().chapter_num, getPlayingArticle().article_num);
                            EventBus.getDefault().post(audioActionEvent);
                        } else {
                            mAliyunVodPlayer.start();
                        }
                    } else if (playerContentBean != null) {
                        double progress = PlayProgressManager.newInstancePlayer().getPlayerContentProgeress(playerContentBean);
                        if (progress != 0 && !(progress > 0.99)) { //播放未完成 断点续播
                            double duration = mAliyunVodPlayer.getDuration();
                            long gotoTime = (int) (duration * progress);
                            mAliyunVodPlayer.seekTo(gotoTime);
                            mAliyunVodPlayer.start();
                            // Same resume path as for articles, but the event carries the
                            // program's id, title, cover, type and trial flag, with 0 as the last
                            // argument.
                            AudioActionEvent audioActionEvent = new AudioActionEvent("goon", playerContentBean.get_id(), TimeUtils.totalSeconds(gotoTime) + "", TimeUtils.totalSeconds(mAliyunVodPlayer.getDuration()) + "", playerContentBean.getTitle(), JieYaoPlayManagerInstance.newInstancePlayer().getPlayerCoverImg(), playerContentBean.getType(), JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean().isIs_trial(), 0);
                            EventBus.getDefault().post(audioActionEvent);
                        } else {
                            mAliyunVodPlayer.start();
                        }
                    } else if (mAliyunVodPlayer != null) { //新闻模块
                        // Neither list has a playable entry, so the source is news from playNews.
                        // It starts at once and posts its own prepare event instead of an
                        // AudioActionEvent.
                        mAliyunVodPlayer.start();
                        NewsPlayPrepareEvent action = new NewsPlayPrepareEvent();
                        EventBus.getDefault().post(action);
                    }

                }
            });
            //播放器真实开始播放
            mAliyunVodPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
                @Override
                public void onRenderingStart() {
                    // Mirrors the onPrepared decision. Only entries played from the start clear
                    // the loading flag and post a start action here. Resumed entries were reported
                    // in onPrepared and have their flag cleared by onSeekComplete.
                    ArticleBean articleBean = getPlayingArticle();
                    PlayerContentBean playerContentBean = getPlayingPlayerContentBean();
                    if (articleBean != null) {
                        double progress = PlayProgressManager.newInstancePlayer().getArticleProgress(articleBean);
                        if (progress == 0 || progress > 0.99) {               //无需断点续播
                            PlayerLoadingControlEvent playerLoadingControlEvent = new PlayerLoadingControlEvent();
                            playerLoadingControlEvent.prepared = false;
                            isPrepared = false;
                            EventBus.getDefault().post(playerLoadingControlEvent);
                            postAudioActionEvent("start");
                        }
                    } else if (playerContentBean != null) {
                        double progress = PlayProgressManager.newInstancePlayer().getPlayerContentProgeress(playerContentBean);
                        if (progress == 0 || progress > 0.99) {               //无需断点续播
                            PlayerLoadingControlEvent playerLoadingControlEvent = new PlayerLoadingControlEvent();
                            playerLoadingControlEvent.prepared = false;
                            isPrepared = false;
                            EventBus.getDefault().post(playerLoadingControlEvent);
                            postAudioActionEvent("start");
                        }
                    } else {
                        // News playback gets only a start notification, without loading-flag
                        // changes.
                        NewsPlayStartEvent action = new NewsPlayStartEvent();
                        EventBus.getDefault().post(action);
                    }

                    LogUtil.e("播放器>>>>>>>>>>>> onFirstFrameStart");

                }
            });
            //播放器播放完成
            mAliyunVodPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    newInstancePlayer().getMp3CurrentPosition();

                    LogUtil.e("onCompletion");
                    ArticleBean articleBean = getPlayingArticle();
                    PlayerContentBean playerContentBean = getPlayingPlayerContentBean();

                    if (articleBean != null) {
                        // The finished entry is reported before moving on to the next entry
                        // automatically. At the last entry only the play button is refreshed.
                        postAudioActionEvent("over");
                        // For example, with 5 articles and currentPosition 3, entry 4 is prepared
                        // next. With currentPosition 4 the list has ended: playback stays on the
                        // last entry and nothing wraps around.
                        if (currentPosition < newInstancePlayer().getArticles().size() - 1) {
                            playExistingList(currentPosition + 1);
                            showControlView();
                        } else {
                            if (mControlView != null) {
                                mControlView.setPlayBtnState();
                            }
                        }

                    } else if (playerContentBean != null) {
                        postAudioActionEvent("over");
                        if (currentPosition < newInstancePlayer().getmPlayerContentBeans().size() - 1) {
                            // Programs advance through playExistingPlayerContentList. That method
                            // skips the isFromHomeFree course rebuild done for articles.
                            playExistingPlayerContentList(currentPosition + 1);
                            showControlView();
                        } else {
                            if (mControlView != null) {
                                mControlView.setPlayBtnState();
                            }
                        }
                    } else {
                        // News completion only posts its event; there is no list to advance.
                        NewsPlayCompletionEvent action = new NewsPlayCompletionEvent();
                        EventBus.getDefault().post(action);
                    }
                }
            });
            // Only the current-position and buffered-position codes are stored, and every other
            // info code is ignored. Codes are matched by their numeric values.
            mAliyunVodPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
                @Override
                public void onInfo(InfoBean info) {
                    InfoCode infoCode = info.getCode();
                    if (infoCode.getValue() == InfoCode.CurrentPosition.getValue()) {
                        mp3CurrentPosition = info.getExtraValue();
                    } else if (infoCode.getValue() == InfoCode.BufferedPosition.getValue()) {
                        mp3BufferedPosition = info.getExtraValue();
                    }
                }
            });

            //播放器出现错误
            mAliyunVodPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    // The only reactions are a toast and a play button refresh. The state listener
                    // records IPlayer.error, and in that state playUserList and
                    // playUserStoryTellingList reload the list instead of pausing first.
                    LogUtil.e("播放器>>>>>>>>>>>> onError");
                    ToastUtil.showToast(BellaLiaApplication.getUniqueInstance().getApplicationContext(), "播放错误，请您重试...");
                    if (mControlView != null) {
                        mControlView.setPlayBtnState();
                    }

                }
            });
            //播放器拖动完成
            mAliyunVodPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                    // Every seek on this player ends by starting it and clearing the loading flag,
                    // including the resume seek issued from onPrepared.
                    Log.e("播放器", "播放器>>>>>>>>>>>> onSeekComplete");
                    if (mAliyunVodPlayer != null) {
                        mAliyunVodPlayer.start();
                    }
                    PlayerLoadingControlEvent playerLoadingControlEvent = new PlayerLoadingControlEvent();
                    playerLoadingControlEvent.prepared = false;
                    isPrepared = false;
                    EventBus.getDefault().post(playerLoadingControlEvent);

                }
            });
            //播放状态变化
            mAliyunVodPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
                @Override
                public void onStateChanged(int newState) {
                    // The state is stored before the event is posted, so a subscriber that calls
                    // getPlayerState or isPlaying sees the new value.
                    mPlayerState = newState;
                    PlayStateEvent playStateEvent = new PlayStateEvent();
                    playStateEvent.playState = newState;
                    EventBus.getDefault().post(playStateEvent);
                    // Idle, initialized and prepared raise isPrepared, so showControlView shows the
                    // prepare indicator until rendering start, seek completion or goOn clears it.
                    if (newState == IPlayer.initalized || newState == IPlayer.prepared || newState == IPlayer.idle) {
                        isPrepared = true;
                    }
                }
            });
        }
        return mAliyunVodPlayer;
    }

    public long getMp3CurrentPosition() {
        return mp3CurrentPosition;
    }

    public long getMp3BufferedPosition() {
        return mp3BufferedPosition;
    }

    public PlayerType getmPlayerType() {
        return mPlayerType;
    }

    /**
     * Writes both the static field and the stored name. Every audio playback method here calls it
     * with Audio, which switches showControlView back to the audio bar.
     */
    public void setmPlayerType(PlayerType mPlayerType) {
        JieYaoPlayManagerInstance.mPlayerType = mPlayerType;
        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), PLAYER_TYPE, mPlayerType.name());
    }

    /**
     * 暂停音频播放
     */
    public void pause() {
        if (mAliyunVodPlayer != null) {
            // Pausing audio also marks the type as Audio, so a later pauseAllType targets this
            // player and not the live view.
            JieYaoPlayManagerInstance.newInstancePlayer().setmPlayerType(PlayerType.Audio);
            ArticleBean articleBean = getPlayingArticle();
            PlayerContentBean playerContentBean = getPlayingPlayerContentBean();
            // Paused is skipped, so repeated pauses post no extra "stop". On completion the player
            // still pauses but posts nothing. News playback, with neither an article nor a program,
            // is not paused here; use pauseNews.
            if (getPlayerState() != IPlayer.paused) {
                if (articleBean != null) {
                    mAliyunVodPlayer.pause();
                    if (getPlayerState() != IPlayer.completion) {
                        postAudioActionEvent("stop");
                    }
                } else if (playerContentBean != null) {
                    mAliyunVodPlayer.pause();
                    if (getPlayerState() != IPlayer.completion) {
                        postAudioActionEvent("stop");
                    }
                }


            }
        }
    }

    /**
     * Resumes only when an article or a playable program is current. It posts goon and clears the
     * loading flag at once, because no prepare follows that would raise and clear it.
     */
    public void goOn() {
        if (mAliyunVodPlayer != null) {
            JieYaoPlayManagerInstance.newInstancePlayer().setmPlayerType(PlayerType.Audio);
            ArticleBean articleBean = getPlayingArticle();
            PlayerContentBean playerContentBean = getPlayingPlayerContentBean();
            if (articleBean != null) {
                mAliyunVodPlayer.start();
                postAudioActionEvent("goon");
                PlayerLoadingControlEvent playerLoadingControlEvent = new PlayerLoadingControlEvent();
                playerLoadingControlEvent.prepared = false;
                isPrepared = false;
                EventBus.getDefault().post(playerLoadingControlEvent);
            } else if (playerContentBean != null) {
                mAliyunVodPlayer.start();
                postAudioActionEvent("goon");
                PlayerLoadingControlEvent playerLoadingControlEvent = new PlayerLoadingControlEvent();
                playerLoadingControlEvent.prepared = false;
                isPrepared = false;
                EventBus.getDefault().post(playerLoadingControlEvent);
            }
        }
    }

    /**
     * Articles take priority: when the article list has entries, the program list is not
     * consulted. At the last entry only the play button is refreshed, and nothing wraps around.
     */
    public void playNext() {
        if (mAliyunVodPlayer != null) {
            JieYaoPlayManagerInstance.newInstancePlayer().setmPlayerType(PlayerType.Audio);
            List<ArticleBean> articles = JieYaoPlayManagerInstance.newInstancePlayer().getArticles();
            List<PlayerContentBean> playerContentBeans = JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerContentBeans();

            if (articles != null && articles.size() > 0) {
                if (currentPosition < newInstancePlayer().getArticles().size() - 1) {
                    playExistingList(currentPosition + 1);
                    showControlView();
                } else {
                    if (mControlView != null) {
                        mControlView.setPlayBtnState();
                    }
                }
            } else if (playerContentBeans != null && playerContentBeans.size() > 0) {
                if (currentPosition < newInstancePlayer().getmPlayerContentBeans().size() - 1) {
                    playExistingList(currentPosition + 1);
                    showControlView();
                } else {
                    if (mControlView != null) {
                        mControlView.setPlayBtnState();
                    }
                }
            }
        }
    }

    /**
     * Steps back one entry, with articles checked before programs as in playNext. At index 0 only
     * the play button is refreshed.
     */
    public void playPre() {
        if (mAliyunVodPlayer != null) {
            newInstancePlayer().setmPlayerType(PlayerType.Audio);
            if (getArticles() != null && getArticles().size() > 0) {
                if (currentPosition > 0) {
                    newInstancePlayer().playExistingList(currentPosition - 1);
                    showControlView();
                } else {
                    if (mControlView != null) {
                        mControlView.setPlayBtnState();
                    }
                }
            } else if (getmPlayerContentBeans() != null && getmPlayerContentBeans().size() > 0) {
                if (currentPosition > 0) {
                    newInstancePlayer().playExistingPlayerContentList(currentPosition - 1);
                    showControlView();
                } else {
                    if (mControlView != null) {
                        mControlView.setPlayBtnState();
                    }
                }
            }
        }
    }

    /**
     * Calls start on the existing player without seeking or reloading, so playback continues from
     * wherever the player stands. initVodPlayer returns the current instance here because the
     * guard already ensured it exists.
     */
    public void rePlay() {
        if (mAliyunVodPlayer != null) {
            newInstancePlayer().setmPlayerType(PlayerType.Audio);
            newInstancePlayer().initVodPlayer().start();
            showControlView();
        }
    }


    /**
     * Stops and reports only when an article is current. A program or news source is left as it is
     * by this method.
     */
    public void stop() {
        if (mAliyunVodPlayer != null) {
            newInstancePlayer().setmPlayerType(PlayerType.Audio);
            ArticleBean articleBean = getPlayingArticle();
            PlayerContentBean playerContentBean = getPlayingPlayerContentBean();
            if (articleBean != null) {
                mAliyunVodPlayer.stop();
                postAudioActionEvent("stop");
            }
        }
    }

    /**
     * True only when the system grants focus for music playback. The listener registered here is
     * the one that pauses and resumes on later focus changes.
     */
    private boolean requestFocus() {
        return mAm.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * A transient loss pauses and regaining focus resumes through goOn. A permanent loss first
     * abandons focus, so this listener receives no further changes, and then pauses. Any other
     * focus code, such as a loss that allows ducking, is ignored.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                //短暂丢失焦点
                JieYaoPlayManagerInstance.newInstancePlayer().pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                JieYaoPlayManagerInstance.newInstancePlayer().goOn();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) { //永久丢失焦点
                mAm.abandonAudioFocus(afChangeListener);
                JieYaoPlayManagerInstance.newInstancePlayer().pause();
            }
        }
    };

    /**
     * Builds an AudioActionEvent for the current entry and posts it on EventBus. A converted
     * position of zero always yields start, whatever action was asked, so the first report of an
     * entry creates its log. over reports the duration as the position, and other actions report
     * the real position. For example, over on a 300-second article posts position 300 and duration
     * 300.
     */
    public void postAudioActionEvent(String action) {
        if (mAliyunVodPlayer != null) {
            if (getPlayingArticle() != null) { //检测到为播放文章
                KLog.i("=======================convert=======播放文章=========action====");
                // Only the article branch records the action, so getActionCurrect keeps the last
                // article action while programs play.
                this.actionCurrect = action;
                long position = TimeUtils.totalSeconds(mp3CurrentPosition);
                long duration = TimeUtils.totalSeconds(mAliyunVodPlayer.getDuration());
                if (position == 0) { //开始播放需要创建日志
                    AudioActionEvent audioActionEvent = new AudioActionEvent("start", getPlayingArticle()._id, position + "", duration + "", getPlayingArticle().title, getCoverImg(), getPlayingArticle().chapter_num, getPlayingArticle().article_num);
                    EventBus.getDefault().post(audioActionEvent);

                } else if (action.equals("over")) { //播放完毕了更新
                    AudioActionEvent audioActionEvent = new AudioActionEvent(action, getPlayingArticle()._id, duration + "", duration + "", getPlayingArticle().title, getCoverImg(), getPlayingArticle().chapter_num, getPlayingArticle().article_num);
                    EventBus.getDefault().post(audioActionEvent);
                } else {//播放中
                    AudioActionEvent audioActionEvent = new AudioActionEvent(action, getPlayingArticle()._id, position + "", duration + "", getPlayingArticle().title, getCoverImg(), getPlayingArticle().chapter_num, getPlayingArticle().article_num);
                    EventBus.getDefault().post(audioActionEvent);
                }

            } else if (getPlayingPlayerContentBean() != null) { //检测到为播放健康节目
                long chapter_num = 1;
                if (getPlayingArticle() != null) {
                    chapter_num = getPlayingArticle().chapter_num;
                }
                long position = TimeUtils.totalSeconds(mp3CurrentPosition);
                long duration = TimeUtils.totalSeconds(mAliyunVodPlayer.getDuration());
                if (position == 0) { //开始播放需要创建日志
                    AudioActionEvent audioActionEvent = new AudioActionEvent("start", getPlayingPlayerContentBean().get_id(), position + "", duration + "", getPlayingPlayerContentBean().getTitle(), getPlayerCoverImg(), getPlayingPlayerContentBean().getType(), getPlayingPlayerContentBean().isIs_trial(), chapter_num);
                    EventBus.getDefault().post(audioActionEvent);

                } else if (action.equals("over")) { //播放完毕了更新
                    AudioActionEvent audioActionEvent = new AudioActionEvent(action, getPlayingPlayerContentBean().get_id(), duration + "", duration + "", getPlayingPlayerContentBean().getTitle(), getPlayerCoverImg(), getPlayingPlayerContentBean().getType(), getPlayingPlayerContentBean().isIs_trial(), chapter_num);
                    EventBus.getDefault().post(audioActionEvent);
                } else {//播放中
                    AudioActionEvent audioActionEvent = new AudioActionEvent(action, getPlayingPlayerContentBean().get_id(), position + "", duration + "", getPlayingPlayerContentBean().getTitle(), getPlayerCoverImg(), getPlayingPlayerContentBean().getType(), getPlayingPlayerContentBean().isIs_trial(), chapter_num);
                    EventBus.getDefault().post(audioActionEvent);
                }
            }
        }
    }

    public String getActionCurrect() {
        return actionCurrect;
    }

    /**
     * Last action passed to postAudioActionEvent while an article was current; null until the
     * first such call.
     */
    public String actionCurrect;

    /**
     * 设置备选比例 正常调用 setSpeed(1)即可
     *
     * @param scale
     */
    public void setSpeed(float scale) {
        // Ignored while no audio player exists. mSpeed changes only together with the player, so
        // getSpeed matches the rate last applied.
        if (mAliyunVodPlayer != null) {
            mSpeed = scale;
            mAliyunVodPlayer.setSpeed(scale);
        }
    }

    /**
     * 获取当前播放比例
     *
     * @return
     */
    public float getSpeed() {
        return mSpeed;
    }

    /**
     * Last state from the audio listener, idle before the first change. releaseMp3 does not reset
     * it, so it keeps the state of the released player.
     */
    public int getPlayerState() {
        return mPlayerState;
    }

    /**
     * 获取当前播放封面图
     *
     * @return
     */
    public String getCoverImg() {
        // Order: the course cover first, then the story's cover, then the playing program's cover.
        // getPlayerCoverImg returns an empty string rather than null when no program plays.
        if (mCourseBean != null) {
            return mCourseBean.cover_img;
        } else if (mStoryTellingBean != null) {
            return mStoryTellingBean.cover_img;
        } else if (getPlayerCoverImg() != null) {
            return getPlayerCoverImg();
        }
        return "";
    }

    /**
     * 获取当前课程
     *
     * @return
     */
    public CourseBean getmCourseBean() {
        return mCourseBean;
    }

    /**
     * 获取讲故事
     *
     * @return
     */
    public StoryTellingBean getStoryTellingBean() {
        return mStoryTellingBean;
    }

    //******************************************************************************************************************
    //******************************************************************************************************************
    //***********************************用户播放操作****播放逻辑处理                                                                               ******************************

    /**
     * 设置文章播放列表并保存到本地
     *
     * @param articleBeans
     * @param beans
     */
    private void addArticleBeans(List<ArticleBean> articleBeans, CourseBean beans) {
        // Rebuilds the article list from scratch. The three clears also empty localSources, so
        // addArticleBeanToPlayList appends each source at the same index as its article. The list
        // and course are then stored, and the story and program slots are blanked, so attachView
        // restores only this list.
        clearStoryTellingBean();
        clearArticleBeans();
        clearPlayerContentBeans();
        mCourseBean = beans;
        for (int i = 0; i < articleBeans.size(); i++) {
            ArticleBean articleBean = articleBeans.get(i);
            addArticleBeanToPlayList(articleBean);
        }
        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_ARTICLE_LIST, JsonUtils.toJsonFromList(mArticleBeans));
        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_STORYTELLING, "");
        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_COURSE, new Gson().toJson(mCourseBean));
        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_PLAYER_LIST, "");

    }

    /**
     * 设置健康节目播放列表并保存到本地
     *
     * @param db
     */
    private void addPlayerBeans(List<PlayerContentBean> db) {
        // Same rebuild for programs: the clears empty the sources, and each program's source is
        // appended beside it. Only the program list is written here; the course slot is not
        // touched.
        clearStoryTellingBean();
        clearArticleBeans();
        clearPlayerContentBeans();

        for (int i = 0; i < db.size(); i++) {
            PlayerContentBean bean = db.get(i);
            addPlayerBeanToPlayList(bean);
        }
        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_PLAYER_LIST, JsonUtils.toJsonFromList(mPlayerContentBeans));
    }

    /**
     * 获取当前健康节目 封面图
     *
     * @return
     */
    public String getPlayerCoverImg() {
        // Returns an empty string, never null, when no playable program is current, so getCoverImg
        // can compare it safely with null.
        PlayerContentBean playerContentBean = getPlayingPlayerContentBean();
        if (playerContentBean != null) {
            return playerContentBean.getCover();
        } else {
            return "";
        }
    }

    /**
     * 获取当前健康节目logo
     *
     * @return
     */
    public String getPlayerLogoImg() {
        // Same rule as getPlayerCoverImg, applied to the program's logo.
        PlayerContentBean playerContentBean = getPlayingPlayerContentBean();
        if (playerContentBean != null) {
            return playerContentBean.getLogo();
        } else {
            return "";
        }
    }

    /**
     * A story without an article leaves all state as it was. Otherwise the story becomes a
     * one-article list: its progress is copied onto the article before storing. The two clears
     * empty localSources, so the article's source lands at index 0, the position playNewList then
     * loads.
     */
    private void setStoryTellingBean(StoryTellingBean bean) {
        if (bean.article != null) {
            clearArticleBeans();
            clearPlayerContentBeans();
            mStoryTellingBean = bean;
            mCourseBean = null;
            bean.article.progress = bean.progress;
            addArticleBeanToPlayList(bean.article);
            SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_ARTICLE_LIST, new Gson().toJson(mArticleBeans));
            SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_STORYTELLING, new Gson().toJson(mStoryTellingBean));
            SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_COURSE, "");
            SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_PLAYER_LIST, "");
        }
    }

    /**
     * Replaces the list reference itself and leaves localSources alone. The two stay parallel only
     * if the caller keeps them so.
     */
    public void setArticles(List<ArticleBean> articles) {
        JieYaoPlayManagerInstance.mArticleBeans = articles;
    }

    /**
     * clearStoryTellingBean empties localSources, so each article's source is appended at the same
     * index as the article. Unlike the private overload, this keeps the program list and the
     * course and stores nothing. It needs the list created by initVodPlayer or initLivePlayer.
     */
    public void addArticleBeans(List<ArticleBean> articles) {
        clearStoryTellingBean();
        clearArticleBeans();
        mArticleBeans.addAll(articles);

        for (int i = 0; i < articles.size(); i++) {
            ArticleBean articlesBean = articles.get(i);
            addLocalSource(articlesBean.audio);
        }
    }

    public List<ArticleBean> getArticles() {
        return mArticleBeans;
    }

    public List<PlayerContentBean> getmPlayerContentBeans() {
        return mPlayerContentBeans;
    }

    public void setmPlayerContentBeans(List<PlayerContentBean> mPlayerContentBeans) {
        JieYaoPlayManagerInstance.mPlayerContentBeans = mPlayerContentBeans;
    }

    /**
     * Does nothing before a player init has created the list. Otherwise it appends the article and
     * its source together, which keeps both lists the same length.
     */
    public void addArticleBeanToPlayList(ArticleBean articleBean) {
        if (mArticleBeans != null) {
            mArticleBeans.add(articleBean);
            addLocalSource(articleBean.audio);
        }
    }

    /**
     * Same pairing for programs: the entry and its audio source are appended together or not at
     * all.
     */
    public void addPlayerBeanToPlayList(PlayerContentBean playerContentBean) {
        if (mPlayerContentBeans != null) {
            mPlayerContentBeans.add(playerContentBean);
            addLocalSource(playerContentBean.getAudioBean());
        }
    }

    /**
     * Also blanks the stored list and empties localSources, since the sources belong to the list
     * being cleared. Before the list exists it does nothing at all, not even to the stored value.
     */
    public void clearArticleBeans() {
        if (mArticleBeans != null) {
            SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_ARTICLE_LIST, "");
            mArticleBeans.clear();
            clearLocalSources();
        }
    }

    /**
     * Program counterpart of clearArticleBeans, with the same null guard and the same emptying of
     * localSources.
     */
    public void clearPlayerContentBeans() {
        if (mPlayerContentBeans != null) {
            SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_PLAYER_LIST, "");
            mPlayerContentBeans.clear();
            clearLocalSources();
        }
    }

    /**
     * Unlike the list clears, it runs without a null check, and it always blanks the stored story
     * and empties localSources.
     */
    public void clearStoryTellingBean() {
        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_STORYTELLING, "");
        mStoryTellingBean = null;
        clearLocalSources();
    }

    public void clearCourseBean() {
        mCourseBean = null;
    }

    /**
     * A story wins over the list: when mStoryTellingBean is set, its article is returned even if
     * the list holds other entries. While the list is non-empty, currentPosition must be a valid
     * index, or List.get throws.
     */
    public ArticleBean getPlayingArticle() {
        ArticleBean articleBean = null;
        if (mArticleBeans != null && mArticleBeans.size() > 0) {
            articleBean = mArticleBeans.get(currentPosition);
        }
        if (mStoryTellingBean != null) {
            return mStoryTellingBean.article;
        }
        return articleBean;
    }

    /**
     * Returns null for an empty or missing list, and also for an entry without audio or with an
     * empty mp3 url. Callers therefore treat such a program as not playing.
     */
    public PlayerContentBean getPlayingPlayerContentBean() {
        PlayerContentBean playerContentBean = null;
        if (mPlayerContentBeans != null && mPlayerContentBeans.size() > 0) {
            playerContentBean = mPlayerContentBeans.get(currentPosition);
        } else {
            return null;
        }
        if (playerContentBean.getAudioBean() != null && !TextUtils.isEmpty(playerContentBean.getAudioBean().getMp3_play_url())) {
            return playerContentBean;
        }
        return null;
    }

    /**
     * Clears the list only when it has entries. It drops the story reference without blanking
     * MP3_STORYTELLING.
     */
    public void clearPlayingArticle() {
        if (mArticleBeans != null && mArticleBeans.size() > 0) {
            clearArticleBeans();
        }
        if (mStoryTellingBean != null) {
            mStoryTellingBean = null;
        }
    }

    public ControlView getmControlView() {
        return mControlView;
    }

    /**
     * The first article's course_title stands for the whole list. The result is empty when the
     * list is empty or that title is empty.
     */
    public String getCourseTitle() {
        String title = "";
        if (mArticleBeans != null && mArticleBeans.size() > 0) {
            if (!TextUtils.isEmpty(mArticleBeans.get(0).course_title)) {
                title = mArticleBeans.get(0).course_title;
            }
        }
        return title;
    }


    //******************************************************************************************************************
    //******************************************************************************************************************
    //********************               播放列表管理                           


    /**
     * 添加数据源
     *
     * @param source
     */
    public void addLocalSource(AudioBean source) {
        // A missing source gets an entry without an address, so the list stays parallel and
        // prepareAsync shows its empty-resource toast. Does nothing before the source list exists.
        if (localSources != null) {
            UrlSource aliLocalSource = new UrlSource();
            aliLocalSource.setUri(source != null ? source.mp3_play_url : null);
            localSources.add(aliLocalSource);
        }
    }

    /**
     * An out-of-range currentPosition makes get throw, and an empty list counts as out of range.
     */
    public UrlSource getCurrentAliyunLocalSource() {
        if (localSources != null) {
            return localSources.get(currentPosition);
        } else {
            return null;
        }
    }

    /**
     * After a removal the later sources shift down one index. The article and program lists are
     * not changed here.
     */
    public void removeLocalSource(UrlSource urlSource) {
        localSources.remove(urlSource);
    }

    public void clearLocalSources() {
        if (localSources != null) {
            localSources.clear();
        }
    }


    //******************************************************************************************************************
    //******************************************************************************************************************
    //********************               播放视图管理                                



    /**
     * 切换页面后重新绑定播放视图
     *
     * @param controlView
     */
    public void resumeAttachView(ControlView controlView) {
        // Only swaps the view reference; unlike attachView, nothing is reloaded or redrawn.
        mControlView = controlView;
    }

    /**
     * 初始绑定播放视图控制器
     *
     * @param controlView
     */
    public void attachView(ControlView controlView) {
        // Restores state from SharedPreferences only while the audio player exists. The lists,
        // course, story and currentPosition are parsed back, and localSources is refilled only
        // when it is empty. A parse failure is printed, and whatever was read before it stays in
        // place.
        mControlView = controlView;
        if (mAliyunVodPlayer != null) {
            String mp3_local_article_list = SharedPreferenceUtils.getString(BellaLiaApplication.getUniqueInstance(), MP3_ARTICLE_LIST);
            String mp3_local_course = SharedPreferenceUtils.getString(BellaLiaApplication.getUniqueInstance(), MP3_COURSE);
            String mp3_local_storytelling = SharedPreferenceUtils.getString(BellaLiaApplication.getUniqueInstance(), MP3_STORYTELLING);
            String mp3_player_list = SharedPreferenceUtils.getString(BellaLiaApplication.getUniqueInstance(), MP3_PLAYER_LIST);
            currentPosition = SharedPreferenceUtils.getIntDefault(BellaLiaApplication.getUniqueInstance(), MP3_CURRENT_POSITION, 0);

            try {
                if (!TextUtils.isEmpty(mp3_local_article_list)) {
                    mArticleBeans = JsonUtils.toListFromJsonArray(mp3_local_article_list, ArticleBean.class);
                    // Sources are rebuilt only when none exist. Sources already built in this
                    // process, for example by playNewList, are kept as they are.
                    if (localSources == null || localSources.size() == 0) {
                        for (int i = 0; i < mArticleBeans.size(); i++) {
                            addLocalSource(mArticleBeans.get(i).audio);
                        }
                    }
                }
                if (!TextUtils.isEmpty(mp3_player_list)) {
                    mPlayerContentBeans = JsonUtils.toListFromJsonArray(mp3_player_list, PlayerContentBean.class);
                    // When the article list has just refilled the sources, this check is false and
                    // no program sources are added.
                    if (localSources == null || localSources.size() == 0) {
                        for (int i = 0; i < mPlayerContentBeans.size(); i++) {
                            addLocalSource(mPlayerContentBeans.get(i).getAudioBean());
                        }
                    }
                }
                if (!TextUtils.isEmpty(mp3_local_course)) {
                    mCourseBean = JsonUtils.toObject(mp3_local_course, CourseBean.class);
                }
                if (!TextUtils.isEmpty(mp3_local_storytelling)) {
                    mStoryTellingBean = JsonUtils.toObject(mp3_local_storytelling, StoryTellingBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The bar is shown for an article, a playable program or a live session, and hidden
            // otherwise.
            if (getPlayingArticle() != null) {
                showControlView();
            } else if (getPlayingPlayerContentBean() != null) {
                showControlView();
            } else if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Live) {
                showControlView();
            } else {
                mControlView.setVisibility(View.GONE);
            }
        } else if (mAliyunLivePlayer != null) {
            // Reached only when no audio player exists. In Live mode the stored bean is parsed
            // without an emptiness check; in other modes an empty stored value leaves the view's
            // visibility as it was. Exceptions in this branch are swallowed.
            try {
                if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Live) {
                    String mp3_local_live_bean = SharedPreferenceUtils.getString(BellaLiaApplication.getUniqueInstance(), LIVE_PLAYER_LIVE_BEAN);
                    mPlayerLiveBean = JsonUtils.toObject(mp3_local_live_bean, PlayerLiveBean.class);
                    if (getPlayerLiveBean() != null) {
                        showControlView();
                    } else {
                        mControlView.setVisibility(View.GONE);
                    }
                } else {
                    String mp3_local_live_bean = SharedPreferenceUtils.getString(BellaLiaApplication.getUniqueInstance(), LIVE_PLAYER_LIVE_BEAN);
                    if (!TextUtils.isEmpty(mp3_local_live_bean)) {
                        mPlayerLiveBean = JsonUtils.toObject(mp3_local_live_bean, PlayerLiveBean.class);
                        if (getPlayerLiveBean() != null) {
                            showControlView();
                        } else {
                            mControlView.setVisibility(View.GONE);
                        }
                    }
                }

            } catch (Exception e) {

            }
        } else {
            // With neither player created there is nothing to show, so the bar is hidden.
            mControlView.setVisibility(View.GONE);
        }
    }

    /**
     * 解除绑定播放视图控制器
     */
    public void detachView() {
        // Only stops the view's update timer. The reference stays set, so listener callbacks may
        // still refresh this view.
        if (null != mControlView) {
            mControlView.stopUpdateTimer();
        }
    }

    /**
     * 当前播放器类型展示
     */
    public void showControlView() {
        // Content is chosen in order: the article at currentPosition, then the story's article,
        // then the program at currentPosition. With none of these the view is left as it was.
        // isPrepared decides between the prepare indicator and hiding it, and Live mode shows the
        // live view whatever lists exist.
        if (mControlView != null) {
            if (mPlayerType == PlayerType.Audio) {
                if (mArticleBeans.size() != 0) {
                    //展示
                    mControlView.setVisibility(View.VISIBLE);
                    mControlView.setArticleBeanInfo(mArticleBeans.get(currentPosition));
                    mControlView.showVideoProgressInfo();
                    mControlView.setPlayBtnState();
                    mControlView.showMp3View();
                    if (isPrepared) {
                        mControlView.showPrepare();
                    } else {
                        mControlView.hidePrepare();
                    }
                } else if (mStoryTellingBean != null) {
                    //展示
                    mControlView.setVisibility(View.VISIBLE);
                    mControlView.setArticleBeanInfo(mStoryTellingBean.article);
                    mControlView.showVideoProgressInfo();
                    mControlView.setPlayBtnState();
                    mControlView.showMp3View();
                    if (isPrepared) {
                        mControlView.showPrepare();
                    } else {
                        mControlView.hidePrepare();
                    }
                } else if (mPlayerContentBeans != null && mPlayerContentBeans.size() > 0) {
                    //展示
                    mControlView.setVisibility(View.VISIBLE);
                    mControlView.setPlayerInfo(mPlayerContentBeans.get(currentPosition));
                    mControlView.showVideoProgressInfo();
                    mControlView.setPlayBtnState();
                    mControlView.showMp3View();
                    if (isPrepared) {
                        mControlView.showPrepare();
                    } else {
                        mControlView.hidePrepare();
                    }
                }

            } else if (mPlayerType == PlayerType.Live) {
                //展示 直播视图
                mControlView.setVisibility(View.VISIBLE);

                mControlView.setLiveInfo();
                mControlView.showMp4View();
            }
        }
    }

    /**
     * Works on the view passed in, not on the attached one, and reads only the audio player's
     * state.
     */
    public void pageStart(ControlView controlView) {
        // The mp3 view is shown when started, paused or completed and hidden otherwise.
        if (mPlayerState == IPlayer.started || mPlayerState == IPlayer.paused || mPlayerState == IPlayer.completion) {
            controlView.showMp3View();
        } else {
            controlView.hideMp3View();
        }
    }

    /**
     * 隐藏当前视图播放器
     */
    public void hideControlView() {
        if (mControlView != null) {
            mControlView.setVisibility(View.GONE);
        }
    }

    public void updateControlViewState() {
        if (mControlView != null) {
            mControlView.setPlayBtnState();
        }
    }

    public void setControlViewVisible() {
        if (mControlView != null) {
            mControlView.setVisibility(View.VISIBLE);
        }
    }

    public void setmControlViewGone() {
        if (mControlView != null) {
            mControlView.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks the view's own play button so that the view's play or pause handling runs, then
     * redraws the bar with showControlView.
     */
    public void ClickControlViewPlay() {
        if (mControlView != null) {
            mControlView.getmImageViewPlay().performClick();
            showControlView();
        }
    }

    //******************************************************************************************************************
    //******************************************************************************************************************
    //********************                     外部播放操作                                                                                                       
    public void playUserStoryTellingList(StoryTellingBean storyTellingBean) {
        // Sets the type field directly, without storing it; playNewList stores the type right
        // after. initVodPlayer().start() runs before any of the checks below, so the player and
        // lists exist and the current source is started first.
        mPlayerType = PlayerType.Audio;
        newInstancePlayer().initVodPlayer().start();
        ArticleBean currentPlayArticle = getPlayingArticle();
        ArticleBean playArticle = storyTellingBean.article;
        if (currentPlayArticle != null) {
            // In the error state the story is reloaded from the start without pausing first.
            if (getPlayerState() == IPlayer.error) {
                currentPosition = 0;
                SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), MP3_CURRENT_POSITION, currentPosition);
                playNewList(storyTellingBean, currentPosition);
            } else {
                //先暂停，再判断是否为同一篇
                pause();
                // Same article id: if the recorded state already reads paused, playback resumes
                // where it was; any other state reloads the story from index 0.
                if (playArticle._id.equals(currentPlayArticle._id)) {
                    if (getPlayerState() == IPlayer.paused) { //暂停状态则继续播放
                        goOn();
                    } else {
                        currentPosition = 0;
                        SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), MP3_CURRENT_POSITION, currentPosition);
                        playNewList(storyTellingBean, currentPosition);
                    }
                } else {//不一致
                    currentPosition = 0;
                    SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), MP3_CURRENT_POSITION, currentPosition);
                    playNewList(storyTellingBean, currentPosition);
                }
            }
        } else {
            currentPosition = 0;
            SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), MP3_CURRENT_POSITION, currentPosition);
            playNewList(storyTellingBean, currentPosition);
        }
    }

    /**
     * Installs the story as a one-article list, then loads the given index. The only caller passes
     * 0, the story list's only index. stop ends the current source before prepareAsync sets the
     * new one.
     */
    private void playNewList(StoryTellingBean storyTellingBean, final int position) {
        newInstancePlayer().setmPlayerType(PlayerType.Audio);
        newInstancePlayer().setStoryTellingBean(storyTellingBean);
        JieYaoPlayManagerInstance.newInstancePlayer().currentPosition = position;
        SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), MP3_CURRENT_POSITION, currentPosition);
        UrlSource urlSource = localSources.get(currentPosition);
        mAliyunVodPlayer.stop();
        prepareAsync(urlSource);
        if (mControlView != null) {
            mControlView.setVisibility(View.VISIBLE);
        }
        // When the first article has isFromHomeFree set, mCourseBean is rebuilt from the current
        // article's object bean, and MP3_COURSE is overwritten as well.
        if (mArticleBeans.size() > 0 && mArticleBeans.get(0).isFromHomeFree) {
            mCourseBean = JieYaoPlayManagerInstance.newInstancePlayer().ObjBeanToCourseBean(mCourseBean, mArticleBeans.get(currentPosition).getObject());
        }
        this.showControlView();
    }

    /**
     * Reuses the given bean when it is non-null, so the caller's course object changes in place.
     * Only title, purchased, id and cover are copied; other fields keep their old values. The
     * result is stored under MP3_COURSE.
     */
    public CourseBean ObjBeanToCourseBean(CourseBean mCourseBean, ArticleBean.ObjectBean objectBean) {
        if (mCourseBean == null) {
            mCourseBean = new CourseBean();
        }
        mCourseBean.title = objectBean.getObject_title();
        mCourseBean.purchased = objectBean.getPurchased();
        mCourseBean._id = objectBean.getObject_id();
        mCourseBean.cover_img = objectBean.getObject_cover_img();
        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_COURSE, new Gson().toJson(mCourseBean));
        return mCourseBean;
    }

    /**
     * Reverse mapping from course to object bean. It also copies article_num, stores nothing, and
     * creates a new object bean only when none is passed.
     */
    public static ArticleBean.ObjectBean CourseBeanToObjBean(CourseBean mCourseBean, ArticleBean.ObjectBean objectBean) {
        if (objectBean == null) {
            objectBean = new ArticleBean.ObjectBean();
        }
        objectBean.setObject_title(mCourseBean.title);
        objectBean.setObject_id(mCourseBean._id);
        objectBean.setArticle_num(mCourseBean.article_num);
        objectBean.setPurchased(mCourseBean.purchased);
        objectBean.setObject_cover_img(mCourseBean.cover_img);
        return objectBean;
    }

    /**
     * 中途拿到列表进行播放逻辑
     *
     * @param articlesBeans
     * @param position
     */
    public void playUserList(List<ArticleBean> articlesBeans, CourseBean courseBean, int position) {
        // Chooses between resuming and reloading for the article at position. The program list is
        // cleared first, so the current entry seen below is an article or a story. position must
        // be valid for articlesBeans, or get throws.
        newInstancePlayer().setmPlayerType(PlayerType.Audio);
        clearPlayerContentBeans();

        ArticleBean currentPlayArticle = getPlayingArticle();

        ArticleBean playArticle = articlesBeans.get(position);
        if (currentPlayArticle != null) {
            if (getPlayerState() == IPlayer.error) {
                playNewList(articlesBeans, courseBean, position);
            } else {
                //先暂停，再判断是否为同一篇
                pause();
                if (playArticle._id.equals(currentPlayArticle._id)) {
                    // The list is rebuilt even when resuming, so a new list that contains the same
                    // article replaces the old one while playback continues.
                    addArticleBeans(articlesBeans, courseBean);
                    JieYaoPlayManagerInstance.newInstancePlayer().currentPosition = position;
                    SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), MP3_CURRENT_POSITION, JieYaoPlayManagerInstance.newInstancePlayer().currentPosition);
                    if (getPlayerState() == IPlayer.paused) { //暂停状态则继续播放
                        goOn();
                    } else {
                        playNewList(articlesBeans, courseBean, position);
                    }
                } else {
                    playNewList(articlesBeans, courseBean, position);
                }
            }
        } else {
            // Nothing is playing, so the index is recorded and the list is loaded directly.
            JieYaoPlayManagerInstance.newInstancePlayer().currentPosition = position;
            SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), MP3_CURRENT_POSITION, JieYaoPlayManagerInstance.newInstancePlayer().currentPosition);
            playNewList(articlesBeans, courseBean, position);
        }
    }

    /**
     * Clears every audio list, the course and the story, then blanks all four stored slots. The
     * explicit writes also cover the case where the lists were never created, because the clear
     * methods skip null lists. currentPosition is left as it was.
     */
    public void clearLastPlay() {
        clearArticleBeans();
        clearCourseBean();
        clearStoryTellingBean();
        clearPlayerContentBeans();
        clearPlayingArticle();

        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_ARTICLE_LIST, "");
        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_STORYTELLING, "");
        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_COURSE, "");
        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_PLAYER_LIST, "");
    }

    //****************健康节目*********************************************
    //****************健康节目*********************************************
    //****************健康节目*********************************************
    public void playUserList(List<PlayerContentBean> bean, int position) {
        // Starts by clearing all earlier audio state, articles and stored slots included, before
        // it looks at the current program.
        newInstancePlayer().setmPlayerType(PlayerType.Audio);
        clearLastPlay();

        PlayerContentBean currentPlayArticle = getPlayingPlayerContentBean();

        PlayerContentBean playArticle = bean.get(position);
        if (currentPlayArticle != null) {
            if (getPlayerState() == IPlayer.error) {
                playNewList(bean, position);
            } else {
                //先暂停，再判断是否为同一节目
                pause();
                if (playArticle.get_id().equals(currentPlayArticle.get_id())) {
                    addPlayerBeans(bean);
                    JieYaoPlayManagerInstance.newInstancePlayer().currentPosition = position;
                    SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), MP3_CURRENT_POSITION, JieYaoPlayManagerInstance.newInstancePlayer().currentPosition);
                    if (getPlayerState() == IPlayer.paused) { //暂停状态则继续播放
                        goOn();
                    } else {
                        playNewList(bean, position);
                    }
                } else {
                    playNewList(bean, position);
                }
            }
        } else {
            // addPlayerBeans runs here and again inside playNewList; the second call clears and
            // rebuilds the same list.
            addPlayerBeans(bean);
            JieYaoPlayManagerInstance.newInstancePlayer().currentPosition = position;
            SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), MP3_CURRENT_POSITION, JieYaoPlayManagerInstance.newInstancePlayer().currentPosition);
            playNewList(bean, position);
        }

    }

    /**
     * The clears before addArticleBeans are repeated inside it. The net result is a fresh list,
     * course and parallel sources, all stored, so localSources.get(position) is the source of
     * articlesBeans.get(position).
     */
    private void playNewList(final List<ArticleBean> articlesBeans, CourseBean courseBean, final int position) {
        newInstancePlayer().setmPlayerType(PlayerType.Audio);
        newInstancePlayer().clearArticleBeans();
        newInstancePlayer().clearPlayerContentBeans();
        newInstancePlayer().addArticleBeans(articlesBeans, courseBean);
        JieYaoPlayManagerInstance.newInstancePlayer().currentPosition = position;
        SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), MP3_CURRENT_POSITION, JieYaoPlayManagerInstance.newInstancePlayer().currentPosition);
        UrlSource urlSource = localSources.get(currentPosition);
        prepareAsync(urlSource);
        if (mControlView != null) {
            mControlView.setVisibility(View.VISIBLE);
        }
        if (mArticleBeans.size() > 0 && mArticleBeans.get(0).isFromHomeFree) {
            mCourseBean = JieYaoPlayManagerInstance.newInstancePlayer().ObjBeanToCourseBean(mCourseBean, mArticleBeans.get(currentPosition).getObject());
        }
        this.showControlView();
    }

    /**
     * Program counterpart of the article playNewList. It leaves mCourseBean alone and skips the
     * isFromHomeFree rebuild.
     */
    private void playNewList(final List<PlayerContentBean> articlesBeans, final int position) {
        newInstancePlayer().setmPlayerType(PlayerType.Audio);
        newInstancePlayer().clearArticleBeans();
        newInstancePlayer().clearPlayerContentBeans();
        newInstancePlayer().addPlayerBeans(articlesBeans);
        JieYaoPlayManagerInstance.newInstancePlayer().currentPosition = position;
        SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), MP3_CURRENT_POSITION, JieYaoPlayManagerInstance.newInstancePlayer().currentPosition);
        UrlSource urlSource = localSources.get(currentPosition);
        prepareAsync(urlSource);
        if (mControlView != null) {
            mControlView.setVisibility(View.VISIBLE);
        }
        this.showControlView();
    }
    //****************健康节目*********************************************
    //****************健康节目*********************************************
    //****************健康节目*********************************************

    public void playExistingList(final int position) {
        // Switches to another entry of the lists already loaded. pause runs before currentPosition
        // moves, so any stop event names the entry being left. An index at or beyond
        // localSources.size is stored, but nothing is prepared.
        newInstancePlayer().setmPlayerType(PlayerType.Audio);
        newInstancePlayer().pause();
        currentPosition = position;
        SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), MP3_CURRENT_POSITION, currentPosition);
        if (localSources != null && localSources.size() > currentPosition) {
            UrlSource urlSource = localSources.get(currentPosition);
            mAliyunVodPlayer.stop();
            prepareAsync(urlSource);
            if (mControlView != null) {
                mControlView.setVisibility(View.VISIBLE);
            }
            if (mArticleBeans.size() > 0 && mArticleBeans.get(0).isFromHomeFree) {
                mCourseBean = JieYaoPlayManagerInstance.newInstancePlayer().ObjBeanToCourseBean(mCourseBean, mArticleBeans.get(currentPosition).getObject());
            }
        }

    }

    /**
     * Same as playExistingList for programs, but without a bounds check, so position must be below
     * localSources.size or get throws.
     */
    public void playExistingPlayerContentList(final int position) {
        newInstancePlayer().setmPlayerType(PlayerType.Audio);
        newInstancePlayer().pause();
        currentPosition = position;
        SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), MP3_CURRENT_POSITION, currentPosition);
        UrlSource urlSource = localSources.get(currentPosition);
        mAliyunVodPlayer.stop();
        prepareAsync(urlSource);
        if (mControlView != null) {
            mControlView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 准备播放：有本地缓存文件时优先播放本地文件，否则使用传入的播放源
     *
     * @param urlSource
     */

    private void prepareAsync(UrlSource urlSource) {
        // An entry that is current but has no audio only shows a toast, and nothing is loaded.
        // Otherwise the source is set and prepare is called, and onPrepared later starts playback.
        // A cached file is used both as the cache path and as the uri.
        newInstancePlayer().setmPlayerType(PlayerType.Audio);
        ArticleBean articleBean = getPlayingArticle();
        PlayerContentBean playerContentBean = getPlayingPlayerContentBean();

        if ((articleBean != null && articleBean.getAudio() == null) || (playerContentBean != null && playerContentBean.getAudioBean() == null)) {
            ToastUtil.showToast(BellaLiaApplication.getUniqueInstance().getApplicationContext(), "播放资源为空");
        } else {
            File file = null;
            if (articleBean != null) {
                file = FileUtils.getMp3LocalExist(BellaLiaApplication.getUniqueInstance().getApplicationContext(), articleBean._id, articleBean.audio.mp3_play_url);
            } else if (playerContentBean != null) {
                file = FileUtils.getMp3LocalExist(BellaLiaApplication.getUniqueInstance().getApplicationContext(), playerContentBean.get_id(), playerContentBean.getAudioBean().getMp3_play_url());
            }


            if (file == null) { //没有缓存文件，从网络拿音频地址
                mAliyunVodPlayer.setDataSource(urlSource);
                mAliyunVodPlayer.prepare();
            } else { //从本地拿缓存文件播放
                String filePath = file.getAbsolutePath();
                UrlSource urlSource1 = new UrlSource();
                urlSource1.setCacheFilePath(filePath);
                urlSource1.setUri(filePath);
                mAliyunVodPlayer.setDataSource(urlSource1);
                mAliyunVodPlayer.prepare();
            }
        }
    }

    /***************** 新闻模块 ********************************/
    public void playNews(AudioBean audioBean, boolean isPrepare) {
        // Clears the article, story and program state, so getPlayingArticle and
        // getPlayingPlayerContentBean return null and every listener takes its news branch.
        newInstancePlayer().setmPlayerType(PlayerType.Audio);
        clearPlayingArticle();
        clearPlayerContentBeans();
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(audioBean.mp3_play_url);
        // The data source is replaced even when the call only toggles pause or resume. With
        // isPrepare false and started or paused, it only toggles; any other state prepares.
        mAliyunVodPlayer.setDataSource(urlSource);
        if (isPrepare) {
            mAliyunVodPlayer.prepare();
        } else {
            if (getPlayerState() == IPlayer.started) { //播放中则暂停
                pauseNews();
            } else if (getPlayerState() == IPlayer.paused) {
                goonNews();
            } else {
                mAliyunVodPlayer.prepare();
            }
        }
    }

    /**
     * No state checks: it always pauses and posts the news pause event.
     */
    public void pauseNews() {
        newInstancePlayer().setmPlayerType(PlayerType.Audio);
        mAliyunVodPlayer.pause();
        NewsPlayPauseEvent newsPlayPauseEvent = new NewsPlayPauseEvent();
        EventBus.getDefault().post(newsPlayPauseEvent);
    }

    /**
     * No state checks: it always starts the player and posts the news resume event.
     */
    public void goonNews() {
        newInstancePlayer().setmPlayerType(PlayerType.Audio);
        mAliyunVodPlayer.start();
        NewsPlayGoOnEvent newsPlayGoOnEvent = new NewsPlayGoOnEvent();
        EventBus.getDefault().post(newsPlayGoOnEvent);
    }


    /******************直播部分********************************************/

    /**
     * 直播播放管理器
     *
     * @return
     */
    public AliPlayer initLivePlayer() {
        // When the live player is first created, the audio lists and sources are also replaced
        // with empty ones. No listeners are registered on this player here.
        if (mAliyunLivePlayer == null) {
            mAliyunLivePlayer = AliPlayerFactory.createAliPlayer(BellaLiaApplication.getUniqueInstance().getApplicationContext());
            localSources = new ArrayList<>();
            mArticleBeans = new ArrayList<>();
            mPlayerContentBeans = new ArrayList<>();
            String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/JieYao/cache";
            mAliyunLivePlayer.setAutoPlay(false);
        }
        return mAliyunLivePlayer;
    }

    /**
     * Reads the stored enum name rather than mPlayerType; the SharedPreferences value persists
     * across process restarts.
     */
    public String getPlayerTypeName() {
        return SharedPreferenceUtils.getString(BellaLiaApplication.getUniqueInstance(), PLAYER_TYPE);
    }

    /**
     * 暂停音频播放或关闭直播
     */
    public void pauseAllType() {
        // Audio pauses the player. Live goes through the view's close button click so that the
        // view runs its own close handling; without an attached view nothing happens.
        if (mPlayerType == PlayerType.Audio) {
            pause();
        } else if (mPlayerType == PlayerType.Live) {
            playerViewClosePerformClick();
        }
    }

    public void playerViewClosePerformClick() {
        if (mControlView != null) {
            mControlView.getmImageViewMp3Close().performClick();
        }
    }

    /**
     * Keeps the field and the stored JSON in step, and getPlayerLiveBean falls back to the stored
     * copy.
     */
    public void setPlayerLiveBean(PlayerLiveBean playerLiveBean) {
        mPlayerLiveBean = playerLiveBean;
        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), LIVE_PLAYER_LIVE_BEAN, JsonUtils.toJsonFromObject(mPlayerLiveBean));
    }

    /**
     * Lazy reload: while the field is null, each call parses LIVE_PLAYER_LIVE_BEAN again until a
     * bean comes back.
     */
    public PlayerLiveBean getPlayerLiveBean() {
        if (mPlayerLiveBean == null) {
            mPlayerLiveBean = JsonUtils.toObject(SharedPreferenceUtils.getString(BellaLiaApplication.getUniqueInstance(), LIVE_PLAYER_LIVE_BEAN), PlayerLiveBean.class);
        }
        return mPlayerLiveBean;
    }

    /**
     * Clears only the field. The stored copy stays, so the next getPlayerLiveBean call loads it
     * back.
     */
    public void clearPlayerLiveBean() {
        mPlayerLiveBean = null;
    }

    public void releaseMp3() {
        // Does nothing when no audio player exists. Otherwise it stops and drops the player,
        // resets the lists, course, story, positions and loading flag, and blanks every stored
        // audio slot, so a later attachView finds nothing to restore.
        if (mAliyunVodPlayer != null) {
            ArticleBean articleBean = getPlayingArticle();
            PlayerContentBean playerContentBean = getPlayingPlayerContentBean();

            mAliyunVodPlayer.stop();
            mAliyunVodPlayer = null;
            localSources = null;
            mArticleBeans = null;
            mPlayerContentBeans = null;

            mCourseBean = null;
            mStoryTellingBean = null;
            currentPosition = 0;
            mp3CurrentPosition = 0;
            mp3BufferedPosition = 0;

            isPrepared = false;

            SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), MP3_CURRENT_POSITION, currentPosition);
            SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_ARTICLE_LIST, "");
            SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_STORYTELLING, "");
            SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_COURSE, "");
            SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), MP3_PLAYER_LIST, "");
        }
    }

    /******************直播销毁和主动关闭********************************************/

    public void releaseMp4() {
        // The live bean, type, live state and stored live bean are reset even when no live player
        // exists, and CloseLiveEvent is always posted.
        if (mAliyunLivePlayer != null) {
            mAliyunLivePlayer.stop();
            mAliyunLivePlayer = null;
        }
        mPlayerLiveBean = null;
        mPlayerType = PlayerType.Audio;
        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), PLAYER_TYPE, mPlayerType.name());
        mLivePlayerState = 0;
        SharedPreferenceUtils.putString(BellaLiaApplication.getUniqueInstance(), LIVE_PLAYER_LIVE_BEAN, "");
        EventBus.getDefault().post(new CloseLiveEvent());
    }


    /**
     * Audio is released first, then live, so CloseLiveEvent from releaseMp4 is posted before
     * CloseMp3Event.
     */
    public void release() {
        releaseMp3();
        releaseMp4();
        EventBus.getDefault().post(new CloseMp3Event());
    }

    /******************直播播放状态操作********************************************/
    public boolean isPlaying() {
        // True only while the audio player is started. The live player never updates this state.
        if (mPlayerState == IPlayer.started) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Like the Live branch of showControlView plus initViewByPlayType, but it does not check
     * mPlayerType first.
     */
    public void showMp4() {
        if (null != mControlView) {
            //展示 直播视图
            mControlView.setVisibility(View.VISIBLE);

            mControlView.setLiveInfo();
            mControlView.showMp4View();
            mControlView.initViewByPlayType();
        }
    }

    /**
     * Delegates to the attached view, as do videoPlay, setMp4Source and onNetChangeSetMp4Url;
     * without a view nothing happens.
     */
    public void playMp4() {
        if (null != mControlView) {
            mControlView.playMp4();
        }
    }

    public void videoPlay() {
        if (null != mControlView) {
            mControlView.videoPlay();
        }
    }

    public boolean getIsNeedUserPlayLive() {
        return mLiveNeedUserPlay;
    }

    public void setIsNeedUserPlayLive(boolean isNeedUserPlayLive) {
        mLiveNeedUserPlay = isNeedUserPlayLive;
    }

    public void setMp4Source() {
        if (mControlView != null) {
            mControlView.setMp4Url();
        }
    }

    public void onNetChangeSetMp4Url() {
        if (mControlView != null) {
            mControlView.onNetChangeSetMp4Url();
        }
    }

    /**
     * Pauses the live player directly, without the view and without posting any event.
     */
    public void pauseMp4() {
        if (mAliyunLivePlayer != null) {
            mAliyunLivePlayer.pause();
        }
    }

}
