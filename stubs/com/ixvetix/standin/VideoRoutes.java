/*
 * Stand-in for the study server's live and video calls (part "video": the live home tab, the live
 * lists, road shows, meetings, and the live room's chat). Answers in HttpResult envelopes
 * {resultCode: 1 OK, resultMsg, data} from stored tables:
 *   "live_types", "roadshow_live", "roadshow_finished", "meetings" (lists, paged by offset/limit
 *   when the caller sends them), "livetv_banners", "livetv_page", "livetv_finished" (the same,
 *   answered as {list, offset, limit}),
 *   "live_messages" (chat rows, each with livetv_id; sent messages are added here);
 *   the live tab's sections: "recommend_lives", "recommend_subjects", "highly_subjects",
 *   "live_modules", "livetv_subjects", "playback_subjects" (lists) and "recommend_videos"
 *   (answered as {pageData: [...]}, paged by the path's /{pageIndex}/{pageSize}, from 0);
 *   "live_subjects" (the series list, paged the same way);
 *   the live room: "lives" (detail rows by id, with publishStatus and viewCount for the state and
 *   count calls), "live_auth" (the viewer's rights by liveId), "share_freelook" (by goodsId; none
 *   means no share activity), "wx_follows" (wxOpenId of the users following the WeChat service),
 *   "learn_records" (by parentSourceId), "livetv_recommend" (by liveId); stored from requests:
 *   "live_bookings" (liveId, user_id, state: 1 booked, 2 cancelled).
 */
package com.ixvetix.standin;

