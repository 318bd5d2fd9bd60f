/*
 * Stand-in for the video-meeting server (the app server's meeting/* calls), answered in the
 * envelope {resultCode (1 OK), resultMsg, data} that DCommonRequestV2 reads.
 * Tables: "agora.meetings" (the meetings as VMeetingInfoVO: id, name, meetingNumber, beginTime,
 * endTime, status, currentUserRole, publicType, allowJoinPwd, joinPwd, creatorId, ...),
 * "agora.personal" (userId, meetingNumber: each user's personal room), "agora.joins" (meetingId,
 * joinUser: every join received), "agora.calls" (meetingId, callId, status: call answers),
 * "agora.leaves" (meetingId), "agora.fixed" (the company's fixed rooms as FixedMeetingInfo: name, partNumber,
 * areaNumber, meetingNumber, status 2 taken), "agora.evaluations" (meetingId, replyEvaluate, content: the
 * satisfaction answers), "agora.tags" (id, tagName, kind "video" or "share": the tags offered). A created meeting gets id "m<n>" and, unless it books a fixed room, room number
 * "9<n>"; the calendar lists every stored meeting on its page 0, the home the ones not ended or
 * cancelled, "my fixed rooms" the fixed_meeting ones, the department calendar today's meetings,
 * then the others as its history.
 */
package com.ixvetix.standin;

