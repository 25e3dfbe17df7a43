// Replacement server (see ReplacementServer): the video contest module (video/). Its API is POST video/<method>
// with form fields, answered as {success, errorCode, message, result}. Every call carries the host session in the
// headers ypUid, tokenId and appKey (single sign-on): a token replaced by a newer host login answers "000006", an
// unknown or expired one "000007" — the codes on which the module asks to log in again.
// State: teams and their videos, gifts and votes, comments, follows, sign-in, uploads and their review, team
// applications, orders, messages. Tests (as the contest's staff would) add teams, banners and reviews through
// data(server).
package server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import static server.ReplacementServer.map;

/**
 * Keeps the contest's data in one Data object held in the server state, and every route registered
 * through route locks it, resolves the caller from the session headers (creating the Member on its
 * first call), then wraps the endpoint's result or Fail in the response envelope. Votes are gifts
 * spent from a member's stock: giveGift moves one gift's vote count onto the video's popularity
 * and the giver's tally, and rankings are summed from these on each request. Uploads go in order:
 * fetchUploadAuth, then vod/upload storing the file, then postVideoInfo creating a Video that
 * waits for review.
 */
public final class VideoContestHandler implements ReplacementServer.Handler {
    public static final String BASE = "video/";
    /** The free vote ("海红票"): the first gift, never bought, earned by signing in. */
    public static final int FREE_TICKET = 1;
    /** A 1x1 PNG, served as cover and share image. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** A business error: its errorCode and message go back to the app. */
    public static final class Fail extends Exception {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Endpoint {
        Object handle(Call call, Member me) throws Exception;
    }

    public static final class Team {
        public final int cropsId;
        public String name;
        public String cateName = "";
        public String avatar = "";
        public String desc = "";
        public String leaderName = "";
        public String leaderAvatar = "";
        public String leaderDesc = "";
        public String leaderVideoUrl = "";
        public String leaderVideoThumbnail = "";
        public int leaderVideoDuration = 15;
        public int vWidth = 720;
        public int vHeight = 1280;

        Team(int cropsId, String name) {
            this.cropsId = cropsId;
            this.name = name;
        }
    }

    /** A module user: made on the first single sign-on of a host user, with the host user's id. */
    public static final class Member {
        public final long userId;
        public final State.User host;
        /** The contestant number, given when the first video passes review. */
        public String rid = "";
        /** The team the member's videos are bound to (set by the first upload). */
        public Integer cropsId;
        /** Gift stock: gift id to amount. */
        public final Map<Integer, Integer> gifts = new LinkedHashMap<>();
        public final Set<Long> follows = new LinkedHashSet<>();
        public int signCount;
        public LocalDate lastSign;
        public int unreadSys;
        public int unreadUpload;
        public int unreadApply;
        public final List<Message> messages = new ArrayList<>();
        /** Pushes sent to this member through JPush: {alert, extras:{dhh: PushEvent json}}, newest last. */
        public final List<Map<String, Object>> pushes = new ArrayList<>();
        public Apply apply;

        Member(State.User host) {
            this.host = host;
            this.userId = Long.parseLong(host.userId);
        }

        public int amount(int giftId) {
            return gifts.getOrDefault(giftId, 0);
        }
    }

    public static final class Video {
        public final long videoId;
        public final long userId;
        public final int cropsId;
        public String openId = "";
        public String url = "";
        public String thumbnail = "";
        public String desc = "";
        public int duration = 15;
        public int size;
        public int width = 720;
        public int height = 1280;
        public long popularity;
        public final long createTime;
        /** 0 in review, 1 passed, 2 not passed. */
        public int status;
        public String reviewMsg = "";
        /** Chosen for the "choice" list. */
        public boolean choice;
        /** Votes given to this video, by giver. */
        public final Map<Long, Long> devote = new LinkedHashMap<>();

        Video(long videoId, long userId, int cropsId, long createTime) {
            this.videoId = videoId;
            this.userId = userId;
            this.cropsId = cropsId;
            this.createTime = createTime;
        }
    }

    public static final class Comment {
        public final int commId;
        public final long videoId;
        public final long userId;
        public final String text;
        public final long createTime;
        public final Set<Long> likes = new LinkedHashSet<>();
        public final List<Reply> replies = new ArrayList<>();

        Comment(int commId, long videoId, long userId, String text, long createTime) {
            this.commId = commId;
            this.videoId = videoId;
            this.userId = userId;
            this.text = text;
            this.createTime = createTime;
        }
    }

    public static final class Reply {
        public final int innerCommId;
        public final long userId;
        /** The user answered: the comment's author, or the one named by replyUserId. */
        public final long toUserId;
        public final String text;

        Reply(int innerCommId, long userId, long toUserId, String text) {
            this.innerCommId = innerCommId;
            this.userId = userId;
            this.toUserId = toUserId;
            this.text = text;
        }
    }

    public static final class Gift {
        public final int giftId;
        public final String name;
        /** Price in fen; 0 for the free ticket. */
        public final int price;
        /** Votes one gift counts for. */
        public final int vote;

