// Replacement server (see ReplacementServer): the home part — the home preview (banners, city problems, activities,
// nearby police-clue events), news articles with their pages and praise per user, comments and replies on a subject
// (topic "1", news "2", activity "3") with praise per user, topics with praise, and the annual-review page. The
// home's nearby tasks come from the tasks part (TaskHandler, task/getTaskMap). City problems, activities and police
// events come from the events part (EventStore, see Feed); the home keeps its own banners, news, comments and topics
// in part "home".
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static server.ReplacementServer.map;

public final class HomeHandler implements ReplacementServer.Handler {

    /** A comment with this many praises or more is a hot comment; at most HOT_MAX of them show. */
    static final int HOT_PRAISES = 5;
    static final int HOT_MAX = 3;
    /** New comments per page. */
    static final int PAGE = 10;
    /** Items of each home section per preview. */
    static final int SECTION = 4;
    /** A one-pixel picture for the articles' and topics' images. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** A news article; a banner when level is 1 (carousel) or 2 (second row). */
    public static final class News {
        public final String newsid;
        public String title;
        public String summary;
        /** "0" article, "1" with type2 "0" article, "1" with type2 "1" in-app route (href = route number). */
        public String type1 = "0";
        public String type2 = "0";
        public String imgurl;
        public String href;
        public String body;
        public int level;
        public final Set<String> praisers = ConcurrentHashMap.newKeySet();
        public volatile int browsed;

        News(String newsid) {
            this.newsid = newsid;
        }
    }

    /** A comment on a subject, or (main != null) a reply under a comment. */
    public static final class Comment {
        public final String commentid;
        public final String subjectType;
        public final String subjectId;
        public final State.User from;
        public final State.User to;
        public final String content;
        public final String createtime;
        public final Comment main;
        public final Set<String> praisers = ConcurrentHashMap.newKeySet();
        public final List<Comment> replies = new CopyOnWriteArrayList<>();

        Comment(String commentid, String subjectType, String subjectId, State.User from, State.User to,
                String content, Comment main) {
            this.commentid = commentid;
            this.subjectType = subjectType;
            this.subjectId = subjectId;
            this.from = from;
            this.to = to;
            this.content = content;
            this.main = main;
            this.createtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
    }

    /** A topic: kind "3" is a group of events, others a single post by a user. */
    public static final class Topic {
        public final String topicid;
        public String title;
        public String introduction;
        public String kind = "3";
        public String imgurl;
        public String reporttime;
        public State.User author;
        public final Set<String> praisers = ConcurrentHashMap.newKeySet();
        public final Set<String> followers = ConcurrentHashMap.newKeySet();
        public final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();

        Topic(String topicid) {
            this.topicid = topicid;
        }
    }

    /** The home part's own state. */
    public static final class Home {
        public final List<News> news = new CopyOnWriteArrayList<>();
        public final List<Comment> comments = new CopyOnWriteArrayList<>();
        public final List<Topic> topics = new CopyOnWriteArrayList<>();
        final State state;
        final ReplacementServer server;
        final String base;

        Home(ReplacementServer server) {
            this.server = server;
            this.state = server.state;
            this.base = server.url();
        }

        /** Adds an article (level 0), or a banner (level 1 or 2) that opens it. */
        public News addNews(String title, String summary, String body, int level) {
            News n = new News(state.nextId());
            n.title = title;
            n.summary = summary;
            n.body = body;
            n.level = level;
            n.imgurl = image("news" + n.newsid);
            n.href = base + "home/news/" + n.newsid;
            server.route("home/news/" + n.newsid, call -> {
                n.browsed++;
                return html(n.title, n.body == null ? "" : n.body);
            });
            news.add(n);
            return n;
        }

        /** Adds a banner that opens an in-app page by its route number ("01".."26"). */
        public News addRouteBanner(String title, String route, int level) {
            News n = addNews(title, null, null, level);
            n.type1 = "1";
            n.type2 = "1";
            n.href = route;
            return n;
        }

