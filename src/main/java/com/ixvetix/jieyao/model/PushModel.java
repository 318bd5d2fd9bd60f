/*
 * Push payload whose body.custom part gives forwardType and forwardTo, alongside display_type,
 * text and title. The push click handler copies forwardType and forwardTo into an AdModel when
 * both are non-empty.
 */
package com.ixvetix.jieyao.model;

public class PushModel {

    /**
     * body : {"custom":{"forwardType":"url","forwardTo":"http://www.baidu.com"}}
     * display_type : notification
     */

    public Body body;
    public String display_type;
    public String text;
    public String title;

    public class Body {
        /**
         * custom : {"forwardType":"url","forwardTo":"http://www.baidu.com"}
         */

        public Custom custom;

        public class Custom {
            /**
             * forwardType : url
             * forwardTo : http://www.baidu.com
             */

            public String forwardType;
            public String forwardTo;

        }
    }
}
