/*
 * Holds a record with snake_case and camelCase fields, three nested record types for video,
 * courseware and audio data, and a lecturer list, all set and read through plain accessors. No
 * method computes a value from another field. For example, finished is not derived from status or
 * end_time, and sum_duration is not summed from the videos. The only non-default starting value is
 * publicStatus, which is 1. Lists, nested objects and the two Object-typed fields stay null until
 * set.
 */
package com.ixvetix.jieyao_study.api.bean.main.live;

import java.util.List;

/**
 * Neither this class nor its nested classes implement Serializable, so an instance cannot go
 * through Java serialization the way LiveVideoBean can; doing so throws NotSerializableException.
 */
public class LivetvFinishedBean {

    /**
     * The leading underscore makes the accessors get_id and set_id.
     */
    private String _id;
    private String status;
    /**
     * start_time, end_time and created are longs, while sign_start_time and sign_end_time are
     * ints, so moving a long value into the sign fields needs a cast that can truncate.
     */
    private long start_time;
    private String createBy;
    private String index_img;
    private String livetv_type;
    /**
     * Defaults to 0 when never set, so unset records all share the same order value.
     */
    private int order;
    private String cover_img;
    private int sign_end_time;
    private String detail;
    private String intro;
    private String share_img;
    private String sign_url;
    private int view_count;
    private long created;
    private long end_time;
    /**
     * An independent boolean, false by default; it is not kept in step with status or end_time.
     */
    private boolean finished;
    private long updateTime;
    /**
     * Typed as Object, so any value can be stored; callers must check its runtime type before
     * casting, and it is null when unset.
     */
    private Object commodityId;
    /**
     * videos, lecturers and tags are null until their setters run, and the setters store the given
     * list reference.
     */
    private List<VideosBean> videos;
    private List<LecturersBean> lecturers;
    private List<String> tags;
    private boolean sign_offline;
    private int sub_num;
    private String sub_title;
    private String livetv;
    /**
     * A boolean whose name starts with is_, so the generated getter reads isIs_livetv.
     */
    private boolean is_livetv;
    private boolean sign_online;
    private int fav_num;
    /**
     * Also Object-typed with no element type, so readers must inspect what was stored.
     */
    private Object photos;
    private String title;
    private String type;
    private LiveSubjectBean liveSubjectBean;

    /**
     * sum_duration is a long, while each VideosBean duration is an int; the total is stored as
     * given, not computed from the videos list.
     */
    private long sum_duration;
    private long sortTime;

    /**
     * An int with no link to any other field and no check on its sign.
     */
    private int price;
    private int sign_start_time;
    private String mini_share_img ;
    /**
     * The initializer runs on construction, so an instance whose publicStatus is never set reports
     * 1 rather than 0.
     */
    private int publicStatus = 1;

    public String getMini_share_img() {
        return mini_share_img;
    }

    public void setMini_share_img(String mini_share_img) {
        this.mini_share_img = mini_share_img;
    }

    public int getPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(int publicStatus) {
        this.publicStatus = publicStatus;
    }

    public LiveSubjectBean getLiveSubjectBean() {
        return liveSubjectBean;
    }

    public void setLiveSubjectBean(LiveSubjectBean liveSubjectBean) {
        this.liveSubjectBean = liveSubjectBean;
    }

    public long getSum_duration() {
        return sum_duration;
    }

    public void setSum_duration(long sum_duration) {
        this.sum_duration = sum_duration;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getPhotos() {
        return photos;
    }

    public void setPhotos(Object photos) {
        this.photos = photos;
    }

    public int getFav_num() {
        return fav_num;
    }

    public void setFav_num(int fav_num) {
        this.fav_num = fav_num;
    }

    public boolean isIs_livetv() {
        return is_livetv;
    }

    public void setIs_livetv(boolean is_livetv) {
        this.is_livetv = is_livetv;
    }

    public boolean isSign_online() {
        return sign_online;
    }

    public void setSign_online(boolean sign_online) {
        this.sign_online = sign_online;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }


    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }



    public int getSub_num() {
        return sub_num;
    }