        Gift(int giftId, String name, int price, int vote) {
            this.giftId = giftId;
            this.name = name;
            this.price = price;
            this.vote = vote;
        }
    }

    public static final class Order {
        public final String orderId;
        public final long userId;
        public final int giftId;
        public final int amount;
        /** "wechat" or "balance". */
        public final String channel;
        public boolean paid;

        Order(String orderId, long userId, int giftId, int amount, String channel) {
            this.orderId = orderId;
            this.userId = userId;
            this.giftId = giftId;
            this.amount = amount;
            this.channel = channel;
        }
    }

    public static final class Apply {
        public final int applyId;
        public final int cropsId;
        /** 0 in review, 1 passed, 2 not passed. */
        public int status;
        public final long createTime;
        public long reviewTime;
        public String reviewMsg = "";
        public String username = "";
        public int sex = 1;
        public String idCard = "";
        public int nation = 1;
        public int religion;
        public int political;
        public int job;
        public int platform;
        public String resume = "";

        Apply(int applyId, int cropsId, long createTime) {
            this.applyId = applyId;
            this.cropsId = cropsId;
            this.createTime = createTime;
        }
    }

    public static final class Message {
        public final int msgId;
        /** 8 a comment of mine was liked, 9 a comment or reply to me, 1 a system notice. */
        public final int msgType;
        public final String content;
        public final long createTime;
        /** The video concerned. */
        public final long extra;

        Message(int msgId, int msgType, String content, long createTime, long extra) {
            this.msgId = msgId;
            this.msgType = msgType;
            this.content = content;
            this.createTime = createTime;
            this.extra = extra;
        }
    }

    /** The module's data. Calls run one at a time on it. */
    public static final class Data {
        private final ReplacementServer server;
        public final Map<Long, Member> members = new LinkedHashMap<>();
        public final Map<Integer, Team> teams = new LinkedHashMap<>();
        public final Map<Long, Video> videos = new LinkedHashMap<>();
        public final Map<Integer, Comment> comments = new LinkedHashMap<>();
        public final Map<Integer, Gift> gifts = new LinkedHashMap<>();
        public final Map<String, Order> orders = new LinkedHashMap<>();
        /** Banners of the recommend tab: {bannerId, bannerImg, bannerResource}. */
        public final List<Map<String, Object>> banners = new ArrayList<>();
        /** The activity-rules popup shown once on entry: {bannerId, imgUrl, resourceUrl}, or null. */
        public Map<String, Object> activityBanner;
        /** Free tickets given on the 1st … 7th day of a sign-in run. */
        public final int[] signAward = {1, 1, 2, 2, 3, 3, 5};
        public String activityTime = "2018.06.01-2018.08.31";
        /** When set, uploads are closed and this is why. */
        public String uploadClosed;
        /** Uploads that reached the server (by the id fetchUploadAuth gave), to their uploader. */
        final Map<String, Long> uploaded = new LinkedHashMap<>();
        final Map<String, String> uploadAuths = new LinkedHashMap<>();
        private long nextVideoId = 500;
        private int nextId = 100;
        private int nextRid = 1001;
        private long clock = System.currentTimeMillis();

        Data(ReplacementServer server) {
            this.server = server;
            gifts.put(FREE_TICKET, new Gift(FREE_TICKET, "海红票", 0, 1));
            gifts.put(2, new Gift(2, "鲜花", 100, 10));
            gifts.put(3, new Gift(3, "跑车", 1000, 120));
        }

        private long now() {
            // Strictly increasing, so "latest" orders are well defined.
            clock = Math.max(clock + 1, System.currentTimeMillis());
            return clock;
        }

        public synchronized Member member(State.User host) {
            return members.computeIfAbsent(Long.parseLong(host.userId), k -> new Member(host));
        }

        public synchronized Team addTeam(String name, String leaderName) {
            Team t = new Team(++nextId, name);
            t.leaderName = leaderName;
            t.cateName = "网红";
            t.desc = name + "的宣言";
            t.leaderDesc = leaderName + "的介绍";
            t.leaderVideoThumbnail = server.url() + BASE + "files/cover.png";
            teams.put(t.cropsId, t);
            return t;
        }

        /** A contestant's video that has passed review. */
        public synchronized Video addVideo(Member m, Team t, String desc) {
            Video v = newVideo(m, t.cropsId, desc);
            review(v, true, "");
            return v;
        }

        private Video newVideo(Member m, int cropsId, String desc) {
            Video v = new Video(++nextVideoId, m.userId, cropsId, now());
            v.desc = desc;
            v.thumbnail = server.url() + BASE + "files/cover.png";
            v.url = server.url() + BASE + "files/" + v.videoId + ".mp4";
            if (m.cropsId == null) {
                m.cropsId = cropsId;
            }
            videos.put(v.videoId, v);
            return v;
        }

        /** A comment someone left on a video. */
        public synchronized Comment addComment(Member m, Video v, String text) {
            Comment c = new Comment(++nextId, v.videoId, m.userId, text, now());
            comments.put(c.commId, c);
            return c;
        }