import static com.ixvetix.standin.StandInServer.find;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoRoutes {
    private static final String STUDY = "/wjy-study/";

    public static void register() {
        wrapped("app/livetv/banners", "livetv_banners");
        list("app/contentTag/live/list", "live_types");
        wrapped("app/livetvpage/list/v2", "livetv_page");
        wrapped("livetv/list/finished", "livetv_finished");
        list("app/colleges/roadshow/live", "roadshow_live");
        list("app/colleges/roadshow/finished", "roadshow_finished");
        list("app/meetings/list", "meetings");
        list("app/homepage/recommend/lives", "recommend_lives");
        list("app/homepage/recommend/subjects", "recommend_subjects");
        list("app/subject/highlyRecommendList", "highly_subjects");
        list("app/live/modules", "live_modules");
        list("livetv/subjects/recommend", "livetv_subjects");
        list("plakback/subjects/recommend", "playback_subjects");
        StandInServer.route(STUDY + "app/homepage/recommend/videos/*", req -> {
            String[] p = req.path.substring((STUDY + "app/homepage/recommend/videos/").length()).split("/");
            List<Map<String, Object>> rows = StandInServer.table("recommend_videos");
            int size = p.length > 1 ? toInt(p[1], rows.size()) : rows.size();
            int from = Math.min(rows.size(), Math.max(0, toInt(p[0], 0)) * size);
            Map<String, Object> data = new HashMap<>();
            data.put("pageData", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
            return StudyBaseRoutes.ok(data);
        });
        // the live room: its detail, the viewer's watch rights and learning record, counts, state
        StandInServer.route(STUDY + "app/live/detail/*", req -> {
            Map<String, Object> live = find("lives", "id", last(req.path));
            return live == null ? StudyBaseRoutes.result(0, "直播不存在", null) : StudyBaseRoutes.ok(live);
        });
        StandInServer.route(STUDY + "live/auth/info/*", req -> {
            String liveId = req.path.substring((STUDY + "live/auth/info/").length()).split("/")[0];
            Map<String, Object> auth = find("live_auth", "liveId", liveId);
            return auth == null ? StudyBaseRoutes.result(0, "没有观看权限", null) : StudyBaseRoutes.ok(auth);
        });
        StandInServer.route(STUDY + "app/activity/share/freeLook/info", req -> {
            Map<String, Object> share = find("share_freelook", "goodsId", req.param("goodsId"));
            if (share == null) {
                share = new HashMap<>();
                share.put("hasActivity", false);
                share.put("shareStatus", 0);
            }
            return StudyBaseRoutes.ok(share);
        });
        StandInServer.route(STUDY + "historicLearnsRecord/listByParentSourceId", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : StandInServer.table("learn_records")) {
                if (String.valueOf(m.get("parentSourceId")).equals(req.param("parentSourceId"))) rows.add(m);
            }
            return StudyBaseRoutes.ok(rows);
        });
        StandInServer.route(STUDY + "live/*", req -> {
            String[] p = req.path.substring((STUDY + "live/").length()).split("/");
            Map<String, Object> live = find("lives", "id", p[0]);
            Map<String, Object> data = new HashMap<>();
            if (live == null || p.length < 2) {
                return StudyBaseRoutes.result(0, "直播不存在", null);
            } else if ("dynamic".equals(p[1])) {
                data.put("view_count", live.containsKey("viewCount") ? live.get("viewCount") : 0);
            } else if ("pubstate".equals(p[1])) {
                data.put("publishStatus", live.get("publishStatus"));
            }
            return StudyBaseRoutes.ok(data);
        });
        StandInServer.route(STUDY + "app/subject/livetv/recommend/*", req -> {
            String liveId = req.path.substring((STUDY + "app/subject/livetv/recommend/").length()).split("/")[0];
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : StandInServer.table("livetv_recommend")) {
                if (liveId.equals(String.valueOf(m.get("liveId")))) rows.add(m);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("pageData", rows);
            return StudyBaseRoutes.ok(data);
        });
        // whether a WeChat user follows the service account: 1 when "wx_follows" holds its wxOpenId
        StandInServer.route(STUDY + "app/wxpub/followState", req ->
                StudyBaseRoutes.ok(find("wx_follows", "wxOpenId", req.param("wxOpenId")) == null ? 0 : 1));
        // booking a live (1) or cancelling it (2): stored in "live_bookings" as liveId, user_id, state
        StandInServer.route(STUDY + "activity/signup/wxsubscribe/*", req -> {
            String[] p = req.path.substring((STUDY + "activity/signup/wxsubscribe/").length()).split("/");
            Map<String, Object> booking = new HashMap<>();
            booking.put("liveId", p[0]);
            booking.put("user_id", req.param("user_id"));
            booking.put("state", p.length > 1 ? toInt(p[1], 0) : 0);
            StandInServer.table("live_bookings").add(booking);
            return StudyBaseRoutes.ok(null);
        });
        StandInServer.route(STUDY + "rewards/*", req -> StudyBaseRoutes.ok(new HashMap<>()));
        StandInServer.route("/wjy-facade/mediaAd/getMediaAd/*", req -> StudyBaseRoutes.ok(new ArrayList<>()));
        StandInServer.route(STUDY + "app/live/subjects/list/*", req -> {
            String[] p = req.path.substring((STUDY + "app/live/subjects/list/").length()).split("/");
            List<Map<String, Object>> rows = StandInServer.table("live_subjects");
            int size = p.length > 1 ? toInt(p[1], rows.size()) : rows.size();
            int from = Math.min(rows.size(), Math.max(0, toInt(p[0], 0)) * size);
            Map<String, Object> data = new HashMap<>();
            data.put("pageData", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
            return StudyBaseRoutes.ok(data);
        });
        // the live room's chat: livetv/{id}/message/list/v2, /send/v2, /count
        StandInServer.route(STUDY + "livetv/*", req -> {
            String[] p = req.path.substring((STUDY + "livetv/").length()).split("/");
            if (p.length < 3 || !"message".equals(p[1])) {
                return StudyBaseRoutes.result(404, "no such call", null);
            }
            String liveId = p[0];
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : StandInServer.table("live_messages")) {
                if (liveId.equals(String.valueOf(m.get("livetv_id")))) rows.add(m);
            }
            switch (p[2]) {
                case "send": {
                    Map<String, Object> msg = new HashMap<>();
                    msg.put("_id", "m" + (StandInServer.table("live_messages").size() + 1));
                    msg.put("livetv_id", liveId);
                    Map<String, Object> user = new HashMap<>();
                    user.put("user_id", req.param("user_id"));
                    msg.put("user", user);
                    msg.put("content", req.param("content"));
                    msg.put("content_type", toInt(req.param("content_type"), 0));
                    msg.put("source", toInt(req.param("source"), 0));
                    msg.put("created", System.currentTimeMillis() / 1000); // seconds, as the room's messages carry it
                    msg.put("send_status", 1);
                    // a plain chat message, shown at once (the room hides rows of status 0)
                    msg.put("msg_type", 1);
                    msg.put("status", 1);
                    StandInServer.table("live_messages").add(msg);
                    Map<String, Object> data = new HashMap<>();
                    data.put("message", msg);
                    return StudyBaseRoutes.ok(data);
                }
                case "count": {
                    int after = indexAfter(rows, req.param("last_msg_id"));
                    Map<String, Object> data = new HashMap<>();
                    data.put("msg_count", String.valueOf(rows.size() - after));
                    return StudyBaseRoutes.ok(data);
                }
                case "list": {
                    int limit = toInt(req.param("limit"), rows.size());
                    List<Map<String, Object>> page;
                    // "latest": what came after last_msg_id; "history": the page before it; else the last page
                    if ("latest".equals(req.param("load_type"))) {
                        page = rows.subList(indexAfter(rows, req.param("last_msg_id")), rows.size());
                    } else if ("history".equals(req.param("load_type"))) {
                        int end = Math.max(0, indexAfter(rows, req.param("last_msg_id")) - 1);
                        page = rows.subList(Math.max(0, end - limit), end);
                    } else {
                        page = rows.subList(Math.max(0, rows.size() - limit), rows.size());
                    }
                    Map<String, Object> data = new HashMap<>();
                    data.put("count", rows.size());
                    data.put("list", new ArrayList<>(page));
                    return StudyBaseRoutes.ok(data);
                }
                default:
                    return StudyBaseRoutes.result(404, "no such call", null);
            }
        });
    }

    /** A stored list, paged by the caller's offset and limit when it sends them. */
    private static void list(String path, String table) {
        StandInServer.route(STUDY + path, req -> {
            List<Map<String, Object>> rows = StandInServer.table(table);
            int offset = Math.min(rows.size(), toInt(req.param("offset"), 0));
            int limit = toInt(req.param("limit"), rows.size());
            return StudyBaseRoutes.ok(new ArrayList<>(rows.subList(offset, Math.min(rows.size(), offset + limit))));
        });
    }

    /** A stored list answered as {list: [...], offset, limit}, paged like list(). */
    private static void wrapped(String path, String table) {
        StandInServer.route(STUDY + path, req -> {
            List<Map<String, Object>> rows = StandInServer.table(table);
            int offset = Math.min(rows.size(), toInt(req.param("offset"), 0));
            int limit = toInt(req.param("limit"), rows.size());
            Map<String, Object> data = new HashMap<>();
            data.put("list", new ArrayList<>(rows.subList(offset, Math.min(rows.size(), offset + limit))));
            data.put("offset", offset);
            data.put("limit", limit);
            return StudyBaseRoutes.ok(data);
        });
    }

    /** The first row of the table whose field holds this value, or null. */

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The index just after the message with this id, or 0 when there is none. */
    private static int indexAfter(List<Map<String, Object>> rows, String lastId) {
        for (int i = 0; i < rows.size(); i++) {
            if (String.valueOf(rows.get(i).get("_id")).equals(lastId)) return i + 1;
        }
        return 0;
    }

    private static int toInt(String s, int dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