    public void setSub_num(int sub_num) {
        this.sub_num = sub_num;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public int getSign_start_time() {
        return sign_start_time;
    }

    public void setSign_start_time(int sign_start_time) {
        this.sign_start_time = sign_start_time;
    }

    public String getLivetv() {
        return livetv;
    }

    public void setLivetv(String livetv) {
        this.livetv = livetv;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Object getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(Object commodityId) {
        this.commodityId = commodityId;
    }


    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isSign_offline() {
        return sign_offline;
    }

    public void setSign_offline(boolean sign_offline) {
        this.sign_offline = sign_offline;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getIndex_img() {
        return index_img;
    }

    public void setIndex_img(String index_img) {
        this.index_img = index_img;
    }

    public String getLivetv_type() {
        return livetv_type;
    }

    public void setLivetv_type(String livetv_type) {
        this.livetv_type = livetv_type;
    }


    public int getSign_end_time() {
        return sign_end_time;
    }

    public void setSign_end_time(int sign_end_time) {
        this.sign_end_time = sign_end_time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getSign_url() {
        return sign_url;
    }

    public void setSign_url(String sign_url) {
        this.sign_url = sign_url;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself; changes made through it change this record.
     */
    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public List<LecturersBean> getLecturers() {
        return lecturers;
    }

    public void setLecturers(List<LecturersBean> lecturers) {
        this.lecturers = lecturers;
    }

    /**
     * Element type of lecturers, holding three string fields. It has no toString override and is
     * not interchangeable with LiveVideoBean.LecturersBean.
     */
    public static class LecturersBean {

        private String lecturer_id;
        private String lecturer_avatar;
        private String lecturer_name;

        public String getLecturer_name() {
            return lecturer_name;
        }

        public void setLecturer_name(String lecturer_name) {
            this.lecturer_name = lecturer_name;
        }

        public String getLecturer_avatar() {
            return lecturer_avatar;
        }

        public void setLecturer_avatar(String lecturer_avatar) {
            this.lecturer_avatar = lecturer_avatar;
        }

        public String getLecturer_id() {
            return lecturer_id;
        }

        public void setLecturer_id(String lecturer_id) {
            this.lecturer_id = lecturer_id;
        }
    }

    /**
     * Element type of videos. It holds one optional AudioBean and a courseware list, both null
     * until set.
     */
    public static class VideosBean {

        private String id;
        private AudioBean audio;
        private String url;
        private String desc;
        private List<CoursewareBean> courseware;
        private String video_cover_img;
        private String video_status;
        private String intro;
        private String video_name;
        private int duration;
        /**
         * A mutable boolean, false by default, that any holder of the element can flip through
         * setShow.
         */
        private boolean show;

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getVideo_name() {
            return video_name;
        }

        public void setVideo_name(String video_name) {
            this.video_name = video_name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getVideo_cover_img() {
            return video_cover_img;
        }

        public void setVideo_cover_img(String video_cover_img) {
            this.video_cover_img = video_cover_img;
        }

        public String getVideo_status() {
            return video_status;
        }

        public void setVideo_status(String video_status) {
            this.video_status = video_status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<CoursewareBean> getCourseware() {
            return courseware;
        }

        public void setCourseware(List<CoursewareBean> courseware) {
            this.courseware = courseware;
        }


        /**
         * Element type of a video's courseware list, holding three strings with no checks.
         */
        public static class CoursewareBean {

            private String id;
            private String url;
            private String desc;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }


            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }

        /**
         * The audio part of a video. mp3_duration and mp3_size are ints kept apart from
         * VideosBean.duration, and nothing compares the two durations.
         */
        public static class AudioBean {

            private String mp3_play_url;
            private String mp3_name;
            private int mp3_size;
            private int mp3_duration;

            public int getMp3_size() {
                return mp3_size;
            }

            public void setMp3_size(int mp3_size) {
                this.mp3_size = mp3_size;
            }

            public String getMp3_name() {
                return mp3_name;
            }

            public void setMp3_name(String mp3_name) {
                this.mp3_name = mp3_name;
            }

            public String getMp3_play_url() {
                return mp3_play_url;
            }

            public void setMp3_play_url(String mp3_play_url) {
                this.mp3_play_url = mp3_play_url;
            }

            public int getMp3_duration() {
                return mp3_duration;
            }

            public void setMp3_duration(int mp3_duration) {
                this.mp3_duration = mp3_duration;
            }
        }
    }
}
