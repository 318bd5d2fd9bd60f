/*
 * Stand-in for the app server's calls of the contacts / teams part
 * (com.bellalia.yiyaorenProfessionLibrary, com.bellalia.dcenterpriseorg), answered in DcNet's
 * envelope {resultCode, resultMsg, data}.
 * Tables: "profession.friends" (userId, name, headPicFileName, userType: "3" doctor, "16" colleague,
 * ...: my friends), "profession.teams" (id, teamName, logoImage, description, memberCount, ...:
 * teams; my card is the first I am a member of), "profession.members" (teamId, userId, name, roleType, ...),
 * (/health/user/common/friends answers a page {pageIndex, pageCount, pageData} when asked for one
 * with pageIndex, else the list), "profession.teamUpdates" (what /company/team/update was sent), "profession.people" (userId,
 * name, headPicFileName, telephone, sex, status, meetingNumber, orgInfo: [{companyId, orgName,
 * deptName, position}]: people by id), "profession.orgs" (id, name, type: my organisations),
 * "profession.colleagues" (companyId, userId, name, deptName...: address books),
 * "profession.companies" (id, managerList, functionList), "profession.friendApplies" (what
 * /health/user/friend/apply was sent), "profession.doctors" (userId, name, headPicFileName, friend:
 * doctors the search finds), "profession.hospitals" (id, name), "profession.teamInvites" /
 * "profession.teamApplies" (invitations: id, teamId, teamName, inviterUserId, inviteeUserId, status "0"
 * waiting / "1" agreed / "2" refused; applications: id, teamId, userId, name, applyInfo, status),
 * "profession.smsInvites", "profession.devices" (teamId, spliceInfo). Members' roleType: 1 creator,
 * 2 manager, 3 member. The caller is the user id of the app's "userId" header, else the user
 * "shell.sessions" gave its token to. Friend requests: friendApplies rows (userId: from, friendId: to,
 * verifyMsg). QR links: /health/qr/team/{id}?inviteUserId=..., /health/qr/user/{userId}; a team's QR
 * picture: /company/teamInvite/qrImage?teamId=...&inviteUserId=... (a PNG).
 */
package com.ixvetix.standin;

import static com.ixvetix.standin.StandInServer.ok;
import static com.ixvetix.standin.StandInServer.fail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the contacts and team calls from in-memory tables held by StandInServer. register()
 * binds each path to a handler that reads the request parameters, filters copies of the tables
 * that rows() takes under the StandInServer class lock, and wraps the result with ok or fail. Rows
 * are matched through String.valueOf, so numeric and text ids compare alike, and role() reads
 * roleType as a number, counting a missing one as 3. Handlers that create teams, answer
 * invitations or applications, change members or delete friends alter the shared tables or their
 * row maps, so later reads and the counts home() builds show those changes. The caller comes from
 * me(), which member(), home() and the permission checks rely on.
 */
public class ProfessionRoutes {

