/*
 * Keeps message data in the nested ListEntity type; the outer class declares no fields of its own.
 */
package com.ixvetix.jieyao_study.api.bean.main.my;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class MessageBean implements Serializable {

    public static class ListEntity implements Serializable {
        public String content;
        /**
         * The creation time is a long while the other four fields are strings; nothing here
         * converts or checks them.
         */
        public long created;
        public String forward_to;
        public String forward_type;
        public String title;

        public String getContent() {
            return content;
        }

        public long getCreated() {
            return created;
        }

        public String getForward_to() {
            return forward_to;
        }

        public String getForward_type() {
            return forward_type;
        }

        public String getTitle() {
            return title;
        }
    }
}
