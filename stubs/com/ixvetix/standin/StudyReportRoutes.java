/*
 * Stand-in for the study server's calls that the research-report tab, report lists and details,
 * subjects, my study and the study account screens make. Answers in HttpResult / DcNet's
 * ResponseBean {resultCode 1 = ok, resultMsg, data} from what the tables hold. Tables:
 *  "report.columns"   report columns (id, name, fixedColumn, fixedValue), in tab order
 *  "report.reports"   reports (ReportBean fields: _id, title, columnId, top, price, is_free ...)
 *  "report.subjects"  report subjects (SubjectBean fields: _id, title, recommend, reports: [ids])
 *  "study.purchases"  what the user owns (object_id), shared with the study home; nothing is
 *                     bought here, so everything else stays unpaid
 *  "users"            study accounts (mobile, password, _id, nickname), shared with the study base
 *  "account.invoices" invoices (id, userId, invoiceCompany, taxId, email, orderId, status ...)
 *  "study.summary"    a user's study summary (StudyCenterBean fields, user_id)
 *  "pay.trades"       trades by order_no (trade_status); none is paid unless a row says so
 *  "study.courses"    (the study home's) names the courses of favourited course articles
 * Stored from requests: "report.comments" (object_id, content, user_id), "report.votes",
 * "report.favorites" (id, objId, type, parantObjId, obj; listed by the favourites screens), "report.views" (view counts sent), "account.sent" (SMS
 * codes sent: mobile, type, sms_token, sms_code), "account.invoices" (invoices asked for),
 * "pay.orders" (orders created), "pay.payments" (payments asked for; each gets a trade unpaid).
 * Read: "activities" (sign-up activities by link) and "signups" (the live part's stored sign-ups).
 */
