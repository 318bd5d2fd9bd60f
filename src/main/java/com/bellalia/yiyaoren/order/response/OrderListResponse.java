/*
 * Models the order-list response and carries it between Android components as a Parcelable. The
 * response wraps one page descriptor, which holds paging counters and the list of order records;
 * each level writes its own fields and hands nested objects to the next level's writeToParcel and
 * CREATOR. Reading relies on each constructor consuming values in exactly the order writeToParcel
 * produced them, since a Parcel has no field names.
 */
package com.bellalia.yiyaoren.order.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellalia.common.http.BaseResponse;

import java.util.List;

public class OrderListResponse extends BaseResponse implements Parcelable {

    /**
     * Only this field crosses a parcel; fields inherited from BaseResponse are neither written nor
     * read here.
     */
    public DataBean data;

    public OrderListResponse() {
    }

    protected OrderListResponse(Parcel in) {
        // Uses DataBean's class loader so the nested Parcelable can be resolved; a null data is
        // written as null and reads back as null.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Required by Parcelable: Android looks up this static field by name to rebuild instances.
     */
    public static final Creator<OrderListResponse> CREATOR = new Creator<OrderListResponse>() {
        @Override
        public OrderListResponse createFromParcel(Parcel source) {
            return new OrderListResponse(source);
        }

        @Override
        public OrderListResponse[] newArray(int size) {
            return new OrderListResponse[size];
        }
    };

    /**
     * One page of orders plus the paging values returned with it.
     */
    public static class DataBean implements Parcelable{

        public int pageCount;
        public int pageIndex;
        public int pageSize;
        public int start;
        /**
         * total is kept as text, unlike the int counters above it.
         */
        public String total;
        public String sorter;
        public List<PageDataBean> pageData;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes four ints, two strings, then the list; the Parcel constructor reads them back
            // in this same order.
            dest.writeInt(this.pageCount);
            dest.writeInt(this.pageIndex);
            dest.writeInt(this.pageSize);
            dest.writeInt(this.start);
            dest.writeString(this.total);
            dest.writeString(this.sorter);
            // A null list is written as a -1 length and comes back from createTypedArrayList as
            // null, not as an empty list.
            dest.writeTypedList(this.pageData);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.pageCount = in.readInt();
            this.pageIndex = in.readInt();
            this.pageSize = in.readInt();
            this.start = in.readInt();
            this.total = in.readString();
            this.sorter = in.readString();
            // Rebuilds each element through PageDataBean.CREATOR, matching writeTypedList on the
            // writing side.
            this.pageData = in.createTypedArrayList(PageDataBean.CREATOR);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * A single order record as shown in the list row and the detail screen.
         */
        public static class PageDataBean implements Parcelable{

            public String id;
            public String goodsId;
            public String sellerId;
            public String sellerName;
            public String sellerPhone;
            public String buyersId;
            public String buyersName;
            public int buyersSystem;
            public String buyersPhone;
            /**
             * Integer cents; the screens divide by 100 before display, so 2500 is shown from 25.0.
             */
            public int price;
            public int number;
            public int unit;
            public String unitString;
            public double cost;
            /**
             * Also in cents, and used for the order total.
             */
            public int amount;
            public String orderNumber;
            public int preferential;
            public int status;
            /**
             * Epoch milliseconds as a decimal string; the screens parse it with Double.valueOf
             * before formatting.
             */
            public String createTime;
            public int mode;
            public int businessType;
            public String updateTime;
            public String orderPic;
            public String orderTitle;
            public String openId;
            public int orderTotalPrice;
            public int preferentialTypes;
            public String payUserId;
            public String payUserName;
            public String payUserPhone;
            public int invoice;
            public int productType;
            public String payNo;
            public String expirationTime;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order here differs from the field declaration order (expirationTime
                // follows status, createTime follows updateTime) and the constructor below mirrors
                // it exactly; adding or moving a field means changing both in step, or every later
                // value is read into the wrong field.
                dest.writeString(this.id);
                dest.writeString(this.goodsId);
                dest.writeString(this.sellerId);
                dest.writeString(this.sellerName);
                dest.writeString(this.sellerPhone);
                dest.writeString(this.buyersId);
                dest.writeString(this.buyersName);
                dest.writeInt(this.buyersSystem);
                dest.writeString(this.buyersPhone);
                dest.writeInt(this.price);
                dest.writeInt(this.number);
                dest.writeInt(this.unit);
                dest.writeString(this.unitString);
                // cost is the only double, so it needs writeDouble here and readDouble in the
                // constructor.
                dest.writeDouble(this.cost);
                dest.writeInt(this.amount);
                dest.writeString(this.orderNumber);
                dest.writeInt(this.preferential);
                dest.writeInt(this.status);
                dest.writeString(this.expirationTime);
                dest.writeInt(this.mode);
                dest.writeInt(this.businessType);
                dest.writeString(this.updateTime);
                dest.writeString(this.createTime);
                dest.writeString(this.orderPic);
                dest.writeString(this.orderTitle);
                dest.writeString(this.openId);
                dest.writeInt(this.orderTotalPrice);
                dest.writeInt(this.preferentialTypes);
                dest.writeString(this.payUserId);
                dest.writeString(this.payUserName);
                dest.writeString(this.payUserPhone);
                dest.writeInt(this.invoice);
                dest.writeInt(this.productType);
                dest.writeString(this.payNo);
            }

            public PageDataBean() {
            }

            /**
             * Reads 34 values in the same sequence writeToParcel wrote them.
             */
            protected PageDataBean(Parcel in) {
                this.id = in.readString();
                this.goodsId = in.readString();
                this.sellerId = in.readString();
                this.sellerName = in.readString();
                this.sellerPhone = in.readString();
                this.buyersId = in.readString();
                this.buyersName = in.readString();
                this.buyersSystem = in.readInt();
                this.buyersPhone = in.readString();
                this.price = in.readInt();
                this.number = in.readInt();
                this.unit = in.readInt();
                this.unitString = in.readString();
                this.cost = in.readDouble();
                this.amount = in.readInt();
                this.orderNumber = in.readString();
                this.preferential = in.readInt();
                this.status = in.readInt();
                // expirationTime sits here to match its slot in writeToParcel.
                this.expirationTime = in.readString();
                this.mode = in.readInt();
                this.businessType = in.readInt();
                this.updateTime = in.readString();
                this.createTime = in.readString();
                this.orderPic = in.readString();
                this.orderTitle = in.readString();
                this.openId = in.readString();
                this.orderTotalPrice = in.readInt();
                this.preferentialTypes = in.readInt();
                this.payUserId = in.readString();
                this.payUserName = in.readString();
                this.payUserPhone = in.readString();
                this.invoice = in.readInt();
                this.productType = in.readInt();
                this.payNo = in.readString();
            }

            /**
             * Used by createTypedArrayList in DataBean to rebuild each list element.
             */
            public static final Creator<PageDataBean> CREATOR = new Creator<PageDataBean>() {
                @Override
                public PageDataBean createFromParcel(Parcel source) {
                    return new PageDataBean(source);
                }

                @Override
                public PageDataBean[] newArray(int size) {
                    return new PageDataBean[size];
                }
            };
        }
    }
}
