/*
 * Stand-in for the study server's calls (prefix /wjy-study/) that the study home, search, courses,
 * articles, storytelling and downloads make, answered in HttpResult {resultCode 1 = ok, resultMsg,
 * data} from what the tables hold. Tables:
 *  "study.structure"   sections of the study home (struct_id, title, type: course_pushing, storytelling ...)
 *  "study.courses"     courses (CourseBean fields; course_type picks the home section / list,
 *                      companyId the enterprise college that owns it)
 *  "study.articles"    a course's articles (ArticleBean fields + course_id, in list order)
 *  "study.banners", "study.modules", "study.typelist"   home banners, quick entries, tags
 *  "study.livetvs"     the home's live section (LiveTVsBean.list rows)
 *  "study.storytelling" stories (StoryTellingBean fields + topic, classification_id)
 *  "study.classifications" storytelling categories (_id, name, type)
 *  "study.purchases"   what the user owns (object_id): the purchase check answers has_auth from it
 *                      (free courses too); nothing is bought here, so all else stays unpaid
 *  "study.historic"    learning state per course (courseId + CourseStateBean fields)
 *  "study.coupons"     the user's coupons (businessId + CouponBean fields: goodsDiscountAmount ...)
 *  "study.hotwords"    hot search words (name, defaultWord); search also finds the live part's "lives"
 * Stored from requests: "study.comments" (article comments), "study.learns" (listening progress),
 * "study.favorites", "study.statics".
 */
package com.ixvetix.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ixvetix.standin.StandInServer.ok;
import static com.ixvetix.standin.StandInServer.snapshot;

public class StudyHomeRoutes {
    private static final String STUDY = "/wjy-study/";