        /** An upload waiting for review, as postVideoInfo leaves it. */
        public synchronized Video addUpload(Member m, Team t, String desc) {
            return newVideo(m, t.cropsId, desc);
        }

        /** The contest's review of an upload: the uploader is told by a notice, a red dot and a push. */
        public synchronized void review(Video v, boolean pass, String msg) {
            v.status = pass ? 1 : 2;
            v.reviewMsg = msg == null ? "" : msg;
            Member m = members.get(v.userId);
            if (pass && m.rid.isEmpty()) {
                m.rid = String.valueOf(nextRid++);
            }
            m.unreadUpload++;
            String text = pass ? "你的作品已通过审核" : "你的作品未通过审核：" + v.reviewMsg;
            notify(m, 1, text, v.videoId);
            push(m, 1, v.status, v.videoId, text);
        }

        /** A JPush notification to the member's device; the module's part of the extras is under "dhh". */
        void push(Member m, int type, int status, long videoId, String alert) {
            String event = ReplacementServer.GSON.toJson(map("type", type, "status", status, "extra", videoId));
            m.pushes.add(map("alert", alert, "extras", map("dhh", event)));
        }

        /** A team application as sent from the contest's sign-up page. */
        public synchronized Apply apply(Member m, Team t, String username) {
            Apply a = new Apply(++nextId, t.cropsId, now());
            a.username = username;
            m.apply = a;
            return a;
        }

        public synchronized void reviewApply(Member m, boolean pass, String msg) {
            m.apply.status = pass ? 1 : 2;
            m.apply.reviewTime = now();
            m.apply.reviewMsg = msg == null ? "" : msg;
            m.unreadApply++;
        }

        public synchronized void addBanner(String resourceUrl) {
            banners.add(map("bannerId", ++nextId, "bannerImg", server.url() + BASE + "files/cover.png",
                    "bannerResource", resourceUrl));
        }

        /** The WeChat Pay notice for an order: only a test's own call gives it; the gifts are then credited. */
        public synchronized void wechatPaid(String orderId) {
            Order o = orders.get(orderId);
            if (o != null && !o.paid) {
                o.paid = true;
                Member m = members.get(o.userId);
                m.gifts.merge(o.giftId, o.amount, Integer::sum);
            }
        }

        void notify(Member m, int type, String content, long videoId) {
            m.messages.add(0, new Message(++nextId, type, content, now(), videoId));
            m.unreadSys++;
        }

        long popularity(Member m) {
            return videos.values().stream().filter(v -> v.userId == m.userId && v.status == 1)
                    .mapToLong(v -> v.popularity).sum();
        }

        long popularity(Team t) {
            return videos.values().stream().filter(v -> v.cropsId == t.cropsId && v.status == 1)
                    .mapToLong(v -> v.popularity).sum();
        }

        List<Video> passed() {
            return videos.values().stream().filter(v -> v.status == 1).collect(Collectors.toList());
        }

        /** Contestants (members with a passed video), most popular first. */
        List<Member> contestants(Integer cropsId) {
            return members.values().stream()
                    .filter(m -> passed().stream().anyMatch(v -> v.userId == m.userId
                            && (cropsId == null || v.cropsId == cropsId)))
                    .sorted(Comparator.comparingLong((Member m) -> popularity(m)).reversed())
                    .collect(Collectors.toList());
        }

        Video latestVideo(long userId) {
            Video latest = null;
            for (Video v : passed()) {
                if (v.userId == userId && (latest == null || v.createTime > latest.createTime)) {
                    latest = v;
                }
            }
            return latest;
        }
    }

    public static Data data(ReplacementServer server) {
        return server.state.part("video", () -> new Data(server));
    }

