package com.ixvetix.study.db.table;

import com.google.gson.Gson;
import com.ixvetix.jieyao_study.api.bean.article.ArticleProgressBean;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity
public class ArticlePlayProgressInfo {
    @Id
    private String _id;
    private String user_id;

    @Convert(converter = ArticleProgressBeanConvert.class, columnType = String.class)
    private ArticleProgressBean articleProgressBean;

    public ArticlePlayProgressInfo(String _id, String user_id, ArticleProgressBean progressBean) {
        this._id = _id;
        this.user_id = user_id;
        this.articleProgressBean = progressBean;
    }

    @Generated(hash = 1700600524)
    public ArticlePlayProgressInfo() {
    }

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ArticleProgressBean getArticleProgressBean() {
        return this.articleProgressBean;
    }

    public void setArticleProgressBean(ArticleProgressBean progressBean) {
        this.articleProgressBean = progressBean;
    }

    public static class ArticleProgressBeanConvert implements PropertyConverter<ArticleProgressBean, String> {

        @Override
        public ArticleProgressBean convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                Gson gson = new Gson();
                return gson.fromJson(databaseValue, ArticleProgressBean.class);
            }
        }

        @Override
        public String convertToDatabaseValue(ArticleProgressBean entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                Gson gson = new Gson();
                String json = gson.toJson(entityProperty);
                return json;
            }
        }
    }
}
