/*
 * Stand-in for the IM server (the app's own messaging server) and for the file store the IM uploads
 * to (Qiniu in the product): it keeps groups, members and messages, answers the polling, takes
 * sent messages and files. Envelope {resultCode (1 OK), resultMsg, data}.
 * Tables: "im.groups" (groupId, name, type, bizType, gpic, creator, members: list of userIds,
 * managers, introduce, manager and param (JSON text of its settings), updateStamp, plus per-user
 * "<field>_<userId>": top, push, nickName, personalGroupName, bannedEndTime), "im.msgs" (msgId, groupId, fromUserId, userName,
 * type, content, param, clientMsgId, secret, sendTime, burned once read to the end), "im.read" (groupId, userId, last: the
 * sendTime a user has read up to), "im.events" (userId, id, eventType, ts, param),
 * "im.users" (userId, name, headPic, userType: the users the pickers list),
 * "im.invites" (id, groupId, groupName, owner, fromUser {id, name, headPic}, toUsers, remark, reason,
 * status 0 waiting / 1 agreed / 2 refused / 4 ignored, createTime: join requests),
 * "im.notices" (id, gid, content, sendTime, user {id, name, headPic}),
 * "im.files" (key, name, content, bytes: the file as sent, answered by /im/files/<key>), "im.recentFiles" (the recent chat files), "im.sentFiles" (fileIds, groupId sent on),
 * "im.functions" (type, functionKey, show, title: the group functions offered), "im.emojiReplies" (msgId, user),
 * "im.refuse" (path, resultMsg: a call to refuse), "im.devices" (userId, deviceToken, platform, appType, alias:
 * push tokens), "im.pushSetting" (userId, receivePush).
 */
package com.ixvetix.standin;

