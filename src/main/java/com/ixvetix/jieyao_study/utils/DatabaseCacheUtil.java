/*
 * Once a month, on a background thread, clears saved news read records, with the start time of
 * each period kept in shared preferences.
 */
package com.ixvetix.jieyao_study.utils;

import com.ixvetix.study.db.greendao.daomanager.NewsReadBeanDaoManager;

/**
 * 清楚缓存数据
 */
public class DatabaseCacheUtil {
  private final static int DURATION_CLEAR = 30;
  private final static String TIME_PUT_NEWS_BEGIN = "time_put_news_begin";

  /**
   * 判断时间
   */
  public static void clearNewsDataByTime() {
    new Thread(() -> {
      // -1 means no period has started yet.
      long saveTime = SharedPreferenceUtils.getLongDefault(TIME_PUT_NEWS_BEGIN);
      if (-1 != saveTime) {//判断是否已经到30天
        long time = System.currentTimeMillis() - saveTime;
        // Whole days since the start; for example 31 days and a few hours gives 31, which clears
        // the records.
        int duration = (int) (time / 1000 / 60 / 60 / 24);
        // A negative count means the device clock is now earlier than the saved time, and that
        // case clears the records too.
        if(duration >= DURATION_CLEAR || duration < 0){//超过三十天或者修改过本机时间
          // Resetting to -1 makes the next call start a new period instead of clearing again.
          SharedPreferenceUtils.putLong(TIME_PUT_NEWS_BEGIN, -1);
          //清除三十天后的数据
          NewsReadBeanDaoManager.instance().clearAllNews();
        }
      } else {//用户首次使用，记录开始时间
        SharedPreferenceUtils.putLong(TIME_PUT_NEWS_BEGIN, System.currentTimeMillis());
      }
    }).start();
  }
}