    public static void register() {
        StandInServer.route("/health/user/common/friends", req -> {
            String type = req.param("friendType");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : rows("profession.friends")) {
                if (type == null || type.equals(String.valueOf(row.get("userType")))) out.add(row);
            }
            if (req.param("pageIndex") == null) return ok(out);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("pageIndex", req.param("pageIndex"));
            page.put("pageCount", 1);
            page.put("pageData", out);
            return ok(page);
        });
        StandInServer.route("/health/user/friends/search", req -> {
            String type = req.param("friendType"), key = req.param("keyword");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : rows("profession.friends")) {
                if ((type == null || type.equals(String.valueOf(row.get("userType"))))
                        && key != null && String.valueOf(row.get("name")).contains(key)) out.add(row);
            }
            return ok(out);
        });
        StandInServer.route("/health/user/getUserInfoListById", req -> {
            String ids = String.valueOf(req.param("userIds"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : rows("profession.people")) {
                if (ids.matches("(?s).*\\b" + java.util.regex.Pattern.quote(String.valueOf(p.get("userId"))) + "\\b.*")) out.add(p);
            }
            return ok(out);
        });
        StandInServer.route("/company/team/teamList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> team : rows("profession.teams")) {
                if (member(team.get("id"), me(req)) == null) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", team.get("id"));
                item.put("name", team.get("teamName"));
                out.add(item);
            }
            return ok(out);
        });
        // a team's home page: my card (no teamId: my first team) or the team asked for; code 100 when it is gone
        StandInServer.Handler team = req -> {
            String id = req.param("teamId");
            Map<String, Object> t = null;
            for (Map<String, Object> row : rows("profession.teams")) {
                if (id != null ? id.equals(String.valueOf(row.get("id"))) : member(row.get("id"), me(req)) != null) {
                    t = row;
                    break;
                }
            }
            if (t == null) return id == null ? ok(null) : fail(100, "团队已解散");
            return ok(home(t, me(req)));
        };
        StandInServer.route("/company/team/queryCardInfo", team);
        StandInServer.route("/company/team/switchTeam", team);
        StandInServer.route("/company/team/queryHomePageInfo", team);
        StandInServer.route("/company/team/queryBaseInfo", team);
        StandInServer.route("/company/teamMember/queryMyRole", req -> {
            Map<String, Object> m = member(req.param("teamId"), me(req));
            return ok(map("roleType", m == null ? 0 : role(m)));
        });
        StandInServer.route("/company/teamMember/queryTeamCreater", req -> {
            Map<String, Object> t = find(rows("profession.teams"), "id", req.param("teamId"));
            if (t == null) return fail(100, "团队已解散");
            List<Map<String, Object>> heads = new ArrayList<>();
            for (Map<String, Object> m : members(req.param("teamId"))) {
                if (role(m) == 1) heads.add(map("avatar", m.get("headPicFileName"), "name", m.get("name")));
            }
            Map<String, Object> mine = member(req.param("teamId"), me(req));
            return ok(map("roleType", mine == null ? 0 : role(mine), "teamName", t.get("teamName"), "description", t.get("description"), "teamHeader", heads));
        });
        StandInServer.route("/company/teamMember/queryTeamMamager", req -> {
            Map<String, Object> t = find(rows("profession.teams"), "id", req.param("teamId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : members(req.param("teamId"))) {
                if (role(m) > 2) continue;
                Map<String, Object> row = new LinkedHashMap<>(m);
                row.put("teamName", t == null ? null : t.get("teamName"));
                out.add(row);
            }
            return ok(out);
        });
        StandInServer.route("/company/teamMember/queryMemberStatus", req -> {
            List<Map<String, Object>> waiting = new ArrayList<>();
            for (Map<String, Object> i : rows("profession.teamInvites")) {
                if (String.valueOf(i.get("teamId")).equals(req.param("teamId")) && "0".equals(i.get("status"))) waiting.add(i);
            }
            return ok(map("members", members(req.param("teamId")), "waitConfirmInvites", waiting));
        });
        // members leave (deleteMember, by membership ids, managers only) or change role (addManager, removeManager)
        StandInServer.route("/company/teamMember/deleteMember", req -> changeMembers(req, 0));
        StandInServer.route("/company/teamMember/addManager", req -> changeMembers(req, 2));
        StandInServer.route("/company/teamMember/removeManager", req -> changeMembers(req, 3));
        StandInServer.route("/company/teamMember/quitTeam", req -> {
            Map<String, Object> m = member(req.param("teamId"), me(req));
            if (m == null) return fail(0, "不是团队成员");
            StandInServer.table("profession.members").remove(m);
            return ok(null);
        });
        StandInServer.route("/company/team/discard", req -> {
            Map<String, Object> m = member(req.param("teamId"), me(req));
            if (m == null || role(m) != 1) return fail(0, "只有创建人可以解散团队");
            StandInServer.table("profession.teams").remove(find(rows("profession.teams"), "id", req.param("teamId")));
            StandInServer.table("profession.members").removeAll(members(req.param("teamId")));
            return ok(null);
        });
        StandInServer.route("/company/teamMember/queryNewlyJoinRecord", req -> {
            Map<String, Object> last = null;
            for (Map<String, Object> r : rows("profession.teamInvites")) {
                if (String.valueOf(r.get("teamId")).equals(req.param("teamId")) && String.valueOf(r.get("inviteeUserId")).equals(req.param("userId"))) last = r;
            }
            for (Map<String, Object> r : rows("profession.teamApplies")) {
                if (String.valueOf(r.get("teamId")).equals(req.param("teamId")) && String.valueOf(r.get("userId")).equals(req.param("userId"))) last = r;
            }
            return last != null ? ok(last) : fail(0, "没有加入记录");
        });
        StandInServer.route("/company/teamApply/queryWaitVerify", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : rows("profession.teamApplies")) {
                if (String.valueOf(a.get("teamId")).equals(req.param("teamId")) && "0".equals(a.get("status"))) out.add(a);
            }
            return ok(out);
        });
        StandInServer.route("/company/teamApply/queryById", req -> {
            Map<String, Object> a = find(rows("profession.teamApplies"), "id", req.param("id"));
            return a != null ? ok(a) : fail(0, "申请不存在");
        });
        StandInServer.route("/company/teamInvite/queryInviteById", req -> {
            Map<String, Object> i = find(rows("profession.teamInvites"), "id", req.param("id"));
            return i != null ? ok(i) : fail(0, "邀请不存在");
        });
        StandInServer.route("/company/teamInvite/inviteJoin", req -> {
            Map<String, Object> t = find(rows("profession.teams"), "id", req.param("teamId"));
            if (t == null) return fail(100, "团队已解散");
            Map<String, Object> i = record("i", "profession.teamInvites", t, "1");
            i.put("inviterUserId", me(req));
            i.put("inviteeUserId", req.param("inviteeUserId"));
            i.put("inviteeName", req.param("inviteeName"));
            i.put("inviteInfo", req.param("inviteInfo"));
            StandInServer.table("profession.teamInvites").add(i);
            return ok(null);
        });
        // an invitation (by id) answered by its invitee, or an application (by id, type 1 agree / 2 refuse) by a manager
        StandInServer.route("/company/teamInvite/receive", req -> answer(req, !"2".equals(req.param("type"))));
        StandInServer.route("/company/teamInvite/reject", req -> answer(req, false));
        StandInServer.route("/company/teamInvite/shareSms", req -> {
            Map<String, Object> t = find(rows("profession.teams"), "id", req.param("teamId"));
            if (t == null) return fail(100, "团队已解散");
            return ok(map("note", "邀请你加入团队「" + t.get("teamName") + "」：" + qrLink(t, me(req))));
        });
        StandInServer.route("/company/teamInvite/shareQrCode", req -> {
            Map<String, Object> t = find(rows("profession.teams"), "id", req.param("teamId"));
            if (t == null) return fail(100, "团队已解散");
            return ok(map("shortUrl", StandInServer.baseUrl() + "/company/teamInvite/qrImage?teamId=" + t.get("id") + "&inviteUserId=" + me(req)));
        });
        // the picture of a team's QR link, as the share screen shows it
        StandInServer.route("/company/teamInvite/qrImage", req -> {
            Map<String, Object> t = find(rows("profession.teams"), "id", req.param("teamId"));
            if (t == null) return fail(100, "团队已解散");
            return qrPng(qrLink(t, req.param("inviteUserId")));
        });
        // what a scanned QR link asks for: a team (with who invited) or a person
        StandInServer.route("/health/qr/team/*", req -> {
            Map<String, Object> t = find(rows("profession.teams"), "id", last(req.path));
            if (t == null) return fail(100, "团队已解散");
            Map<String, Object> h = home(t, me(req));
            h.put("teamId", t.get("id"));
            h.put("inviteUserId", req.param("inviteUserId"));
            return ok(h);
        });
        StandInServer.route("/health/qr/user/*", req -> {
            Map<String, Object> p = find(rows("profession.people"), "userId", last(req.path));
            return p != null ? ok(p) : fail(0, "用户不存在");
        });
        StandInServer.route("/health/user/getUserByTel", req -> {
            Map<String, Object> p = find(rows("profession.people"), "telephone", req.param("telephone"));
            return p != null ? ok(p) : fail(0, "该手机号未注册");
        });
        StandInServer.route("/health/user/drugPerson/search", req -> {
            String key = String.valueOf(req.param("keyword"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : rows("profession.people")) {
                if (!String.valueOf(p.get("userId")).equals(me(req))
                        && (String.valueOf(p.get("name")).contains(key) || key.equals(String.valueOf(p.get("telephone"))))) out.add(p);
            }
            return ok(map("pageIndex", 0, "pageCount", 1, "pageData", out));
        });
        // the friend requests sent to me, each with who sent it
        StandInServer.route("/health/user/my/friendApply/page", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : rows("profession.friendApplies")) {
                if (!String.valueOf(a.get("friendId")).equals(me(req))) continue;
                Map<String, Object> p = find(rows("profession.people"), "userId", a.get("userId"));
                Map<String, Object> r = new LinkedHashMap<>(p != null ? p : a);
                r.put("userId", a.get("userId"));
                r.put("verifyMsg", a.get("verifyMsg"));
                r.put("status", a.get("status"));
                out.add(r);
            }
            return ok(map("pageIndex", 0, "pageCount", 1, "pageData", out));
        });
        StandInServer.route("/company/teamMember/queryMembers", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : rows("profession.members")) {
                if (String.valueOf(m.get("teamId")).equals(req.param("teamId"))) out.add(m);
            }
            return ok(out);
        });
        StandInServer.route("/company/team/update", req -> {
            StandInServer.table("profession.teamUpdates").add(new LinkedHashMap<>(req.params));
            Map<String, Object> t = find(rows("profession.teams"), "id", req.param("teamId"));
            if (t == null) return fail(0, "团队不存在");
            synchronized (StandInServer.class) {
                for (String k : new String[]{"teamName", "logoImage", "description"}) {
                    if (req.param(k) != null) t.put(k, req.param(k));
                }
            }
            return ok(null);
        });
        StandInServer.route("/base-org/user/query/userId/*", req -> {
            Map<String, Object> p = find(rows("profession.people"), "userId", last(req.path));
            return p != null ? ok(p) : fail(0, "用户不存在");
        });
        StandInServer.route("/meeting/number/getUserMeetingNumber/*", req -> {
            Map<String, Object> p = find(rows("profession.people"), "userId", last(req.path));
            if (p == null || p.get("meetingNumber") == null) return fail(0, "无会议号");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("meetingNumber", p.get("meetingNumber"));
            return ok(m);
        });
        StandInServer.route("/health/user/isFriend", req ->
                ok(find(rows("profession.friends"), "userId", req.param("friendId")) != null));
        StandInServer.route("/health/user/delete/myFriend", req -> {
            synchronized (StandInServer.class) {
                List<Map<String, Object>> friends = StandInServer.table("profession.friends");
                Map<String, Object> f = find(friends, "userId", req.param("friendId"));
                if (f == null) return fail(0, "不是好友");
                friends.remove(f);
            }
            return ok(null);
        });
        StandInServer.route("/health/user/friend/apply", req -> {
            Map<String, Object> a = new LinkedHashMap<>(req.params);
            a.put("userId", me(req));
            StandInServer.table("profession.friendApplies").add(a);
            return ok(null);
        });
        StandInServer.route("/base-org/org/query/userId/*", req -> ok(rows("profession.orgs")));
        StandInServer.route("/base-org/user/query/orgId/*", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : rows("profession.colleagues")) {
                if (last(req.path).equals(String.valueOf(c.get("companyId")))) out.add(c);
            }
            return ok(out);
        });
        StandInServer.route("/company/team/create", req -> {
            Map<String, Object> t = new LinkedHashMap<>(req.params);
            t.remove("access-token");
            t.remove("access_token");
            t.put("id", "team" + (rows("profession.teams").size() + 1));
            StandInServer.table("profession.teams").add(t);
            Map<String, Object> p = find(rows("profession.people"), "userId", me(req));
            StandInServer.table("profession.members").add(map("id", "m" + t.get("id"), "teamId", t.get("id"),
                    "userId", me(req), "name", p == null ? null : p.get("name"), "roleType", 1));
            return ok(t);
        });
        StandInServer.route("/company/team/queryTeamByPage", req -> {
            String key = req.param("searchKey");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : rows("profession.teams")) {
                if (key == null || String.valueOf(t.get("teamName")).contains(key)) out.add(t);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("pageData", out);
            Map<String, Object> res = ok(page);
            res.put("pageIndex", 0);
            res.put("pageCount", 1);
            return res;
        });
        StandInServer.route("/company/teamApply/applyJoin", req -> {
            Map<String, Object> t = find(rows("profession.teams"), "id", req.param("teamId"));
            if (t == null) return fail(100, "团队已解散");
            Map<String, Object> a = record("a", "profession.teamApplies", t, "2");
            Map<String, Object> p = find(rows("profession.people"), "userId", me(req));
            a.put("userId", me(req));
            a.put("name", p == null ? null : p.get("name"));
            a.put("applyInfo", req.param("applyInfo"));
            StandInServer.table("profession.teamApplies").add(a);
            return ok(t);
        });
        StandInServer.route("/company/team/queryDevices", req -> ok(devices(req.param("teamId"))));
        StandInServer.route("/company/teamInvite/queryMyReceive", req -> ok(mine("profession.teamInvites", "inviteeUserId", me(req))));
        StandInServer.route("/company/teamApply/queryMyApply", req -> ok(mine("profession.teamApplies", "userId", me(req))));
        StandInServer.route("/health/user/sms/invite", req -> {
            StandInServer.table("profession.smsInvites").add(new LinkedHashMap<>(req.params));
            return ok(null);
        });
        StandInServer.route("/health/m/circle/doctor/search", req -> {
            String key = req.param("keyWord");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : rows("profession.doctors")) {
                if (key == null || String.valueOf(d.get("name")).contains(key)) out.add(d);
            }
            return ok(out);
        });
        StandInServer.route("/health/base/getHospitals", req -> {
            String key = req.param("name");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : rows("profession.hospitals")) {
                if (key == null || String.valueOf(h.get("name")).contains(key)) out.add(h);
            }
            return ok(out);
        });
        StandInServer.route("/sxt-facade/company/info/*", req -> {
            Map<String, Object> c = find(rows("profession.companies"), "id", last(req.path));
            return c != null ? ok(c) : fail(0, "企业不存在");
        });
    }

    /** The caller: the user id the app sends in its header, else the one its token was handed to. */
    static String me(StandInServer.Request req) {
        if (req.headers.get("userid") != null) return req.headers.get("userid");
        String token = req.param("access_token") != null ? req.param("access_token") : req.param("access-token");
        Map<String, Object> s = StandInServer.find("shell.sessions", "token", token);
        return s == null ? null : String.valueOf(s.get("userId"));
    }

    static List<Map<String, Object>> members(Object teamId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : rows("profession.members")) {
            if (String.valueOf(m.get("teamId")).equals(String.valueOf(teamId))) out.add(m);
        }
        return out;
    }

    static Map<String, Object> member(Object teamId, String userId) {
        return find(members(teamId), "userId", userId);
    }

    /** 1 creator, 2 manager, 3 member (the default). */
    static int role(Map<String, Object> m) {
        return m.get("roleType") == null ? 3 : (int) Double.parseDouble(String.valueOf(m.get("roleType")));
    }

    static List<Map<String, Object>> devices(Object teamId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : rows("profession.devices")) {
            if (String.valueOf(d.get("teamId")).equals(String.valueOf(teamId))) out.add(d);
        }
        return out;
    }

    static List<Map<String, Object>> mine(String table, String key, String me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows(table)) if (String.valueOf(r.get(key)).equals(me)) out.add(r);
        return out;
    }

    /** The team with its counts, devices and what I am in it (roleType; joined 1 member, 2 applying, 0 neither). */
    static Map<String, Object> home(Map<String, Object> team, String me) {
        Map<String, Object> h = new LinkedHashMap<>(team);
        List<Map<String, Object>> ms = members(team.get("id"));
        int managers = 0, waiting = 0;
        for (Map<String, Object> m : ms) if (role(m) <= 2) managers++;
        boolean applying = false;
        for (Map<String, Object> a : rows("profession.teamApplies")) {
            if (String.valueOf(a.get("teamId")).equals(String.valueOf(team.get("id"))) && "0".equals(a.get("status"))) {
                waiting++;
                applying |= String.valueOf(a.get("userId")).equals(me);
            }
        }
        Map<String, Object> mine = find(ms, "userId", me);
        h.put("memberCount", ms.size());
        h.put("managerCount", managers);
        h.put("waitVerifyCount", waiting);
        h.put("roleType", mine == null ? 0 : role(mine));
        h.put("joined", mine != null ? 1 : applying ? 2 : 0);
        h.put("devices", devices(team.get("id")));
        return h;
    }

    /** A new invitation (recordType 1) or application (2) to the team, waiting (status 0). */
    static Map<String, Object> record(String prefix, String table, Map<String, Object> t, String recordType) {
        return map("id", prefix + (rows(table).size() + 1), "teamId", t.get("id"), "teamName", t.get("teamName"),
                "logoImage", t.get("logoImage"), "recordType", recordType, "status", "0", "createTime", System.currentTimeMillis());
    }

    /** The link a team's QR code holds. */
    /** A PNG of the QR code of text. */
    static byte[] qrPng(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String qrLink(Map<String, Object> t, String me) {
        return StandInServer.baseUrl() + "/health/qr/team/" + t.get("id") + "?inviteUserId=" + me;
    }

    static Object answer(StandInServer.Request req, boolean agree) {
        Map<String, Object> r = find(rows("profession.teamInvites"), "id", req.param("id"));
        boolean invite = r != null;
        if (r == null) r = find(rows("profession.teamApplies"), "id", req.param("id"));
        if (r == null || !"0".equals(r.get("status"))) return fail(0, "记录不存在或已处理");
        String who = String.valueOf(r.get(invite ? "inviteeUserId" : "userId"));
        Map<String, Object> mine = member(r.get("teamId"), me(req));
        if (invite ? !who.equals(me(req)) : mine == null || role(mine) > 2) return fail(0, "无权处理");
        r.put("status", agree ? "1" : "2");
        if (agree && member(r.get("teamId"), who) == null) {
            Map<String, Object> p = find(rows("profession.people"), "userId", who);
            StandInServer.table("profession.members").add(map("id", "m" + r.get("id"), "teamId", r.get("teamId"), "userId", who,
                    "name", p != null ? p.get("name") : r.get(invite ? "inviteeName" : "name"), "roleType", 3));
        }
        return ok(null);
    }

    /** Managers remove (role 0) or set the role of the members whose ids (or user ids) are in memberIds. */
    static Object changeMembers(StandInServer.Request req, int newRole) {
        com.google.gson.JsonObject body = req.json();
        String teamId = body != null && body.has("teamId") ? body.get("teamId").getAsString() : req.param("teamId");
        Map<String, Object> mine = member(teamId, me(req));
        if (mine == null || role(mine) > 2) return fail(0, "无权操作");
        List<String> ids = new ArrayList<>();
        if (body != null && body.has("memberIds")) for (com.google.gson.JsonElement e : body.getAsJsonArray("memberIds")) ids.add(e.getAsString());
        for (Map<String, Object> m : members(teamId)) {
            if (!ids.contains(String.valueOf(m.get("id"))) && !ids.contains(String.valueOf(m.get("userId")))) continue;
            if (role(m) == 1) continue;
            if (newRole == 0) StandInServer.table("profession.members").remove(m);
            else m.put("roleType", newRole);
        }
        return ok(null);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    static List<Map<String, Object>> rows(String table) {
        synchronized (StandInServer.class) {
            return new ArrayList<>(StandInServer.table(table));
        }
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> row : rows) {
            if (value != null && String.valueOf(value).equals(String.valueOf(row.get(key)))) return row;
        }
        return null;
    }
}
