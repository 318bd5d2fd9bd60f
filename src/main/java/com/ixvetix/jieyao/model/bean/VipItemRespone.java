/*
 * Response for VIP membership options. DataBean holds a privilege summary and a list of charge
 * rules, each pairing a VIP level with a time unit, quantity and amount. The sample mixes several
 * rules per level and both MONTH and YEAR units in no sorted order, and nothing here sorts them.
 * Each rule also carries an isSelecter flag for client-side selection that is not part of the
 * payload.
 */
package com.ixvetix.jieyao.model.bean;

import com.bellalia.common.http.BaseResponse;

import java.util.List;

public class VipItemRespone extends BaseResponse {

    /**
     * data : {"chargeRules":[{"timeUnit":"MONTH","createTime":1537530039819,"deleteFlag":0,"id":"5b9d8ff797fb486ba48d6abf","vipLevel":1,"amt":12345,"qty":1,"modifyTime":1537530039820},{"timeUnit":"MONTH","createTime":1537530006210,"deleteFlag":0,"id":"5b9d8fd6a408cb9533a0ae95","vipLevel":1,"amt":100,"qty":1,"modifyTime":1537530006210},{"timeUnit":"MONTH","createTime":1537529960960,"deleteFlag":0,"id":"5b9d8fa88757e32c4acc473e","vipLevel":2,"amt":888,"qty":1,"modifyTime":1537529960961},{"timeUnit":"MONTH","createTime":1537529940159,"deleteFlag":0,"id":"5b9d8f948757e364e8b9043f","vipLevel":1,"amt":566,"qty":1,"modifyTime":1537529940159},{"timeUnit":"MONTH","createTime":1537530022154,"deleteFlag":0,"id":"5b9d8fe6a408cb977bc34efc","vipLevel":2,"amt":1234,"qty":2,"modifyTime":1537530022155},{"timeUnit":"MONTH","createTime":1537529924173,"deleteFlag":0,"id":"5b9d8f848757e326acba5a8f","vipLevel":2,"amt":44,"qty":3,"modifyTime":1537529924174},{"timeUnit":"MONTH","createTime":1537529908955,"deleteFlag":0,"id":"5b9d8f748757e32428a6c678","vipLevel":2,"amt":33,"qty":2,"modifyTime":1537529908956},{"timeUnit":"MONTH","createTime":1537485666935,"deleteFlag":0,"id":"5b9ce222c592c14d98e98bfe","vipLevel":1,"amt":11,"qty":3,"modifyTime":1537485666936},{"timeUnit":"YEAR","createTime":1537484287343,"deleteFlag":0,"id":"5b9ccccfba7c3476d4507036","vipLevel":1,"amt":100,"qty":1,"modifyTime":1537484287343},{"timeUnit":"YEAR","createTime":1537417900117,"deleteFlag":0,"id":"5b9bfbeca408cb6d92e61797","vipLevel":1,"amt":32,"qty":2,"modifyTime":1537417900118},{"timeUnit":"MONTH","createTime":1537417847263,"deleteFlag":0,"id":"5b9bfbb7d4a0481f28b29c39","vipLevel":2,"amt":3475,"qty":2,"modifyTime":1537417847264}],"privilege":{"status":3,"doctorFriendNum":500,"useMeetingRoom":true}}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * chargeRules : [{"timeUnit":"MONTH","createTime":1537530039819,"deleteFlag":0,"id":"5b9d8ff797fb486ba48d6abf","vipLevel":1,"amt":12345,"qty":1,"modifyTime":1537530039820},{"timeUnit":"MONTH","createTime":1537530006210,"deleteFlag":0,"id":"5b9d8fd6a408cb9533a0ae95","vipLevel":1,"amt":100,"qty":1,"modifyTime":1537530006210},{"timeUnit":"MONTH","createTime":1537529960960,"deleteFlag":0,"id":"5b9d8fa88757e32c4acc473e","vipLevel":2,"amt":888,"qty":1,"modifyTime":1537529960961},{"timeUnit":"MONTH","createTime":1537529940159,"deleteFlag":0,"id":"5b9d8f948757e364e8b9043f","vipLevel":1,"amt":566,"qty":1,"modifyTime":1537529940159},{"timeUnit":"MONTH","createTime":1537530022154,"deleteFlag":0,"id":"5b9d8fe6a408cb977bc34efc","vipLevel":2,"amt":1234,"qty":2,"modifyTime":1537530022155},{"timeUnit":"MONTH","createTime":1537529924173,"deleteFlag":0,"id":"5b9d8f848757e326acba5a8f","vipLevel":2,"amt":44,"qty":3,"modifyTime":1537529924174},{"timeUnit":"MONTH","createTime":1537529908955,"deleteFlag":0,"id":"5b9d8f748757e32428a6c678","vipLevel":2,"amt":33,"qty":2,"modifyTime":1537529908956},{"timeUnit":"MONTH","createTime":1537485666935,"deleteFlag":0,"id":"5b9ce222c592c14d98e98bfe","vipLevel":1,"amt":11,"qty":3,"modifyTime":1537485666936},{"timeUnit":"YEAR","createTime":1537484287343,"deleteFlag":0,"id":"5b9ccccfba7c3476d4507036","vipLevel":1,"amt":100,"qty":1,"modifyTime":1537484287343},{"timeUnit":"YEAR","createTime":1537417900117,"deleteFlag":0,"id":"5b9bfbeca408cb6d92e61797","vipLevel":1,"amt":32,"qty":2,"modifyTime":1537417900118},{"timeUnit":"MONTH","createTime":1537417847263,"deleteFlag":0,"id":"5b9bfbb7d4a0481f28b29c39","vipLevel":2,"amt":3475,"qty":2,"modifyTime":1537417847264}]
         * privilege : {"status":3,"doctorFriendNum":500,"useMeetingRoom":true}
         */

        public PrivilegeBean privilege;
        /**
         * In the sample, level 1 and level 2 rules are interleaved: for example level 1 at amt
         * 12345, then 100, then level 2 at 888.
         */
        public List<ChargeRulesBean> chargeRules;

        /**
         * Of the sample's three privilege keys, only doctorFriendNum and useMeetingRoom have
         * fields here.
         */
        public static class PrivilegeBean {
            /**
             * status : 3
             * doctorFriendNum : 500
             * useMeetingRoom : true
             */

            public int doctorFriendNum;
            public boolean useMeetingRoom;
        }

        /**
         * One purchasable option. Sample pairs include MONTH with qty 1, 2 or 3 and YEAR with qty
         * 1 or 2.
         */
        public static class ChargeRulesBean {
            /**
             * timeUnit : MONTH
             * createTime : 1537530039819
             * deleteFlag : 0
             * id : 5b9d8ff797fb486ba48d6abf
             * vipLevel : 1
             * amt : 12345
             * qty : 1
             * modifyTime : 1537530039820
             */

            public String timeUnit;
            /**
             * createTime and modifyTime are longs because 13-digit values such as 1537530039819
             * overflow an int.
             */
            public long createTime;
            /**
             * deleteFlag is 0 on every sample rule.
             */
            public int deleteFlag;
            public String id;
            public int vipLevel;
            /**
             * amt is an int with no unit stated here; the sample values range from 11 to 12345.
             */
            public int amt;
            public int qty;
            public long modifyTime;

            /**
             * Selection state set on the client. It has no key in the payload, so a rule starts
             * false unless code sets it.
             */
            public boolean isSelecter;

        }
    }
}
