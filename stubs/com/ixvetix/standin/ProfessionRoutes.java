/*
 * Stand-in for the app server's calls of the contacts / teams part
 * (com.bellalia.yiyaorenProfessionLibrary, com.bellalia.dcenterpriseorg), answered in DcNet's
 * envelope {resultCode, resultMsg, data}.
 * Tables: "profession.friends" (userId, name, headPicFileName, userType: "3" doctor, "16" colleague,
 * ...: my friends), "profession.teams" (id, teamName, logoImage, description, memberCount, ...:
 * my teams, the first is my card), "profession.members" (teamId, userId, name, roleType, ...),
 * (/health/user/common/friends answers a page {pageIndex, pageCount, pageData} when asked for one
 * with pageIndex, else the list), "profession.teamUpdates" (what /company/team/update was sent), "profession.people" (userId,
 * name, headPicFileName, telephone, sex, status, meetingNumber, orgInfo: [{companyId, orgName,
 * deptName, position}]: people by id), "profession.orgs" (id, name, type: my organisations),
 * "profession.colleagues" (companyId, userId, name, deptName...: address books),
 * "profession.companies" (id, managerList, functionList), "profession.friendApplies" (what
 * /health/user/friend/apply was sent), "profession.doctors" (userId, name, headPicFileName, friend:
 * doctors the search finds), "profession.hospitals" (id, name), "profession.teamInvites" /
 * "profession.teamApplies" (invitations received, applications sent), "profession.smsInvites".
 */
package com.ixvetix.standin;

import static com.ixvetix.standin.StandInServer.ok;
import static com.ixvetix.standin.StandInServer.fail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", team.get("id"));
                item.put("name", team.get("teamName"));
                out.add(item);
            }
            return ok(out);
        });
        StandInServer.Handler team = req -> {
            List<Map<String, Object>> teams = rows("profession.teams");
            if (teams.isEmpty()) return ok(null);
            Map<String, Object> t = find(teams, "id", req.param("teamId"));
            return ok(t != null ? t : teams.get(0));
        };
        StandInServer.route("/company/team/queryCardInfo", team);
        StandInServer.route("/company/team/switchTeam", team);
        StandInServer.route("/company/team/queryHomePageInfo", team);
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
            StandInServer.table("profession.friendApplies").add(new LinkedHashMap<>(req.params));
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
            t.put("memberCount", 1);
            StandInServer.table("profession.teams").add(t);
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
            StandInServer.table("profession.teamApplies").add(new LinkedHashMap<>(req.params));
            return ok(find(rows("profession.teams"), "id", req.param("teamId")));
        });
        StandInServer.route("/company/team/queryDevices", req -> ok(new ArrayList<>()));
        StandInServer.route("/company/teamInvite/queryMyReceive", req -> ok(rows("profession.teamInvites")));
        StandInServer.route("/company/teamApply/queryMyApply", req -> ok(rows("profession.teamApplies")));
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
