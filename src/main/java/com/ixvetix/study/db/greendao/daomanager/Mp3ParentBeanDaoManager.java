/*
 * Keeps one parent record per downloaded course, and one per user for storytelling, and builds the
 * downloads list from those records. insert skips a parent that already exists. queryAll pairs
 * each stored parent with its number of finished tracks, counted by Mp3BeanDaoManager, and keeps
 * only parents that have at least one.
 */
package com.ixvetix.study.db.greendao.daomanager;

import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.study.db.greendao.DownLoadMp3ParentBeanDao;
import com.ixvetix.study.db.table.DownLoadMp3ParentBean;

import java.util.ArrayList;
import java.util.List;

public class Mp3ParentBeanDaoManager {

    private static Mp3ParentBeanDaoManager mInstance;

    private Mp3ParentBeanDaoManager() {
    }

    public static Mp3ParentBeanDaoManager instance() {
        synchronized (Mp3ParentBeanDaoManager.class) {
            if (mInstance == null) {
                mInstance = new Mp3ParentBeanDaoManager();
            }
        }
        return mInstance;
    }

    public void insert(DownLoadMp3ParentBean downLoadMp3ParentBean) {

        // getObject_type() must be non-null, since it is dereferenced here. A user gets at most
        // one storytelling parent and one parent per course id; a bean of any other type is always
        // written.
        if (downLoadMp3ParentBean.getObject_type().equals("storytelling") && exist(downLoadMp3ParentBean.getUser_id())) {
            return;
        }
        if (downLoadMp3ParentBean.getObject_type().equals("course") && exist(downLoadMp3ParentBean.getUser_id(), downLoadMp3ParentBean.getObject_id())) {
            return;
        }
        // Only a zero creation time is replaced with the current time.
        if (downLoadMp3ParentBean.getCreatetime() == 0l) {
            downLoadMp3ParentBean.setCreatetime(System.currentTimeMillis());
        }
        PlayProgressManager.getDaoSession().getDownLoadMp3ParentBeanDao().insertOrReplace(downLoadMp3ParentBean);
    }

    /**
     * True when the user already has a storytelling parent, whatever its object id; unique()
     * throws if the user has more than one.
     */
    public boolean exist(String user_id) {
        DownLoadMp3ParentBean bean = PlayProgressManager.getDaoSession().getDownLoadMp3ParentBeanDao()
                .queryBuilder()
                .where(DownLoadMp3ParentBeanDao.Properties.User_id.eq(user_id),
                        DownLoadMp3ParentBeanDao.Properties.Object_type.eq("storytelling"))
                .unique();
        return !(bean == null);
    }

    /**
     * The same check, limited to one course id.
     */
    public boolean exist(String user_id, String object_id) {
        DownLoadMp3ParentBean bean = PlayProgressManager.getDaoSession().getDownLoadMp3ParentBeanDao()
                .queryBuilder()
                .where(DownLoadMp3ParentBeanDao.Properties.User_id.eq(user_id),
                        DownLoadMp3ParentBeanDao.Properties.Object_id.eq(object_id),
                        DownLoadMp3ParentBeanDao.Properties.Object_type.eq("course"))
                .unique();
        return !(bean == null);
    }


    public List<DownLoadMp3ParentBean> queryAll(String user_id) {
        List<DownLoadMp3ParentBean> list = PlayProgressManager.getDaoSession().getDownLoadMp3ParentBeanDao()
                .queryBuilder()
                .where(DownLoadMp3ParentBeanDao.Properties.User_id.eq(user_id))
                .list();

        List<DownLoadMp3ParentBean> backList = new ArrayList<>();

        // Parents with no finished tracks stay in the table but are left out of the result. For
        // example, a course with 3 finished tracks is returned with count 3, and one with 0 is not
        // returned.
        for (DownLoadMp3ParentBean bean : list) {

            int downCounts = 0;
            if (bean.getObject_type().equals("course")) {
                downCounts = Mp3BeanDaoManager.instance().queryDownloadOverCounts(user_id,
                        bean.getObject_id(),
                        "course");
            } else if (bean.getObject_type().equals("storytelling")) {
                // Storytelling passes an empty object id, so its count covers every finished
                // storytelling track of the user rather than one collection.
                downCounts = Mp3BeanDaoManager.instance().queryDownloadOverCounts(user_id,
                        "",
                        "storytelling");
            }
            if (downCounts > 0) {
                bean.setCount(downCounts);
                backList.add(bean);
            }
        }

        return backList;
    }

}
