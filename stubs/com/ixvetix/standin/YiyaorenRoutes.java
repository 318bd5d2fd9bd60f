/*
 * Stand-in for the app server's calls of the login / me / VIP / orders / meetings part
 * (com.bellalia.yiyaoren), answered in DcNet's envelope {resultCode, resultMsg, data}.
 * Tables: "yiyaoren.users" (userId, name, workUnit, position, headPicFileName, validity, telephone:
 * the profiles getUserById answers), "yiyaoren.wallets" (userId, balance),
 * "yiyaoren.favorites" (userId, id, column, card {cardType, title, ...}: one row a favourite, listed by
 * the favourites' columns), "yiyaoren.areas" (cname, ename, code,
 * group: the dialling codes; group "isHot" for the hot list), "yiyaoren.sms" (phone, smsId, code,
 * voice: the codes sent; the code is the user's verifyCode in "shell.users", else "1357"), "yiyaoren.vipRules" (id, timeUnit, qty, amt: the VIP packages; privilege
 * doctorFriendNum from "yiyaoren.vipPrivilege"), "yiyaoren.orders" (what generateOrder was sent,
 * with id and status 0 = unpaid), "yiyaoren.payments" (orderId: each orderPay). Who may log in is the shell's table "shell.users" (telephone, verifyCode,
 * password, name, userId, newUser); a number in it counts as registered unless newUser is true
 * (code login then signs it up); register adds to it and to "yiyaoren.users". The calls of a signed-in user name
 * it in the header userId that DcNet sends. updateUserInfo changes the user's row of "yiyaoren.users". "yiyaoren.loginLog" (telephone, deviceType, phoneModel, loginType,
 * loginTime): the login records of the security centre. "yiyaoren.qrcodes" (userId, url): the
 * users' QR card images. "yiyaoren.wechatBound" (telephone, userId): accounts bound to WeChat (isBindWx,
 * unBind). "yiyaoren.appVersion" (version): the newest app version. "yiyaoren.destroyRefusals" (msg): why
 * the server refuses an account deletion (none: it consents). "yiyaoren.writtenOff": each deletion call.
 * Meetings: "agora.meetings" (the agora part's table: what create stores, what the booked list and delete
 * read), "yiyaoren.rooms" (userId or companyId, meetingNumber, name, meetingModel, volumeType, cubeVolume, expireTime):
 * the user's and the companies' meeting rooms.
 * "yiyaoren.orgInfo" (userId, userInfo, baseOrgUserInfo, organizationInfo, meetingsInfo): person and company info.
 */
package com.ixvetix.standin;