    @Override
    public void register(ReplacementServer s) {
        Data d = data(s);
        s.route(BASE + "files/cover.png", call -> new ReplacementServer.Raw(200, "image/png", PNG));

        // ---------------------------------------------------------------- session and me
        route(s, "login", (call, me) -> loginResult(s, d, me));
        route(s, "getUserInfo", (call, me) -> loginResult(s, d, me));
        route(s, "getUnreadCount", (call, me) -> map("userId", me.userId, "sysMsg", me.unreadSys,
                "uploadMsg", me.unreadUpload, "enterMsg", me.unreadApply));
        route(s, "getActivityBanner", (call, me) -> d.activityBanner);
        route(s, "clearMessageUnread", (call, me) -> {
            me.unreadSys = 0;
            return null;
        });
        route(s, "clearUploadUnread", (call, me) -> {
            me.unreadUpload = 0;
            return null;
        });
        route(s, "clearApplyUnread", (call, me) -> {
            me.unreadApply = 0;
            return null;
        });

        // ---------------------------------------------------------------- teams
        route(s, "getCrops", (call, me) -> d.teams.values().stream().map(t -> brief(t)).collect(Collectors.toList()));
        route(s, "getCropsList", (call, me) -> d.teams.values().stream().map(t -> brief(t)).collect(Collectors.toList()));
        route(s, "getCropsDetail", (call, me) -> cropsDetail(d, team(d, call)));
        route(s, "getCropsInfo", (call, me) -> {
            Team t = team(d, call);
            Map<String, Object> m = cropsDetail(d, t);
            m.put("leaderVideoUrl", t.leaderVideoUrl);
            m.put("leaderVideoDuration", t.leaderVideoDuration);
            m.put("leaderVideoSize", 0);
            return m;
        });
        route(s, "getCropsVideoList", (call, me) -> {
            int cropsId = team(d, call).cropsId;
            return page(call, d.passed().stream()
                .filter(v -> v.cropsId == cropsId)
                .sorted(Comparator.comparingLong((Video v) -> v.popularity).reversed())
                .map(v -> videoInfo(d, v)).collect(Collectors.toList()));
        });
        route(s, "getCropsShareInfo", (call, me) -> {
            Team t = team(d, call);
            return share(s, t.name + "战队", t.desc, "team/" + t.cropsId);
        });
        route(s, "getVideoList", (call, me) -> {
            int cropsId = team(d, call).cropsId;
            Comparator<Video> order = "2".equals(call.get("sort"))
                    ? Comparator.comparingLong((Video v) -> v.createTime).reversed()
                    : Comparator.comparingLong((Video v) -> v.popularity).reversed();
            return page(call, d.passed().stream().filter(v -> v.cropsId == cropsId).sorted(order)
                    .map(v -> videoInfo(d, v)).collect(Collectors.toList()));
        });
        route(s, "getHitList", (call, me) -> d.teams.values().stream()
                .sorted(Comparator.comparingLong((Team t) -> d.popularity(t)).reversed())
                .map(t -> {
                    List<Map<String, Object>> members = new ArrayList<>();
                    List<Member> ranked = d.contestants(t.cropsId);
                    for (int i = 0; i < ranked.size() && i < 3; i++) {
                        Member m = ranked.get(i);
                        members.add(map("userId", m.userId, "nickname", m.host.nickname, "userAvatar", m.host.avatar,
                                "uPopularity", d.popularity(m), "rank", i + 1));
                    }
                    return map("cropsId", t.cropsId, "popularity", d.popularity(t), "cropsList", cropsDetail(d, t),
                            "members", members);
                }).collect(Collectors.toList()));
        route(s, "getClanFightList", (call, me) -> {
            List<Member> ranked = d.contestants(team(d, call).cropsId);
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < ranked.size(); i++) {
                Member m = ranked.get(i);
                Video latest = d.latestVideo(m.userId);
                out.add(map("rank", i + 1, "videoId", latest == null ? 0 : latest.videoId, "userInfo", userInfo(d, m)));
            }
            return page(call, out);
        });
        route(s, "getContributionList", (call, me) -> {
            int cropsId = team(d, call).cropsId;
            return page(call, ranking(d, d.passed().stream().filter(v -> v.cropsId == cropsId)
                    .collect(Collectors.toList())));
        });
        route(s, "getMemberShareInfo", (call, me) -> {
            Member m = member(d, call.get("userId"));
            return share(s, m.host.nickname + "的视频", "快来为" + m.host.nickname + "投票", "member/" + m.userId);
        });

        // ---------------------------------------------------------------- recommendations
        route(s, "getHotVideos", (call, me) -> page(call, d.passed().stream()
                .sorted(Comparator.comparingLong((Video v) -> v.popularity).reversed())
                .map(v -> videoInfo(d, v)).collect(Collectors.toList())));
        route(s, "getChoiceVideos", (call, me) -> page(call, d.passed().stream().filter(v -> v.choice)
                .sorted(Comparator.comparingLong((Video v) -> v.createTime).reversed())
                .map(v -> videoInfo(d, v)).collect(Collectors.toList())));
        route(s, "getBannerList", (call, me) -> d.banners);

        // ---------------------------------------------------------------- a video
        route(s, "getVideoDetail", (call, me) -> {
            Video v = video(d, call.get("videoId"));
            List<Map<String, Object>> top = ranking(d, java.util.Collections.singletonList(v));
            return map("videoList", videoInfo(d, v), "attStatus", me.follows.contains(v.userId) ? 1 : 0,
                    "voteLeft", me.amount(FREE_TICKET),
                    "videoDevoteUserInfoList", top.subList(0, Math.min(5, top.size())));
        });
        route(s, "getCommentSummary", (call, me) -> {
            Video v = video(d, call.get("videoId"));
            List<Comment> list = comments(d, v.videoId);
            Comment hottest = list.stream().filter(c -> !c.likes.isEmpty())
                    .max(Comparator.comparingInt((Comment c) -> c.likes.size()).thenComparingLong(c -> c.createTime))
                    .orElse(list.isEmpty() ? null : list.get(0));
            return map("commNum", list.size(), "hottestVdComment", hottest == null ? null : comment(d, hottest, me));
        });
        route(s, "getUserVideoList", (call, me) -> {
            long userId = Long.parseLong(call.get("userId"));
            return page(call, d.passed().stream().filter(v -> v.userId == userId)
                    .sorted(Comparator.comparingLong((Video v) -> v.createTime).reversed())
                    .map(v -> videoInfo(d, v)).collect(Collectors.toList()));
        });
        route(s, "getShareInfo", (call, me) -> {
            Video v = video(d, call.get("videoId"));
            Member owner = d.members.get(v.userId);
            return share(s, owner.host.nickname + "的参赛视频", v.desc, "video/" + v.videoId);
        });
        route(s, "follow", (call, me) -> {
            Member m = member(d, call.get("userId"));
            if (m == me) {
                throw new Fail("001040", "不能关注自己");
            }
            me.follows.add(m.userId);
            return null;
        });
        route(s, "unfollow", (call, me) -> {
            me.follows.remove(Long.parseLong(call.get("userId")));
            return null;
        });

