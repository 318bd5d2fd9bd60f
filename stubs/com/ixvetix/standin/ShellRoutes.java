/*
 * Stand-in for the app server's calls that the launch path and the shell's screens make (guest,
 * token, code and WeChat login, WeChat binding, start and pop-up ads, push token, interest tags),
 * answered in DcNet's envelope {resultCode, resultMsg, data}.
 * Tables: "shell.users" (telephone, verifyCode, name, userId: who may log in by code),
 * "shell.sessions" (token, userId, telephone, name, guest: the tokens handed out),
 * "shell.refuse" (path, resultCode, resultMsg: a login call to refuse), "shell.ads" (AdModel
 * fields; type "startup" or "popup"), "shell.wechat" (code, telephone: WeChat auth codes bound
 * to a phone account), "shell.pushTokens" (push tokens sent), "shell.tagActivity" (the open interest-tag activity: id,
 * interestTagsList), "shell.interestTags" (chosen tags).
 */
package com.ixvetix.standin;

import static com.ixvetix.standin.StandInServer.find;
import static com.ixvetix.standin.StandInServer.snapshot;
import static com.ixvetix.standin.StandInServer.ok;
import static com.ixvetix.standin.StandInServer.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ShellRoutes {
    private static final AtomicLong IDS = new AtomicLong(90000);

    public static void register() {
        StandInServer.route("/auth2/v2/guest/login/auto", req -> {
            Map<String, Object> refused = refused(req.path);
            if (refused != null) return refused;
            String id = String.valueOf(IDS.incrementAndGet());
            String token = "guest-" + id;
            Map<String, Object> session = new HashMap<>();
            session.put("token", token);
            session.put("userId", id);
            session.put("guest", true);
            session.put("deviceId", req.param("deviceId"));
            StandInServer.table("shell.sessions").add(session);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", token);
            data.put("userId", Long.parseLong(id));
            return ok(data);
        });
        StandInServer.route("/health/user/login/auto", req -> {
            Map<String, Object> refused = refused(req.path);
            if (refused != null) return refused;
            Map<String, Object> session = find("shell.sessions", "token", req.param("access_token"));
            if (session == null || Boolean.TRUE.equals(session.get("guest"))) {
                return fail(1030117, "登录已失效，请重新登录");
            }
            return ok(login(session, false));
        });
        StandInServer.route("/wjy-study/nologin/user/loginByCaptcha", req -> {
            Map<String, Object> refused = refused(req.path);
            if (refused != null) return refused;
            Map<String, Object> user = find("shell.users", "telephone", req.param("telephone"));
            if (user == null || !String.valueOf(user.get("verifyCode")).equals(req.param("verifyCode"))) {
                return fail(0, "验证码错误");
            }
            Map<String, Object> session = new HashMap<>(user);
            session.putIfAbsent("userId", String.valueOf(IDS.incrementAndGet()));
            session.put("token", "token-" + session.get("userId") + "-" + IDS.incrementAndGet());
            session.remove("verifyCode");
            StandInServer.table("shell.sessions").add(session);
            // the user's other sign-ins are told over the socket that their token is gone
            Map<String, Object> signedOut = new HashMap<>();
            signedOut.put("bizType", "auth2_token_invalid");
            signedOut.put("reason", "您的账号已在其他设备登录");
            SocketServer.push(session.get("userId"), String.valueOf(session.get("token")), signedOut);
            return ok(login(session, false));
        });
        StandInServer.route("/health/user/nologin/getWeChatStatus", req -> {
            Map<String, Object> bound = find("shell.wechat", "code", req.param("code"));
            Map<String, Object> user = bound == null ? null : find("shell.users", "telephone", bound.get("telephone"));
            Map<String, Object> data = new LinkedHashMap<>();
            if (user == null) {
                data.put("weChatStatus", 1);
                return ok(data);
            }
            Map<String, Object> session = new HashMap<>(user);
            session.putIfAbsent("userId", String.valueOf(IDS.incrementAndGet()));
            session.put("token", "token-" + session.get("userId") + "-" + IDS.incrementAndGet());
            session.remove("verifyCode");
            StandInServer.table("shell.sessions").add(session);
            data.put("weChatStatus", 2);
            data.put("userLoginVO", login(session, false));
            return ok(data);
        });
        StandInServer.route("/health/user/nologin/open/bind", req -> {
            Map<String, Object> bind = new HashMap<>();
            bind.put("code", req.param("code"));
            bind.put("telephone", req.param("accountNum"));
            bind.put("appid", req.param("appid"));
            StandInServer.table("shell.wechat").add(bind);
            return ok(new LinkedHashMap<>());
        });
        StandInServer.route("/wjy-facade/umengToken/set", req -> {
            Map<String, Object> token = new HashMap<>();
            token.put("userId", req.param("userId"));
            token.put("token", req.param("token"));
            token.put("diviceType", req.param("diviceType"));
            StandInServer.table("shell.pushTokens").add(token);
            return ok(null);
        });
        StandInServer.route("/wjy-study/app/activity/interestTags/get", req -> {
            List<Map<String, Object>> open = snapshot("shell.tagActivity");
            return ok(open.isEmpty() ? null : open.get(0));
        });
        StandInServer.route("/wjy-study/app/activity/interestTags/choose", req -> {
            Map<String, Object> chosen = new HashMap<>();
            chosen.put("userId", req.headers.get("userid"));
            chosen.put("body", req.body);
            StandInServer.table("shell.interestTags").add(chosen);
            return ok(null);
        });
        StandInServer.route("/wjy-facade/ad/nologin/queryAllByGroup", req -> {
            List<Map<String, Object>> start = new ArrayList<>();
            List<Map<String, Object>> pop = new ArrayList<>();
            for (Map<String, Object> ad : snapshot("shell.ads")) {
                if ("popup".equals(ad.get("type"))) pop.add(ad);
                else start.add(ad);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("startupAdList", start);
            data.put("popupAdList", pop);
            return ok(data);
        });
    }

    /** A LoginResponse: the login record with the user, its token and the token's lifetime. */
    static Map<String, Object> login(Map<String, Object> session, boolean first) {
        Map<String, Object> common = new LinkedHashMap<>();
        common.put("token", session.get("token"));
        common.put("userId", String.valueOf(session.get("userId")));
        common.put("name", session.get("name"));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", String.valueOf(session.get("userId")));
        user.put("telephone", session.get("telephone"));
        user.put("name", session.get("name"));
        user.put("commonUser", common);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("loginTime", System.currentTimeMillis());
        login.put("isFirstLogin", first ? 1 : 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", user);
        data.put("access_token", session.get("token"));
        data.put("token", session.get("token"));
        data.put("expires_in", 7 * 24 * 3600);
        data.put("login", login);
        return data;
    }

    private static Map<String, Object> refused(String path) {
        for (Map<String, Object> r : snapshot("shell.refuse")) {
            if (path.equals(r.get("path")) || path.equals("/" + r.get("path"))) {
                Object code = r.get("resultCode");
                return fail(code instanceof Number ? ((Number) code).intValue() : 0, String.valueOf(r.get("resultMsg")));
            }
        }
        return null;
    }
}
