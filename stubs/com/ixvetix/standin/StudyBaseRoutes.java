/*
 * Stand-in for the study server's calls made by the study base part (HttpApi through
 * HttpMethods, the audio download, the self-update check). Answers in HttpResult envelopes
 * {resultCode: 1 OK, resultMsg, data}; 520 when a call needs a session the server does not hold.
 */
package com.ixvetix.standin;

import java.util.HashMap;
import java.util.Map;

public class StudyBaseRoutes {
    private static final String STUDY = "/wjy-study/";

    public static void register() {
        // self-update: the newest record in "app_version" for the caller's platform
        StandInServer.route("/app/version", req -> {
            StandInServer.table("app_version_checks").add(new HashMap<>(req.params));
            Map<String, Object> latest = null;
            for (Map<String, Object> v : StandInServer.table("app_version")) {
                if (req.param("platform") == null || req.param("platform").equals(v.get("platform"))) latest = v;
            }
            return ok(latest);
        });
        // login with mobile and password against the stored "users"
        StandInServer.route(STUDY + "users/login", req -> {
            for (Map<String, Object> u : StandInServer.table("users")) {
                if (String.valueOf(u.get("mobile")).equals(req.param("mobile"))
                        && String.valueOf(u.get("password")).equals(req.param("password"))) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("user", u);
                    data.put("sessionKey", u.get("token"));
                    return ok(data);
                }
            }
            return result(0, "账号或密码错误", null);
        });
        // a user's "my" page; needs a token held in "sessions"
        StandInServer.route(STUDY + "users/*", req -> {
            String token = req.headers.get("token");
            boolean held = false;
            for (Map<String, Object> s : StandInServer.table("sessions")) {
                if (token != null && token.equals(s.get("token"))) held = true;
            }
            if (!held) return result(520, "session过期", null);
            String id = req.path.substring((STUDY + "users/").length()).replace("/my", "");
            for (Map<String, Object> m : StandInServer.table("my")) {
                if (id.equals(m.get("user_id"))) return ok(m);
            }
            return result(404, "no such user", null);
        });
        // a coupon activity marked read or its coupons claimed (CouponDialog):
        // wjy-study/app/activityCoupon/{id}/read|receive, kept in "coupon_activity_marks"
        StandInServer.route(STUDY + "app/activityCoupon/*", req -> {
            String[] p = req.path.substring((STUDY + "app/activityCoupon/").length()).split("/");
            Map<String, Object> mark = new HashMap<>();
            mark.put("activityId", p[0]);
            mark.put("action", p.length > 1 ? p[1] : "");
            mark.put("userId", req.param("userId"));
            StandInServer.table("coupon_activity_marks").add(mark);
            return ok(null);
        });
        // downloadable files (audio, update packages): "files" rows {path, content}
        StandInServer.Handler file = req -> {
            for (Map<String, Object> f : StandInServer.table("files")) {
                if (req.path.equals(f.get("path"))) return String.valueOf(f.get("content"));
            }
            throw new IllegalStateException("no such file " + req.path);
        };
        StandInServer.route("/audio/*", file);
        StandInServer.route("/apk/*", file);
    }

    static Map<String, Object> ok(Object data) {
        return result(1, "成功", data);
    }

    static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> r = new HashMap<>();
        r.put("resultCode", code);
        r.put("resultMsg", msg);
        r.put("data", data);
        return r;
    }
}
