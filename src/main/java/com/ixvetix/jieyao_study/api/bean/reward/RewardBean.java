/*
 * Holds one reward entry: the rewarding user, an id and a total amount, with getStrTotal giving
 * the total divided by 100 as text.
 */
package com.ixvetix.jieyao_study.api.bean.reward;

import com.ixvetix.jieyao_study.api.bean.users.UserBean;

public class RewardBean {
    private UserBean user;
    private String _id;
    private long total;
    private String strTotal;

    /**
     * Long division truncates, so a total of 250 gives "2" and 99 gives "0".
     */
    public String getStrTotal() {
        return total/100+"";
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
