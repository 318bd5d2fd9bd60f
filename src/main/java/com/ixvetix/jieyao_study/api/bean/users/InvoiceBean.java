/*
 * One invoice record: ids for the invoice, the order and the goods, amount, company, tax id,
 * email, creation time and finished state. Most fields have setters, so code can fill the bean as
 * well as read it; createTime, finished and id have getters only.
 */
package com.ixvetix.jieyao_study.api.bean.users;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class InvoiceBean implements Serializable {
    /**
     * A boxed Long, so it can be null; unboxing a null value into a long throws
     * NullPointerException.
     */
    public Long createTime;
    public String email;
    /**
     * A boxed Integer, so the same null rule as createTime applies.
     */
    public Integer finished;
    public String goodsId;
    public String goodsType;
    public String id;
    /**
     * A double, so sums such as 0.1 plus 0.2 may not come out exactly 0.3.
     */
    public double invoiceAmount;
    public String invoiceCompany;
    public String orderId;
    public String taxId;

    public Long getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    public Integer getFinished() {
        return finished;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getId() {
        return id;
    }

    public double getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceCompany() {
        return invoiceCompany;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setInvoiceAmount(double invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setInvoiceCompany(String invoiceCompany) {
        this.invoiceCompany = invoiceCompany;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public static class CreateTimeBean implements Serializable {
    }

    public static class FinishedBean implements Serializable {
    }
}