        /** Adds a comment by the user on a subject (type "1" topic, "2" news, "3" activity). */
        public Comment addComment(String type, String id, State.User from, String content) {
            Comment c = new Comment(state.nextId(), type, id, from, null, content, null);
            comments.add(c);
            return c;
        }

        public Topic addTopic(String title, String introduction, State.User author) {
            Topic t = new Topic(state.nextId());
            t.title = title;
            t.introduction = introduction;
            t.author = author;
            t.imgurl = image("topic" + t.topicid);
            t.reporttime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            topics.add(t);
            return t;
        }

        /** A placeholder picture served at its own url. */
        String image(String name) {
            server.route("home/img/" + name + ".png", call -> new ReplacementServer.Raw(200, "image/png", PNG));
            return base + "home/img/" + name + ".png";
        }

        News news(String id) {
            for (News n : news) {
                if (n.newsid.equals(id)) {
                    return n;
                }
            }
            return null;
        }

        Topic topic(String id) {
            for (Topic t : topics) {
                if (t.topicid.equals(id)) {
                    return t;
                }
            }
            return null;
        }

        Comment comment(String id) {
            for (Comment c : comments) {
                if (c.commentid.equals(id)) {
                    return c;
                }
                for (Comment r : c.replies) {
                    if (r.commentid.equals(id)) {
                        return r;
                    }
                }
            }
            return null;
        }

        /** Top-level comments on a subject, newest first. */
        List<Comment> commentsOn(String type, String id) {
            List<Comment> out = new ArrayList<>();
            for (Comment c : comments) {
                if (c.subjectType.equals(type) && c.subjectId.equals(id)) {
                    out.add(0, c);
                }
            }
            return out;
        }

        /** Comments and replies on a subject. */
        int commentCount(String type, String id) {
            int n = 0;
            for (Comment c : commentsOn(type, id)) {
                n += 1 + c.replies.size();
            }
            return n;
        }

        /** The subject a comment is written on; null when there is none by that type and id. */
        String subjectTitle(String type, String id) {
            if ("2".equals(type)) {
                News n = news(id);
                return n == null ? null : n.title;
            }
            if ("1".equals(type)) {
                Topic t = topic(id);
                return t == null ? null : t.title;
            }
            if ("3".equals(type)) {
                Object title = Feed.activityTitle(state, id);
                return title == null ? null : String.valueOf(title);
            }
            return null;
        }
    }

    /** The home's state in a server; made (with a few articles, banners and a topic) on first use. */
    public static Home home(ReplacementServer s) {
        return s.state.part("home", () -> seed(new Home(s)));
    }

    private static Home seed(Home h) {
        h.addNews("城市治理，从身边做起", "市民随手拍，城市更美好",
                "<p>发现身边的城市问题，拍下来，上报给我们。每一条上报都会送到负责的部门。</p>", 1);
        h.addRouteBanner("案例大全", "01", 1);
        h.addRouteBanner("学习中心", "24", 2);
        h.addRouteBanner("帮助文档", "25", 2);
        Topic t = h.addTopic("路面坑洼", "大家发现的路面破损问题", null);
        t.events.add(map("eventid", h.state.nextId(), "eventsum", "人行道地砖松动", "positionadd", "中山路",
                "reporttime", t.reporttime));
        return h;
    }

    /** Reads the events part (EventStore) for the home sections, in the preview's wire form, oldest first. */
    static final class Feed {
        private Feed() {
        }

        /** The name of the activity of an entry, or of an activity, by its id. */
        static Object activityTitle(State state, String id) {
            EventStore.Event entry = EventStore.of(state).event(id);
            EventStore.Activity a = EventStore.of(state).activity(entry != null ? entry.activityId : id);
            return a == null ? null : a.name;
        }

