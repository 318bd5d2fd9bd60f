/*
 * Persists and formats playback progress for audio and video articles, per logged-in user, in a
 * local greenDAO database. updateMp3Progress turns stop and finish events into an
 * ArticlePlayProgressInfo record, and updateArticleProgress saves it. The show and get methods
 * read that record back through queryProgressById, keyed by content id and the current user id.
 * Some of them fall back to the progress carried by an ArticleBean when no local record exists.
 * Every method reaches the database through the one static DaoSession, which is opened on first
 * use. Callers get the shared instance from newInstancePlayer.
 */
package com.ixvetix.jieyao_study.tools.player;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.aliyun.vodplayerview.widget.R;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.article.ArticleProgressBean;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.study.db.greendao.ArticlePlayProgressInfoDao;
import com.ixvetix.study.db.greendao.DaoMaster;
import com.ixvetix.study.db.greendao.DaoSession;
import com.ixvetix.study.db.greendao.MyOpenHelper;
import com.ixvetix.study.db.table.ArticlePlayProgressInfo;
import com.ixvetix.study.utils.LogUtil;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class PlayProgressManager {
    /**
     * Static and shared across all callers; it stays null until getDaoSession first runs.
     */
    public static DaoSession mDaoSession;

    /**
     * Synchronized so that two threads calling at the same time on first use cannot open two
     * sessions. The session uses IdentityScopeType.None, so greenDAO keeps no entity cache and
     * each query builds fresh objects from the rows.
     */
    public static synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            MyOpenHelper helper = new MyOpenHelper(BellaLiaApplication.getUniqueInstance(), "jieyao.db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            mDaoSession = daoMaster.newSession(IdentityScopeType.None);
        }
        return mDaoSession;
    }

    private PlayProgressManager() {
    }

    /**
     * Holder idiom: the JVM creates the instance the first time newInstancePlayer reads this
     * class, and class initialization makes that happen once.
     */
    private static class SingletonHolder {
        public static PlayProgressManager instance = new PlayProgressManager();
    }

    public static PlayProgressManager newInstancePlayer() {
        return PlayProgressManager.SingletonHolder.instance;
    }

    /**
     * 更新本地数据库语音视频播放进度
     */
    public void updateMp3Progress(AudioActionEvent events) {
        // Nothing is saved without a logged-in user, because each record is tied to a user id.
        String uId = UserInfo.getUserId();
        if (!TextUtils.isEmpty(uId)) {
            // Both times are parsed before the action is checked, so a non-numeric string throws
            // NumberFormatException for any action.
            double currenttime = Double.parseDouble(events.current_time);
            double alltime = Double.parseDouble(events.total_time);
            ArticlePlayProgressInfo info = new ArticlePlayProgressInfo();
            // Only "stop" and "over" events are persisted; all other actions are ignored.
            if (events.action.equals("stop") || events.action.equals("over")) {
                Double d = 0d;
                // The progress is a ratio from 0 to 1, for example 30 / 120 = 0.25; a total of 0
                // leaves it at 0 to avoid dividing by zero.
                if (alltime != 0)
                    d = currenttime / alltime;
                ArticleProgressBean progressBean = new ArticleProgressBean();
                progressBean.setLastCurrentTime(Double.parseDouble(events.current_time));
                // A finished play stores isFinish 1 with progress 0, so display code sees 0% and
                // shows the finished text from the flag.
                if (events.action.equals("over")) {
                    progressBean.setIsFinish(1);
                    progressBean.setProgress(0d);
                } else {
                    progressBean.setIsFinish(0);
                    progressBean.setProgress(d);
                }
                // Trial plays are stored under id + "_trial" so they never overwrite the full-play
                // record; getPlayerContentProgeress reads them back with the same suffix.
                if (events.is_trial) {
                    info.set_id(events.article_id + "_trial");
                } else {
                    info.set_id(events.article_id);
                }
                info.setUser_id(uId);
                info.setArticleProgressBean(progressBean);
                updateArticleProgress(info);
            }
        }
    }
    /**
     * 添加或者更新progress
     */
    private void updateArticleProgress(ArticlePlayProgressInfo articleProgressInfo) {
        ArticlePlayProgressInfoDao dao = getDaoSession().getArticlePlayProgressInfoDao();
        ArticlePlayProgressInfo progressInfo = queryProgressById(articleProgressInfo.get_id());
        // Keeps an earlier finish: if the stored record already has isFinish 1, a later "stop"
        // with isFinish 0 inherits the 1 instead of clearing it.
        if (progressInfo != null && articleProgressInfo.getArticleProgressBean().getIsFinish() == 0) {
            articleProgressInfo.getArticleProgressBean().setIsFinish(progressInfo.getArticleProgressBean().getIsFinish());
        }

        // Writes the row, replacing any existing row with the same key.
        dao.insertOrReplace(articleProgressInfo);
        //测试查询数据库数据
        List<ArticlePlayProgressInfo> progressList = dao.queryBuilder().list();
        for (ArticlePlayProgressInfo info : progressList) {
            LogUtil.e(info.get_id() + ":" + info.getUser_id() + ":" + info.getArticleProgressBean().toString());
        }
    }

    /**
     * 按id查询当前用户的播放进度,未登录时返回null
     */
    private ArticlePlayProgressInfo queryProgressById(String article_id) {
        ArticlePlayProgressInfoDao dao = getDaoSession().getArticlePlayProgressInfoDao();
        String uId = UserInfo.getUserId();
        if (!TextUtils.isEmpty(uId)) {
            return dao.queryBuilder().where(
                    ArticlePlayProgressInfoDao.Properties._id.eq(article_id),
                    ArticlePlayProgressInfoDao.Properties.User_id.eq(uId)).unique();
        }
        return null;
    }


    /**
     * 显示播放进度，如果本地数据库有记录以本地数据库为主，如果没有以articleBean中的进度为准
     */
    public String showArticleProgress(ArticleBean articleBean) {
        // A local record wins over the progress in articleBean.
        ArticlePlayProgressInfo progressInfo = queryProgressById(articleBean._id);
        if (progressInfo != null) {
            Double p = progressInfo.getArticleProgressBean().getProgress();
            // The percentage rounds half up. For example, 0.125 gives 12.5, which becomes 13 and
            // displays as "已听13%". Anything under 0.005 rounds to 0.
            BigDecimal bd = new BigDecimal(p * 100).setScale(0, BigDecimal.ROUND_HALF_UP);
            // A rounded 0 covers both a progress of 0 and the stored progress of a finished play,
            // and the isFinish flag tells the two apart.
            if (bd.intValue() == 0) {
                //进度为0时不显示进度,播放完成了显示已完成
                if (progressInfo.getArticleProgressBean().getIsFinish() == 1) {
                    return BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.alivc_progress_finish);
                } else {
                    return "";
                }
            } else if (bd.intValue() == 100) {
                //已完成
                return BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.alivc_progress_finish);
            }
            return "已听" + bd.toString() + "%";
        }
        //显示：已完成/百分比/空
        if (articleBean.progress == 1) {
            return BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.alivc_progress_finish);
        } else if(articleBean.progress==0){
            return "";
        }else {
            BigDecimal bd = new BigDecimal(articleBean.progress * 100).setScale(0, BigDecimal.ROUND_HALF_UP);
            if (bd.intValue() == 0) {
                //进度为0，不显示进度
                return "";
            }
            return "已听" + bd.toString() + "%";
        }

    }

    //按id显示本地记录的播放进度
    public String showArticleProgress(String _id) {
        // Uses the same rules as the ArticleBean overload but has no fallback, so a missing record
        // or a logged-out user gives "".
        ArticlePlayProgressInfo progressInfo = queryProgressById(_id);
        if (progressInfo != null) {
            Double p = progressInfo.getArticleProgressBean().getProgress();
            BigDecimal bd = new BigDecimal(p * 100).setScale(0, BigDecimal.ROUND_HALF_UP);
            if (bd.intValue() == 0) {
                //进度为0时不显示进度,播放完成了显示已完成
                if (progressInfo.getArticleProgressBean().getIsFinish() == 1) {
                    return BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.alivc_progress_finish);
                } else {
                    return "";
                }
            } else if (bd.intValue() == 100) {
                //已完成
                return BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.alivc_progress_finish);
            }
            return "已听" + bd.toString() + "%";
        }
        return "";
    }

    /**
     * 获取articleBean的显示进度
     */
    public double getArticleProgress(ArticleBean articleBean) {
        // Returns the raw 0 to 1 ratio, not a percentage, taking the local value first and then
        // articleBean.progress.
        ArticlePlayProgressInfo progressInfo = queryProgressById(articleBean._id);
        if (progressInfo != null) {
            return progressInfo.getArticleProgressBean().getProgress();
        }
        return articleBean.progress;
    }

    //获取本地记录的实际播放进度,试听内容使用带_trial后缀的id
    public double getPlayerContentProgeress(PlayerContentBean playerContentBean) {
        ArticlePlayProgressInfo progressInfo = null;
        // The "_trial" suffix must match the id format that updateMp3Progress writes.
        if (playerContentBean.isIs_trial()) {
            progressInfo = queryProgressById(playerContentBean.get_id()+"_trial");
        } else {
            progressInfo = queryProgressById(playerContentBean.get_id());
        }
        if (progressInfo != null) {
            Double p = progressInfo.getArticleProgressBean().getProgress();
            return p;
        }
        // 0 when there is no record or no logged-in user.
        return 0d;
    }
}