    public static void register() {
        StandInServer.route(STUDY + "app/homepage/structure/v3", req -> ok(map("structure", snapshot("study.structure"))));
        StandInServer.route(STUDY + "app/homepage/course", req -> ok(map("list", coursesOfType(req.param("course_type")))));
        // with companyId the company's own courses (enterprise college), without it the public ones
        StandInServer.route(STUDY + "courses/list", req -> {
            List<Map<String, Object>> courses = coursesOfType(req.param("course_type"));
            courses.removeIf(c -> !java.util.Objects.equals(req.param("companyId"), c.get("companyId")));
            return ok(map("list", page(courses, req.param("offset"), req.param("limit"))));
        });
        StandInServer.route(STUDY + "app/homepage/livetv", req -> ok(map("list", snapshot("study.livetvs"))));
        StandInServer.route(STUDY + "app/homepage/storytelling", req -> ok(map("list", snapshot("study.storytelling"))));
        StandInServer.route(STUDY + "app/homepage/storytelling_guess", req -> ok(map("list", snapshot("study.storytelling"))));
        StandInServer.route(STUDY + "app/banners", req -> ok(map("list", snapshot("study.banners"))));
        StandInServer.route(STUDY + "app/study/modules", req -> ok(snapshot("study.modules")));
        StandInServer.route(STUDY + "app/contentTag/study/list", req -> ok(snapshot("study.typelist")));
        StandInServer.route(STUDY + "words/hot", req -> ok(hotWords()));
        StandInServer.route(STUDY + "words/hot/list", req -> ok(hotWords()));
        StandInServer.route(STUDY + "app/study/data/search/v2", req -> ok(page(search(req.param("keyword"), req.param("search_type")),
                req.param("offset"), req.param("limit"))));
        // courses/{id}/detail and courses/{id}/articles
        StandInServer.route(STUDY + "courses/*", req -> {
            String[] parts = req.path.substring((STUDY + "courses/").length()).split("/");
            Map<String, Object> course = byId("study.courses", parts[0]);
            if (course == null) return fail("no such course");
            Map<String, Object> out = new LinkedHashMap<>(course);
            // what the user may hear: all of a bought or free course, else its trial articles
            boolean open = owns(parts[0]) || Boolean.TRUE.equals(course.get("is_free"));
            out.put("purchased", owns(parts[0]));
            List<Map<String, Object>> articles = new ArrayList<>();
            for (Map<String, Object> a : snapshot("study.articles")) {
                if (!parts[0].equals(String.valueOf(a.get("course_id")))) continue;
                Map<String, Object> article = new LinkedHashMap<>(a);
                article.put("unlocked", open || Boolean.TRUE.equals(a.get("is_trial")));
                articles.add(article);
            }
            if ("desc".equalsIgnoreCase(req.param("sort")) || "-1".equals(req.param("sort"))) {
                java.util.Collections.reverse(articles);
            }
            out.put("articles", page(articles, req.param("offset"), req.param("limit")));
            if (!out.containsKey("article_num")) out.put("article_num", articles.size());
            return ok(map("course", out));
        });
        StandInServer.route(STUDY + "articles/*", req -> {
            String articleId = req.path.substring((STUDY + "articles/").length()).split("/")[0];
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("_id", "cm" + (snapshot("study.comments").size() + 1));
            comment.put("article_id", articleId);
            comment.put("object_id", req.param("object_id"));
            comment.put("object_type", req.param("object_type"));
            comment.put("content", req.param("content"));
            comment.put("user_id", req.param("user_id"));
            add("study.comments", comment);
            return ok(map("comment", comment));
        });
        StandInServer.route(STUDY + "historicLearns/saveLearnInfo", req -> {
            Map<String, Object> learn = new LinkedHashMap<>();
            learn.put("body", req.body);
            learn.put("userId", req.param("userId"));
            learn.put("currentLearn", req.param("currentLearn"));
            add("study.learns", learn);
            return ok(null);
        });
        StandInServer.route(STUDY + "historicLearns/*", req -> {
            String courseId = req.path.substring((STUDY + "historicLearns/").length()).split("/")[0];
            for (Map<String, Object> h : snapshot("study.historic")) {
                if (courseId.equals(String.valueOf(h.get("courseId")))) return ok(h);
            }
            return ok(null);
        });
        StandInServer.route(STUDY + "users/purchased/state/v2", req -> {
            String id = req.param("object_id");
            Map<String, Object> item = byId("study.courses", id);
            if (item == null) item = byId("study.storytelling", id);
            boolean free = item != null && Boolean.TRUE.equals(item.get("is_free"));
            boolean bought = owns(id);
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("has_auth", bought || free);
            state.put("bought", bought);
            state.put("is_free", free);
            return ok(state);
        });
        StandInServer.route(STUDY + "action/statics", req -> {
            add("study.statics", new LinkedHashMap<>(req.params));
            return ok(null);
        });
        StandInServer.route(STUDY + "favorite/exsit", req -> {
            for (Map<String, Object> f : snapshot("study.favorites")) {
                if (String.valueOf(f.get("object_id")).equals(req.param("object_id"))) {
                    return ok(map("exsit", true, "id", f.get("id")));
                }
            }
            return ok(map("exsit", false));
        });
        StandInServer.route(STUDY + "favorite/add/v6", req -> {
            Map<String, Object> f = new LinkedHashMap<>(req.params);
            f.put("id", "fav" + (snapshot("study.favorites").size() + 1));
            add("study.favorites", f);
            return ok(null);
        });
        // userTagBusiness/add {businessId}: a subject the user follows, stored in "study.tags"
        StandInServer.route(STUDY + "userTagBusiness/add", req -> {
            add("study.tags", new LinkedHashMap<>(req.params));
            return ok(null);
        });
        // commodity/details/{type}/{id}: the user's coupon for it, if "study.coupons" holds one
        StandInServer.route(STUDY + "commodity/details/*", req -> {
            String[] parts = req.path.substring((STUDY + "commodity/details/").length()).split("/");
            for (Map<String, Object> c : snapshot("study.coupons")) {
                if (parts.length > 1 && parts[1].equals(String.valueOf(c.get("businessId")))) return ok(map("userCoupon", c));
            }
            return ok(map("userCoupon", null));
        });
        StandInServer.route(STUDY + "storytelling/topic", req -> {
            Map<String, List<Map<String, Object>>> byTopic = new LinkedHashMap<>();
            for (Map<String, Object> s : snapshot("study.storytelling")) {
                byTopic.computeIfAbsent(String.valueOf(s.get("topic")), k -> new ArrayList<>()).add(s);
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byTopic.entrySet()) {
                out.add(map("topic", e.getKey(), "list", e.getValue()));
            }
            return ok(out);
        });
        StandInServer.route(STUDY + "storytelling/topic/list", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : snapshot("study.storytelling")) {
                if (String.valueOf(s.get("topic")).equals(req.param("topic"))) out.add(s);
            }
            return ok(map("list", page(out, req.param("offset"), req.param("limit"))));
        });
        StandInServer.route(STUDY + "storytelling/classification", req -> ok(snapshot("study.classifications")));
        StandInServer.route(STUDY + "storytelling/classification/hot", req -> ok(snapshot("study.classifications")));
        StandInServer.route(STUDY + "storytelling/classification/list", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : snapshot("study.storytelling")) {
                if (String.valueOf(s.get("classification_id")).equals(req.param("classification_id"))) out.add(s);
            }
            return ok(map("list", page(out, req.param("offset"), req.param("limit"))));
        });
        StandInServer.route(STUDY + "storytelling/*", req -> {
            String id = req.path.substring((STUDY + "storytelling/").length()).split("/")[0];
            Map<String, Object> s = byId("study.storytelling", id);
            if (s == null) return fail("no such story");
            Map<String, Object> out = new LinkedHashMap<>(s);
            out.put("purchased", owns(id));
            return ok(map("storytelling", out));
        });
    }

    private static boolean owns(String objectId) {
        for (Map<String, Object> p : snapshot("study.purchases")) {
            if (String.valueOf(p.get("object_id")).equals(objectId)) return true;
        }
        return false;
    }

    /** The hot words; the default keyword is the first flagged defaultWord (an object, or null). */
    private static Map<String, Object> hotWords() {
        Map<String, Object> first = null;
        for (Map<String, Object> w : snapshot("study.hotwords")) {
            if (first == null && Boolean.TRUE.equals(w.get("defaultWord"))) first = w;
        }
        return map("default_keyword", first, "default_keyword_list", snapshot("study.hotwords"), "hot_keyword_list", snapshot("study.hotwords"));
    }

    private static List<Map<String, Object>> coursesOfType(String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : snapshot("study.courses")) {
            Object t = c.get("course_type");
            if (type == null || t == null || type.equals(String.valueOf(t))) out.add(c);
        }
        return out;
    }

    private static List<Map<String, Object>> search(String keyword, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        String k = keyword == null ? "" : keyword;
        // the lives ("lives", the live part's rows: id, subTitle, posterImage) come as liveWithVideo
        for (String[] kind : new String[][]{{"study.courses", "course", "课程"}, {"study.storytelling", "storytelling", "说书"},
                {"lives", "liveWithVideo", "直播"}}) {
            if (type != null && !type.isEmpty() && !type.equals(kind[1])) continue;
            boolean live = "lives".equals(kind[0]);
            for (Map<String, Object> r : snapshot(kind[0])) {
                String title = String.valueOf(r.get("title"));
                if (!title.contains(k)) continue;
                out.add(map("studyId", r.get(live ? "id" : "_id"), "studyType", kind[1], "studyTypeName", kind[2], "type", kind[1],
                        "typeName", kind[2], "title", title, "sub_title", r.get(live ? "subTitle" : "sub_title"),
                        "cover_img", r.get(live ? "posterImage" : "cover_img")));
            }
        }
        out.sort(Comparator.comparing(m -> String.valueOf(m.get("title"))));
        return out;
    }

    private static <T> List<T> page(List<T> all, String offset, String limit) {
        int from = parse(offset, 0), n = parse(limit, Integer.MAX_VALUE);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, (int) Math.min((long) from + n, all.size())));
    }

    private static int parse(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static void add(String table, Map<String, Object> row) {
        List<Map<String, Object>> t = StandInServer.table(table);
        synchronized (t) {
            t.add(row);
        }
    }

    private static Map<String, Object> byId(String table, String id) {
        for (Map<String, Object> r : snapshot(table)) {
            if (String.valueOf(r.get("_id")).equals(id)) return r;
        }
        return null;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        return map("resultCode", 0, "resultMsg", msg, "data", null);
    }
}