        /** Public city problems (not themed-activity entries), as the event lists send them. */
        static List<Map<String, Object>> urbanProblems(State state) {
            EventStore e = EventStore.of(state);
            List<Map<String, Object>> out = new ArrayList<>();
            for (EventStore.Event ev : e.events) {
                if (!"5".equals(ev.from) && EventHandler.PUBLIC.contains(ev.status)) {
                    Map<String, Object> m = EventHandler.event(state, e, ev, null);
                    if (ev.images.isEmpty()) {
                        m.put("imageurls", new ArrayList<>(Collections.singletonList("")));
                    }
                    out.add(m);
                }
            }
            return out;
        }

        static List<Map<String, Object>> activities(State state) {
            EventStore e = EventStore.of(state);
            List<Map<String, Object>> out = new ArrayList<>();
            for (EventStore.Activity a : e.activities) {
                out.add(EventHandler.activity(a, e));
            }
            return out;
        }

        /** Fire-hazard clues (the preview's police section), not closed: id, first file, description, reward. */
        static List<Map<String, Object>> patrolEvents(State state) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (EventStore.Clue c : EventStore.of(state).clues) {
                if ("2".equals(c.type) && !EventStore.CLUE_CLOSED.equals(c.status)) {
                    out.add(map("eventid", c.id, "eventtype", c.type,
                            "filepath", c.files.isEmpty() ? "" : c.files.get(0), "eventdesc", c.desc,
                            "rewardamount", c.reward));
                }
            }
            return out;
        }
    }

