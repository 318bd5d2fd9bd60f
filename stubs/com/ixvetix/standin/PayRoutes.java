/*
 * Stand-in for the billing calls of the light-app payments (openbridges), answered in DcNet's
 * envelope {resultCode, resultMsg, data}. Tables: "pay.bills" (prePayId, leftPoint,
 * leftCompanyPoint, accountType (list: 1 own points, 2 company coins), cashStatus (list, not empty
 * when cash is offered), freePasswordFlag, limit, status: the orders' bills with the
 * payer's balances), "pay.payments" (what each pay call was sent). Like every billing stand-in it
 * answers unpaid: a pay call gets status 2 with the reason. The signed-in user is the "userId"
 * header: "pay.passwords" (userId, password) the pay passwords set (password/set), which a pay call
 * must carry unless the payer's password-free choice ("pay.freePasswords": userId, appId, open,
 * sent by freePassword/set; else the bill's freePasswordFlag "USE") covers a fee within the bill's
 * limit; a wrong or missing one is refused. "pay.points" (userId, points) the user's points, which
 * a classroom reward spends (refused when short); "pay.pointRecords" (userId, ...) their records. Group quiz: "pay.answerSheets" (actId,
 * userId, time, score, myAnswerQuestionVOList: question, myAnswer, rightAnswer) answers the
 * answer-sheet lookups; "pay.quizzes" (id, name, status, currentTime, beginTimeForAnswer,
 * answerAsTime, hasSubmit, questions: seq, name, score, options: seq, name, ifRight) the quiz
 * detail calls; "pay.quizSubmits" keeps each answer sheet handed in (id, answers, score).
 * The quiz lists answer from "pay.quizzes" too (searchStatus "0": not ended, "1": ended; a group's
 * list only its quizzes, groupId; the managed list those with ifManager 1); a created quiz is
 * stored there (status "1", ifManager 1) and an edit overwrites it. "pay.scoreTables" (unionId,
 * title, userCompanyId) answers the score table pages (matched on kw); "pay.rankings" (actId,
 * seq, name, headPic, score, amount) a quiz's ranking.
 * Micro-school: a published lesson goes into "pay.lessons" (what was sent: classId, courseId,
 * teacherId, theme, introduce; status "0" not started), the user's hosted lessons by state;
 * "pay.signups" (classId, courseId, theme, status "0" signed up, "1" learning, "2" learned) the
 * lessons the user signed up for. The detail call answers a lesson of either, and the lesson
 * search pages through both (searchType 1 theme, 2 teacher (owner.name), 3 tag (lables)).
 * "pay.assistants" (classId, userId, name, headPic, inviteStatus "0" invited / "1" assistant)
 * answers the assistant list and takes invite (added as "0"), remove and relieve (dropped);
 * "pay.people" (userId, name, headPic) answers the search for people to invite. A lesson's edit
 * overwrites its row in "pay.lessons"; each reward sent in a classroom (courseId, number) goes
 * into "pay.rewards".
 */
package com.ixvetix.standin;

import static com.ixvetix.standin.StandInServer.snapshot;
import static com.ixvetix.standin.StandInServer.ok;
import static com.ixvetix.standin.StandInServer.fail;

