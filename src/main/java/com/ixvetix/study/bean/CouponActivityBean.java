package com.ixvetix.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class CouponActivityBean implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * One coupon activity (wjy-study/app/activityCoupon/{id}): its name, how its coupons are
         * given (sendType 1 = claimed with one tap) and the coupons it holds.
         */
        public static class PageDataBean implements Serializable {
            private String id;
            private String activityName;
            private int sendType;
            private List<CouponVOListBean> couponVOList;

            public String getId() {
                return id;
            }

            public String getActivityName() {
                return activityName;
            }

            public int getSendType() {
                return sendType;
            }

            public List<CouponVOListBean> getCouponVOList() {
                return couponVOList;
            }

            /**
             * One coupon: type 1 is cash off (discountAmount), any other a discount rate
             * (discount); effectivePeriodType 1 counts days from claiming, else a start-end span.
             */
            public static class CouponVOListBean implements Serializable {
                private String name;
                private int type;
                private double discountAmount;
                private double discount;
                private double useThresholdAmount;
                private int effectivePeriodType;
                private int effectivePeriodInDay;
                private long effectivePeriodStartTime;
                private long effectivePeriodEndTime;

                public String getName() {
                    return name;
                }

                public int getType() {
                    return type;
                }

                public double getDiscountAmount() {
                    return discountAmount;
                }

                public double getDiscount() {
                    return discount;
                }

                public double getUseThresholdAmount() {
                    return useThresholdAmount;
                }

                public int getEffectivePeriodType() {
                    return effectivePeriodType;
                }

                public int getEffectivePeriodInDay() {
                    return effectivePeriodInDay;
                }

                public long getEffectivePeriodStartTime() {
                    return effectivePeriodStartTime;
                }

                public long getEffectivePeriodEndTime() {
                    return effectivePeriodEndTime;
                }
            }
        }
    }
}
