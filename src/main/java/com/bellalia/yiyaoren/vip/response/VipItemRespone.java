/*
 * Models the VIP rule reply for one level. Unlike the other response models it declares a data
 * field. YyrVipLike copies privilege into the VIP message, and VipItemAdapter renders chargeRules
 * as rows.
 */
package com.bellalia.yiyaoren.vip.response;

import com.bellalia.common.http.BaseResponse;

import java.util.List;

public class VipItemRespone extends BaseResponse {

    public DataBean data;


    public static class DataBean {

        public PrivilegeBean privilege;
        public List<ChargeRulesBean> chargeRules;

        public static class PrivilegeBean {

            public int doctorFriendNum;
            public boolean useMeetingRoom;
        }

        public static class ChargeRulesBean {

            public int vipLevel;
            public String timeUnit;
            public int qty;
            /**
             * VipItemAdapter divides this by 100 for the displayed price.
             */
            public int amt;
            public String id;
            public int deleteFlag;
            public long createTime;
            public long modifyTime;
            /**
             * A UI selection flag kept on the rule itself; it picks the row background.
             */
            public boolean isSelecter;
        }
    }
}