import com.ixvetix.standin.StandInServer.Handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayRoutes {

    public static void register() {
        StandInServer.route("/openapi/pay/bill/*", req -> {
            String id = req.path.substring(req.path.lastIndexOf('/') + 1);
            Map<String, Object> bill = StandInServer.find("pay.bills", "prePayId", id);
            if (bill == null) return fail(0, "订单无效");
            Map<String, Object> free = StandInServer.find("pay.freePasswords", "userId", String.valueOf(req.headers.get("userid")));
            Map<String, Object> out = new LinkedHashMap<>(bill);
            if (free != null) out.put("freePasswordFlag", "true".equals(String.valueOf(free.get("open"))) ? "USE" : "UNUSE");
            return ok(out);
        });
        StandInServer.route("/openapi/pay/password/set", req -> {
            String userId = req.headers.get("userid");
            if (req.param("password") == null || req.param("password").isEmpty()) return fail(0, "支付密码不能为空");
            StandInServer.table("pay.passwords").removeIf(p -> String.valueOf(p.get("userId")).equals(String.valueOf(userId)));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", userId);
            row.put("password", req.param("password"));
            StandInServer.table("pay.passwords").add(row);
            return ok(null);
        });
        StandInServer.route("/openapi/pay/freePassword/set", req -> {
            String userId = req.headers.get("userid");
            StandInServer.table("pay.freePasswords").removeIf(p -> String.valueOf(p.get("userId")).equals(String.valueOf(userId)));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", userId);
            row.put("appId", req.param("appId"));
            row.put("open", req.param("open"));
            StandInServer.table("pay.freePasswords").add(row);
            return ok(null);
        });
        StandInServer.route("/openapi/pay/order/pay", req -> {
            StandInServer.table("pay.payments").add(new LinkedHashMap<>(req.params));
            String refused = passwordRefusal(req);
            if (refused != null) return fail(0, refused);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("prePayId", req.param("prePayId"));
            data.put("status", 2);
            data.put("errormessage", "订单未支付");
            return ok(data);
        });
        StandInServer.route("/wjy-answer/weeklyHappy/answer/user", req -> answerSheet(req.param("actId"), req.param("userId")));
        StandInServer.route("/wjy-answer/weeklyHappy/activity/detail", req -> {
            for (Map<String, Object> quiz : snapshot("pay.quizzes")) {
                if (String.valueOf(req.param("actId")).equals(String.valueOf(quiz.get("id")))) return ok(quiz);
            }
            return fail(0, "活动不存在");
        });
        StandInServer.route("/wjy-answer/weeklyHappy/answer/submit", req -> {
            StandInServer.table("pay.quizSubmits").add(new LinkedHashMap<>(req.params));
            return ok(null);
        });
        String happy = "/wjy-answer/weeklyHappy";
        StandInServer.route(happy + "/activity/list", req -> ok(quizzes(req.param("searchStatus"), null, false)));
        StandInServer.route(happy + "/activity/group/list", req -> ok(quizzes(req.param("searchStatus"), req.param("groupId"), false)));
        StandInServer.route(happy + "/activity/manage/list", req -> ok(quizzes(null, null, true)));
        StandInServer.route(happy + "/activity/create", req -> {
            Map<String, Object> quiz = new LinkedHashMap<>(req.params);
            quiz.put("id", String.valueOf(1000 + StandInServer.table("pay.quizzes").size()));
            quiz.put("status", "1");
            quiz.put("ifManager", 1);
            StandInServer.table("pay.quizzes").add(quiz);
            return ok(quiz.get("id"));
        });
        StandInServer.route(happy + "/activity/update", req -> {
            Map<String, Object> quiz = quiz(req.param("id"));
            if (quiz == null) return fail(0, "活动不存在");
            quiz.putAll(req.params);
            return ok(null);
        });
        StandInServer.route(happy + "/activity/editDetail/*", req -> {
            Map<String, Object> quiz = quiz(req.path.substring(req.path.lastIndexOf('/') + 1));
            if (quiz == null) return fail(0, "活动不存在");
            Map<String, Object> data = new LinkedHashMap<>(quiz);
            for (Map<String, Object> table : snapshot("pay.scoreTables")) {
                if (String.valueOf(table.get("unionId")).equals(String.valueOf(quiz.get("answerId")))) data.put("answerName", table.get("title"));
            }
            return ok(data);
        });
        StandInServer.route(happy + "/scoreTable/list", req -> {
            String kw = req.param("kw");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> table : snapshot("pay.scoreTables")) {
                if (!String.valueOf(req.param("userCompanyId")).equals(String.valueOf(table.get("userCompanyId")))) continue;
                if (kw == null || String.valueOf(table.get("title")).contains(kw)) rows.add(table);
            }
            int index = Integer.parseInt(req.param("pageIndex")), size = Integer.parseInt(req.param("pageSize"));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("pageIndex", index);
            page.put("pageSize", size);
            page.put("total", rows.size());
            page.put("pageCount", (rows.size() + size - 1) / size);
            page.put("pageData", StandInServer.GSON.toJson(rows.subList(Math.min(index * size, rows.size()), Math.min((index + 1) * size, rows.size()))));
            Map<String, Object> out = ok(null);
            out.put("page", page);
            return out;
        });
        StandInServer.route(happy + "/activity/ranking", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : snapshot("pay.rankings")) {
                if (String.valueOf(req.param("actId")).equals(String.valueOf(row.get("actId")))) rows.add(row);
            }
            rows.sort((a, b) -> Integer.compare(((Number) a.get("seq")).intValue(), ((Number) b.get("seq")).intValue()));
            return ok(rows);
        });
        // the user's point records ("pay.pointRecords": userId, ...)
        StandInServer.route("/openapi/pay/point/recordList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : snapshot("pay.pointRecords")) {
                if (String.valueOf(r.get("userId")).equals(String.valueOf(req.headers.get("userid")))) rows.add(r);
            }
            return ok(rows);
        });
        registerMicroSchool();
    }

    private static void registerMicroSchool() {
        StandInServer.route("/wxt-course/course/publish", req -> {
            if (req.param("theme") == null) return fail(0, "课程名称不能为空");
            Map<String, Object> lesson = new LinkedHashMap<>(req.params);
            lesson.put("status", "0");
            StandInServer.table("pay.lessons").add(lesson);
            return ok(lesson.get("courseId"));
        });
        StandInServer.route("/wxt-course/course/my/hosted", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("noStartList", byStatus("pay.lessons", "0"));
            data.put("learningList", byStatus("pay.lessons", "1"));
            data.put("endList", byStatus("pay.lessons", "2"));
            return ok(data);
        });
        StandInServer.route("/wxt-course/course/my/signed", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("signupList", byStatus("pay.signups", "0"));
            data.put("learningList", byStatus("pay.signups", "1"));
            data.put("alreadyList", byStatus("pay.signups", "2"));
            return ok(data);
        });
        StandInServer.route("/wxt-course/course/detail", req -> {
            for (String table : new String[]{"pay.lessons", "pay.signups"}) {
                for (Map<String, Object> lesson : snapshot(table)) {
                    if (String.valueOf(req.param("classId")).equals(String.valueOf(lesson.get("classId")))
                            && String.valueOf(req.param("courseId")).equals(String.valueOf(lesson.get("courseId")))) {
                        return ok(lesson);
                    }
                }
            }
            return fail(0, "课程不存在");
        });
        StandInServer.route("/wxt-course/course/edit", req -> {
            Map<String, Object> lesson = StandInServer.find("pay.lessons", "courseId", req.param("courseId"));
            if (lesson == null) return fail(0, "课程不存在");
            lesson.putAll(req.params);
            return ok(null);
        });
        // paid from the rewarder's stored points ("pay.points": userId, points)
        StandInServer.route("/wxt-course/course/reward", req -> {
            Map<String, Object> points = StandInServer.find("pay.points", "userId", req.headers.get("userid"));
            int number = Integer.parseInt(req.param("number"));
            int left = points == null ? 0 : ((Number) points.get("points")).intValue();
            if (number <= 0) return fail(0, "打赏积分须大于0");
            if (number > left) return fail(0, "积分不足");
            points.put("points", left - number);
            StandInServer.table("pay.rewards").add(new LinkedHashMap<>(req.params));
            return ok(null);
        });
        StandInServer.route("/wxt-course/course/home/search", PayRoutes::searchLessons);
        StandInServer.route("/wxt-course/course/search", PayRoutes::searchLessons);
        registerAssistants();
    }

    private static void registerAssistants() {
        StandInServer.route("/wxt-course/assist/list", req -> ok(snapshot("pay.assistants")));
        StandInServer.route("/wxt-course/assist/search", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> person : snapshot("pay.people")) {
                if (String.valueOf(person.get("name")).contains(String.valueOf(req.param("name")))) out.add(person);
            }
            return ok(out);
        });
        StandInServer.route("/wxt-course/assist/invite", req -> {
            Map<String, Object> row = new LinkedHashMap<>();
            for (Map<String, Object> person : snapshot("pay.people")) {
                if (String.valueOf(req.param("teacherId")).equals(String.valueOf(person.get("userId")))) row.putAll(person);
            }
            if (row.isEmpty()) return fail(0, "没有这个人");
            row.put("classId", req.param("classId"));
            row.put("inviteStatus", "0");
            StandInServer.table("pay.assistants").add(row);
            return ok(true);
        });
        Handler drop = req -> {
            boolean dropped = StandInServer.table("pay.assistants").removeIf(a -> String.valueOf(req.param("teacherId")).equals(String.valueOf(a.get("userId"))));
            return dropped ? ok(true) : fail(0, "不是本课程的助教");
        };
        StandInServer.route("/wxt-course/assist/remove", drop);
        StandInServer.route("/wxt-course/assist/relieve", drop);
    }

    /** One page of lessons whose theme, teacher or tag (searchType 1, 2, 3) holds the key. */
    private static Object searchLessons(StandInServer.Request req) {
        String key = req.param("searchKey");
        String type = req.param("searchType");
        List<Map<String, Object>> found = new ArrayList<>();
        for (String table : new String[]{"pay.lessons", "pay.signups"}) {
            for (Map<String, Object> lesson : snapshot(table)) {
                Object where = "2".equals(type) ? (lesson.get("owner") instanceof Map ? ((Map<?, ?>) lesson.get("owner")).get("name") : null)
                        : "3".equals(type) ? lesson.get("lables") : lesson.get("theme");
                if (where != null && String.valueOf(where).contains(key)) found.add(lesson);
            }
        }
        int index = Integer.parseInt(req.param("pageIndex")), size = Integer.parseInt(req.param("pageSize"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pageData", found.subList(Math.min(index * size, found.size()), Math.min((index + 1) * size, found.size())));
        data.put("currentTime", System.currentTimeMillis());
        return ok(data);
    }

    /**
     * Why the payer may not pay (null: they may): a payment within the bill's password-free limit,
     * where the payer has it on, needs no password; any other needs the payer's stored pay password.
     */
    private static String passwordRefusal(StandInServer.Request req) {
        String userId = String.valueOf(req.headers.get("userid"));
        Map<String, Object> bill = StandInServer.find("pay.bills", "prePayId", req.param("prePayId"));
        Map<String, Object> free = StandInServer.find("pay.freePasswords", "userId", userId);
        boolean freeOn = free != null ? "true".equals(String.valueOf(free.get("open")))
                : bill != null && "USE".equals(bill.get("freePasswordFlag"));
        int limit = bill != null && bill.get("limit") != null ? ((Number) bill.get("limit")).intValue() : 0;
        String fee = req.param("creditFee");
        if (freeOn && fee != null && fee.matches("\\d+") && Integer.parseInt(fee) <= limit) return null;
        Map<String, Object> stored = StandInServer.find("pay.passwords", "userId", userId);
        if (stored == null) return "请先设置支付密码";
        return String.valueOf(stored.get("password")).equals(req.param("password")) ? null : "支付密码错误";
    }

    private static List<Map<String, Object>> byStatus(String table, String status) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> lesson : snapshot(table)) {
            if (status.equals(String.valueOf(lesson.get("status")))) out.add(lesson);
        }
        return out;
    }

    /** The quizzes of a list: by state ("0" not ended, "1" ended), of one group, or the managed ones. */
    private static List<Map<String, Object>> quizzes(String searchStatus, String groupId, boolean managed) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> quiz : snapshot("pay.quizzes")) {
            boolean ended = "3".equals(String.valueOf(quiz.get("status")));
            if (searchStatus != null && ended != "1".equals(searchStatus)) continue;
            if (groupId != null && !groupId.equals(String.valueOf(quiz.get("groupId")))) continue;
            if (managed && !"1".equals(String.valueOf(quiz.get("ifManager")))) continue;
            out.add(quiz);
        }
        return out;
    }

    private static Map<String, Object> quiz(String id) {
        for (Map<String, Object> quiz : snapshot("pay.quizzes")) {
            if (String.valueOf(id).equals(String.valueOf(quiz.get("id")))) return quiz;
        }
        return null;
    }

    private static Object answerSheet(String actId, String userId) {
        for (Map<String, Object> sheet : snapshot("pay.answerSheets")) {
            if (String.valueOf(actId).equals(String.valueOf(sheet.get("actId")))
                    && String.valueOf(userId).equals(String.valueOf(sheet.get("userId")))) {
                return ok(sheet);
            }
        }
        return fail(0, "没有找到答卷");
    }
}
