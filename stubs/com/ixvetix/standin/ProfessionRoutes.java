/*
 * Stand-in for the app server's calls of the contacts / teams part
 * (com.bellalia.yiyaorenProfessionLibrary, com.bellalia.dcenterpriseorg), answered in DcNet's
 * envelope {resultCode, resultMsg, data}.
 * Tables: "profession.friends" (userId, name, headPicFileName, userType: "3" doctor, "16" colleague,
 * ...: my friends), "profession.teams" (id, teamName, logoImage, description, memberCount, ...:
 * my teams, the first is my card), "profession.members" (teamId, userId, name, roleType, ...),
 * "profession.teamUpdates" (what /company/team/update was sent).
 */
package com.ixvetix.standin;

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

    static Map<String, Object> ok(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("resultCode", 1);
        out.put("resultMsg", "success");
        out.put("data", data);
        return out;
    }

    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("resultCode", code);
        out.put("resultMsg", msg);
        return out;
    }
}
