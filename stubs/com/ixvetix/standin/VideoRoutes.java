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
 *   the live room: "lives" (detail rows by id, with publishStatus, viewCount and play_urls for the
 *   state, count and address calls), "media_ads" (adType, objectId: the ads before a video),
 *   "rewards" (gifts paid in coins from "yiyaoren.wallets": businessId, sourceId, total),
 *   "live_auth" (the viewer's rights by liveId), "share_freelook" (by goodsId; none means no share
 *   activity), "wx_follows" (wxOpenId of the users following the WeChat service),
 *   "learn_records" (by parentSourceId), "livetv_recommend" (by liveId); stored from requests:
 *   "live_bookings" (liveId, user_id, state: 1 booked, 2 cancelled).
 * The live lists and a live subject's detail are drawn from "lives" by publishStatus (and
 * subjectId); "college_videos" (by bizTagId); sign-up: "signup_templates" (by _id) and "signups"
 * (activityId, userId, signData; newest first, the last one read back as the user's last answers).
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
                data.put("rewards_top5", ranking(p[0], 0, 5));
            } else if ("pubstate".equals(p[1])) {
                data.put("livetv_id", p[0]);
                data.put("state", live.get("publishStatus"));
            } else if ("info".equals(p[1])) {
                // the play addresses: the live row's play_urls (code_id ld/sd/hd/ud, rtmp_url)
                data.put("play_urls", live.containsKey("play_urls") ? live.get("play_urls") : new ArrayList<>());
            } else {
                return StudyBaseRoutes.result(404, "no such call", null);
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
        // the live lists from "lives" by publishStatus: the counts, the live to show first (one
        // playing, else the next to start) and app/live/list/{playing|preparing|playback}/{page}/{size}
        StandInServer.route(STUDY + "app/live/fastenter", req -> {
            Map<String, Object> data = new HashMap<>();
            data.put("playingCount", livesIn("playing").size());
            data.put("preparingCount", livesIn("preparing").size());
            data.put("playbackCount", livesIn("finished").size());
            List<Map<String, Object>> first = livesIn("playing");
            if (first.isEmpty()) {
                first = livesIn("preparing");
                first.sort((a, b) -> Long.compare(toLong(a.get("startTime")), toLong(b.get("startTime"))));
            }
            data.put("advanceLiveVO", first.isEmpty() ? null : first.get(0));
            return StudyBaseRoutes.ok(data);
        });
        StandInServer.route(STUDY + "app/live/list/*", req -> {
            String[] p = req.path.substring((STUDY + "app/live/list/").length()).split("/");
            List<Map<String, Object>> rows = livesIn("playback".equals(p[0]) ? "finished" : p[0]);
            int size = p.length > 2 ? toInt(p[2], rows.size()) : rows.size();
            int from = p.length > 1 ? Math.min(rows.size(), Math.max(0, toInt(p[1], 0)) * size) : 0;
            Map<String, Object> data = new HashMap<>();
            data.put("pageData", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
            return StudyBaseRoutes.ok(data);
        });
        // a live subject ("live_subjects" by id) with its lives ("lives" whose subjectId is it) by
        // state; the finished ones by startTime, "-1" newest first
        StandInServer.route(STUDY + "app/live/subjects/detail/*", req -> {
            Map<String, Object> subject = find("live_subjects", "id", last(req.path));
            if (subject == null) return StudyBaseRoutes.result(0, "专题不存在", null);
            Map<String, Object> data = new HashMap<>(subject);
            data.put("_id", subject.get("id"));
            int count = 0;
            for (String status : new String[]{"playing", "preparing", "finished"}) {
                List<Map<String, Object>> lives = new ArrayList<>();
                for (Map<String, Object> live : livesIn(status)) {
                    if (!String.valueOf(subject.get("id")).equals(String.valueOf(live.get("subjectId")))) continue;
                    Map<String, Object> item = new HashMap<>(live);
                    item.put("_id", live.get("id"));
                    lives.add(item);
                }
                lives.sort((a, b) -> Long.compare(toLong(a.get("startTime")), toLong(b.get("startTime"))));
                if ("-1".equals(req.param("finishedSortType")) && "finished".equals(status)) java.util.Collections.reverse(lives);
                data.put(status + "_list", lives);
                count += lives.size();
            }
            data.put("livetv_count", count);
            return StudyBaseRoutes.ok(data);
        });
        // the college's videos ("college_videos") of the asked bizTags (each row's bizTagId); a
        // roadshow's detail (show_id: a row of "roadshow_live", else of "roadshow_finished")
        StandInServer.route(STUDY + "app/colleges/homepage/v6", req -> {
            com.google.gson.JsonElement tags = req.json() == null ? null : req.json().get("bizTags");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : StandInServer.snapshot("college_videos")) {
                if (tags == null || !tags.isJsonArray() || tags.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(String.valueOf(m.get("bizTagId"))))) rows.add(m);
            }
            return StudyBaseRoutes.ok(rows);
        });
        StandInServer.route(STUDY + "colleges/roadshow/detail", req -> {
            Map<String, Object> show = find("roadshow_live", "id", req.param("show_id"));
            Map<String, Object> data = new HashMap<>();
            data.put("isLiveTv", show != null);
            if (show == null) show = find("roadshow_finished", "id", req.param("show_id"));
            if (show == null) return StudyBaseRoutes.result(0, "路演不存在", null);
            Map<String, Object> roadshow = new HashMap<>(show);
            roadshow.put("_id", show.get("id"));
            data.put("roadshow", roadshow);
            return StudyBaseRoutes.ok(data);
        });
        // sign-up: its form ("signup_templates" by _id: columnList, verificationColumn), the user's
        // last answers and a new sign-up (stored in "signups": activityId, userId, signData)
        StandInServer.route(STUDY + "signup/template/detail/*", req -> {
            Map<String, Object> template = find("signup_templates", "_id", last(req.path));
            return template == null ? StudyBaseRoutes.result(0, "报名模板不存在", null) : StudyBaseRoutes.ok(template);
        });
        StandInServer.route(STUDY + "activity/signup/v2", req -> {
            Map<String, Object> signup = new HashMap<>();
            signup.put("activityId", req.param("activityId"));
            signup.put("userId", req.param("userId"));
            signup.put("signData", StandInServer.GSON.fromJson(req.json().get("signData"), Map.class));
            StandInServer.table("signups").add(0, signup);
            return StudyBaseRoutes.ok(null);
        });
        StandInServer.route(STUDY + "activity/*", req -> {
            String[] p = req.path.substring((STUDY + "activity/").length()).split("/");
            if (p.length < 3 || !"signup".equals(p[1]) || !"last".equals(p[2])) return StudyBaseRoutes.result(404, "no such call", null);
            return StudyBaseRoutes.ok(find("signups", "userId", p[0]));
        });
        // rewards/{object_id}/ranking: the givers of "rewards" to it by their total, and the asking user's own
        StandInServer.route(STUDY + "rewards/*", req -> {
            String[] p = req.path.substring((STUDY + "rewards/").length()).split("/");
            if (p.length < 2 || !"ranking".equals(p[1])) return StudyBaseRoutes.result(404, "no such call", null);
            Map<String, Object> data = new HashMap<>();
            List<Map<String, Object>> mine = new ArrayList<>();
            long fee = 0;
            for (Map<String, Object> r : StandInServer.snapshot("rewards")) {
                if (p[0].equals(r.get("businessId")) && String.valueOf(r.get("sourceId")).equals(req.param("user_id"))) {
                    mine.add(r);
                    fee += toLong(r.get("total"));
                }
            }
            data.put("list", ranking(p[0], toInt(req.param("offset"), 0), toInt(req.param("limit"), Integer.MAX_VALUE)));
            data.put("my_records", mine);
            data.put("my_total_cnt", mine.size());
            data.put("my_total_fee", fee);
            return StudyBaseRoutes.ok(data);
        });
        // a gift paid in coins (targetType 1) from the giver's wallet ("yiyaoren.wallets" userId, balance in
        // hundredths); stored in "rewards" (businessId, sourceId, total, remark); refused when the balance is short
        StandInServer.route("/wjy-facade/pay/reward/v2", req -> {
            Map<String, Object> wallet = find("yiyaoren.wallets", "userId", req.param("sourceId"));
            long amount = toInt(req.param("amount"), 0);
            if (!"1".equals(req.param("targetType")) || amount <= 0) return StudyBaseRoutes.result(0, "不支持的支付方式", null);
            synchronized (VideoRoutes.class) {
                long balance = wallet == null ? 0 : toLong(wallet.get("balance"));
                if (balance < amount) return StudyBaseRoutes.result(0, "余额不足", null);
                wallet.put("balance", balance - amount);
            }
            Map<String, Object> reward = new HashMap<>();
            reward.put("_id", "r" + (StandInServer.table("rewards").size() + 1));
            reward.put("businessId", req.param("businessId"));
            reward.put("businessType", req.param("businessType"));
            reward.put("sourceId", req.param("sourceId"));
            reward.put("total", amount);
            reward.put("remark", req.param("remark"));
            StandInServer.table("rewards").add(reward);
            Map<String, Object> charge = new HashMap<>();
            charge.put("trade_no", reward.get("_id"));
            charge.put("charge", "coin");
            return StudyBaseRoutes.ok(charge);
        });
        // mediaAd/getMediaAd/{type}/v2: the ads of "media_ads" for that type (adType) and content id (objectId)
        StandInServer.route("/wjy-facade/mediaAd/getMediaAd/*", req -> {
            String type = req.path.substring("/wjy-facade/mediaAd/getMediaAd/".length()).split("/")[0];
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Map<String, Object> ad : StandInServer.snapshot("media_ads")) {
                if (type.equals(ad.get("adType")) && String.valueOf(ad.get("objectId")).equals(req.param("id"))) ads.add(ad);
            }
            return StudyBaseRoutes.ok(ads);
        });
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

    /** The givers of "rewards" to this object, each once with the total they gave, the most first. */
    private static List<Map<String, Object>> ranking(String objectId, int offset, int limit) {
        Map<String, Map<String, Object>> byUser = new java.util.LinkedHashMap<>();
        for (Map<String, Object> r : StandInServer.snapshot("rewards")) {
            if (!objectId.equals(r.get("businessId"))) continue;
            Map<String, Object> giver = byUser.computeIfAbsent(String.valueOf(r.get("sourceId")), id -> {
                Map<String, Object> g = new HashMap<>();
                Map<String, Object> user = new HashMap<>();
                user.put("_id", id);
                user.put("user_id", id);
                g.put("_id", id);
                g.put("user", user);
                g.put("total", 0L);
                return g;
            });
            giver.put("total", toLong(giver.get("total")) + toLong(r.get("total")));
        }
        List<Map<String, Object>> rows = new ArrayList<>(byUser.values());
        rows.sort((a, b) -> Long.compare(toLong(b.get("total")), toLong(a.get("total"))));
        int from = Math.min(rows.size(), offset);
        return new ArrayList<>(rows.subList(from, (int) Math.min(rows.size(), (long) from + limit)));
    }

    /** The stored lives ("lives") whose publishStatus is this one. */
    private static List<Map<String, Object>> livesIn(String status) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : StandInServer.snapshot("lives")) {
            if (status.equals(m.get("publishStatus"))) out.add(m);
        }
        return out;
    }

    private static long toLong(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0L;
    }

    private static int toInt(String s, int dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