import static com.ixvetix.standin.StandInServer.find;
import static com.ixvetix.standin.StandInServer.snapshot;
import static com.ixvetix.standin.StandInServer.ok;
import static com.ixvetix.standin.StandInServer.fail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YiyaorenRoutes {

    public static void register() {
        StandInServer.route("/health/wjy/isBindWx", req ->
                ok(find("yiyaoren.wechatBound", "telephone", req.param("telephone")) != null));
        StandInServer.route("/health/wjy/unBind/*", req -> {
            String userId = req.path.substring(req.path.lastIndexOf('/') + 1);
            StandInServer.table("yiyaoren.wechatBound").removeIf(r -> userId.equals(String.valueOf(r.get("userId"))));
            return ok(null);
        });
        StandInServer.route("/base-data/guest/param/platform_product_wjy/sc_wjy_android_version", req -> {
            List<Map<String, Object>> v = snapshot("yiyaoren.appVersion");
            return ok(v.isEmpty() ? "0.0.0" : v.get(0).get("version"));
        });
        StandInServer.route("/wjy-facade/user/destroy/verify", req -> {
            List<Map<String, Object>> refusals = snapshot("yiyaoren.destroyRefusals");
            return refusals.isEmpty() ? ok(null) : fail(0, String.valueOf(refusals.get(0).get("msg")));
        });
        // The favourites' columns (MyCollectionActivity, ids 0-7) ask "<1 guest | 2 user><column>/<page>/<size>".
        for (int column = 0; column < 8; column++) {
            String col = String.valueOf(column);
            StandInServer.route("/2" + col + "/*", req -> favouritesPage(req, col));
            StandInServer.route("/1" + col + "/*", req -> page(new ArrayList<>(), 0, 15));
        }
        StandInServer.route("/health/user/getUserAndOrgInfo/*", req -> {
            Map<String, Object> info = find("yiyaoren.orgInfo", "userId", req.path.substring(req.path.lastIndexOf('/') + 1));
            return info == null ? fail(0, "用户不存在") : ok(info);
        });
        StandInServer.route("/meeting/v2/info/queryWjyAppointmentList", req -> ok(snapshot("agora.meetings")));
        StandInServer.route("/meeting/number/getMyMeetingNumbers/*", req -> {
            String userId = req.path.substring(req.path.lastIndexOf('/') + 1);
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, Object> room : snapshot("yiyaoren.rooms")) {
                if (userId.equals(String.valueOf(room.get("userId")))) rooms.add(room);
            }
            return ok(rooms);
        });
        StandInServer.route("/meeting/number/getCompanyMeetingNumberList", req -> {
            com.google.gson.JsonObject body = req.json();
            String companies = body == null || body.get("companyIds") == null ? "[]" : body.get("companyIds").toString();
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, Object> room : snapshot("yiyaoren.rooms")) {
                if (room.get("companyId") != null && companies.contains("\"" + room.get("companyId") + "\"")) rooms.add(room);
            }
            return ok(rooms);
        });
        StandInServer.route("/meeting/v2/info/create", req -> {
            com.google.gson.JsonObject body = req.json();
            if (body == null) return fail(0, "参数错误");
            Map<String, Object> meeting = new LinkedHashMap<>();
            for (Map.Entry<String, com.google.gson.JsonElement> e : body.entrySet()) {
                meeting.put(e.getKey(), StandInServer.GSON.fromJson(e.getValue(), Object.class));
            }
            List<Map<String, Object>> meetings = StandInServer.table("agora.meetings");
            meeting.put("id", "m" + (meetings.size() + 1));
            meeting.put("status", 0);
            meetings.add(meeting);
            return ok(meeting);
        });
        StandInServer.route("/meeting/v2/info/delete/*", req -> {
            String id = req.path.substring(req.path.lastIndexOf('/') + 1);
            return StandInServer.table("agora.meetings").removeIf(m -> id.equals(String.valueOf(m.get("id"))))
                    ? ok(null) : fail(0, "会议不存在");
        });
        StandInServer.route("/health/user/writtenOff", req -> {
            StandInServer.table("yiyaoren.writtenOff").add(new LinkedHashMap<>(req.params));
            return ok(null);
        });
        StandInServer.route("/health/qr/createQRImage", req -> {
            Map<String, Object> qr = find("yiyaoren.qrcodes", "userId", req.param("userId"));
            if (qr == null) return fail(0, "二维码生成失败");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", qr.get("url"));
            return ok(data);
        });
        StandInServer.route("/health/user/updateUserInfo", req -> {
            String userId = req.headers.get("userid");
            if (userId == null) return fail(1030117, "登录已失效，请重新登录");
            Map<String, Object> user = find("yiyaoren.users", "userId", userId);
            if (user == null) StandInServer.table("yiyaoren.users").add(user = new LinkedHashMap<>(Map.of("userId", userId)));
            user.putAll(req.params);
            return ok(null);
        });
        StandInServer.route("/health/user/register", req -> {
            Map<String, Object> sms = find("yiyaoren.sms", "smsId", req.param("smsId"));
            if (sms == null || !String.valueOf(sms.get("phone")).equals(req.param("telephone"))) return fail(0, "验证码错误");
            if (find("shell.users", "telephone", req.param("telephone")) != null) return fail(0, "该手机号已注册");
            Map<String, Object> user = newUser(req.param("telephone"));
            user.put("password", req.param("password"));
            return signIn(user, true);
        });
        StandInServer.route("/wjy-study/nologin/user/loginByWeChat", req -> {
            Map<String, Object> user = find("shell.users", "telephone", req.param("telephone"));
            boolean first = user == null;
            if (first) user = newUser(req.param("telephone"));
            return bindWeChat(req, user, first);
        });
        StandInServer.route("/health/user/nologin/unBindAndBindNew", req -> {
            Map<String, Object> user = find("shell.users", "telephone", req.param("telephone"));
            if (user == null) return fail(0, "用户不存在");
            StandInServer.table("shell.wechat").removeIf(w -> req.param("telephone").equals(w.get("telephone")));
            return bindWeChat(req, user, false);
        });
        StandInServer.route("/health/user/nologin/isBindWechat", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isBindWechat", find("shell.wechat", "telephone", req.param("telephone")) == null ? 0 : 1);
            return ok(data);
        });
        StandInServer.route("/health/user/updateTel", req -> {
            Map<String, Object> user = find("shell.users", "userId", req.param("userId"));
            if (user == null) return fail(0, "用户不存在");
            user.put("telephone", req.param("telephone"));
            Map<String, Object> profile = find("yiyaoren.users", "userId", req.param("userId"));
            if (profile != null) profile.put("telephone", req.param("telephone"));
            return ok(null);
        });
        StandInServer.route("/health/user/updatePasswordV2", req -> {
            Map<String, Object> sms = find("yiyaoren.sms", "smsId", req.param("smsid"));
            if (sms == null || !String.valueOf(sms.get("code")).equals(req.param("ranCode"))) return fail(0, "验证码错误");
            Map<String, Object> user = find("shell.users", "telephone", sms.get("phone"));
            if (user == null) return fail(0, "用户不存在");
            user.put("password", req.param("password"));
            return ok(null);
        });
        StandInServer.route("/health/user/getUserLoginInfo", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : snapshot("yiyaoren.loginLog")) {
                if (String.valueOf(row.get("telephone")).equals(req.param("telephone"))) rows.add(row);
            }
            return ok(pageData(rows, Integer.parseInt(req.param("pageIndex")), Integer.parseInt(req.param("pageSize")), 0));
        });
        // the orders of the signed-in buyer; status 0 is all of them
        StandInServer.route("/dc-order/dcorder/orderList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : snapshot("yiyaoren.orders")) {
                if (String.valueOf(order.get("buyersId")).equals(req.headers.get("userid"))
                        && ("0".equals(req.param("status")) || String.valueOf(order.get("status")).equals(req.param("status")))) rows.add(order);
            }
            return ok(pageData(rows, Integer.parseInt(req.param("pageIndex")), Integer.parseInt(req.param("pageSize")), 1));
        });
        StandInServer.route("/health/sms/common/nologin/verify/verifyRandomCode", req -> {
            Map<String, Object> sms = find("yiyaoren.sms", "smsId", req.param("smsId"));
            if (sms == null || !String.valueOf(sms.get("code")).equals(req.param("verifyCode"))) {
                return fail(0, "验证码错误");
            }
            return ok(null);
        });
        StandInServer.route("/health/user/nologin/setPasswordWithoutCode", req -> {
            Map<String, Object> user = find("shell.users", "telephone", req.param("phone"));
            if (user == null) return fail(0, "用户不存在");
            user.put("password", req.param("password"));
            return ok(null);
        });
        StandInServer.route("/health/user/login", req -> {
            Map<String, Object> user = find("shell.users", "telephone", req.param("telephone"));
            if (user == null || user.get("password") == null || !user.get("password").equals(req.param("password"))) {
                return fail(1030102, "账号或密码错误");
            }
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("userId", String.valueOf(user.get("userId")));
            profile.put("telephone", user.get("telephone"));
            profile.put("name", user.get("name"));
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("loginTime", System.currentTimeMillis());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user", profile);
            data.put("access_token", "pwd-token-" + user.get("userId"));
            data.put("expires_in", 7 * 24 * 3600);
            data.put("login", login);
            return ok(data);
        });
        StandInServer.route("/health/user/vip/charge/rule/findByLevel", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> privilege = snapshot("yiyaoren.vipPrivilege");
            data.put("privilege", privilege.isEmpty() ? new LinkedHashMap<>() : privilege.get(0));
            data.put("chargeRules", snapshot("yiyaoren.vipRules"));
            return ok(data);
        });
        StandInServer.route("/dc-order/dcorder/generateOrder", req -> {
            List<Map<String, Object>> orders = StandInServer.table("yiyaoren.orders");
            Map<String, Object> order = new LinkedHashMap<>(req.params);
            order.put("id", "order-" + (orders.size() + 1));
            order.put("openId", "open-" + req.param("buyersId"));
            order.put("status", 0);
            order.put("createTime", String.valueOf(System.currentTimeMillis()));
            orders.add(order);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order", order);
            return ok(data);
        });
        // The partnerId, nonceStr and sign answered here are fixed strings. A real WeChat app-pay
        // request carries the merchant's partner id, a random nonce and a signature computed over
        // its fields.
        StandInServer.route("/dc-order/dcorder/orderPay", req -> {
            Map<String, Object> pay = new LinkedHashMap<>(req.params);
            StandInServer.table("yiyaoren.payments").add(pay);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("partnerId", "partner-1");
            data.put("prepayId", "prepay-" + req.param("orderId"));
            data.put("packageValue", "Sign=WXPay");
            data.put("nonceStr", "nonce");
            data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("sign", "sign");
            return ok(data);
        });
        StandInServer.route("/health/sms/common/sendSMSCode", req -> sendCode(req, false));
        StandInServer.route("/health/sms/common/sendVoiceCode", req -> sendCode(req, true));
        StandInServer.route("/health/user/sms/verify/telephone", req -> {
            // Success means the number has no account yet; code 0 means it is registered.
            Map<String, Object> user = find("shell.users", "telephone", req.param("telephone"));
            return user == null || Boolean.TRUE.equals(user.get("newUser"))
                    ? ok(null) : fail(0, "该手机号已注册");
        });
        StandInServer.route("/health/user/getUserById", req -> {
            Map<String, Object> user = find("yiyaoren.users", "userId", req.param("userId"));
            return user == null ? fail(0, "用户不存在") : ok(user);
        });
        StandInServer.route("/umcoin/info", req -> {
            Map<String, Object> wallet = find("yiyaoren.wallets", "userId", req.param("userId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", "w" + req.param("userId"));
            data.put("ownerId", req.param("userId"));
            data.put("balance", wallet == null ? 0 : wallet.get("balance"));
            return ok(data);
        });
        StandInServer.route("/wjy-facade/favorite/countByUserId", req -> {
            int count = 0;
            for (Map<String, Object> row : snapshot("yiyaoren.favorites")) {
                if (String.valueOf(row.get("userId")).equals(req.param("userId"))) count++;
            }
            return ok(count);
        });
        StandInServer.route("/wjy-study/nologin/app/getNationalAreaCode", req -> {
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Map<String, Object> row : snapshot("yiyaoren.areas")) {
                Map<String, Object> area = new LinkedHashMap<>(row);
                String group = String.valueOf(area.remove("group"));
                groups.computeIfAbsent(group, k -> new ArrayList<>()).add(area);
            }
            return ok(groups);
        });
    }

    /** The signed-in user's favourites (the "userId" header): column 0 all, any other column those whose "column" it is (the card is the row's "card"). */
    private static Map<String, Object> favouritesPage(StandInServer.Request req, String column) {
        String[] parts = req.path.split("/");
        int pageIndex = Integer.parseInt(parts[2]);
        int pageSize = Integer.parseInt(parts[3]);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : snapshot("yiyaoren.favorites")) {
            if (row.get("card") != null && String.valueOf(row.get("userId")).equals(req.headers.get("userid"))
                    && ("0".equals(column) || column.equals(String.valueOf(row.get("column"))))) {
                rows.add(row);
            }
        }
        int from = Math.min(rows.size(), pageIndex * pageSize);
        return page(rows.subList(from, Math.min(rows.size(), from + pageSize)), pageIndex, rows.size() == 0 ? 0 : (rows.size() + pageSize - 1) / pageSize);
    }

    /** A new account of this phone, in "shell.users" (who may log in) and "yiyaoren.users" (profiles). */
    private static Map<String, Object> newUser(String telephone) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("telephone", telephone);
        user.put("userId", String.valueOf(70001 + StandInServer.table("shell.users").size()));
        StandInServer.table("shell.users").add(user);
        Map<String, Object> profile = new LinkedHashMap<>(user);
        StandInServer.table("yiyaoren.users").add(profile);
        return user;
    }

    /** Binds the call's WeChat code to the user's phone (getWeChatStatus then logs it in) and signs the user in. */
    private static Map<String, Object> bindWeChat(StandInServer.Request req, Map<String, Object> user, boolean first) {
        Map<String, Object> bind = new LinkedHashMap<>();
        bind.put("code", req.param("code"));
        bind.put("telephone", user.get("telephone"));
        StandInServer.table("shell.wechat").add(bind);
        return signIn(user, first);
    }

    /** A new session of the user, answered as the code login answers it. */
    private static Map<String, Object> signIn(Map<String, Object> user, boolean first) {
        Map<String, Object> session = new LinkedHashMap<>(user);
        session.remove("verifyCode");
        session.remove("password");
        session.put("token", "token-" + user.get("userId") + "-" + (StandInServer.table("shell.sessions").size() + 1));
        StandInServer.table("shell.sessions").add(session);
        return ok(ShellRoutes.login(session, first));
    }

    /** A page of rows (pageIndex counted from first) as {pageIndex, pageSize, total, pageData}. */
    private static Map<String, Object> pageData(List<Map<String, Object>> rows, int pageIndex, int pageSize, int first) {
        int from = Math.min(rows.size(), (pageIndex - first) * pageSize);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pageIndex", pageIndex);
        data.put("pageSize", pageSize);
        data.put("total", String.valueOf(rows.size()));
        data.put("pageData", rows.subList(from, Math.min(rows.size(), from + pageSize)));
        return data;
    }

    static Map<String, Object> page(List<Map<String, Object>> rows, int pageIndex, int pageCount) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageIndex", pageIndex);
        page.put("pageCount", pageCount);
        page.put("pageData", rows);
        Map<String, Object> out = ok(null);
        out.put("page", page);
        return out;
    }

    private static Map<String, Object> sendCode(StandInServer.Request req, boolean voice) {
        String phone = req.param("phone");
        if (phone == null || phone.isEmpty()) return fail(0, "手机号不能为空");
        List<Map<String, Object>> sent = StandInServer.table("yiyaoren.sms");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", phone);
        row.put("smsId", "sms-" + (sent.size() + 1));
        Map<String, Object> user = find("shell.users", "telephone", phone);
        row.put("code", user != null && user.get("verifyCode") != null ? String.valueOf(user.get("verifyCode")) : "1357");
        row.put("voice", voice);
        sent.add(row);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("smsId", row.get("smsId"));
        return ok(data);
    }
}
