/*
 * Wraps one user coupon in a nested CouponBean. Each CouponBean field mirrors, by name, a key in
 * the sample JSON shown in the comments. Both classes implement Serializable, and the coupon holds
 * only primitives and Strings, so the pair can go through Java serialization together. Every field
 * is reached through a plain getter and setter, with no checks or derived values.
 */
package com.ixvetix.jieyao_study.api.bean.users;

import java.io.Serializable;

public class CommodityBean implements Serializable {


    /**
     * userCoupon : {"id":"5909aa20ca70f36b2820e469","createdTime":1494205984335,"name":"优惠名称8","type":2,"totalNum":10000,"useThresholdAmount":8000,"discountAmount":4000,"effectivePeriodType":2,"effectivePeriodStartTime":1494205984335,"effectivePeriodEndTime":1494205984335,"effectivePeriodInDay":2,"comment":"备注8","instructions":"使用说明8","order":8,"gotCnt":1,"gotUserCnt":null,"status":"normal","goodsLimitType":1,"code":"5909aa20ca70f36b2820e469","goodsDiscountAmount":15.01}
     */

    private CouponBean userCoupon;

    /**
     * Returns null until a coupon has been set.
     */
    public CouponBean getUserCoupon() {
        return userCoupon;
    }

    public void setUserCoupon(CouponBean userCoupon) {
        this.userCoupon = userCoupon;
    }

    /**
     * The field names match the sample's JSON keys one to one, so renaming a field breaks any
     * name-based mapping of those keys.
     */
    public static class CouponBean implements Serializable {
        /**
         * id : 5909aa20ca70f36b2820e469
         * createdTime : 1494205984335
         * name : 优惠名称8
         * type : 2
         * totalNum : 10000
         * useThresholdAmount : 8000
         * discountAmount : 4000
         * effectivePeriodType : 2
         * effectivePeriodStartTime : 1494205984335
         * effectivePeriodEndTime : 1494205984335
         * effectivePeriodInDay : 2
         * comment : 备注8
         * instructions : 使用说明8
         * order : 8
         * gotCnt : 1
         * gotUserCnt : null
         * status : normal
         * goodsLimitType : 1
         * code : 5909aa20ca70f36b2820e469
         * goodsDiscountAmount : 15.01
         */

        private String id;
        /**
         * Timestamps are kept as long because the sample's 1494205984335 is far above the int
         * maximum of 2147483647; narrowing them to int would overflow.
         */
        private long createdTime;
        private String name;
        private int type;
        private int totalNum;
        /**
         * The threshold and discount are whole ints, unlike goodsDiscountAmount; the sample gives
         * 8000 and 4000 here, with no fraction.
         */
        private int useThresholdAmount;
        private int discountAmount;
        private int effectivePeriodType;
        /**
         * Start and end are separate longs; in the sample both equal the creation time, and the
         * class does not check that start precedes end.
         */
        private long effectivePeriodStartTime;
        private long effectivePeriodEndTime;
        private int effectivePeriodInDay;
        private String comment;
        private String instructions;
        private int order;
        /**
         * Both counts are plain ints, with no check that gotCnt stays within totalNum.
         */
        private int gotCnt;
        /**
         * The sample shows null for this key, but a primitive int cannot hold null, so this field
         * reads 0 unless a value is set.
         */
        private int gotUserCnt;
        private String status;
        private int goodsLimitType;
        /**
         * In the sample, code holds the same text as id, yet they are independent fields, each
         * with its own setter.
         */
        private String code;
        /**
         * The only fractional amount in the coupon; the sample's 15.01 would lose its fraction in
         * the int amount fields above.
         */
        private double goodsDiscountAmount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getUseThresholdAmount() {
            return useThresholdAmount;
        }

        public void setUseThresholdAmount(int useThresholdAmount) {
            this.useThresholdAmount = useThresholdAmount;
        }

        public int getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(int discountAmount) {
            this.discountAmount = discountAmount;
        }

        public int getEffectivePeriodType() {
            return effectivePeriodType;
        }

        public void setEffectivePeriodType(int effectivePeriodType) {
            this.effectivePeriodType = effectivePeriodType;
        }

        public long getEffectivePeriodStartTime() {
            return effectivePeriodStartTime;
        }

        public void setEffectivePeriodStartTime(long effectivePeriodStartTime) {
            this.effectivePeriodStartTime = effectivePeriodStartTime;
        }

        public long getEffectivePeriodEndTime() {
            return effectivePeriodEndTime;
        }

        public void setEffectivePeriodEndTime(long effectivePeriodEndTime) {
            this.effectivePeriodEndTime = effectivePeriodEndTime;
        }

        public int getEffectivePeriodInDay() {
            return effectivePeriodInDay;
        }

        public void setEffectivePeriodInDay(int effectivePeriodInDay) {
            this.effectivePeriodInDay = effectivePeriodInDay;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getInstructions() {
            return instructions;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getGotCnt() {
            return gotCnt;
        }

        public void setGotCnt(int gotCnt) {
            this.gotCnt = gotCnt;
        }

        public int getGotUserCnt() {
            return gotUserCnt;
        }

        public void setGotUserCnt(int gotUserCnt) {
            this.gotUserCnt = gotUserCnt;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getGoodsLimitType() {
            return goodsLimitType;
        }

        public void setGoodsLimitType(int goodsLimitType) {
            this.goodsLimitType = goodsLimitType;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public double getGoodsDiscountAmount() {
            return goodsDiscountAmount;
        }

        public void setGoodsDiscountAmount(double goodsDiscountAmount) {
            this.goodsDiscountAmount = goodsDiscountAmount;
        }
    }
}