import static com.ixvetix.standin.StandInServer.find;
import static com.ixvetix.standin.StandInServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AgoraRoutes {

    public static void register() {
        registerSatisfaction();
        registerCalls();
        registerApplies();
        StandInServer.route("/meeting/v2/info/create2", req -> {
            JsonObject body = req.json();
            if (body == null) return error("参数错误");
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                JsonElement v = e.getValue();
                m.put(e.getKey(), v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() ? (Object) v.getAsLong()
                        : v.isJsonPrimitive() ? v.getAsString() : StandInServer.GSON.fromJson(v, Object.class));
            }
            int n = StandInServer.table("agora.meetings").size() + 1;
            m.put("id", "m" + n);
            if (m.get("meetingNumber") == null) m.put("meetingNumber", "9" + n);
            m.put("status", 0);
            m.put("currentUserRole", 1);
            StandInServer.table("agora.meetings").add(m);
            return ok(m);
        });
        StandInServer.route("/meeting/v2/info/queryAppointmentList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : rows("agora.meetings")) {
                if (!"2".equals(String.valueOf(m.get("status"))) && !"9".equals(String.valueOf(m.get("status")))) out.add(m);
            }
            return ok(out);
        });
        StandInServer.route("/meeting/v2/fixed/list", req -> ok(rows("agora.fixed")));
        StandInServer.route("/meeting/v2/fixed/my", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : rows("agora.meetings")) {
                if ("fixed_meeting".equals(m.get("meetingModel"))) out.add(m);
            }
            return ok(out);
        });
        StandInServer.route("/meeting/onlinemeeting/app/queryTodayMeeting", req -> ok(dayMeetings(true)));
        StandInServer.route("/meeting/onlinemeeting/app/queryHistoryMeeting", req -> {
            Map<String, Object> page = new LinkedHashMap<>();
            String index = req.param("pageIndex");
            page.put("pageData", index == null || "0".equals(index) ? dayMeetings(false) : new ArrayList<>());
            return ok(page);
        });
        StandInServer.route("/meeting/v2/info/myCalendar/*", req -> {
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("pageData", "0".equals(last(req.path)) ? new ArrayList<>(StandInServer.table("agora.meetings")) : new ArrayList<>());
            return ok(page);
        });
        StandInServer.route("/meeting/v2/personal/room/*", req -> {
            String userId = last(req.path);
            Map<String, Object> room = find("agora.personal", "userId", userId);
            return room == null ? error("个人会议室不存在") : ok(room);
        });
        StandInServer.route("/meeting/v2/info/queryRoomNumber/*", req -> {
            String number = last(req.path);
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (StandInServer.table("agora.meetings")) {
                for (Map<String, Object> m : StandInServer.table("agora.meetings")) {
                    if (number.equals(String.valueOf(m.get("meetingNumber")))) out.add(m);
                }
            }
            return ok(out);
        });
        StandInServer.route("/meeting/v3/info/queryInfoByMeetingNumber/*", req -> {
            Map<String, Object> m = find("agora.meetings", "meetingNumber", last(req.path));
            return m == null ? error("会议不存在") : ok(m);
        });
        StandInServer.route("/meeting/v2/info/query/*", req -> {
            Map<String, Object> m = find("agora.meetings", "id", last(req.path));
            return m == null ? error("会议不存在") : ok(m);
        });
        StandInServer.route("/meeting/v3/info/join", req -> {
            JsonObject body = req.json();
            String meetingId = body == null ? req.param("meetingId") : body.get("meetingId").getAsString();
            Map<String, Object> m = find("agora.meetings", "id", meetingId);
            if (m == null) return error("会议不存在");
            Map<String, Object> join = new LinkedHashMap<>();
            join.put("meetingId", meetingId);
            join.put("joinUser", body == null ? null : body.get("joinUser").toString());
            StandInServer.table("agora.joins").add(join);
            return ok(m);
        });
        StandInServer.route("/meeting/v3/info/confirmJoinPwd", req -> {
            Map<String, Object> m = find("agora.meetings", "id", req.param("meetingId"));
            if (m == null) return error("会议不存在");
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("confirmStatus", String.valueOf(m.get("joinPwd")).equals(req.param("joinPwd")) ? 1 : 0);
            return ok(vo);
        });
        StandInServer.route("/meeting/v2/call/callBack", req -> {
            Map<String, Object> call = new LinkedHashMap<>();
            call.put("meetingId", req.param("meetingId"));
            call.put("callId", req.param("callId"));
            call.put("status", req.param("status"));
            StandInServer.table("agora.calls").add(call);
            // the caller learns the answer (21 answered, 22 not answered, 23 refused) over the socket
            Map<String, Object> row = find("agora.callrows", "callId", req.param("callId"));
            if (row != null) SocketServer.pushCall(row.get("fromUserId"), "call_back", req.param("meetingId"), "callType", req.param("status"));
            return ok(null);
        });
        StandInServer.route("/meeting/v2/user/leave/*", req -> {
            Map<String, Object> leave = new LinkedHashMap<>();
            leave.put("meetingId", last(req.path));
            StandInServer.table("agora.leaves").add(leave);
            return ok(null);
        });
    }

    /**
     * Rooms, calls and starting: a room by number (yiyaoren.rooms, else agora.personal), the meeting
     * running in it, "agora.callrows" (callId, meetingId, fromUserId, toUserId, status: 0 ringing,
     * 14 hung up).
     */
    private static void registerCalls() {
        StandInServer.route("/meeting/v2/info/begin/*", req -> {
            Map<String, Object> m = find("agora.meetings", "id", last(req.path));
            if (m == null) return error("会议不存在");
            m.put("status", 1);
            return ok(m);
        });
        StandInServer.route("/meeting/number/getMeetingNumberInfo/*", req -> {
            Map<String, Object> room = room(last(req.path));
            return room == null ? error("会议室不存在") : ok(room);
        });
        StandInServer.route("/meeting/videocomm/getStartingMeeting/*", req -> {
            for (Map<String, Object> m : rows("agora.meetings")) {
                if (last(req.path).equals(String.valueOf(m.get("meetingNumber"))) && "1".equals(String.valueOf(m.get("status")))) return ok(m);
            }
            return ok(null);
        });
        StandInServer.route("/meeting/videocomm/callCreate", req -> {
            Map<String, Object> room = room(req.param("meetingNumber"));
            if (room == null) return error("会议室不存在");
            List<Map<String, Object>> meetings = StandInServer.table("agora.meetings");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", "m" + (meetings.size() + 1));
            m.put("name", req.param("userName"));
            m.put("meetingNumber", req.param("meetingNumber"));
            m.put("meetingModel", "private_meeting");
            m.put("creatorId", req.param("userId"));
            m.put("creatorName", req.param("userName"));
            m.put("beginTime", System.currentTimeMillis());
            m.put("status", 1);
            m.put("currentUserRole", 1);
            meetings.add(m);
            Map<String, Object> call = call(m.get("id"), req.param("userId"), room.get("userId"));
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("meetingId", m.get("id"));
            vo.put("callId", call.get("callId"));
            return ok(vo);
        });
        StandInServer.route("/meeting/v2/call/user", req -> {
            JsonObject body = req.json();
            Map<String, Object> m = find("agora.meetings", "id", req.param("bizId"));
            if (body == null || m == null) return error("会议不存在");
            String callId = null;
            for (JsonElement to : body.getAsJsonArray("userIds")) {
                callId = String.valueOf(call(m.get("id"), m.get("creatorId"), to.getAsString()).get("callId"));
            }
            return ok(callId);
        });
        StandInServer.route("/meeting/v2/call/allUser/*", req -> {
            Map<String, Object> m = find("agora.meetings", "id", last(req.path));
            if (m == null) return error("会议不存在");
            for (String key : new String[]{"comperes", "audiences"}) {
                if (m.get(key) instanceof List) {
                    for (Object to : (List<?>) m.get(key)) call(m.get("id"), m.get("creatorId"), to);
                }
            }
            return ok(null);
        });
        StandInServer.route("/meeting/call/callHangup/*", req -> {
            String[] parts = req.path.split("/");
            Map<String, Object> call = find("agora.callrows", "callId", parts[parts.length - 2]);
            if (call == null) return error("呼叫不存在");
            call.put("status", 14);
            SocketServer.pushCall(call.get("toUserId"), "call_back", call.get("meetingId"), "callType", 14);
            return ok(null);
        });
    }

    /**
     * The meeting home's web pages ("agora.config": meetingRecordPage and the room pages), applying
     * to join ("agora.applies": code, meetingId, userId, userName, status 0 waiting, 9 cancelled; the
     * meeting's creator hears each application on the socket) and
     * the messages left for a room's upgrade ("agora.leaveWords").
     */
    private static void registerApplies() {
        StandInServer.route("/meeting/config/getHomeConfig", req -> {
            List<Map<String, Object>> config = rows("agora.config");
            return config.isEmpty() ? error("暂无配置") : ok(config.get(0));
        });
        StandInServer.route("/meeting/v2/apply/join/*", req -> {
            String[] parts = req.path.split("/");
            Map<String, Object> meeting = find("agora.meetings", "id", parts[parts.length - 2]);
            if (meeting == null) return error("会议不存在");
            List<Map<String, Object>> applies = StandInServer.table("agora.applies");
            Map<String, Object> apply = new LinkedHashMap<>();
            apply.put("code", "a" + (applies.size() + 1));
            apply.put("meetingId", parts[parts.length - 2]);
            apply.put("userId", parts[parts.length - 1]);
            apply.put("userName", req.param("userName"));
            apply.put("status", 0);
            applies.add(apply);
            SocketServer.pushMeeting(meeting.get("creatorId"), "meeting_join", "apply_join_meeting", meeting.get("id"), apply);
            return ok(apply.get("code"));
        });
        StandInServer.route("/meeting/v2/apply/cancel/*", req -> {
            Map<String, Object> apply = find("agora.applies", "code", last(req.path));
            if (apply == null) return error("申请不存在");
            apply.put("status", 9);
            return ok(null);
        });
        StandInServer.route("/meeting/videocomm/app/meetingRoomUpgradeLeaveWord", req -> {
            if (req.param("leaveWordContent") == null || req.param("leaveWordContent").isEmpty()) return error("请输入留言");
            Map<String, Object> word = new LinkedHashMap<>();
            word.put("meetingNumber", req.param("meetingNumber"));
            word.put("leaveWordContent", req.param("leaveWordContent"));
            StandInServer.table("agora.leaveWords").add(word);
            return ok(null);
        });
    }

    private static Map<String, Object> room(String number) {
        Map<String, Object> room = find("yiyaoren.rooms", "meetingNumber", number);
        return room != null ? room : find("agora.personal", "meetingNumber", number);
    }

    private static Map<String, Object> call(Object meetingId, Object from, Object to) {
        List<Map<String, Object>> calls = StandInServer.table("agora.callrows");
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("callId", "c" + (calls.size() + 1));
        call.put("meetingId", meetingId);
        call.put("fromUserId", from);
        call.put("toUserId", to);
        call.put("status", 0);
        calls.add(call);
        SocketServer.pushCall(to, "call", meetingId, "callId", call.get("callId"), "fromUserId", from);
        return call;
    }

    private static void registerSatisfaction() {
        StandInServer.route("/meeting/satisfaction/meeting/getEvaluateTagList", req -> {
            Map<String, Object> result = new LinkedHashMap<>();
            List<Map<String, Object>> video = new ArrayList<>();
            List<Map<String, Object>> share = new ArrayList<>();
            synchronized (StandInServer.table("agora.tags")) {
                for (Map<String, Object> tag : StandInServer.table("agora.tags")) {
                    ("share".equals(tag.get("kind")) ? share : video).add(tag);
                }
            }
            result.put("audioVideoTagList", video);
            result.put("shareScreenTagList", share);
            return ok(result);
        });
        StandInServer.route("/meeting/satisfaction/meeting/addEvaluateInfo", req -> {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("meetingId", req.param("meetingId"));
            e.put("replyEvaluate", req.param("replyEvaluate"));
            e.put("content", req.param("content"));
            StandInServer.table("agora.evaluations").add(e);
            return ok(null);
        });
    }

    private static List<Map<String, Object>> rows(String table) {
        synchronized (StandInServer.table(table)) {
            return new ArrayList<>(StandInServer.table(table));
        }
    }

    /** The department's meetings that begin today (today true) or on another day. */
    private static List<Map<String, Object>> dayMeetings(boolean today) {
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.set(java.util.Calendar.HOUR_OF_DAY, 0);
        start.set(java.util.Calendar.MINUTE, 0);
        start.set(java.util.Calendar.SECOND, 0);
        start.set(java.util.Calendar.MILLISECOND, 0);
        long from = start.getTimeInMillis(), to = from + 24L * 3600 * 1000;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : rows("agora.meetings")) {
            long begin = m.get("beginTime") instanceof Number ? ((Number) m.get("beginTime")).longValue() : 0;
            if ((begin >= from && begin < to) == today) out.add(m);
        }
        return out;
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static Map<String, Object> error(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("resultCode", 0);
        answer.put("resultMsg", msg);
        answer.put("data", null);
        return answer;
    }
}