import static com.ixvetix.standin.StandInServer.snapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ImRoutes {
    private static final AtomicLong IDS = new AtomicLong(1000);
    private static final AtomicLong CLOCK = new AtomicLong();

    public static void register() {
        StandInServer.route("/im/msg/send", req -> {
            Map<String, Object> refused = refused(req.path);
            if (refused != null) return refused;
            Map<String, Object> group = group(req.param("groupId"));
            if (group == null) return fail("群不存在");
            if (!members(group).contains(req.param("userId"))) return fail("您已经被移出群聊");
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("msgId", "m" + IDS.incrementAndGet());
            msg.put("groupId", req.param("groupId"));
            msg.put("fromUserId", req.param("userId"));
            msg.put("userName", req.param("userName"));
            msg.put("type", intParam(req.param("type"), 1));
            msg.put("subType", intParam(req.param("subType"), 0));
            msg.put("content", req.param("content"));
            msg.put("param", req.param("param"));
            msg.put("clientMsgId", req.param("clientMsgId"));
            msg.put("secret", intParam(req.param("secret"), 0));
            msg.put("sendTime", now());
            StandInServer.table("im.msgs").add(msg);
            touch(group, (Long) msg.get("sendTime"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("msgId", msg.get("msgId"));
            data.put("sendTime", msg.get("sendTime"));
            return ok(data);
        });
        // The polling: the user's groups changed after ts, with their unread counts, and the events.
        StandInServer.route("/im/group/changed", req -> {
            String user = req.param("userId");
            long ts = longParam(req.param("ts"));
            List<Map<String, Object>> groups = new ArrayList<>();
            long max = ts;
            for (Map<String, Object> g : snapshot("im.groups")) {
                long stamp = ((Number) g.get("updateStamp")).longValue();
                if (members(g).contains(user) && stamp > ts) {
                    groups.add(groupForUser(g, user));
                }
                max = Math.max(max, stamp);
            }
            List<Map<String, Object>> events = new ArrayList<>();
            for (Map<String, Object> e : snapshot("im.events")) {
                long ets = ((Number) e.get("ts")).longValue();
                if (user != null && user.equals(e.get("userId")) && ets > ts) {
                    events.add(e);
                    max = Math.max(max, ets);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("groups", groups);
            data.put("events", events);
            data.put("ts", max);
            return ok(data);
        });
        // A group's messages after msgId (type 0), at most cnt; the user has read them then.
        StandInServer.route("/im/msg/list", req -> {
            String gid = req.param("groupId");
            String after = req.param("msgId");
            int cnt = intParam(req.param("cnt"), 200);
            List<Map<String, Object>> out = new ArrayList<>();
            boolean passed = after == null || after.isEmpty();
            for (Map<String, Object> m : snapshot("im.msgs")) {
                if (!gid.equals(m.get("groupId"))) continue;
                if (passed && out.size() < cnt) out.add(m);
                if (!passed && after.equals(m.get("msgId"))) passed = true;
            }
            if (!out.isEmpty()) markRead(gid, req.param("userId"), ((Number) out.get(out.size() - 1).get("sendTime")).longValue());
            return ok(out);
        });
        // The messages of a forwarded bundle, by id (JSON body {"msgIdList": [...]}).
        StandInServer.route("/im/msg/listByIds", req -> {
            List<String> ids = new ArrayList<>();
            com.google.gson.JsonObject body = req.json();
            if (body != null && body.has("msgIdList")) {
                body.getAsJsonArray("msgIdList").forEach(e -> ids.add(e.getAsString()));
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : snapshot("im.msgs")) {
                if (ids.contains(String.valueOf(m.get("msgId")))) out.add(m);
            }
            return ok(out);
        });
        // A burn-after-reading message read to its end: marked burned for the reader.
        StandInServer.route("/im/secret/read", req -> {
            for (Map<String, Object> m : snapshot("im.msgs")) {
                if (String.valueOf(m.get("msgId")).equals(req.param("msgId"))) m.put("burned", true);
            }
            return ok(null);
        });
        StandInServer.route("/im/msg/clear", req -> {
            StandInServer.table("im.msgs").removeIf(m -> req.param("groupId").equals(m.get("groupId")));
            return ok(null);
        });
        StandInServer.route("/im/msg/forward", req -> {
            Map<String, Object> group = group(req.param("groupId"));
            if (group == null) return fail("群不存在");
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("msgId", "m" + IDS.incrementAndGet());
            msg.put("groupId", req.param("groupId"));
            msg.put("fromUserId", req.param("userId"));
            msg.put("type", 24);
            msg.put("content", req.param("info"));
            msg.put("param", req.param("info"));
            msg.put("sendTime", now());
            StandInServer.table("im.msgs").add(msg);
            touch(group, (Long) msg.get("sendTime"));
            return ok(null);
        });
        StandInServer.route("/im/group/top", req -> {
            Map<String, Object> refused = refused(req.path);
            if (refused != null) return refused;
            Map<String, Object> group = group(req.param("groupId"));
            if (group == null) return fail("群不存在");
            group.put("top_" + req.param("userId"), intParam(req.param("action"), 0));
            return ok(null);
        });
        StandInServer.route("/im/group/create", req -> {
            Map<String, Object> refused = refused(req.path);
            if (refused != null) return refused;
            List<String> members = new ArrayList<>();
            members.add(req.param("userId"));
            for (String id : split(req.param("userIds"))) if (!members.contains(id)) members.add(id);
            // two people of the same kind have one chat: the one there is comes back
            if (members.size() == 2) {
                for (Map<String, Object> old : snapshot("im.groups")) {
                    if (members(old).size() == 2 && members(old).containsAll(members)
                            && String.valueOf(req.param("bizType")).equals(String.valueOf(old.get("bizType")))) {
                        return ok(groupForUser(old, req.param("userId")));
                    }
                }
            }
            Map<String, Object> g = newGroup("g" + IDS.incrementAndGet(), "群聊(" + members.size() + ")",
                    members.size() > 2 ? 2 : 1, req.param("bizType"), members);
            g.put("creator", req.param("userId"));
            return ok(groupForUser(g, req.param("userId")));
        });
        StandInServer.route("/im/group/info", req -> {
            Map<String, Object> g = group(req.param("groupId"));
            return g == null ? fail("群不存在") : ok(groupForUser(g, req.param("userId")));
        });
        // A group's members of a role (all without one), a page after lastUserId: 1 the creator, 2 managers, else 3.
        StandInServer.route("/im/group/users", req -> {
            Map<String, Object> g = group(req.param("groupId"));
            if (g == null) return fail("群不存在");
            String after = req.param("lastUserId");
            boolean passed = after == null || after.isEmpty();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object id : (List<?>) g.get("members")) {
                String role = req.param("role");
                if (passed && out.size() < intParam(req.param("limit"), 250)
                        && (role == null || role.isEmpty() || role.equals(String.valueOf(role(g, String.valueOf(id)))))) {
                    out.add(member(g, String.valueOf(id)));
                }
                if (!passed && after.equals(String.valueOf(id))) passed = true;
            }
            return ok(out);
        });
        StandInServer.route("/im/group/addUser", req -> {
            Map<String, Object> g = group(req.param("groupId"));
            if (g == null) return fail("群不存在");
            List<String> members = members(g);
            for (String id : split(req.param("userIds"))) if (!members.contains(id)) members.add(id);
            touch(g, now());
            return ok(groupForUser(g, req.param("userId")));
        });
        StandInServer.route("/im/upload", req -> {
            Map<String, String> file = multipartFile(req);
            if (file == null) return fail("没有文件");
            String key = "f" + IDS.incrementAndGet();
            Map<String, Object> rec = new HashMap<>();
            rec.put("key", key);
            rec.put("name", file.get("filename"));
            rec.put("content", file.get("content"));
            rec.put("bytes", file.get("bytes").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            rec.put("dir", file.get("dir"));
            StandInServer.table("im.files").add(rec);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("key", key);
            data.put("url", StandInServer.baseUrl() + "/im/files/" + key);
            return ok(data);
        });
        // Recent chat files of the cloud disk ("im.recentFiles", given by the tests) and files sent on to a group.
        StandInServer.route("/im/files/recent", req -> ok(snapshot("im.recentFiles")));
        StandInServer.route("/im/files/send", req -> {
            Map<String, Object> sent = new HashMap<>(req.params);
            StandInServer.table("im.sentFiles").add(sent);
            return ok(null);
        });
        StandInServer.route("/im/files/*", req -> {
            String key = req.path.substring("/im/files/".length());
            for (Map<String, Object> f : snapshot("im.files")) {
                if (key.equals(f.get("key"))) return f.get("bytes") != null ? f.get("bytes") : String.valueOf(f.get("content"));
            }
            return StandInServer.NOT_FOUND;
        });
        // The ids of the users of a user type (JSON body: userType, pageSize, preMaxUserId).
        StandInServer.route("/im/user/idList", req -> {
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> u : snapshot("im.users")) {
                String type = req.param("userType");
                if (type == null || type.equals(String.valueOf(u.get("userType")))) ids.add(String.valueOf(u.get("userId")));
            }
            return ok(ids);
        });
        // The users of a list of ids (JSON body: userId, an array).
        StandInServer.route("/im/user/auth", req -> {
            List<String> wanted = new ArrayList<>();
            com.google.gson.JsonObject body = req.json();
            if (body != null && body.has("userId") && body.get("userId").isJsonArray()) {
                for (com.google.gson.JsonElement e : body.getAsJsonArray("userId")) wanted.add(e.getAsString());
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : snapshot("im.users")) {
                if (wanted.contains(String.valueOf(u.get("userId")))) {
                    Map<String, Object> m = new LinkedHashMap<>(u);
                    m.put("id", u.get("userId"));
                    out.add(m);
                }
            }
            return ok(out);
        });
        // Asking to join: a request the group's owner sees.
        StandInServer.route("/im/group/apply", req -> {
            Map<String, Object> g = group(req.param("groupId"));
            if (g == null) return fail("群不存在");
            Map<String, Object> from = user(req.param("userId"));
            newInvite(g, from, req.param("reason"));
            return ok(groupForUser(g, req.param("userId")));
        });
        // Joining from a group's QR code (JSON body: gid, fromUserId who showed it, createTime, reason).
        // With a reason the scanner asks to join (a request the owner sees), without one the scanner joins.
        StandInServer.Handler scanJoin = req -> {
            Map<String, Object> g = group(gid(req));
            if (g == null) return fail("群不存在");
            if (req.param("reason") != null) newInvite(g, user(caller(req)), req.param("reason"));
            else if (!members(g).contains(caller(req))) {
                members(g).add(caller(req));
                touch(g, now());
            }
            return ok(null);
        };
        StandInServer.route("/im/group/scanJoin", scanJoin);
        StandInServer.route("/im/group/scanJoinCircle", scanJoin);
        StandInServer.route("/im/group/invite/list", req -> {
            long before = longParam(req.param("ts"));
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> all = snapshot("im.invites");
            for (int i = all.size() - 1; i >= 0 && out.size() < 20; i--) {
                Map<String, Object> inv = all.get(i);
                if (!String.valueOf(req.param("userId")).equals(inv.get("owner"))) continue;
                if (before > 0 && ((Number) inv.get("createTime")).longValue() >= before) continue;
                out.add(inv);
            }
            return ok(out);
        });
        StandInServer.route("/im/group/invite/info", req -> {
            Map<String, Object> inv = invite(req.param("inviteId"));
            return inv == null ? fail("申请不存在") : ok(inv);
        });
        StandInServer.route("/im/group/invite/agree", req -> {
            Map<String, Object> inv = invite(req.param("inviteId"));
            if (inv == null) return fail("申请不存在");
            if (((Number) inv.get("status")).intValue() != 0) return fail("该申请已处理");
            inv.put("status", 1);
            Map<String, Object> g = group(String.valueOf(inv.get("groupId")));
            for (Object u : (List<?>) inv.get("toUsers")) {
                String id = String.valueOf(((Map<?, ?>) u).get("id"));
                if (!members(g).contains(id)) members(g).add(id);
            }
            touch(g, now());
            return ok(null);
        });
        StandInServer.route("/im/group/invite/refuse", req -> setInviteStatus(req.param("inviteId"), 2));
        StandInServer.route("/im/group/invite/ignore", req -> setInviteStatus(req.param("inviteId"), 4));
        StandInServer.route("/im/group/notice/add", req -> {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("id", "n" + IDS.incrementAndGet());
            n.put("gid", req.param("groupId"));
            n.put("content", req.param("content"));
            n.put("sendTime", now());
            n.put("user", user(req.param("userId")));
            StandInServer.table("im.notices").add(n);
            return ok(null);
        });
        StandInServer.route("/im/group/notice/list", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : snapshot("im.notices")) {
                if (String.valueOf(req.param("groupId")).equals(n.get("gid"))) out.add(0, n);
            }
            return ok(out);
        });
        StandInServer.route("/im/group/notice/delete", req -> {
            StandInServer.table("im.notices").removeIf(n -> String.valueOf(req.param("noticeId")).equals(n.get("id")));
            return ok(null);
        });
        // The push of a user: device tokens and whether the user takes pushes.
        StandInServer.route("/im/device/register", req -> {
            Map<String, Object> d = new HashMap<>(req.params);
            StandInServer.table("im.devices").removeIf(x -> String.valueOf(req.param("deviceToken")).equals(x.get("deviceToken")));
            StandInServer.table("im.devices").add(d);
            return ok(null);
        });
        StandInServer.route("/im/device/remove", req -> {
            StandInServer.table("im.devices").removeIf(x -> String.valueOf(req.param("deviceToken")).equals(x.get("deviceToken")));
            return ok(null);
        });
        StandInServer.route("/im/user/setPushSetting", req -> {
            StandInServer.table("im.pushSetting").removeIf(x -> String.valueOf(req.param("userId")).equals(x.get("userId")));
            Map<String, Object> p = new HashMap<>();
            p.put("userId", req.param("userId"));
            p.put("receivePush", "1".equals(req.param("receivePush")));
            StandInServer.table("im.pushSetting").add(p);
            return ok(p);
        });
        StandInServer.route("/im/user/pushSetting", req -> {
            for (Map<String, Object> p : snapshot("im.pushSetting")) {
                if (String.valueOf(req.param("userId")).equals(p.get("userId"))) return ok(p);
            }
            Map<String, Object> p = new HashMap<>();
            p.put("receivePush", true);
            return ok(p);
        });
        // Group settings of one user (push: act 8 on, 7 off) and the group's icon; both answer the group.
        StandInServer.route("/im/group/togglePush", req -> {
            Map<String, Object> g = group(req.param("gid"));
            if (g == null) return fail("群不存在");
            g.put("push_" + req.param("fromUserId"), "8".equals(req.param("act")) ? 1 : 0);
            return ok(groupForUser(g, req.param("fromUserId")));
        });
        StandInServer.route("/im/group/updateIcon", req -> {
            Map<String, Object> g = group(req.param("gid"));
            if (g == null) return fail("群不存在");
            g.put("gpic", req.param("gppic"));
            touch(g, now());
            return ok(groupForUser(g, req.param("fromUserId")));
        });
        // Managers and speakers: ids kept in the group's "managers" / "speakers" lists.
        StandInServer.route("/im/group/addManager", req -> editList(req, "managers", true));
        StandInServer.route("/im/group/delManager", req -> editList(req, "managers", false));
        StandInServer.route("/im/group/addSpeaker", req -> editList(req, "speakers", true));
        StandInServer.route("/im/group/removeSpeaker", req -> editList(req, "speakers", false));
        StandInServer.route("/im/group/speakers", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : String.valueOf(req.param("userIds")).split("\\|")) out.add(user(id));
            return ok(out);
        });
        // The organisation's group chats (app server, caller in the "userId" header): the organisations
        // ("profession.orgs") whose address book ("profession.colleagues") holds every one asked for, a group
        // made under one, people invited to it and taken out of it; each answers the group's id.
        StandInServer.route("/base-org/im/group/checkCreate", req -> {
            List<String> people = new ArrayList<>();
            req.json().getAsJsonArray("groupMember").forEach(e -> people.add(e.getAsString()));
            people.remove(caller(req));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> org : snapshot("profession.orgs")) {
                List<String> staff = new ArrayList<>();
                for (Map<String, Object> c : snapshot("profession.colleagues")) {
                    if (String.valueOf(org.get("id")).equals(String.valueOf(c.get("companyId")))) staff.add(String.valueOf(c.get("userId")));
                }
                if (staff.containsAll(people)) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("id", org.get("id"));
                    o.put("name", org.get("name"));
                    out.add(o);
                }
            }
            return ok(out);
        });
        StandInServer.route("/base-org/im/group/create", req -> {
            List<String> members = new ArrayList<>();
            members.add(caller(req));
            req.json().getAsJsonArray("groupMember").forEach(e -> { if (!members.contains(e.getAsString())) members.add(e.getAsString()); });
            Map<String, Object> g = newGroup("g" + IDS.incrementAndGet(), "群聊(" + members.size() + ")", 2, req.param("gtype"), members);
            g.put("creator", caller(req));
            g.put("param", "{\"groupType\":\"org\",\"orgId\":\"" + req.param("orgId") + "\"}");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gid", g.get("groupId"));
            return ok(data);
        });
        StandInServer.route("/base-org/im/group/invite/*", req -> {
            Map<String, Object> g = group(req.param("gid"));
            if (g == null) return fail("群不存在");
            for (String id : split(req.param("userIds"))) if (!members(g).contains(id)) members(g).add(id);
            touch(g, now());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gid", g.get("groupId"));
            return ok(data);
        });
        StandInServer.route("/base-org/im/group/quit/*", req -> {
            Map<String, Object> g = group(req.param("gid"));
            if (g == null) return fail("群不存在");
            members(g).remove(req.param("userId"));
            touch(g, now());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gid", g.get("groupId"));
            return ok(data);
        });
        // Members leaving: delete takes toUserId out (leaving a chat), quit the caller, delUser toUserId or userIds.
        StandInServer.route("/im/group/delete", req -> removeMembers(req, req.param("toUserId")));
        StandInServer.route("/im/group/quit", req -> removeMembers(req, caller(req)));
        StandInServer.route("/im/group/delUser", req -> removeMembers(req, req.param("toUserId") != null ? req.param("toUserId") : req.param("userIds")));
        // What the group shows (for all, or "<field>_<userId>" for the caller alone).
        StandInServer.route("/im/group/updateName", req -> setField(req, "name", req.param("name")));
        StandInServer.route("/im/group/updatePic", req -> setField(req, "gpic", req.param("name")));
        StandInServer.route("/im/group/introduce", req -> setField(req, "introduce", req.param("introduce")));
        StandInServer.route("/im/group/transfer", req -> setField(req, "creator", req.param("userId")));
        StandInServer.route("/im/group/updateNickName", req -> setField(req, "nickName_" + caller(req), req.param("name")));
        StandInServer.route("/im/group/personalName", req -> setField(req, "personalGroupName_" + caller(req), req.param("name")));
        StandInServer.route("/im/group/imButton", req -> setField(req, "imButton_" + req.param("imType"), intParam(req.param("status"), 0)));
        // The group's settings kept in its "manager" JSON (banned, joinGroupCheckMode, the function switches) and "param".
        StandInServer.route("/im/group/banned", req -> setJson(req, "manager", "banned", "1".equals(req.param("banned"))));
        StandInServer.route("/im/group/checkMode", req -> setJson(req, "manager", "joinGroupCheckMode", intParam(req.param("mode"), 0)));
        StandInServer.route("/im/group/managerFunc", req -> {
            Map<String, Object> g = group(gid(req));
            if (g == null) return fail("群不存在");
            com.google.gson.JsonObject manager = jsonOf(g, "manager");
            com.google.gson.JsonObject param = manager.has("param") ? com.google.gson.JsonParser.parseString(manager.get("param").getAsString()).getAsJsonObject() : new com.google.gson.JsonObject();
            param.addProperty(req.param("key"), intParam(req.param("open"), 0));
            manager.addProperty("param", param.toString());
            return setField(req, "manager", manager.toString());
        });
        StandInServer.route("/im/group/authInteract", req -> setJson(req, "param", "ysqAuthenInteractStatus", intParam(req.param("status"), 0)));
        // A member muted for minutes (until now + minutes) or freed; the muted members with their end time.
        StandInServer.route("/im/group/personalBanned", req -> {
            Object answer = fail("请选择用户");
            for (String id : split(req.param("memberId"))) {
                answer = setField(req, "bannedEndTime_" + id, "1".equals(req.param("banned")) ? now() + longParam(req.param("minutes")) * 60000 : null);
            }
            return answer;
        });
        StandInServer.route("/im/group/bannedUsers", req -> {
            Map<String, Object> g = group(gid(req));
            if (g == null) return fail("群不存在");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : members(g)) {
                Map<String, Object> u = member(g, id);
                if (u.get("bannedEndTime") != null && ((Number) u.get("bannedEndTime")).longValue() > System.currentTimeMillis()) out.add(u);
            }
            return ok(out);
        });
        StandInServer.route("/im/group/user", req -> {
            Map<String, Object> g = group(gid(req));
            if (g == null) return fail("群不存在");
            return members(g).contains(req.param("memberId")) ? ok(member(g, req.param("memberId"))) : fail("用户不在群");
        });
        // A scanned group's QR (JSON body gid, createTime): the group as the scanner sees it, a week valid.
        StandInServer.route("/im/group/forScan", req -> {
            Map<String, Object> g = group(gid(req));
            if (g == null) return fail("会话群不找到");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("gname", g.get("name"));
            out.put("gpic", g.get("gpic"));
            out.put("userCount", members(g).size());
            out.put("isExpire", System.currentTimeMillis() - longParam(req.param("createTime")) > 7L * 24 * 3600 * 1000);
            out.put("isJoin", members(g).contains(caller(req)));
            out.put("isApply", snapshot("im.invites").stream().anyMatch(i -> g.get("groupId").equals(i.get("groupId"))
                    && Integer.valueOf(0).equals(i.get("status")) && caller(req).equals(((Map<?, ?>) i.get("fromUser")).get("id"))) ? 1 : 0);
            out.put("inviteConfirm", jsonOf(g, "manager").has("joinGroupCheckMode") && jsonOf(g, "manager").get("joinGroupCheckMode").getAsInt() != 0);
            return ok(out);
        });
        // The group functions offered by type and bizType ("im.functions", given by the tests), and the users who answered a message with an emoji ("im.emojiReplies": msgId, user).
        StandInServer.route("/im/group/function", req -> ok(functions(req).isEmpty() ? null : functions(req).get(0)));
        StandInServer.route("/im/group/managerFunction", req -> ok(functions(req)));
        StandInServer.route("/im/group/replyUsers", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : snapshot("im.emojiReplies")) if (String.valueOf(req.param("msgId")).equals(r.get("msgId"))) out.add(r.get("user"));
            return ok(out);
        });
    }

    private static String gid(StandInServer.Request req) {
        return req.param("groupId") != null ? req.param("groupId") : req.param("gid");
    }

    /** Who calls: the user the call names, else the signed-in user of its header, else fromUserId. */
    private static String caller(StandInServer.Request req) {
        String id = req.param("userId") != null ? req.param("userId") : req.headers.get("userid");
        return String.valueOf(id != null ? id : req.param("fromUserId"));
    }

    /** Sets (or, with null, drops) a field of the group; answers the group as the caller sees it. */
    private static Object setField(StandInServer.Request req, String key, Object value) {
        Map<String, Object> refused = refused(req.path);
        if (refused != null) return refused;
        Map<String, Object> g = group(gid(req));
        if (g == null) return fail("群不存在");
        if (value == null) g.remove(key);
        else g.put(key, value);
        touch(g, now());
        return ok(groupForUser(g, caller(req)));
    }

    private static com.google.gson.JsonObject jsonOf(Map<String, Object> g, String key) {
        Object text = g.get(key);
        return text == null ? new com.google.gson.JsonObject() : com.google.gson.JsonParser.parseString(String.valueOf(text)).getAsJsonObject();
    }

    /** Sets one value of a JSON field of the group ("manager", "param"). */
    private static Object setJson(StandInServer.Request req, String field, String key, Object value) {
        Map<String, Object> g = group(gid(req));
        if (g == null) return fail("群不存在");
        com.google.gson.JsonObject json = jsonOf(g, field);
        json.add(key, StandInServer.GSON.toJsonTree(value));
        return setField(req, field, json.toString());
    }

    private static Object removeMembers(StandInServer.Request req, String ids) {
        Map<String, Object> refused = refused(req.path);
        if (refused != null) return refused;
        Map<String, Object> g = group(gid(req));
        if (g == null) return fail("群不存在");
        members(g).removeAll(split(ids));
        touch(g, now());
        return ok(groupForUser(g, caller(req)));
    }

    /** A member as the member lists show one: name, role, nickname in the group, end of a mute. */
    private static Map<String, Object> member(Map<String, Object> g, String id) {
        Map<String, Object> u = user(id);
        u.put("pic", u.get("headPic"));
        u.put("role", role(g, id));
        u.put("userName", g.get("nickName_" + id));
        u.put("bannedEndTime", g.get("bannedEndTime_" + id));
        return u;
    }

    private static List<Map<String, Object>> functions(StandInServer.Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : snapshot("im.functions")) {
            if (String.valueOf(req.param("type")).equals(f.get("type"))) out.add(f);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Object editList(StandInServer.Request req, String key, boolean add) {
        Map<String, Object> refused = refused(req.path);
        if (refused != null) return refused;
        Map<String, Object> g = group(req.param("groupId"));
        if (g == null) return fail("群不存在");
        List<String> ids = (List<String>) g.computeIfAbsent(key, k -> new ArrayList<String>());
        for (String id : split(req.param("userIds"))) {
            if (add && !ids.contains(id)) ids.add(id);
            if (!add) ids.remove(id);
        }
        touch(g, now());
        return ok(null);
    }

    private static int role(Map<String, Object> g, String id) {
        Object managers = g.get("managers");
        return id.equals(g.get("creator")) ? 1 : managers instanceof List && ((List<?>) managers).contains(id) ? 2 : 3;
    }

    /** Makes and stores a group with these members (the test's and the create call's way in). */
    public static Map<String, Object> newGroup(String groupId, String name, int type, String bizType, List<String> members) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("groupId", groupId);
        g.put("name", name);
        g.put("type", type);
        g.put("bizType", bizType);
        g.put("members", new ArrayList<>(members));
        g.put("updateStamp", now());
        StandInServer.table("im.groups").add(g);
        return g;
    }

    /** Stores a message from fromUserId into a group (another user writing). */
    public static Map<String, Object> addMessage(String groupId, String fromUserId, String userName, String content) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("msgId", "m" + IDS.incrementAndGet());
        msg.put("groupId", groupId);
        msg.put("fromUserId", fromUserId);
        msg.put("userName", userName);
        msg.put("type", 1);
        msg.put("content", content);
        msg.put("sendTime", now());
        StandInServer.table("im.msgs").add(msg);
        touch(group(groupId), (Long) msg.get("sendTime"));
        return msg;
    }

    /** Stores a request of fromUserId to join groupId (the tests' way in). */
    public static Map<String, Object> addJoinRequest(String groupId, String fromUserId, String reason) {
        return newInvite(group(groupId), user(fromUserId), reason);
    }

    private static Map<String, Object> newInvite(Map<String, Object> g, Map<String, Object> from, String reason) {
        Map<String, Object> inv = new LinkedHashMap<>();
        inv.put("id", "i" + IDS.incrementAndGet());
        inv.put("groupId", g.get("groupId"));
        inv.put("groupName", g.get("name"));
        inv.put("owner", g.get("creator"));
        inv.put("fromUser", from);
        List<Map<String, Object>> to = new ArrayList<>();
        to.add(from);
        inv.put("toUsers", to);
        inv.put("remark", "申请加入群聊。");
        inv.put("reason", reason);
        inv.put("status", 0);
        inv.put("createTime", now());
        StandInServer.table("im.invites").add(inv);
        return inv;
    }

    private static Map<String, Object> invite(String id) {
        for (Map<String, Object> inv : snapshot("im.invites")) {
            if (String.valueOf(id).equals(inv.get("id"))) return inv;
        }
        return null;
    }

    private static Object setInviteStatus(String id, int status) {
        Map<String, Object> inv = invite(id);
        if (inv == null) return fail("申请不存在");
        if (((Number) inv.get("status")).intValue() != 0) return fail("该申请已处理");
        inv.put("status", status);
        return ok(null);
    }

    /** A user as the IM names one (from "im.users" when known). */
    private static Map<String, Object> user(String id) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", id);
        for (Map<String, Object> known : snapshot("im.users")) {
            if (String.valueOf(id).equals(String.valueOf(known.get("userId")))) {
                u.put("name", known.get("name"));
                u.put("headPic", known.get("headPic"));
            }
        }
        return u;
    }

    private static long now() {
        // strictly increasing, so that "after ts" never misses a change made in the same millisecond
        return CLOCK.updateAndGet(prev -> Math.max(prev + 1, System.currentTimeMillis()));
    }

    private static void touch(Map<String, Object> group, long stamp) {
        if (group != null) group.put("updateStamp", stamp);
    }

    public static Map<String, Object> group(String groupId) {
        for (Map<String, Object> g : snapshot("im.groups")) {
            if (groupId != null && groupId.equals(g.get("groupId"))) return g;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> members(Map<String, Object> g) {
        return (List<String>) g.get("members");
    }

    /** The group as the user sees it: top, unread count, the last message, the members. */
    private static Map<String, Object> groupForUser(Map<String, Object> g, String user) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : g.entrySet()) {
            // "<field>_<userId>" is the user's own (top, push, nickName ...): only that user sees it, as field
            if (e.getKey().endsWith("_" + user)) out.put(e.getKey().substring(0, e.getKey().indexOf('_')), e.getValue());
            else if (!e.getKey().contains("_") && !e.getKey().equals("members")) out.put(e.getKey(), e.getValue());
        }
        Object top = g.get("top_" + user);
        out.put("top", top == null ? 0 : top);
        long read = readMark(String.valueOf(g.get("groupId")), user);
        int unread = 0;
        Object last = null;
        for (Map<String, Object> m : snapshot("im.msgs")) {
            if (!g.get("groupId").equals(m.get("groupId"))) continue;
            last = m.get("content");
            if (!String.valueOf(user).equals(m.get("fromUserId")) && ((Number) m.get("sendTime")).longValue() > read) unread++;
        }
        out.put("unreadCount", unread);
        out.put("lastMsgContent", last);
        // groupUsers holds the owner and the managers; the others come page by page (group/users, role 3)
        List<Map<String, Object>> users = new ArrayList<>();
        for (String id : members(g)) {
            if (role(g, id) == 3) continue;
            Map<String, Object> u = user(id);
            u.put("role", role(g, id));
            users.add(u);
        }
        out.put("groupUsers", StandInServer.GSON.toJson(users));
        out.put("userCount", members(g).size());
        return out;
    }

    private static long readMark(String gid, String user) {
        for (Map<String, Object> r : snapshot("im.read")) {
            if (gid.equals(r.get("groupId")) && String.valueOf(user).equals(r.get("userId"))) return ((Number) r.get("last")).longValue();
        }
        return 0;
    }

    private static void markRead(String gid, String user, long last) {
        for (Map<String, Object> r : snapshot("im.read")) {
            if (gid.equals(r.get("groupId")) && String.valueOf(user).equals(r.get("userId"))) {
                r.put("last", Math.max(last, ((Number) r.get("last")).longValue()));
                return;
            }
        }
        Map<String, Object> r = new HashMap<>();
        r.put("groupId", gid);
        r.put("userId", String.valueOf(user));
        r.put("last", last);
        StandInServer.table("im.read").add(r);
    }

    /** The "file" part of a multipart body: filename, content, bytes (its bytes as sent, one char a byte), and the "dir" field. */
    private static Map<String, String> multipartFile(StandInServer.Request req) {
        String ct = req.headers.get("content-type");
        if (ct == null || !ct.contains("boundary=")) return null;
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> out = new HashMap<>();
        // the parts read byte for byte (ISO-8859-1), so that a picture's bytes come through as sent
        for (String part : new String(req.bytes, java.nio.charset.StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = utf8(part.substring(0, split));
            String bytes = part.substring(split + 4);
            if (bytes.endsWith("\r\n")) bytes = bytes.substring(0, bytes.length() - 2);
            String content = utf8(bytes);
            if (head.contains("name=\"dir\"")) out.put("dir", content);
            if (head.contains("name=\"file\"")) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                out.put("filename", m.find() ? m.group(1) : "file");
                out.put("content", content);
                out.put("bytes", bytes);
            }
        }
        return out.containsKey("content") ? out : null;
    }

    /** Text sent as UTF-8, from its bytes read one char a byte. */
    private static String utf8(String latin1) {
        return new String(latin1.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static List<String> split(String ids) {
        List<String> out = new ArrayList<>();
        if (ids == null || ids.isEmpty()) return out;
        out.addAll(Arrays.asList(ids.split(",")));
        return out;
    }

    private static int intParam(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    private static long longParam(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static Map<String, Object> refused(String path) {
        for (Map<String, Object> r : snapshot("im.refuse")) {
            if (path.equals(r.get("path"))) return fail(String.valueOf(r.get("resultMsg")));
        }
        return null;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", 1);
        m.put("resultMsg", "成功");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", 0);
        m.put("resultMsg", msg);
        return m;
    }
}
