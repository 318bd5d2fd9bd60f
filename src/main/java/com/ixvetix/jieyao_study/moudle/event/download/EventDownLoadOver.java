package com.ixvetix.jieyao_study.moudle.event.download;

/**
 * 一个音频下载完成
 * EventBus: the finished task's id and the downloaded audio's bean id (both empty when a list
 * screen only asks the others to reload).
 */

public class EventDownLoadOver {
    private String taskId;
    private String bean_id;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getBean_id() {
        return bean_id;
    }

    public void setBean_id(String bean_id) {
        this.bean_id = bean_id;
    }
}