package com.ixvetix.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StudyReportRoutes {
    private static final String STUDY = "/wjy-study/";
    private static final String FACADE = "/wjy-facade/";
    private static final String PAY = "/wjy-pay/";

    public static void register() {
        registerAccount();
        registerMyStudy();
        registerPay();
        // DcNet GET: the report tab's columns, logged in and guest
        StandInServer.route(STUDY + "column/manage/client/columnList", req -> ok(rows("report.columns")));
        StandInServer.route(STUDY + "column/manage/nologin/client/columnList", req -> ok(rows("report.columns")));
        // reports/list {offset, limit, columnId?, top?}
        StandInServer.route(STUDY + "reports/list", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : rows("report.reports")) {
                String column = req.param("columnId");
                if (column != null && !column.isEmpty() && !"0".equals(column)
                        && !column.equals(String.valueOf(r.get("columnId")))) continue;
                if ("true".equals(req.param("top")) && !Boolean.TRUE.equals(r.get("top"))) continue;
                out.add(r);
            }
            return ok(map("list", page(out, req.param("offset"), req.param("limit")), "total", out.size()));
        });
        // reports/search {keyword, offset, limit}: titles holding the keyword
        StandInServer.route(STUDY + "reports/search", req -> {
            String keyword = req.param("keyword") == null ? "" : req.param("keyword");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : rows("report.reports")) {
                if (String.valueOf(r.get("title")).contains(keyword)) out.add(r);
            }
            return ok(map("list", page(out, req.param("offset"), req.param("limit")), "total", out.size()));
        });
        StandInServer.route(STUDY + "reports/subjects/list", req -> {
            List<Map<String, Object>> all = rows("report.subjects");
            return ok(map("list", page(all, req.param("offset"), req.param("limit")), "total", all.size()));
        });
        StandInServer.route(STUDY + "reports/subjects/recommend", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : rows("report.subjects")) {
                if (Boolean.TRUE.equals(s.get("recommend"))) out.add(s);
            }
            return ok(map("list", out));
        });
        // reports/{id}/detail
        StandInServer.route(STUDY + "reports/*", req -> {
            String id = req.path.substring((STUDY + "reports/").length()).split("/")[0];
            Map<String, Object> report = byId("report.reports", id);
            if (report == null) return fail("研报不存在");
            List<Map<String, Object>> related = new ArrayList<>();
            for (Map<String, Object> s : rows("report.subjects")) {
                Object reports = s.get("reports");
                if (reports instanceof List && ((List<?>) reports).contains(id)) related.add(s);
            }
            return ok(map("report", report, "purchased", owns(id),
                    "is_free", Boolean.TRUE.equals(report.get("is_free")),
                    "is_favorite", favored(id), "related_subjects", related));
        });
        // app/category/subjects/detail/{id}: {subject: {..., list: [{object_type, object_id, row,
        // cover_img}]}, is_free, purchased, is_favorite}, the list holding the subject's reports
        StandInServer.route(STUDY + "app/category/subjects/detail/*", req -> {
            String id = req.path.substring((STUDY + "app/category/subjects/detail/").length());
            Map<String, Object> subject = byId("report.subjects", id);
            if (subject == null) return fail("专题不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            Object ids = subject.get("reports");
            for (Map<String, Object> r : rows("report.reports")) {
                if (!(ids instanceof List && ((List<?>) ids).contains(r.get("_id")))) continue;
                Map<String, Object> row = new LinkedHashMap<>(r);
                row.put("purchased", owns(String.valueOf(r.get("_id"))));
                list.add(map("object_type", "report", "object_id", r.get("_id"), "row", row, "cover_img", r.get("cover_img")));
            }
            Map<String, Object> out = new LinkedHashMap<>(subject);
            out.put("list", list);
            return ok(map("subject", out, "is_free", Boolean.TRUE.equals(subject.get("is_free")),
                    "purchased", owns(id), "is_favorite", favored(id)));
        });
        // comments/{object_id}/list|send, comments/{comment_id}/vote
        StandInServer.route(STUDY + "comments/*", req -> {
            String[] parts = req.path.substring((STUDY + "comments/").length()).split("/");
            String what = parts.length > 1 ? parts[1] : "";
            if ("send".equals(what)) {
                if (req.param("content") == null || req.param("content").trim().isEmpty()) return fail("评论内容不能为空");
                Map<String, Object> c = new LinkedHashMap<>(req.params);
                c.put("object_id", parts[0]);
                c.put("_id", "c" + (rows("report.comments").size() + 1));
                c.put("created", System.currentTimeMillis());
                c.put("vote_count", 0);
                rows("report.comments").add(c);
                return ok(c);
            }
            if ("vote".equals(what)) {
                Map<String, Object> v = new LinkedHashMap<>(req.params);
                v.put("comment_id", parts[0]);
                rows("report.votes").add(v);
                return ok(null);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : rows("report.comments")) {
                if (parts[0].equals(String.valueOf(c.get("object_id")))) out.add(c);
            }
            return ok(map("list", page(out, req.param("offset"), req.param("limit")), "total", out.size()));
        });
        // collect and un-collect (ReportsSubscribe.users_favorite / users_favorite_cancel)
        StandInServer.route(FACADE + "favorite/add/v6", req -> {
            Map<String, Object> f = new LinkedHashMap<>(req.params);
            if (req.json() != null) f.put("obj", StandInServer.GSON.fromJson(req.json().get("obj"), Map.class));
            f.put("createTime", System.currentTimeMillis());
            f.put("id", "fav-" + System.nanoTime());
            rows("report.favorites").add(f);
            return ok(null);
        });
        StandInServer.route(FACADE + "favorite/exsit", req -> ok(map("exsit", favored(String.valueOf(req.param("objId"))))));
        StandInServer.route(STUDY + "statistics/view/count/v6", req -> {
            rows("report.views").add(new LinkedHashMap<>(req.params));
            return ok(null);
        });
        // activity/link/status/v6 {type, link, userId}: the sign-up activities stored for that object
        // ("activities": _id, name, link, registrationChannels, templateId, riskTip, riskTipFlag),
        // each signUp when "signups" holds the user's sign-up to it
        StandInServer.route(STUDY + "activity/link/status/v6", req -> {
            List<Map<String, Object>> detail = new ArrayList<>();
            for (Map<String, Object> a : StandInServer.snapshot("activities")) {
                if (!String.valueOf(a.get("link")).equals(req.param("link"))) continue;
                Map<String, Object> d = new LinkedHashMap<>(a);
                d.put("signUp", false);
                for (Map<String, Object> s : StandInServer.snapshot("signups")) {
                    if (String.valueOf(a.get("_id")).equals(String.valueOf(s.get("activityId")))
                            && String.valueOf(s.get("userId")).equals(req.param("userId"))) d.put("signUp", true);
                }
                detail.add(d);
            }
            return ok(map("exist", !detail.isEmpty(), "detail", detail));
        });
        // the newest version's download address (settings' update check): from the stored version
        // row ("yiyaoren.appVersion": version, apk = the installer file), which app/download/ serves
        StandInServer.route("/base-data/guest/param/platform_product_wjy/sc_wjy_android_download_url", req -> {
            List<Map<String, Object>> v = StandInServer.snapshot("yiyaoren.appVersion");
            return v.isEmpty() || v.get(0).get("apk") == null ? fail("未设置下载地址")
                    : ok(StandInServer.baseUrl() + "/app/download/" + v.get(0).get("version") + ".apk");
        });
        StandInServer.route("/app/download/*", req -> {
            for (Map<String, Object> v : StandInServer.snapshot("yiyaoren.appVersion")) {
                if (req.path.equals("/app/download/" + v.get("version") + ".apk") && v.get("apk") != null) {
                    return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(String.valueOf(v.get("apk"))));
                }
            }
            return fail("文件不存在");
        });
        StandInServer.route(FACADE + "favorite/cancelByObjId", req -> {
            rows("report.favorites").removeIf(f -> String.valueOf(f.get("objId")).equals(req.param("objId")));
            return ok(null);
        });
    }

    /** My study: summary, my comments, favourites (the facade's store) and what was bought. */
    private static void registerMyStudy() {
        StandInServer.route(STUDY + "users/study/summary", req -> {
            String user = req.param("user_id");
            Map<String, Object> out = map("study_duration", 0, "study_total_days", 0, "study_serial_days", 0);
            for (Map<String, Object> s : rows("study.summary")) {
                if (String.valueOf(s.get("user_id")).equals(user)) out.putAll(s);
            }
            int comments = 0;
            for (Map<String, Object> c : rows("report.comments")) {
                if (String.valueOf(c.get("user_id")).equals(user)) comments++;
            }
            out.put("comments_count", comments);
            out.put("favorites_count", rows("report.favorites").size());
            return ok(out);
        });
        // users/comments/my {user_id}: one row per object commented on, with the count
        StandInServer.route(STUDY + "users/comments/my", req -> {
            Map<String, Map<String, Object>> byObject = new LinkedHashMap<>();
            for (Map<String, Object> c : rows("report.comments")) {
                if (!String.valueOf(c.get("user_id")).equals(req.param("user_id"))) continue;
                String id = String.valueOf(c.get("object_id"));
                Map<String, Object> row = byObject.get(id);
                if (row == null) {
                    Map<String, Object> report = byId("report.reports", id);
                    byObject.put(id, row = map("object_id", id, "count", "0",
                            "title", report == null ? "" : report.get("title"),
                            "cover_img", report == null ? "" : report.get("cover_img")));
                }
                row.put("count", String.valueOf(Integer.parseInt((String) row.get("count")) + 1));
            }
            return ok(new ArrayList<>(byObject.values()));
        });
        StandInServer.route(STUDY + "users/comments/list", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : rows("report.comments")) {
                if (String.valueOf(c.get("user_id")).equals(req.param("user_id"))
                        && String.valueOf(c.get("object_id")).equals(req.param("object_id"))) out.add(c);
            }
            return ok(out);
        });
        StandInServer.route(STUDY + "users/comment/remove", req -> rows("report.comments").removeIf(c ->
                String.valueOf(c.get("_id")).equals(req.param("comment_id"))
                        && String.valueOf(c.get("user_id")).equals(req.param("user_id"))) ? ok(null) : fail("评论不存在"));
        // favorite/queryMyFavoriteList {type (number), pageIndex, pageSize}: PageDatas of FavorBean
        StandInServer.route(FACADE + "favorite/queryMyFavoriteList", req -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> f : rows("report.favorites")) {
                if (parse(String.valueOf(f.get("type")), -1) == parse(req.param("type"), -2)) mine.add(f);
            }
            int size = Math.max(1, parse(req.param("pageSize"), 10));
            int index = parse(req.param("pageIndex"), 0);
            return ok(map("pageData", page(mine, String.valueOf(index * size), String.valueOf(size)),
                    "pageCount", (mine.size() + size - 1) / size, "type", req.param("type")));
        });
        // favorite/queryMyFavoriteList/v6 {userId; type (-1: every type), pageIndex, pageSize}: the
        // favourites screen's tab, rows in page {pageIndex, pageSize, pageCount, total, pageData}
        StandInServer.route(FACADE + "favorite/queryMyFavoriteList/v6", req -> {
            int type = parse(req.param("type"), -1);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> f : rows("report.favorites")) {
                if (type < 0 || parse(String.valueOf(f.get("type")), -2) == type) mine.add(f);
            }
            int size = Math.max(1, parse(req.param("pageSize"), 10));
            int index = parse(req.param("pageIndex"), 0);
            Map<String, Object> out = ok(null);
            out.put("page", map("pageIndex", index, "pageSize", size, "pageCount", (mine.size() + size - 1) / size,
                    "total", mine.size(), "pageData", page(mine, String.valueOf(index * size), String.valueOf(size))));
            return out;
        });
        // favorite/cancelForBatch {userId, ids: "a,b"}: drops the favourites with those ids
        StandInServer.route(FACADE + "favorite/cancelForBatch", req -> {
            List<String> ids = java.util.Arrays.asList(String.valueOf(req.param("ids")).split(","));
            return rows("report.favorites").removeIf(f -> ids.contains(String.valueOf(f.get("id")))) ? ok(null) : fail("收藏不存在");
        });
        // users/favorites/list {user_id, object_type, object_id}: the favourites of that type (a
        // course's favourited articles when object_id names the course), as FavoriteBean rows;
        // purchased when every listed one's course or story is bought
        StandInServer.route(STUDY + "users/favorites/list", req -> {
            String course = req.param("object_id");
            List<Map<String, Object>> out = new ArrayList<>();
            boolean bought = true;
            for (Map<String, Object> f : rows("report.favorites")) {
                if (parse(String.valueOf(f.get("type")), -1) != typeNum(String.valueOf(req.param("object_type")))) continue;
                if (course != null && !course.isEmpty() && !course.equals(String.valueOf(f.get("parantObjId")))) continue;
                out.add(favoriteRow(f));
                bought &= owns(String.valueOf(f.get("parantObjId")));
            }
            return ok(map("list", out, "purchased", bought && !out.isEmpty()));
        });
        // users/favorites/courses {user_id}: one row per course whose articles are favourited
        StandInServer.route(STUDY + "users/favorites/courses", req -> {
            Map<String, Map<String, Object>> byCourse = new LinkedHashMap<>();
            for (Map<String, Object> f : rows("report.favorites")) {
                if (parse(String.valueOf(f.get("type")), -1) != typeNum("course")) continue;
                String id = String.valueOf(f.get("parantObjId"));
                Map<String, Object> course = byId("study.courses", id);
                Map<String, Object> row = byCourse.computeIfAbsent(id, k -> map("_id", id, "object_id", id, "count", "0",
                        "title", course == null ? "" : course.get("title"), "cover_img", course == null ? "" : course.get("cover_img")));
                row.put("count", String.valueOf(Integer.parseInt((String) row.get("count")) + 1));
            }
            return ok(map("courses", new ArrayList<>(byCourse.values())));
        });
        // users/favorite/delete {object_ids: "a,b,"}, users/favorite/empty {object_type}
        StandInServer.route(STUDY + "users/favorite/delete", req -> {
            List<String> ids = java.util.Arrays.asList(String.valueOf(req.param("object_ids")).split(","));
            rows("report.favorites").removeIf(f -> ids.contains(String.valueOf(f.get("objId"))));
            return ok(null);
        });
        StandInServer.route(STUDY + "users/favorite/empty", req -> {
            String type = req.param("object_type");
            rows("report.favorites").removeIf(f -> type == null || type.isEmpty()
                    || String.valueOf(f.get("type")).equals(type)
                    || parse(String.valueOf(f.get("type")), -1) == typeNum(type));
            return ok(null);
        });
        // users/purchased/datalist/v2 {type, offset, limit}: what "study.purchases" holds of that
        // type (all of them for "all"); bought subjects go apart for the report list
        StandInServer.route(STUDY + "users/purchased/datalist/v2", req -> {
            String type = req.param("type");
            List<Map<String, Object>> list = new ArrayList<>();
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (Map<String, Object> p : rows("study.purchases")) {
                String t = String.valueOf(p.get("type"));
                if ("report".equals(type) && "subject".equals(t)) subjects.add(p);
                else if (type == null || "all".equals(type) || t.equals(type)) list.add(p);
            }
            return ok(map("list", page(list, req.param("offset"), req.param("limit")), "subjects", subjects));
        });
    }

    /** Orders and payments: stored; a trade stays unpaid (the billing stand-in pays nothing). */
    private static void registerPay() {
        StandInServer.route(STUDY + "orders/create", req -> {
            Map<String, Object> order = new LinkedHashMap<>(req.params);
            order.put("order_no", "o" + (rows("pay.orders").size() + 1));
            rows("pay.orders").add(order);
            return ok(map("order_no", order.get("order_no")));
        });
        StandInServer.route(PAY + "payments/create_payment", req -> {
            Map<String, Object> payment = new LinkedHashMap<>(req.params);
            String orderNo = "p" + (rows("pay.payments").size() + 1);
            payment.put("order_no", orderNo);
            rows("pay.payments").add(payment);
            rows("pay.trades").add(map("order_no", orderNo, "trade_status", "unpaid"));
            return ok(map("charge", StandInServer.GSON.toJson(map("order_no", orderNo, "amount", req.param("amount")))));
        });
        // payments/trade_status?trade_no=
        StandInServer.route(PAY + "payments/trade_status", req -> {
            for (Map<String, Object> t : rows("pay.trades")) {
                if (String.valueOf(t.get("order_no")).equals(req.param("trade_no"))) return ok(t);
            }
            return ok(map("order_no", req.param("trade_no"), "trade_status", "unpaid"));
        });
    }

    /**
     * A stored favourite (objId, parantObjId, obj {title, logo}, createTime) as a FavoriteBean row,
     * with the audio of its article where "study.articles" holds it.
     */
    private static Map<String, Object> favoriteRow(Map<String, Object> f) {
        Object obj = f.get("obj");
        Map<?, ?> o = obj instanceof Map ? (Map<?, ?>) obj : new LinkedHashMap<>();
        Map<String, Object> course = byId("study.courses", String.valueOf(f.get("parantObjId")));
        Map<String, Object> article = byId("study.articles", String.valueOf(f.get("objId")));
        return map("_id", f.get("objId"), "title", o.get("title"), "logo", o.get("logo"), "cover_img", o.get("logo"),
                "audio", article == null ? null : article.get("audio"),
                "fav_time", f.get("createTime"), "object", map("object_id", f.get("parantObjId"),
                        "title", course == null ? "" : course.get("title"), "course_cover_img", course == null ? "" : course.get("cover_img")));
    }

    private static int typeNum(String type) {
        switch (type) {
            case "report": return 2;
            case "meeting": return 3;
            case "college": case "roadshow": return 4;
            case "course": return 5;
            case "storytelling": return 6;
            case "liveWithVideo": return 20;
            default: return -1;
        }
    }

    /** The study account calls: SMS codes, code login, register, reset password, bind mobile, invoices. */
    private static void registerAccount() {
        StandInServer.route(STUDY + "sms/sendcode", req -> {
            Map<String, Object> sent = map("mobile", req.param("mobile"), "type", req.param("type"),
                    "sms_token", "t" + (rows("account.sent").size() + 1),
                    "sms_code", String.valueOf(1000 + rows("account.sent").size()));
            rows("account.sent").add(sent);
            return ok(map("sms_token", sent.get("sms_token")));
        });
        StandInServer.route(STUDY + "sms/checkcode", req -> codeMatches(req.param("mobile"), req.param("sms_code"))
                ? ok(null) : fail("验证码错误"));
        StandInServer.route(STUDY + "users/login/smscode", req -> {
            if (!codeMatches(req.param("mobile"), req.param("sms_code"))) return fail("验证码错误");
            Map<String, Object> user = user(req.param("mobile"));
            if (user == null) {
                user = map("_id", "u" + (rows("users").size() + 1), "mobile", req.param("mobile"));
                rows("users").add(user);
            }
            return ok(map("sessionKey", "session-" + user.get("_id"), "user", user));
        });
        // users/login/open {source, source_data[, mobile, sms_code]}: the account that open login
        // (WeChat) is bound to, made on first use; with a mobile and code it is bound to it
        StandInServer.route(STUDY + "users/login/open", req -> {
            Map<String, Object> user = null;
            for (Map<String, Object> u : rows("users")) {
                if (String.valueOf(u.get("open_id")).equals(req.param("source_data"))) user = u;
            }
            if (req.param("mobile") != null) {
                if (!codeMatches(req.param("mobile"), req.param("sms_code"))) return fail("验证码错误");
                if (user == null) user = user(req.param("mobile"));
            }
            if (user == null) {
                user = map("_id", "u" + (rows("users").size() + 1));
                rows("users").add(user);
            }
            user.put("open_id", req.param("source_data"));
            if (req.param("mobile") != null) user.put("mobile", req.param("mobile"));
            return ok(map("sessionKey", "session-" + user.get("_id"), "user", user));
        });
        // users/{mobile}/exist: {exist: 1|0}. Mobile numbers start with 1; other users/{id}/...
        // paths under that prefix are answered as the study base's users/* answers them
        StandInServer.route(STUDY + "users/1*", req -> {
            String[] parts = req.path.substring((STUDY + "users/").length()).split("/");
            if (parts.length > 1 && "exist".equals(parts[1])) return ok(map("exist", user(parts[0]) == null ? 0 : 1));
            boolean held = false;
            for (Map<String, Object> s : rows("sessions")) {
                if (String.valueOf(s.get("token")).equals(req.headers.get("token"))) held = true;
            }
            if (!held) return map("resultCode", 520, "resultMsg", "session过期", "data", null);
            for (Map<String, Object> m : rows("my")) {
                if (parts[0].equals(m.get("user_id"))) return ok(m);
            }
            return map("resultCode", 404, "resultMsg", "no such user", "data", null);
        });
        StandInServer.route(STUDY + "users/register", req -> {
            if (user(req.param("mobile")) != null) return fail("该手机号已注册");
            Map<String, Object> user = map("_id", "u" + (rows("users").size() + 1), "mobile", req.param("mobile"),
                    "password", req.param("password"));
            rows("users").add(user);
            return ok(map("exist", false));
        });
        StandInServer.route(STUDY + "users/find_password", req -> {
            Map<String, Object> user = user(req.param("mobile"));
            if (user == null) return fail("该手机号尚未注册");
            if (!codeMatches(req.param("mobile"), req.param("sms_code"))) return fail("验证码错误");
            user.put("password", req.param("password"));
            return ok(null);
        });
        StandInServer.route(STUDY + "users/bind/mobile", req -> {
            if (!codeMatches(req.param("mobile"), req.param("sms_code"))) return fail("验证码错误");
            for (Map<String, Object> u : rows("users")) {
                if (String.valueOf(u.get("_id")).equals(req.param("user_id"))) u.put("mobile", req.param("mobile"));
            }
            return ok(null);
        });
        // invoices/app/list/{userId}/{pageIndex}/{pageSize}
        StandInServer.route(STUDY + "invoices/app/list/*", req -> {
            String[] parts = req.path.substring((STUDY + "invoices/app/list/").length()).split("/");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> i : rows("account.invoices")) {
                if (parts[0].equals(String.valueOf(i.get("userId")))) mine.add(i);
            }
            int size = parse(parts.length > 2 ? parts[2] : null, mine.size());
            int index = Math.max(1, parse(parts.length > 1 ? parts[1] : null, 1));
            return ok(map("pageData", page(mine, String.valueOf((index - 1) * size), String.valueOf(size)), "total", mine.size()));
        });
        StandInServer.route(STUDY + "invoices/app/submit", req -> {
            Map<String, Object> invoice = new LinkedHashMap<>(req.params);
            invoice.put("id", "inv" + (rows("account.invoices").size() + 1));
            invoice.put("createTime", System.currentTimeMillis());
            invoice.put("finished", 0);
            rows("account.invoices").add(invoice);
            return ok(null);
        });
        StandInServer.route(STUDY + "invoices/app/detail", req -> {
            Map<String, Object> invoice = null;
            for (Map<String, Object> i : rows("account.invoices")) {
                if (String.valueOf(i.get("id")).equals(req.param("id"))) invoice = i;
            }
            return invoice == null ? fail("发票不存在") : ok(invoice);
        });
    }

    private static boolean codeMatches(String mobile, String code) {
        Map<String, Object> last = null;
        for (Map<String, Object> s : rows("account.sent")) {
            if (String.valueOf(s.get("mobile")).equals(mobile)) last = s;
        }
        return last != null && String.valueOf(last.get("sms_code")).equals(code);
    }

    private static Map<String, Object> user(String mobile) {
        for (Map<String, Object> u : rows("users")) {
            if (String.valueOf(u.get("mobile")).equals(mobile)) return u;
        }
        return null;
    }

    private static boolean owns(String objectId) {
        for (Map<String, Object> p : rows("study.purchases")) {
            if (objectId.equals(String.valueOf(p.get("object_id")))) return true;
        }
        return false;
    }

    private static boolean favored(String objectId) {
        for (Map<String, Object> f : rows("report.favorites")) {
            if (objectId.equals(String.valueOf(f.get("objId")))) return true;
        }
        return false;
    }

    private static Map<String, Object> byId(String table, String id) {
        for (Map<String, Object> r : rows(table)) {
            if (id.equals(String.valueOf(r.get("_id"))) || id.equals(String.valueOf(r.get("id")))) return r;
        }
        return null;
    }

    private static <T> List<T> page(List<T> all, String offset, String limit) {
        int from = Math.min(parse(offset, 0), all.size());
        int to = Math.min(all.size(), from + parse(limit, all.size()));
        return new ArrayList<>(all.subList(from, to));
    }

    private static int parse(String s, int dflt) {
        try {
            return s == null ? dflt : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static List<Map<String, Object>> rows(String table) {
        return StandInServer.table(table);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return map("resultCode", 1, "resultMsg", "ok", "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return map("resultCode", 0, "resultMsg", msg, "data", null);
    }
}
