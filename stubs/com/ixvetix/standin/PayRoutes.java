/*
 * Stand-in for the billing calls of the light-app payments (openbridges), answered in DcNet's
 * envelope {resultCode, resultMsg, data}. Tables: "pay.bills" (prePayId, leftPoint,
 * leftCompanyPoint, accountType (list), freePasswordFlag, limit, status: the orders' bills with the
 * payer's balances), "pay.payments" (what each pay call was sent). Like every billing stand-in it
 * answers unpaid: a pay call gets status 2 with the reason. Group quiz: "pay.answerSheets" (actId,
 * userId, time, score, myAnswerQuestionVOList: question, myAnswer, rightAnswer) answers the
 * answer-sheet lookups; "pay.quizzes" (id, name, status, currentTime, beginTimeForAnswer,
 * answerAsTime, hasSubmit, questions: seq, name, score, options: seq, name, ifRight) the quiz
 * detail calls; "pay.quizSubmits" keeps each answer sheet handed in (id, answers, score).
 */
package com.ixvetix.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayRoutes {

    public static void register() {
        StandInServer.route("/openapi/pay/bill/*", req -> {
            String id = req.path.substring(req.path.lastIndexOf('/') + 1);
            for (Map<String, Object> bill : snapshot("pay.bills")) {
                if (id.equals(String.valueOf(bill.get("prePayId")))) return ok(bill);
            }
            return fail(0, "订单无效");
        });
        StandInServer.route("/openapi/pay/order/pay", req -> {
            StandInServer.table("pay.payments").add(new LinkedHashMap<>(req.params));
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

    static List<Map<String, Object>> snapshot(String table) {
        List<Map<String, Object>> rows = StandInServer.table(table);
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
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
