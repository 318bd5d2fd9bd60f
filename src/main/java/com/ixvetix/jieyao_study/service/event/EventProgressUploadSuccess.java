/*
 * Event carrying only the article_id of a finished upload, set at construction.
 */
package com.ixvetix.jieyao_study.service.event;

//用于通知上传成功
public class EventProgressUploadSuccess{

    public String article_id;

    public  EventProgressUploadSuccess(  String article_id){
        super();
        this.article_id=article_id;
    }

}