        // ---------------------------------------------------------------- comments
        route(s, "getCommentList", (call, me) -> {
            List<Comment> list = comments(d, video(d, call.get("videoId")).videoId);
            List<Object> shown = new ArrayList<>();
            for (Comment c : list) {
                shown.add(comment(d, c, me));
            }
            return map("commNum", list.size(), "videoCommentList", page(call, shown));
        });
        route(s, "commentVideo", (call, me) -> {
            Video v = video(d, call.get("videoId"));
            String text = required(call, "commText");
            Comment c = new Comment(++d.nextId, v.videoId, me.userId, text, d.now());
            d.comments.put(c.commId, c);
            if (v.userId != me.userId) {
                Member owner = d.members.get(v.userId);
                d.notify(owner, 9, me.host.nickname + "评论了你的视频：" + text, v.videoId);
                d.push(owner, 4, 0, v.videoId, me.host.nickname + "评论了你的视频");
            }
            return map("commId", c.commId, "commText", text, "userId", me.userId);
        });
        route(s, "replyComment", (call, me) -> {
            Comment c = comment(d, call.get("commId"));
            String text = required(call, "commText");
            String to = call.get("replyUserId");
            long toUserId = to == null || to.isEmpty() || "0".equals(to) ? c.userId : Long.parseLong(to);
            if (toUserId == me.userId) {
                throw new Fail("001033", "不能回复自己");
            }
            Reply r = new Reply(++d.nextId, me.userId, toUserId, text);
            c.replies.add(r);
            Member target = d.members.get(toUserId);
            if (target != null) {
                d.notify(target, 9, me.host.nickname + "回复了你：" + text, c.videoId);
                d.push(target, 5, 0, c.videoId, me.host.nickname + "回复了你");
            }
            return map("innerCommId", r.innerCommId, "commId", c.commId, "commText", text);
        });
        route(s, "likeComment", (call, me) -> {
            Comment c = comment(d, call.get("commId"));
            if ("1".equals(call.get("liked"))) {
                if (c.likes.add(me.userId) && c.userId != me.userId) {
                    d.notify(d.members.get(c.userId), 8, me.host.nickname + "赞了你的评论", c.videoId);
                }
            } else {
                c.likes.remove(me.userId);
            }
            return map("likeNum", c.likes.size());
        });

        // ---------------------------------------------------------------- gifts, votes and payment
        route(s, "getGiftList", (call, me) -> gifts(d, me));
        route(s, "getGifts", (call, me) -> gifts(d, me));
        route(s, "giveGift", (call, me) -> {
            Video v = video(d, call.get("targetId"));
            Gift g = d.gifts.get(Integer.parseInt(call.get("giftId")));
            if (g == null) {
                throw new Fail("001030", "礼物不存在");
            }
            if (g.price > 0 && v.userId == me.userId) {
                throw new Fail("001031", "不能给自己的视频送付费礼物");
            }
            if (me.amount(g.giftId) <= 0) {
                throw new Fail("001032", "礼物数量不足");
            }
            me.gifts.merge(g.giftId, -1, Integer::sum);
            v.popularity += g.vote;
            v.devote.merge(me.userId, (long) g.vote, Long::sum);
            if (v.userId != me.userId) {
                d.push(d.members.get(v.userId), 3, 0, v.videoId, "你的作品获得了新的投票");
            }
            return map("popularity", v.popularity);
        });
        route(s, "getBalance", (call, me) -> balance(s, me));
        route(s, "createWechatOrder", (call, me) -> {
            Order o = order(d, call, me, "wechat");
            return map("orderId", o.orderId, "nonce_str", UUID.randomUUID().toString().replace("-", ""),
                    "prepay_id", "wx" + o.orderId);
        });
        route(s, "requestVerifyCode", (call, me) -> {
            Order o = order(d, call, me, "balance");
            s.state.sendSms(me.host.phone, "video_pay:" + o.orderId);
            return o.orderId;
        });
        route(s, "submitPayment", (call, me) -> {
            Order o = d.orders.get(call.get("orderId"));
            if (o == null || o.userId != me.userId || !"balance".equals(o.channel) || o.paid) {
                throw new Fail("001028", "订单不存在");
            }
            if (!s.state.checkSms(me.host.phone, "video_pay:" + o.orderId, call.get("code"))) {
                throw new Fail("001027", "验证码错误");
            }
            BigDecimal money = BigDecimal.valueOf(d.gifts.get(o.giftId).price * (long) o.amount, 2);
            if (WalletHandler.wallet(s.state, me.host).cash.compareTo(money) < 0) {
                throw new Fail("001027", "余额不足");
            }
            WalletHandler.changeCash(s.state, me.host, money.negate(), "13", "购买礼物",
                    d.gifts.get(o.giftId).name + "×" + o.amount);
            o.paid = true;
            me.gifts.merge(o.giftId, o.amount, Integer::sum);
            return null;
        });

