/*
 * Stand-in for the app server's calls of the posts / comments / circles part (medicinemanpost,
 * medicinecomments, itemprovider, mumcircle), answered in DcNet's envelope
 * {resultCode, resultMsg, data, page{pageIndex, pageSize, pageCount, total, pageData}}.
 * Tables: "content.columns" (id, name: the post columns, in tab order), "content.posts" (id,
 * columnId, title, content, source, cardType, newsType, createTime, top, coverImgs, mine: the
 * cards of the columns; mine = written by the signed-in user), "content.comments" (id, postId,
 * content, createTime, authorId: the user who wrote it), the favourites are the one store
 * "yiyaoren.favorites" (userId, id, dataId, dataType 1 post / 3 comment, column, card: the collected row),
 * "content.deleted" (what the delete calls were sent: kind, id). A comment row also carries
 * text, authorId, authorName and likeCount; the comment pages list a post's comments, newest
 * first, with the first three of their "content.replies" (id, commentId, text, author), whole in a
 * comment's detail; a reply adds one. Publishing adds to "content.posts" (yy-post/post/topic; edit changes the row); the detail
 * answers a post row as PostDetailsBean (columnId, text, type, contentType, likeCount, isLiked,
 * isCollected, mine); the post search pages the posts whose title or content holds the word; "content.links" (url, title, firstImage) answers the link lookups. Circles:
 * "content.circles" (id, name, description, logo, leaderName, leaderUserId, memberCount, isMember),
 * created, searched by name, read and updated by the wjy-facade/circle calls; "content.circle_members"
 * (id, circleId, userId, name, position, headPicFileName) the member lists (circle/fire removes,
 * circle/join/invite adds, circle/leave makes one the owner); "content.circle_applies"
 * (circleId) the join applications sent; circle/dissolution (by the owner) removes a circle.
 * The signed-in user is the "userId" header of each call; a new comment or reply is theirs, my comments
 * and my favourites are theirs only. A post row may carry status (1 in review, 2 published, 3 refused;
 * 2 when none), reason, newsType (3 video), targetType, openComment, creator, top (1 pinned), shareUrl;
 * "content.noTalk" (userId, state 1, msg) who may not comment; "content.reports", "content.transmits" what
 * the report and send-to-chat calls were sent.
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

public class ContentRoutes {

    public static void register() {
        StandInServer.route("/yy-post/column/columnList", req -> ok(columns()));
        StandInServer.route("/yy-post/guest/column/columnList", req -> ok(columns()));
        // {columnId}/{pageIndex}/{pageSize}
        StandInServer.route("/homepage/yy/columnCard/list/*", req -> columnPage(req.path));
        StandInServer.route("/homepage/guest/yy/columnCard/list/*", req -> columnPage(req.path));
        // {pageIndex}/{pageSize}
        StandInServer.route("/homepage/yy/columnCard/myPublishs/*", req -> mine(req.path, "content.posts", user(req)));
        StandInServer.route("/yy-post/comment/myComments/*", req -> mine(req.path, "content.comments", user(req)));
        StandInServer.route("/favorites/yy/myCollects/*", req -> {
            String[] p = tail(req.path, 2);
            return page(favourites(user(req), null), Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        });
        // collecting a post (body {objId, type}) or a comment (add3/{id}); the favourites of all parts are "yiyaoren.favorites"
        StandInServer.route("/wjy-facade/favorite/add", req -> collect(user(req), "content.posts", String.valueOf(body(req).get("objId")), 1, 1));
        StandInServer.route("/wjy-facade/favorite/add3/*", req -> collect(user(req), "content.comments", tail(req.path, 1)[0], 3, 7));
        // {type}/{id}: reporting a comment (3) or a post, with its reason
        StandInServer.route("/yy-post/action/report/*", req -> {
            String[] t = tail(req.path, 2);
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("userId", user(req));
            report.put("type", t[0]);
            report.put("id", t[1]);
            report.put("reason", req.param("reason"));
            StandInServer.table("content.reports").add(report);
            return ok(null);
        });
        StandInServer.route("/yy-post/action/share/*", req -> share(tail(req.path, 1)[0]));
        StandInServer.route("/yy-post/guest/action/share/*", req -> share(tail(req.path, 1)[0]));
        // {dataType}/{postId}?sessionGroupIds=: a post sent to chat sessions
        StandInServer.route("/yy-post/action/transmitToFriend/*", req -> {
            String[] t = tail(req.path, 2);
            if (find("content.posts", "id", t[1]) == null) return fail(0, "内容不存在或已删除");
            Map<String, Object> sent = new LinkedHashMap<>();
            sent.put("userId", user(req));
            sent.put("dataType", t[0]);
            sent.put("postId", t[1]);
            sent.put("sessionGroupIds", req.param("sessionGroupIds"));
            StandInServer.table("content.transmits").add(sent);
            return ok(null);
        });
        // the pinned cards: the posts marked top
        StandInServer.route("/homepage/yy/columnCard/top", req -> topCards());
        StandInServer.route("/homepage/guest/yy/columnCard/top", req -> topCards());
        StandInServer.route("/wjy-facade/circle/dissolution/*", req -> {
            Map<String, Object> circle = find("content.circles", "id", tail(req.path, 1)[0]);
            if (circle == null) return fail(0, "圈子不存在");
            if (!String.valueOf(circle.get("leaderUserId")).equals(user(req))) return fail(0, "只有圈主可以解散圈子");
            StandInServer.table("content.circles").remove(circle);
            StandInServer.table("content.circle_members").removeIf(m -> circle.get("id").equals(m.get("circleId")));
            return ok(circle);
        });
        StandInServer.route("/yy-post/comment/commentPage", req -> commentPage(req.param("postId"), req.param("pageIndex"), req.param("pageSize")));
        StandInServer.route("/yy-post/guest/comment/commentPage", req -> commentPage(req.param("postId"), req.param("pageIndex"), req.param("pageSize")));
        StandInServer.route("/yy-post/post/delete/*", req -> delete(req.path, "content.posts", "post"));
        // cancel{dataType}/{dataId}: the user's favourite of it leaves the favourites
        for (int dataType = 1; dataType < 10; dataType++) {
            String type = String.valueOf(dataType);
            StandInServer.route("/wjy-facade/favorite/cancel" + type + "/*", req -> {
                String id = tail(req.path, 1)[0];
                boolean removed = StandInServer.table("yiyaoren.favorites").removeIf(f -> String.valueOf(f.get("userId")).equals(user(req))
                        && id.equals(String.valueOf(f.get("dataId"))) && type.equals(String.valueOf(f.get("dataType"))));
                return removed ? ok(null) : fail(0, "没有收藏");
            });
        }
        StandInServer.route("/yy-post/comment/delete/*", req -> delete(req.path, "content.comments", "comment"));
        StandInServer.route("/yy-post/comment/commentDetail/*", req -> {
            String[] t = tail(req.path, 3);
            Map<String, Object> c = find("content.comments", "id", t[0]);
            if (c == null) return fail(0, "评论不存在");
            int size = Integer.parseInt(t[2]);
            return ok(comment(c, Integer.parseInt(t[1]) * size, size));
        });
        // "content.noTalk" (userId, state, msg): users who may not comment (state 1) and why
        StandInServer.route("/yy-post/user/singleNotalkStatus", req -> {
            Map<String, Object> row = find("content.noTalk", "userId", req.param("userId"));
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("state", row == null ? 0 : row.get("state"));
            state.put("msg", row == null ? null : row.get("msg"));
            return ok(state);
        });
        StandInServer.route("/yy-post/comment/replyComment", req -> {
            Map<String, Object> sent = body(req);
            Map<String, Object> author = new LinkedHashMap<>();
            author.put("id", user(req));
            author.put("name", userName(user(req)));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", "reply-" + (StandInServer.table("content.replies").size() + 1));
            r.put("commentId", sent.get("commentId"));
            r.put("text", sent.get("text"));
            r.put("author", author);
            StandInServer.table("content.replies").add(r);
            return ok(StandInServer.GSON.toJson(r));
        });
        StandInServer.route("/yy-post/comment/addComment", req -> {
            Map<String, Object> sent = body(req);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", "comment-" + (StandInServer.table("content.comments").size() + 1));
            c.put("postId", sent.get("targetId"));
            c.put("text", sent.get("text"));
            c.put("pics", sent.get("pics"));
            c.put("authorId", user(req));
            c.put("authorName", userName(user(req)));
            c.put("createTime", System.currentTimeMillis());
            StandInServer.table("content.comments").add(c);
            Map<String, Object> d = new LinkedHashMap<>(c);
            Map<String, Object> author = new LinkedHashMap<>();
            author.put("id", c.get("authorId"));
            author.put("name", c.get("authorName"));
            d.put("author", author);
            Map<String, Object> statistics = new LinkedHashMap<>();
            statistics.put("likeCount", 0);
            statistics.put("replyCount", 0);
            d.put("statistics", statistics);
            return ok(StandInServer.GSON.toJson(d));
        });
        StandInServer.route("/yy-post/post/topic", req -> publish(req, null));
        StandInServer.route("/yy-post/post/edit", req -> publish(req, body(req).get("id")));
        StandInServer.route("/yy-post/post/urlInfo", req -> {
            Map<String, Object> link = find("content.links", "url", java.net.URLDecoder.decode(String.valueOf(req.param("url")), "UTF-8"));
            return link == null ? fail(0, "无法解析该链接") : ok(link);
        });
        StandInServer.route("/yy-post/post/detail/*", req -> detail(tail(req.path, 1)[0], user(req)));
        StandInServer.route("/yy-post/guest/post/detail/*", req -> detail(tail(req.path, 1)[0], null));
        StandInServer.route("/yy-post/action/read/*", req -> ok(null));
        StandInServer.route("/yy-post/action/switchLike/*", req -> {
            Map<String, Object> post = find("content.posts", "id", tail(req.path, 1)[0]);
            if (post == null) return fail(0, "内容不存在或已删除");
            boolean liked = !Boolean.TRUE.equals(post.get("isLiked"));
            post.put("isLiked", liked);
            int count = post.containsKey("likeCount") ? ((Number) post.get("likeCount")).intValue() : 0;
            post.put("likeCount", liked ? count + 1 : Math.max(0, count - 1));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("result", liked);
            return ok(d);
        });
        // body {key, type, pageIndex, pageSize}: the posts whose title or content holds the key
        StandInServer.route("/searchapi/pharmapeople/search/more/result", req -> search(body(req)));
        StandInServer.route("/searchapi/guest/pharmapeople/search/more/result", req -> search(body(req)));
        StandInServer.route("/wjy-facade/circle/createCircle", req -> {
            Map<String, Object> circle = new LinkedHashMap<>(body(req));
            circle.put("id", "circle-" + (StandInServer.table("content.circles").size() + 1));
            circle.put("memberCount", 1);
            StandInServer.table("content.circles").add(circle);
            return ok(circle.get("id"));
        });
        StandInServer.route("/wjy-facade/circle/search", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : snapshot("content.circles")) {
                if (String.valueOf(c.get("name")).contains(String.valueOf(req.param("key")))) found.add(c);
            }
            return ok(found);
        });
        StandInServer.route("/wjy-facade/circle/join/apply/*", req -> {
            Map<String, Object> circle = find("content.circles", "id", tail(req.path, 1)[0]);
            if (circle == null) return fail(0, "圈子不存在");
            Map<String, Object> apply = new LinkedHashMap<>();
            apply.put("circleId", circle.get("id"));
            StandInServer.table("content.circle_applies").add(apply);
            return ok(circle);
        });
        StandInServer.route("/wjy-facade/circle/member/list/*", req -> {
            String circleId = tail(req.path, 1)[0];
            List<Map<String, Object>> members = new ArrayList<>();
            for (Map<String, Object> m : snapshot("content.circle_members")) {
                if (circleId.equals(String.valueOf(m.get("circleId")))) members.add(m);
            }
            return ok(members);
        });
        // body {userIds, circleId}: those members leave the circle
        StandInServer.route("/wjy-facade/circle/fire", req -> {
            Map<String, Object> sent = body(req);
            List<?> userIds = (List<?>) sent.get("userIds");
            List<Map<String, Object>> members = StandInServer.table("content.circle_members");
            synchronized (members) {
                members.removeIf(m -> String.valueOf(sent.get("circleId")).equals(String.valueOf(m.get("circleId")))
                        && userIds != null && userIds.contains(m.get("userId")));
            }
            return ok(null);
        });
        StandInServer.route("/wjy-facade/circle/info/orgId/*", req -> {
            Map<String, Object> circle = find("content.circles", "id", tail(req.path, 1)[0]);
            return circle == null ? fail(0, "圈子不存在") : ok(circle);
        });
        StandInServer.route("/wjy-facade/circle/join/invite", req -> {
            Map<String, Object> circle = find("content.circles", "id", body(req).get("circleId"));
            if (circle == null) return fail(0, "圈子不存在");
            for (Object userId : (List<?>) body(req).get("userIds")) {
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("circleId", circle.get("id"));
                member.put("userId", userId);
                StandInServer.table("content.circle_members").add(member);
            }
            return ok(circle);
        });
        StandInServer.route("/wjy-facade/circle/leave/*", req -> {
            Map<String, Object> circle = find("content.circles", "id", req.param("circleId"));
            if (circle == null) return fail(0, "圈子不存在");
            String memberId = tail(req.path, 1)[0];
            for (Map<String, Object> m : snapshot("content.circle_members")) {
                if (memberId.equals(m.get("id")) && circle.get("id").equals(m.get("circleId"))) {
                    circle.put("leaderUserId", m.get("userId"));
                    circle.put("leaderName", m.get("name"));
                    return ok(circle);
                }
            }
            return fail(0, "不是圈子成员");
        });
        StandInServer.route("/wjy-facade/circle/update/*", req -> {
            Map<String, Object> circle = find("content.circles", "id", tail(req.path, 1)[0]);
            if (circle == null) return fail(0, "圈子不存在");
            for (Map.Entry<String, Object> e : body(req).entrySet()) {
                if (e.getValue() != null) circle.put(e.getKey(), e.getValue());
            }
            return ok(circle);
        });
    }

    /** The JSON body of a call, as a map. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(StandInServer.Request req) {
        Map<String, Object> m = req.body == null ? null : StandInServer.GSON.fromJson(req.body, Map.class);
        return m == null ? new LinkedHashMap<>() : m;
    }

    /** A new post (the signed-in user's) or the edit of one; answers its id. */
    private static Map<String, Object> publish(StandInServer.Request req, Object editId) {
        Map<String, Object> sent = body(req);
        Map<String, Object> post = editId == null ? null : find("content.posts", "id", editId);
        if (editId != null && post == null) return fail(0, "内容不存在或已删除");
        if (post == null) {
            post = new LinkedHashMap<>();
            post.put("id", "post-" + (StandInServer.table("content.posts").size() + 1));
            post.put("mine", true);
            post.put("creator", user(req));
            StandInServer.table("content.posts").add(post);
        }
        post.putAll(sent);
        post.put("id", editId == null ? post.get("id") : editId);
        post.put("content", sent.containsKey("text") ? sent.get("text") : sent.get("shareWords"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", post.get("id"));
        return ok(d);
    }

    /** The signed-in user's id: the header each call carries. */
    private static String user(StandInServer.Request req) {
        return req.headers.get("userid");
    }

    /** A user's name, from the stored profiles. */
    private static Object userName(String userId) {
        Map<String, Object> u = find("yiyaoren.users", "userId", userId);
        return u == null ? null : u.get("name");
    }

    /** The value of key in row, or def where the row has none. */
    private static Object or(Map<String, Object> row, String key, Object def) {
        return row.get(key) != null ? row.get(key) : def;
    }

    /** The user's favourite rows (of one dataId, or all when dataId is null). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> favourites(String userId, String dataId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : snapshot("yiyaoren.favorites")) {
            if (String.valueOf(f.get("userId")).equals(userId) && (dataId == null || dataId.equals(String.valueOf(f.get("dataId"))))) {
                Map<String, Object> card = f.get("card") instanceof Map ? new LinkedHashMap<>((Map<String, Object>) f.get("card")) : new LinkedHashMap<>();
                card.put("id", f.get("dataId"));
                card.put("dataType", f.get("dataType"));
                rows.add(card);
            }
        }
        return rows;
    }

    /** The user collects the row id of table: one favourite of dataType in the favourites' column. */
    private static Map<String, Object> collect(String userId, String table, String id, int dataType, int column) {
        Map<String, Object> row = find(table, "id", id);
        if (row == null) return fail(0, "内容不存在或已删除");
        if (!favourites(userId, id).isEmpty()) return fail(0, "已收藏");
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", userId);
        f.put("id", "fav-" + (StandInServer.table("yiyaoren.favorites").size() + 1));
        f.put("dataId", id);
        f.put("dataType", dataType);
        f.put("column", column);
        f.put("card", new LinkedHashMap<>(row));
        StandInServer.table("yiyaoren.favorites").add(f);
        return ok(null);
    }

    /** A post's share card (ShareInfo: title, content, url, imgUrl). */
    private static Map<String, Object> share(String id) {
        Map<String, Object> post = find("content.posts", "id", id);
        if (post == null) return fail(0, "内容不存在或已删除");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("title", or(post, "title", post.get("content")));
        d.put("content", or(post, "text", post.get("content")));
        d.put("url", or(post, "shareUrl", StandInServer.baseUrl() + "/yy-post/post/detail/" + id));
        d.put("imgUrl", post.get("coverImgs") instanceof List && !((List<?>) post.get("coverImgs")).isEmpty() ? ((List<?>) post.get("coverImgs")).get(0) : null);
        return ok(d);
    }

    /** The pinned cards as ColumnHttpBean entries in data. */
    private static Map<String, Object> topCards() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> post : snapshot("content.posts")) {
            if ("1".equals(String.valueOf(post.get("top")))) rows.add(post);
        }
        return ok(((Map<?, ?>) page(rows, 0, Math.max(1, rows.size())).get("page")).get("pageData"));
    }

    /** A post row as the detail screen reads it (PostDetailsBean): its state, kind and author from the row. */
    private static Map<String, Object> detail(String id, String userId) {
        Map<String, Object> post = find("content.posts", "id", id);
        if (post == null) return fail(0, "内容不存在或已删除");
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("contentType", post.containsKey("contentType") ? post.get("contentType") : 1);
        content.put("title", post.get("title"));
        content.put("text", post.containsKey("text") ? post.get("text") : post.get("content"));
        content.put("contentUrl", post.get("contentUrl"));
        content.put("pics", post.get("pics"));
        content.put("videos", post.get("videos"));
        Map<String, Object> statistics = new LinkedHashMap<>();
        statistics.put("likeCount", post.containsKey("likeCount") ? post.get("likeCount") : 0);
        statistics.put("readCount", post.containsKey("readCount") ? post.get("readCount") : 0);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", id);
        d.put("columnId", post.get("columnId"));
        d.put("type", post.containsKey("type") ? post.get("type") : 1);
        // status 1 in review, 2 published, 3 refused; newsType 3 a video post; openComment 1 comments open
        d.put("targetType", or(post, "targetType", 1));
        d.put("newsType", or(post, "newsType", 1));
        d.put("status", or(post, "status", 2));
        d.put("reason", post.get("reason"));
        d.put("openComment", or(post, "openComment", 1));
        d.put("creator", post.get("creator"));
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("id", post.get("creator"));
        author.put("name", userName(String.valueOf(post.get("creator"))));
        d.put("author", author);
        d.put("isLiked", Boolean.TRUE.equals(post.get("isLiked")) ? 1 : 0);
        d.put("isCollected", favourites(userId, id).isEmpty() ? 0 : 1);
        d.put("source", post.get("source"));
        d.put("shareWords", post.get("shareWords"));
        d.put("createTime", post.containsKey("createTime") ? post.get("createTime") : System.currentTimeMillis());
        d.put("updateTime", post.containsKey("createTime") ? post.get("createTime") : System.currentTimeMillis());
        d.put("statistics", statistics);
        d.put("content", content);
        return ok(d);
    }

    private static List<Map<String, Object>> columns() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : snapshot("content.columns")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.get("id"));
            m.put("name", c.get("name"));
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> columnPage(String path) {
        String[] p = tail(path, 3);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> post : snapshot("content.posts")) {
            if (p[0].equals(String.valueOf(post.get("columnId")))) rows.add(post);
        }
        return page(rows, Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** A post's comments (CommentData: id, postId, text, createTime, author, statistics) in data. */
    /** A stored comment as the clients read it, with its replies from..from+count (newest first). */
    private static Map<String, Object> comment(Map<String, Object> c, int from, int count) {
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> r : snapshot("content.replies")) {
            if (String.valueOf(c.get("id")).equals(String.valueOf(r.get("commentId")))) replies.add(0, r);
        }
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("id", c.get("authorId"));
        author.put("name", c.get("authorName"));
        Map<String, Object> statistics = new LinkedHashMap<>();
        statistics.put("likeCount", c.containsKey("likeCount") ? c.get("likeCount") : 0);
        statistics.put("replyCount", replies.size());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", c.get("id"));
        d.put("postId", c.get("postId"));
        d.put("text", c.get("text"));
        d.put("createTime", c.containsKey("createTime") ? c.get("createTime") : System.currentTimeMillis());
        d.put("author", author);
        d.put("statistics", statistics);
        d.put("replys", replies.subList(Math.min(from, replies.size()), Math.min(from + count, replies.size())));
        return d;
    }

    private static Map<String, Object> commentPage(String postId, String pageIndex, String pageSize) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : snapshot("content.comments")) {
            if (String.valueOf(postId).equals(String.valueOf(c.get("postId")))) rows.add(0, c);
        }
        int index = Integer.parseInt(pageIndex), size = Integer.parseInt(pageSize);
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = index * size; i < rows.size() && i < (index + 1) * size; i++) {
            data.add(comment(rows.get(i), 0, 3));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageIndex", index);
        page.put("pageSize", size);
        page.put("total", rows.size());
        page.put("pageCount", (rows.size() + size - 1) / size);
        Map<String, Object> out = ok(data);
        out.put("page", page);
        return out;
    }

    private static Map<String, Object> search(Map<String, Object> sent) {
        String key = String.valueOf(sent.get("key"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> post : snapshot("content.posts")) {
            if (String.valueOf(post.get("title")).contains(key) || String.valueOf(post.get("content")).contains(key)) rows.add(post);
        }
        return page(rows, ((Number) sent.get("pageIndex")).intValue(), ((Number) sent.get("pageSize")).intValue());
    }

    /** The user's posts (marked mine) or comments (authorId the user). */
    private static Map<String, Object> mine(String path, String table, String userId) {
        String[] p = tail(path, 2);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : snapshot(table)) {
            if ("content.posts".equals(table) ? Boolean.TRUE.equals(row.get("mine")) : String.valueOf(row.get("authorId")).equals(userId)) rows.add(row);
        }
        return page(rows, Integer.parseInt(p[0]), Integer.parseInt(p[1]));
    }

    private static Map<String, Object> delete(String path, String table, String kind) {
        String id = tail(path, 1)[0];
        Map<String, Object> row = find(table, "id", id);
        if (row == null) return fail(0, "内容不存在或已删除");
        StandInServer.table(table).remove(row);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("kind", kind);
        d.put("id", id);
        StandInServer.table("content.deleted").add(d);
        return ok(null);
    }

    /** One page of entries (ColumnHttpBean: id, dataId, dataType, top, card) as pageData. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, int index, int size) {
        List<Map<String, Object>> entries = new ArrayList<>();
        for (int i = index * size; i < rows.size() && i < (index + 1) * size; i++) {
            Map<String, Object> row = rows.get(i);
            Map<String, Object> card = new LinkedHashMap<>(row);
            card.putIfAbsent("cardType", 1);
            card.putIfAbsent("newsType", 1);
            card.putIfAbsent("createTime", System.currentTimeMillis());
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("id", "card-" + row.get("id"));
            e.put("dataId", row.get("id"));
            e.put("dataType", row.containsKey("dataType") ? row.get("dataType") : 1);
            e.put("top", row.containsKey("top") ? row.get("top") : 0);
            e.put("card", card);
            entries.add(e);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageIndex", index);
        page.put("pageSize", size);
        page.put("total", rows.size());
        page.put("pageCount", Math.max(1, (rows.size() + size - 1) / size));
        page.put("pageData", StandInServer.GSON.toJson(entries));
        Map<String, Object> out = ok(null);
        out.put("page", page);
        return out;
    }

    private static String[] tail(String path, int n) {
        String[] parts = path.split("/");
        String[] out = new String[n];
        System.arraycopy(parts, parts.length - n, out, 0, n);
        return out;
    }
}
