/*
 * Holds a list of conversation entries. Each entry carries display fields and one nested
 * latest-message record, and that record in turn names a sender and a recipient. All four classes
 * are plain mutable holders: setters store the given reference as is and getters return it, with
 * no checks. So any unset object field stays null, numbers read 0 and flags read false. The nested
 * classes are non-static inner classes, so each instance is bound to an instance of the class that
 * encloses it.
 */
package com.ixvetix.jieyao_study.api.bean.main.my;

import java.util.List;

public class ConversationBean {

    /**
     * Null until setList is called; getList returns this same list reference, so a caller that
     * adds or removes entries changes the bean's own list.
     */
    private List<ListEntity> list;
    public void setList(List<ListEntity> list) {
        this.list = list;
    }
    public List<ListEntity> getList() {
        return list;
    }

    /**
     * As a non-static inner class, a ListEntity can only be created through an existing
     * ConversationBean, for example outer.new ListEntity(), and it keeps a hidden reference to
     * that outer object.
     */
    public class ListEntity {
        private String last;
        private String nickname;
        /**
         * This _id belongs to the entry; Latest_msgEntity has its own separate _id, and this code
         * never compares or copies one into the other.
         */
        private String _id;
        private String avatar;
        private String type;
        private String title;
        /**
         * Null when no latest message was set, so callers must check it before reading its fields.
         */
        private Latest_msgEntity latest_msg;
        public void setLast(String last) {
            this.last = last;
        }
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        public void set_id(String _id) {
            this._id = _id;
        }
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
        public void setType(String type) {
            this.type = type;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public void setLatest_msg(Latest_msgEntity latest_msg) {
            this.latest_msg = latest_msg;
        }
        public String getLast() {
            return last;
        }
        public String getNickname() {
            return nickname;
        }
        public String get_id() {
            return _id;
        }
        public String getAvatar() {
            return avatar;
        }
        public String getType() {
            return type;
        }
        public String getTitle() {
            return title;
        }
        public Latest_msgEntity getLatest_msg() {
            return latest_msg;
        }

        /**
         * Inner class of ListEntity, so creating one needs a ListEntity, which in turn needs a
         * ConversationBean.
         */
        public class Latest_msgEntity {
            private String _id;
            private String title;
            private String forward_to;
            /**
             * Held as a long, so values above 2147483647 fit without overflow; this code does not
             * fix a unit for it.
             */
            private long created;
            private FromEntity from;
            private String to_uid;
            private String content;
            /**
             * A primitive boolean defaults to false when never set, so a missing value reads the
             * same as an explicit false.
             */
            private boolean is_system;
            private String forward_type;
            /**
             * A primitive int, so an unset count reads as 0 and cannot be told apart from a real
             * zero.
             */
            private int unread;
            /**
             * Sender and recipient are each held twice: as id strings here and in to_uid, and as
             * the FromEntity and ToEntity objects; nothing here keeps the two in step.
             */
            private String from_uid;
            private ToEntity to;
            public void setIs_system(boolean is_system) {
                this.is_system = is_system;
            }
            public void setForward_to(String forward_to) {
                this.forward_to = forward_to;
            }
            public void setUnread(int unread) {
                this.unread = unread;
            }
            public void setCreated(long created) {
                this.created = created;
            }
            public void setTo_uid(String to_uid) {
                this.to_uid = to_uid;
            }
            public void setForward_type(String forward_type) {
                this.forward_type = forward_type;
            }
            public void setFrom(FromEntity from) {
                this.from = from;
            }
            public void set_id(String _id) {
                this._id = _id;
            }
            public void setTo(ToEntity to) {
                this.to = to;
            }
            public void setTitle(String title) {
                this.title = title;
            }
            public void setFrom_uid(String from_uid) {
                this.from_uid = from_uid;
            }
            public void setContent(String content) {
                this.content = content;
            }
            /**
             * The getter keeps the field's is_ prefix, which gives the doubled name isIs_system.
             */
            public boolean isIs_system() {
                return is_system;
            }
            public String getForward_to() {
                return forward_to;
            }
            public int getUnread() {
                return unread;
            }
            public long getCreated() {
                return created;
            }
            public String getTo_uid() {
                return to_uid;
            }
            public String getForward_type() {
                return forward_type;
            }
            public FromEntity getFrom() {
                return from;
            }
            public String get_id() {
                return _id;
            }
            public ToEntity getTo() {
                return to;
            }
            public String getTitle() {
                return title;
            }
            public String getFrom_uid() {
                return from_uid;
            }
            public String getContent() {
                return content;
            }


            /**
             * FromEntity and ToEntity have identical fields and methods but are distinct types, so
             * one cannot be assigned where the other is expected.
             */
            public class FromEntity {
                private String nickname;
                private String avatar;
                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
                public String getNickname() {
                    return nickname;
                }
                public String getAvatar() {
                    return avatar;
                }
            }

            /**
             * Same shape as FromEntity; each instance also needs an enclosing Latest_msgEntity.
             */
            public class ToEntity {
                private String nickname;
                private String avatar;
                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
                public String getNickname() {
                    return nickname;
                }
                public String getAvatar() {
                    return avatar;
                }
            }
        }




    }
}