        // ---------------------------------------------------------------- sign-in
        route(s, "getSignInfo", (call, me) -> {
            LocalDate today = LocalDate.now();
            boolean run = me.lastSign != null && !me.lastSign.isBefore(today.minusDays(1));
            Map<String, Object> award = new LinkedHashMap<>();
            String[] days = {"one", "two", "three", "four", "five", "six", "seven"};
            for (int i = 0; i < days.length; i++) {
                award.put(days[i], d.signAward[i]);
            }
            return map("activityTime", d.activityTime, "signCount", run ? me.signCount : 0,
                    "isSigned", today.equals(me.lastSign) ? 1 : 0, "signAward", award);
        });
        route(s, "signIn", (call, me) -> {
            LocalDate today = LocalDate.now();
            if (today.equals(me.lastSign)) {
                throw new Fail("001001", "今天已签到");
            }
            boolean run = me.lastSign != null && me.lastSign.equals(today.minusDays(1));
            me.signCount = run ? me.signCount % 7 + 1 : 1;
            me.lastSign = today;
            int award = d.signAward[me.signCount - 1];
            me.gifts.merge(FREE_TICKET, award, Integer::sum);
            return map("signCount", me.signCount, "award", award);
        });

        // ---------------------------------------------------------------- search
        route(s, "searchUser", (call, me) -> {
            String serial = call.get("serial") == null ? "" : call.get("serial").trim();
            List<Object> found = new ArrayList<>();
            for (Member m : d.contestants(null)) {
                if (!serial.isEmpty() && m.rid.contains(serial)) {
                    Video latest = d.latestVideo(m.userId);
                    found.add(map("videoId", latest.videoId, "vHeight", latest.height, "vWidth", latest.width,
                            "userInfo", userInfo(d, m)));
                }
            }
            return page(call, found);
        });

        // ---------------------------------------------------------------- uploads
        route(s, "getUploadInfo", (call, me) -> {
            Team bound = me.cropsId == null ? null : d.teams.get(me.cropsId);
            return map("allowUpload", d.uploadClosed == null ? 1 : 0,
                    "message", d.uploadClosed == null ? "" : d.uploadClosed,
                    "vdCrpsId", bound == null ? null : bound.cropsId, "vdCrpsName", bound == null ? null : bound.name);
        });
        route(s, "fetchUploadAuth", (call, me) -> {
            if (d.uploadClosed != null) {
                throw new Fail("002001", d.uploadClosed);
            }
            String openId = UUID.randomUUID().toString().replace("-", "");
            String auth = UUID.randomUUID().toString();
            d.uploadAuths.put(openId, me.userId + ":" + auth);
            return map("videoId", openId, "accessKeyId", "vod-" + me.userId, "accessKeySecret", "",
                    "uploadAuth", auth, "uploadAddress", s.url() + BASE + "vod/upload?openId=" + openId);
        });
        // The video store the upload SDK sends the file to: keeps the bytes and serves them by URL.
        s.route(BASE + "vod/upload", call -> {
            synchronized (d) {
                String openId = call.query.get("openId");
                String expected = openId == null ? null : d.uploadAuths.get(openId);
                byte[] file = call.files.get("file");
                if (expected == null || !expected.endsWith(":" + call.header("UploadAuth")) || file == null) {
                    return new ReplacementServer.Raw(403, "text/plain", "forbidden".getBytes(StandardCharsets.UTF_8));
                }
                d.uploadAuths.remove(openId);
                d.uploaded.put(openId, Long.parseLong(expected.substring(0, expected.indexOf(':'))));
                s.route(BASE + "files/" + openId + ".mp4", get -> new ReplacementServer.Raw(200, "video/mp4", file));
                return map("status", 200, "videoId", openId);
            }
        });
        route(s, "postVideoInfo", (call, me) -> {
            String openId = call.get("vdOpenId");
            Long uploader = openId == null ? null : d.uploaded.get(openId);
            if (uploader == null || uploader != me.userId) {
                throw new Fail("002002", "视频未上传");
            }
            Team t = team(d, call.get("vdCrps"));
            if (me.cropsId != null && me.cropsId != t.cropsId) {
                throw new Fail("002006", "不能更换战队");
            }
            d.uploaded.remove(openId);
            Video v = d.newVideo(me, t.cropsId, required(call, "vdDesc"));
            v.openId = openId;
            v.url = s.url() + BASE + "files/" + openId + ".mp4";
            v.duration = intField(call, "vdDuration");
            v.width = intField(call, "vdWidth");
            v.height = intField(call, "vdHight");
            v.size = intField(call, "vdSize");
            return map("videoId", v.videoId);
        });
        route(s, "getUploadList", (call, me) -> {
            int status = intField(call, "status");
            return page(call, d.videos.values().stream().filter(v -> v.userId == me.userId && v.status == status)
                    .sorted(Comparator.comparingLong((Video v) -> v.createTime).reversed())
                    .map(v -> map("cropsName", d.teams.get(v.cropsId).name, "reviewMsg", v.reviewMsg,
                            "videoList", videoInfo(d, v)))
                    .collect(Collectors.toList()));
        });