    @Override
    public void register(ReplacementServer s) {
        final Home h = home(s);
        State state = s.state;

        // The home feed. excludeCules lists the police-clue events shown last time: the next preview shows others
        // while there are others.
        LegacyApi.open(s, "homepage/preview/v1.3.0", (call, user) -> map(
                "bannerlevelones", banners(h, user, 1),
                "bannerleveltwos", banners(h, user, 2),
                "urbanProblems", first(Feed.urbanProblems(state), call.get("excludeUrbanProblems"), "eventid"),
                "activities", first(Feed.activities(state), null, "actid"),
                "patrolEvents", first(Feed.patrolEvents(state), call.get("excludeCules"), "eventid"),
                "tasks", new ArrayList<>(),
                "topic", topicsBrief(h),
                "lastid", null));

        LegacyApi.secured(s, "news/praise/v1.4.0", (call, user) -> newsPraise(h, call, user, true));
        LegacyApi.secured(s, "news/cancelpraise/v1.4.0", (call, user) -> newsPraise(h, call, user, false));

        // Comments of a subject: its header, the hot comments, the first page of new comments.
        LegacyApi.open(s, "comment/getCommentList/v1.4.0", (call, user) -> {
            String type = call.get("subjectType");
            String id = call.get("subjectId");
            String title = h.subjectTitle(type, id);
            if (title == null) {
                throw new LegacyApi.Fail("0101", "内容不存在");
            }
            List<Comment> all = h.commentsOn(type, id);
            List<Comment> hot = new ArrayList<>();
            for (Comment c : all) {
                if (c.praisers.size() >= HOT_PRAISES) {
                    hot.add(c);
                }
            }
            hot.sort((a, b) -> b.praisers.size() - a.praisers.size());
            List<Comment> page = all.subList(0, Math.min(PAGE, all.size()));
            Set<String> subjectPraisers = subjectPraisers(h, type, id);
            return map("title", title,
                    "content", subjectContent(h, type, id),
                    "imgurl", subjectImage(h, type, id),
                    "praisecount", subjectPraisers.size(),
                    "praisedstate", user != null && subjectPraisers.contains(user.userId) ? "1" : "0",
                    "commentcount", String.valueOf(h.commentCount(type, id)),
                    "haveMoreData", all.size() > PAGE ? "1" : "0",
                    "hotcomment", wire(hot.subList(0, Math.min(HOT_MAX, hot.size())), user),
                    "newcomment", wire(page, user),
                    "newcommentlastid", page.isEmpty() ? "" : page.get(page.size() - 1).commentid,
                    "subjecttype", type,
                    "subjectid", id);
        });

        // The next page of new comments after lastid.
        LegacyApi.open(s, "comment/getNewCommentList/v1.4.0", (call, user) -> {
            List<Comment> all = h.commentsOn(call.get("subjectType"), call.get("subjectId"));
            int from = 0;
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).commentid.equals(call.get("lastid"))) {
                    from = i + 1;
                }
            }
            List<Comment> page = all.subList(from, Math.min(from + PAGE, all.size()));
            return map("newcomment", wire(page, user),
                    "newcommentlastid", page.isEmpty() ? call.get("lastid") : page.get(page.size() - 1).commentid);
        });

        // A new comment on a subject (mainCommId empty or the subject's id), or a reply under the comment mainCommId
        // to the comment or reply replyId.
        LegacyApi.secured(s, "comment/addComment/v1.4.0", (call, user) -> {
            String type = call.get("subjectType");
            String id = call.get("subjectId");
            String content = call.get("content");
            if (h.subjectTitle(type, id) == null) {
                throw new LegacyApi.Fail("0101", "内容不存在");
            }
            if (content == null || content.trim().isEmpty()) {
                throw new LegacyApi.Fail("0102", "请输入评论内容");
            }
            String mainId = call.get("mainCommId");
            Comment made;
            if (mainId == null || mainId.isEmpty() || mainId.equals(id)) {
                made = h.addComment(type, id, user, content);
                mainId = "0";
            } else {
                Comment main = h.comment(mainId);
                String replyId = call.get("replyId");
                Comment to = replyId == null || replyId.isEmpty() ? main : h.comment(replyId);
                if (main == null || main.main != null || !main.subjectId.equals(id) || to == null) {
                    throw new LegacyApi.Fail("0103", "评论不存在");
                }
                made = new Comment(state.nextId(), type, id, user, to.from, content, main);
                main.replies.add(0, made);
            }
            return map("commentid", made.commentid,
                    "userinfo", map("fromuid", user.userId, "fromuname", user.nickname, "fromuserpic", user.avatar,
                            "touid", made.to == null ? null : made.to.userId,
                            "touname", made.to == null ? null : made.to.nickname),
                    "content", made.content,
                    "praisecount", 0,
                    "commentcount", String.valueOf(h.commentCount(type, id)),
                    "createtime", made.createtime,
                    "hotCommentFlg", call.get("hotCommentFlg"),
                    "replyId", made.commentid,
                    "mainCommId", mainId);
        });

        LegacyApi.secured(s, "comment/praise/v1.4.0", (call, user) -> commentPraise(h, call, user, true));
        LegacyApi.secured(s, "comment/cancelpraise/v1.4.0", (call, user) -> commentPraise(h, call, user, false));

        // Topics, pgno counting from 1.
        LegacyApi.open(s, "topic/list/v1.4.0", (call, user) -> {
            int pgno = Integer.parseInt(call.get("pgno"));
            int rows = Integer.parseInt(call.get("rows"));
            List<Object> page = new ArrayList<>();
            List<Topic> all = new ArrayList<>(h.topics);
            Collections.reverse(all);
            for (int i = (pgno - 1) * rows; i < all.size() && page.size() < rows; i++) {
                page.add(topicWire(h, all.get(i), user));
            }
            return map("topics", page, "toptopics", new ArrayList<>());
        });
        LegacyApi.open(s, "topic/detail/v1.3.0", (call, user) -> {
            Topic t = h.topic(call.get("topicid"));
            if (t == null) {
                throw new LegacyApi.Fail("0101", "话题不存在");
            }
            Map<String, Object> m = topicWire(h, t, user);
            m.put("events", t.events);
            return map("topic", m);
        });
        LegacyApi.secured(s, "topic/praise/v1.2.0", (call, user) -> topicPraise(h, call, user, true));
        LegacyApi.secured(s, "topic/cancelpraise/v1.2.0", (call, user) -> topicPraise(h, call, user, false));

        // The annual-review page: the user's own page when logged in, the general one otherwise.
        LegacyApi.open(s, "annual/receiveRegistRedPacket/v1.3.6", (call, user) -> map(
                "generateurl", s.url() + "home/annual/2017" + (user == null ? "" : "?uid=" + user.userId),
                "shareurl", s.url() + "home/annual/2017/share" + (user == null ? "" : "?uid=" + user.userId)));
        s.route("home/annual/2017", call -> {
            State.User u = null;
            for (State.User x : state.usersByPhone.values()) {
                if (x.userId.equals(call.get("uid"))) {
                    u = x;
                }
            }
            return html("2017年度盘点", u == null ? "<p>2017，我们一起走过的路</p>"
                    : "<p>" + u.nickname + "，2017年你发表了" + count(h, u) + "条评论</p>");
        });
    }

    private static int count(Home h, State.User u) {
        int n = 0;
        for (Comment c : h.comments) {
            n += c.from == u ? 1 : 0;
            for (Comment r : c.replies) {
                n += r.from == u ? 1 : 0;
            }
        }
        return n;
    }

    private static ReplacementServer.Raw html(String title, String body) {
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>";
        return new ReplacementServer.Raw(200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** A banner level as the app's NewsEntity list, with the caller's praise state. */
    private static List<Object> banners(Home h, State.User user, int level) {
        List<Object> out = new ArrayList<>();
        for (News n : h.news) {
            if (n.level == level) {
                out.add(newsWire(h, n, user));
            }
        }
        return out;
    }

    public static Map<String, Object> newsWire(Home h, News n, State.User user) {
        return map("newstype", "0", "newsid", n.newsid, "title", n.title, "newabstract", n.summary,
                "type1", n.type1, "type2", n.type2, "imgurl", n.imgurl, "numbrowse", String.valueOf(n.browsed),
                "numpraise", n.praisers.size(), "commentcount", h.commentCount("2", n.newsid),
                "praised", user != null && n.praisers.contains(user.userId) ? "1" : "0", "href", n.href);
    }

    /** The first SECTION items not listed in exclude (a comma list of ids); all listed ones when none is left. */
    private static List<Map<String, Object>> first(List<Map<String, Object>> items, String exclude, String idKey) {
        Set<String> skip = new HashSet<>(exclude == null ? new ArrayList<String>() : Arrays.asList(exclude.split(",")));
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> newestFirst = new ArrayList<>(items);
        Collections.reverse(newestFirst);
        for (Map<String, Object> m : newestFirst) {
            if (out.size() < SECTION && !skip.contains(String.valueOf(m.get(idKey)))) {
                out.add(m);
            }
        }
        if (out.isEmpty() && !skip.isEmpty()) {
            return first(items, null, idKey);
        }
        return out;
    }

    private static List<Object> topicsBrief(Home h) {
        List<Object> out = new ArrayList<>();
        for (Topic t : h.topics) {
            out.add(map("topicid", t.topicid, "topictitle", t.title, "imgurl", t.imgurl,
                    "topicintroduction", t.introduction, "commentcount", String.valueOf(h.commentCount("1", t.topicid)),
                    "numpraise", String.valueOf(t.praisers.size())));
        }
        return out;
    }

    private static Map<String, Object> topicWire(Home h, Topic t, State.User user) {
        return map("topicid", t.topicid, "topictitle", t.title, "topickind", t.kind, "topictype", "0",
                "topicintroduction", t.introduction, "topicurl", null, "imgurl", t.imgurl, "reporttime", t.reporttime,
                "userinfo", t.author == null ? null : AccountHandler.userInfo(t.author),
                "numpraise", t.praisers.size(),
                "praised", user != null && t.praisers.contains(user.userId) ? 1 : 0,
                "numfollow", String.valueOf(t.followers.size()),
                "followed", user != null && t.followers.contains(user.userId) ? "1" : "0",
                "commentcount", h.commentCount("1", t.topicid),
                "shareurl", null, "canshare", "0");
    }

    private static Object newsPraise(Home h, Call call, State.User user, boolean praise) throws LegacyApi.Fail {
        News n = h.news(call.get("newsid"));
        if (n == null) {
            throw new LegacyApi.Fail("0101", "资讯不存在");
        }
        if (praise ? !n.praisers.add(user.userId) : !n.praisers.remove(user.userId)) {
            throw new LegacyApi.Fail("0104", praise ? "已经赞过了" : "还没有赞过");
        }
        return map("news", map("newsid", n.newsid, "numpraise", String.valueOf(n.praisers.size()),
                "praised", praise ? "1" : "0"));
    }

    private static Object commentPraise(Home h, Call call, State.User user, boolean praise) throws LegacyApi.Fail {
        Comment c = h.comment(call.get("commentid"));
        if (c == null) {
            throw new LegacyApi.Fail("0103", "评论不存在");
        }
        if (praise ? !c.praisers.add(user.userId) : !c.praisers.remove(user.userId)) {
            throw new LegacyApi.Fail("0104", praise ? "已经赞过了" : "还没有赞过");
        }
        Set<String> subject = subjectPraisers(h, c.subjectType, c.subjectId);
        return map("comment", map("numpraise", c.praisers.size(), "commentid", c.commentid,
                "praised", praise ? "1" : "0"),
                "subject", map("numpraise", subject.size(), "subjectid", c.subjectId,
                        "praised", subject.contains(user.userId) ? "1" : "0"));
    }

    private static Object topicPraise(Home h, Call call, State.User user, boolean praise) throws LegacyApi.Fail {
        Topic t = h.topic(call.get("topicid"));
        if (t == null) {
            throw new LegacyApi.Fail("0101", "话题不存在");
        }
        if (praise ? !t.praisers.add(user.userId) : !t.praisers.remove(user.userId)) {
            throw new LegacyApi.Fail("0104", praise ? "已经赞过了" : "还没有赞过");
        }
        return map("topic", map("topicid", t.topicid, "numpraise", t.praisers.size()));
    }

    /** Who praised the subject: the article, the topic, or the activity entry (none for an activity). */
    private static Set<String> subjectPraisers(Home h, String type, String id) {
        if ("2".equals(type)) {
            return h.news(id).praisers;
        }
        if ("1".equals(type)) {
            return h.topic(id).praisers;
        }
        EventStore.Event entry = EventStore.of(h.state).event(id);
        return entry != null ? entry.praisedBy : Collections.<String>emptySet();
    }

    private static Object subjectContent(Home h, String type, String id) {
        if ("2".equals(type)) {
            return h.news(id).summary;
        }
        if ("1".equals(type)) {
            return h.topic(id).introduction;
        }
        EventStore.Event entry = EventStore.of(h.state).event(id);
        return entry != null ? entry.desc : EventStore.of(h.state).activity(id).summary;
    }

    private static Object subjectImage(Home h, String type, String id) {
        if ("2".equals(type)) {
            return h.news(id).imgurl;
        }
        if ("1".equals(type)) {
            return h.topic(id).imgurl;
        }
        return null;
    }

    /** Comments as the app's CommentItem list, with the caller's praise state. */
    private static List<Object> wire(Collection<Comment> comments, State.User user) {
        List<Object> out = new ArrayList<>();
        for (Comment c : comments) {
            List<Object> children = new ArrayList<>();
            for (Comment r : c.replies) {
                children.add(map("commentid", r.commentid, "content", r.content,
                        "userinfo", map("fromuid", r.from.userId, "fromuname", r.from.nickname,
                                "touid", r.to == null ? null : r.to.userId,
                                "touname", r.to == null ? null : r.to.nickname)));
            }
            out.add(map("commentid", c.commentid, "content", c.content, "createtime", c.createtime,
                    "praisecount", c.praisers.size(),
                    "praisedstate", user != null && c.praisers.contains(user.userId) ? "1" : "0",
                    "userinfo", map("fromuid", c.from.userId, "fromuname", c.from.nickname,
                            "fromuserpic", c.from.avatar, "celebrity", c.from.idCard != null ? "1" : "0"),
                    "childcomment", children));
        }
        return out;
    }
}
