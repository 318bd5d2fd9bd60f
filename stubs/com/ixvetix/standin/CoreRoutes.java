/*
 * Stand-in for the app server's calls that the shared core makes, answered in DcNet's envelope
 * {resultCode, resultMsg, data}. Tables: "core.areas" (code, name, pcode, id: the area tree that
 * the area picker reads, pcode 0 for the provinces), "core.litterApps" (the mini-apps of the work
 * tab: id, appId, name, pic, protocol, group, location, redpoint), "core.tracks" and
 * "core.behaviors" (the tracking events and behaviour records the app uploads).
 */
package com.ixvetix.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoreRoutes {

    public static void register() {
        // The area picker: the children of the area whose code is "id" (0: the provinces).
        StandInServer.route("/health/base/getArea", req -> {
            String parent = req.param("id") == null ? "0" : req.param("id");
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (StandInServer.table("core.areas")) {
                for (Map<String, Object> area : StandInServer.table("core.areas")) {
                    if (parent.equals(String.valueOf(area.get("pcode")))) {
                        out.add(area);
                    }
                }
            }
            return StandInServer.ok(out);
        });

        // The tracking uploads: each record of the posted array is a row.
        StandInServer.route("/dclog/track/upload", req -> store(req, "core.tracks"));
        StandInServer.route("/dclog/behavior/upload", req -> store(req, "core.behaviors"));

        // The work tab's mini-apps.
        StandInServer.route("/dc-app-platform/litterApp/myApps", req -> {
            return StandInServer.ok(new ArrayList<>(StandInServer.table("core.litterApps")));
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> store(StandInServer.Request req, String table) {
        for (Object row : new com.google.gson.Gson().fromJson(req.body, List.class)) {
            StandInServer.table(table).add((Map<String, Object>) row);
        }
        return StandInServer.ok(null);
    }
}