        // ---------------------------------------------------------------- applications, follows, fans, messages
        route(s, "getApplyInfo", (call, me) -> {
            Apply a = me.apply;
            if (a == null || a.status != intField(call, "status")) {
                return null;
            }
            return map("applyId", a.applyId, "status", a.status, "createTime", a.createTime,
                    "reviewTime", a.reviewTime);
        });
        route(s, "getApplyRecord", (call, me) -> {
            Apply a = me.apply;
            if (a == null) {
                throw new Fail("003001", "没有申请记录");
            }
            return map("status", a.status, "cropsName", d.teams.get(a.cropsId).name, "username", a.username,
                    "nickname", me.host.nickname, "sex", a.sex, "idCard", a.idCard, "nation", a.nation,
                    "religion", a.religion, "political", a.political, "job", a.job, "platform", a.platform,
                    "resume", a.resume, "reviewMsg", a.reviewMsg, "createTime", a.createTime);
        });
        route(s, "getAttentionList", (call, me) -> {
            List<Object> out = new ArrayList<>();
            for (long id : me.follows) {
                Member m = d.members.get(id);
                Video latest = d.latestVideo(id);
                out.add(map("userId", id, "nickname", m.host.nickname, "avatar", m.host.avatar,
                        "latestVideo", latest == null ? 0 : latest.videoId));
            }
            return page(call, out);
        });
        route(s, "getFansList", (call, me) -> page(call, ranking(d, d.videos.values().stream()
                .filter(v -> v.userId == me.userId).collect(Collectors.toList()))));
        route(s, "getMessageList", (call, me) -> page(call, new ArrayList<>(me.messages)));
    }

    // -------------------------------------------------------------------- plumbing

    private static void route(ReplacementServer s, String method, Endpoint e) {
        Data d = data(s);
        s.route(BASE + method, call -> {
            synchronized (d) {
                try {
                    Member me = caller(s, d, call);
                    return map("success", true, "errorCode", "000000", "message", "成功", "result", e.handle(call, me));
                } catch (Fail f) {
                    return map("success", false, "errorCode", f.code, "message", f.getMessage(), "result", null);
                }
            }
        });
    }

    /** The module user of the host session in the headers (single sign-on). */
    private static Member caller(ReplacementServer s, Data d, Call call) throws Fail {
        String token = call.header("tokenId");
        State.User u = s.state.userOf(token);
        if (u == null || s.state.expired.containsKey(token)) {
            throw new Fail("000007", "登录已失效，请重新登录");
        }
        if (!token.equals(u.token)) {
            throw new Fail("000006", "您的账号已在其他设备登录");
        }
        Object appKey = u.extra.get("appkey");
        if (!u.userId.equals(call.header("ypUid")) || appKey == null || !appKey.equals(call.header("appKey"))) {
            throw new Fail("000007", "登录已失效，请重新登录");
        }
        return d.member(u);
    }

    /** The 壹拍 balance: the host user's cash (WalletHandler's wallet), in yuan. */
    private static double balance(ReplacementServer s, Member me) {
        return WalletHandler.wallet(s.state, me.host).cash.doubleValue();
    }

    private static Object loginResult(ReplacementServer s, Data d, Member me) {
        List<Member> ranked = d.contestants(null);
        return map("userId", me.userId, "rank", ranked.indexOf(me) + 1, "balance", balance(s, me),
                "voteLeft", me.amount(FREE_TICKET), "userInfo", userInfo(d, me));
    }

    private static Map<String, Object> userInfo(Data d, Member m) {
        return map("userId", m.userId, "nickname", m.host.nickname, "userAvatar", m.host.avatar, "userRid", m.rid,
                "uPopularity", d.popularity(m));
    }

    private static Map<String, Object> brief(Team t) {
        return map("cropsId", t.cropsId, "cropsName", t.name, "cateName", t.cateName, "cropsAvatar", t.avatar);
    }

    private static Map<String, Object> cropsDetail(Data d, Team t) {
        return map("cropsId", t.cropsId, "cateId", 1, "evtId", 1, "cropsName", t.name, "cropsAvatar", t.avatar,
                "cropsDesc", t.desc, "leaderName", t.leaderName, "leaderAvatar", t.leaderAvatar,
                "leaderDesc", t.leaderDesc, "popularity", d.popularity(t), "vDuration", t.leaderVideoDuration,
                "vHeight", t.vHeight, "vWidth", t.vWidth, "leaderVideoThumbnail", t.leaderVideoThumbnail);
    }

