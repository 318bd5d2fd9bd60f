/*
 * Gives one shared access point to stored task rows through PlayProgressManager's greenDAO
 * session: insert-or-replace, lookup by task id, loading every row, update and delete. update and
 * delete return without doing anything for a null bean or one with no task id. They catch any
 * Exception from the DAO and only log it, so a failed write shows up in the log and not to the
 * caller.
 */
package com.ixvetix.study.db.greendao.daomanager;

import android.text.TextUtils;

import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.study.db.greendao.TaskBeanDao;
import com.ixvetix.study.db.table.TaskBean;
import com.ixvetix.study.utils.LogUtil;

import java.util.List;

public class TaskBeanDaoManager {
    private static TaskBeanDaoManager mInstance;

    private TaskBeanDaoManager() {
    }

    public static TaskBeanDaoManager instance() {
        synchronized (TaskBeanDaoManager.class) {
            if (mInstance == null) {
                mInstance = new TaskBeanDaoManager();
            }
        }
        return mInstance;
    }

    //插入，如果已经存在则替换
    public void insertOrReplace(TaskBean taskBean) {
        // Has no null or id guard, unlike update and delete; a row with the same primary key is
        // replaced.
        PlayProgressManager.getDaoSession().insertOrReplace(taskBean);
    }

    //查询
    public TaskBean queryWithId(String taskId) {
        // Returns null when no row has this task id; unique() throws if several rows do.
        return PlayProgressManager.getDaoSession().getTaskBeanDao().queryBuilder().
                where(TaskBeanDao.Properties.TaskId.eq(taskId)).unique();
    }

    //查询全部
    public List<TaskBean> queryAll() {
        return PlayProgressManager.getDaoSession().getTaskBeanDao().loadAll();
    }

    //修改
    public void update(TaskBean taskBean) {
        // Beans with no task id are skipped here and never reach the DAO.
        if (taskBean == null || TextUtils.isEmpty(taskBean.getTaskId())) {
            return;
        }
        try {
            PlayProgressManager.getDaoSession().getTaskBeanDao().update(taskBean);
        } catch (Exception e) {
            LogUtil.e("update TaskBean>>" + e.getMessage());
        }
    }

    //删除
    public void delete(TaskBean taskBean) {
        if (taskBean == null || TextUtils.isEmpty(taskBean.getTaskId())) {
            return;
        }
        try {
            PlayProgressManager.getDaoSession().getTaskBeanDao().delete(taskBean);
        } catch (Exception e) {
            LogUtil.e("delete TaskBean>>" + e.getMessage());
        }
    }
}