    private static Map<String, Object> videoInfo(Data d, Video v) {
        return map("videoId", v.videoId, "cateName", d.teams.get(v.cropsId).cateName, "videoOpenid", v.openId,
                "thumbnail", v.thumbnail, "duration", v.duration, "vSize", v.size, "vHeight", v.height,
                "vWidth", v.width, "videoUrl", v.url, "videoDesc", v.desc, "popularity", v.popularity,
                "createTime", v.createTime, "userInfo", userInfo(d, d.members.get(v.userId)));
    }

    /** Givers to the videos, most votes first: ContributionItem rows. */
    private static List<Map<String, Object>> ranking(Data d, List<Video> videos) {
        Map<Long, Long> total = new LinkedHashMap<>();
        for (Video v : videos) {
            v.devote.forEach((id, n) -> total.merge(id, n, Long::sum));
        }
        List<Map.Entry<Long, Long>> sorted = new ArrayList<>(total.entrySet());
        sorted.sort(Map.Entry.<Long, Long>comparingByValue().reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            Member m = d.members.get(sorted.get(i).getKey());
            out.add(map("userId", m.userId, "rank", i + 1, "nickname", m.host.nickname, "userAvatar", m.host.avatar,
                    "devoteVote", sorted.get(i).getValue()));
        }
        return out;
    }

    private static List<Comment> comments(Data d, long videoId) {
        List<Comment> list = d.comments.values().stream().filter(c -> c.videoId == videoId)
                .collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return list;
    }

    private static Map<String, Object> comment(Data d, Comment c, Member me) {
        Member author = d.members.get(c.userId);
        List<Object> replies = new ArrayList<>();
        for (Reply r : c.replies) {
            Member from = d.members.get(r.userId);
            Member to = d.members.get(r.toUserId);
            replies.add(map("innerCommId", r.innerCommId, "userId", r.userId, "nickname", from.host.nickname,
                    "rplNickname", to == null || r.toUserId == c.userId ? "" : to.host.nickname, "commText", r.text));
        }
        return map("commId", c.commId, "userId", c.userId, "nickname", author.host.nickname,
                "userAvatar", author.host.avatar, "commText", c.text, "createTime", c.createTime,
                "likeNum", c.likes.size(), "isLiked", c.likes.contains(me.userId) ? 1 : 0,
                "replyNum", c.replies.size(), "innerVideoCommentList", replies);
    }

    private static List<Object> gifts(Data d, Member me) {
        List<Object> out = new ArrayList<>();
        for (Gift g : d.gifts.values()) {
            out.add(map("giftId", g.giftId, "name", g.name, "img", "", "price", g.price, "vote", g.vote,
                    "amount", me.amount(g.giftId)));
        }
        return out;
    }

    private static Order order(Data d, Call call, Member me, String channel) throws Fail {
        Gift g = d.gifts.get(intField(call, "giftId"));
        int amount = intField(call, "amount");
        if (g == null || g.price <= 0 || amount <= 0) {
            throw new Fail("001029", "该礼物不能购买");
        }
        Order o = new Order(String.valueOf(++d.nextId) + System.nanoTime() % 1000, me.userId, g.giftId, amount,
                channel);
        d.orders.put(o.orderId, o);
        return o;
    }

    private static Object share(ReplacementServer s, String title, String des, String what) {
        return map("title", title, "des", des, "imageCover", s.url() + BASE + "files/cover.png",
                "url", s.url() + BASE + "share/" + what);
    }

    private static Team team(Data d, Call call) throws Fail {
        String id = call.get("cropsId");
        return team(d, id);
    }

    private static Team team(Data d, String id) throws Fail {
        Team t = id == null ? null : d.teams.get(parseInt(id));
        if (t == null) {
            throw new Fail("002003", "战队不存在");
        }
        return t;
    }

    private static Video video(Data d, String id) throws Fail {
        Video v = id == null ? null : d.videos.get(parseLong(id));
        if (v == null) {
            throw new Fail("002004", "视频不存在");
        }
        return v;
    }

    private static Member member(Data d, String id) throws Fail {
        Member m = id == null ? null : d.members.get(parseLong(id));
        if (m == null) {
            throw new Fail("002005", "用户不存在");
        }
        return m;
    }

    private static Comment comment(Data d, String id) throws Fail {
        Comment c = id == null ? null : d.comments.get(parseInt(id));
        if (c == null) {
            throw new Fail("001034", "评论不存在");
        }
        return c;
    }

    private static String required(Call call, String name) throws Fail {
        String v = call.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail("000001", "缺少" + name);
        }
        return v;
    }

    private static int intField(Call call, String name) throws Fail {
        return parseInt(required(call, name));
    }

    private static int parseInt(String s) throws Fail {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail("000001", "参数错误");
        }
    }

    private static long parseLong(String s) throws Fail {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new Fail("000001", "参数错误");
        }
    }

    private static List<Object> page(Call call, List<?> all) {
        int page = 1;
        int size = 10;
        try {
            page = Math.max(1, Integer.parseInt(call.get("page")));
            size = Math.max(1, Integer.parseInt(call.get("pageSize")));
        } catch (NumberFormatException | NullPointerException unpaged) {
            // No paging fields: the whole list.
            return new ArrayList<>(all);
        }
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
