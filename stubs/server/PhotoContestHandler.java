// Replacement server (see ReplacementServer): the photo contest module (beautiful_dalian). Paths bd/<method> as
// its ApiService names them; every reply is {success, errorCode, message, result}. The module's user comes from the
// host session the module sends in its headers (ypUid = host member id, tokenId, appKey): a token replaced by a
// newer host login answers 000006, an expired one 000007, a missing or unknown one 00100c. Works, votes, comments,
// sign-ins, orders, uploads, messages and follows live in this part's state; the Yipai balance is the host user's
// cash in WalletHandler's wallet. WeChat Pay is a billing stand-in: an order it makes stays unpaid unless a test
// calls wechatPaid.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static server.ReplacementServer.map;

/**
 * Serves the module's bd/ paths from state held in one Data object, which state.part creates on
 * first use and seeds with three categories, three gifts and two banners. register wires the
 * endpoints through route, which runs signOn on the session headers before the endpoint and wraps
 * the outcome with ok or failure; bd/uploadFile calls signOn and does the same wrapping itself. An
 * upload first stores bytes under a fresh bd/img path via uploadFile, then uploadProduction
 * records a work in review (0) that stays hidden until review passes it, and a member's first
 * passed work becomes their show case. Gift stock drives the votes: signIn adds free votes,
 * payOrder or wechatPaid adds bought gifts, and sendGift spends one gift to add its vote value to
 * a work's popularity, which orders the show cases in ranking. The public static helpers (member,
 * addWork, review, addComment, wechatPaid, balance) change the same state the endpoints use, so a
 * test can set up members, works and payments directly.
 */
public final class PhotoContestHandler implements ReplacementServer.Handler {

    /** An error the module shows: its errorCode and message go back with success false. */
    public static final class Fail extends Exception {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Endpoint {
        Object handle(Call call, Member me) throws Exception;
    }

    /** The module's own user, made at the first sign-on of a host user. */
    public static final class Member {
        public final long id;
        public final State.User host;
        /** Gift stock by gift id. */
        public final Map<Integer, Integer> stock = new ConcurrentHashMap<>();
        public final Set<Long> follows = ConcurrentHashMap.newKeySet();
        public final List<Message> messages = new CopyOnWriteArrayList<>();
        public volatile Long showCase;
        public volatile LocalDate showCaseChanged;
        public volatile int signCount;
        public volatile LocalDate lastSign;

        Member(long id, State.User host) {
            this.id = id;
            this.host = host;
        }
    }

    public static final class Work {
        public final long imgId;
        public final Member owner;
        public final int cateId;
        public final String title;
        public final String imgUrl;
        public final String thumbUrl;
        public final int width;
        public final int height;
        public final long createTime = System.currentTimeMillis();
        /** 0 in review, 1 passed, 2 rejected. */
        public volatile int review;
        public volatile String reviewMsg;
        public volatile long popularity;
        public volatile boolean selected;

        Work(long imgId, Member owner, int cateId, String title, String imgUrl, String thumbUrl, int width, int height) {
            this.imgId = imgId;
            this.owner = owner;
            this.cateId = cateId;
            this.title = title;
            this.imgUrl = imgUrl;
            this.thumbUrl = thumbUrl;
            this.width = width;
            this.height = height;
        }
    }

    public static final class Comment {
        public final int commId;
        public final long imgId;
        public final Member author;
        public final String text;
        public final long createTime = System.currentTimeMillis();
        public final Set<Long> likedBy = ConcurrentHashMap.newKeySet();
        public final List<Map<String, Object>> replies = new CopyOnWriteArrayList<>();

        Comment(int commId, long imgId, Member author, String text) {
            this.commId = commId;
            this.imgId = imgId;
            this.author = author;
            this.text = text;
        }
    }

    public static final class Message {
        public final int msgType;
        public final String content;
        public final long extra;
        public final long userId;
        public final long createTime = System.currentTimeMillis();
        public volatile boolean read;

        public Message(int msgType, String content, long extra, long userId) {
            this.msgType = msgType;
            this.content = content;
            this.extra = extra;
            this.userId = userId;
        }
    }

    public static final class Order {
        public final String orderId;
        public final Member buyer;
        public final int giftId;
        public final int amount;
        /** In cents. */
        public final int money;
        public final boolean wechat;
        public volatile boolean paid;

        Order(String orderId, Member buyer, int giftId, int amount, int money, boolean wechat) {
            this.orderId = orderId;
            this.buyer = buyer;
            this.giftId = giftId;
            this.amount = amount;
            this.money = money;
            this.wechat = wechat;
        }
    }

    /** This part's state. */
    public static final class Data {
        final AtomicLong ids = new AtomicLong(500000);
        public final Map<String, Member> members = new ConcurrentHashMap<>();
        public final Map<Long, Work> works = new ConcurrentHashMap<>();
        public final Map<Integer, Comment> comments = new ConcurrentHashMap<>();
        public final Map<String, Order> orders = new ConcurrentHashMap<>();
        public final Map<Integer, Integer> bannerClicks = new ConcurrentHashMap<>();
        /** The categories: id to name. */
        public final Map<Integer, String> cates = new LinkedHashMap<>();
        /** Gifts: id to {giftId, name, img, vote, price (cents), defaultVote}. */
        public final Map<Integer, Map<String, Object>> gifts = new LinkedHashMap<>();
        /** Banners: {bannerId, bannerImg, bannerResource}. */
        public final List<Map<String, Object>> banners = new ArrayList<>();
        /** Free votes a sign-in gives; the third day in a row also gives gift 2. */
        public int signVotes = 5;
        /** The largest picture accepted, in MB. */
        public int maxImageMb = 10;
    }

    static final String SMS_TYPE = "bdpay";
    static final byte[] PICTURE = picture();

    public static Data data(ReplacementServer s) {
        return s.state.part("photoContest", () -> seed(s.url()));
    }

    /** The member of a host user (made if absent), as a sign-on would make it. */
    public static Member member(ReplacementServer s, State.User host) {
        return data(s).members.computeIfAbsent(host.userId, k -> new Member(data(s).ids.incrementAndGet(), host));
    }

    /** A work of the host user, already reviewed and passed (what a moderator does after an upload). */
    public static Work addWork(ReplacementServer s, State.User host, int cateId, String title) {
        Data d = data(s);
        long id = d.ids.incrementAndGet();
        String url = s.url() + "bd/img/seed.png";
        Work w = new Work(id, member(s, host), cateId, title, url, url, 400, 300);
        d.works.put(id, w);
        review(s, id, true, null);
        return w;
    }

    /** The moderator's decision on an uploaded work: the author gets a notice; a first passed work becomes the show case. */
    public static void review(ReplacementServer s, long imgId, boolean pass, String reason) {
        Work w = data(s).works.get(imgId);
        w.review = pass ? 1 : 2;
        w.reviewMsg = pass ? null : reason;
        if (pass && w.owner.showCase == null) {
            w.owner.showCase = imgId;
        }
        w.owner.messages.add(new Message(pass ? 1 : 2, pass ? "您的作品《" + w.title + "》已通过审核"
                : "您的作品《" + w.title + "》未通过审核：" + reason, imgId, w.owner.id));
    }

    /** A comment on a work, as addComment makes it. */
    public static Comment addComment(ReplacementServer s, Member by, Work on, String text) {
        Data d = data(s);
        Comment c = new Comment((int) d.ids.incrementAndGet(), on.imgId, by, text);
        d.comments.put(c.commId, c);
        return c;
    }

    /** What WeChat would report after the user paid the order: only a test calls this. */
    public static void wechatPaid(ReplacementServer s, String prepayId) {
        Order o = data(s).orders.get(prepayId);
        if (o != null && o.wechat && !o.paid) {
            o.paid = true;
            o.buyer.stock.merge(o.giftId, o.amount, Integer::sum);
        }
    }

    /** The host user's cash (WalletHandler's wallet), which the module calls the Yipai balance, in yuan. */
    public static double balance(ReplacementServer s, State.User host) {
        return WalletHandler.wallet(s.state, host).cash.doubleValue();
    }

    private static Data seed(String url) {
        Data d = new Data();
        d.cates.put(1, "城市风光");
        d.cates.put(2, "人文街景");
        d.cates.put(3, "海滨生活");
        String img = url + "bd/img/seed.png";
        d.gifts.put(1, map("giftId", 1, "name", "免费票", "img", img, "vote", 1, "price", 0, "defaultVote", 1));
        d.gifts.put(2, map("giftId", 2, "name", "鲜花", "img", img, "vote", 10, "price", 100, "defaultVote", 0));
        d.gifts.put(3, map("giftId", 3, "name", "游艇", "img", img, "vote", 100, "price", 800, "defaultVote", 0));
        d.banners.add(map("bannerId", 1, "bannerImg", img, "bannerResource", url + "bd/page/banner1.html"));
        d.banners.add(map("bannerId", 2, "bannerImg", img, "bannerResource", url + "bd/page/banner2.html"));
        return d;
    }

    private static byte[] picture() {
        try {
            BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    // ---- the wire ----

    private static Object ok(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("errorCode", null);
        m.put("message", null);
        if (result != null) {
            m.put("result", result);
        }
        return m;
    }

    private static Object failure(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("errorCode", code);
        m.put("message", message);
        return m;
    }

    /** The member of the call's session headers, or a Fail with the module's session code. */
    private static Member signOn(ReplacementServer s, Call call) throws Fail {
        State state = s.state;
        String ypUid = call.header("ypUid");
        State.User host = null;
        for (State.User u : state.usersByPhone.values()) {
            if (u.userId.equals(ypUid)) {
                host = u;
            }
        }
        if (host == null) {
            throw new Fail("001022", "账号不存在");
        }
        String token = call.header("tokenId");
        if (token == null || state.userOf(token) != host) {
            throw new Fail("00100c", "登录信息无效");
        }
        if (state.expired.containsKey(token)) {
            throw new Fail("000007", "登录已失效，请重新登录");
        }
        if (!token.equals(host.token)) {
            throw new Fail("000006", "您的账号已在其他设备登录");
        }
        if (!AccountHandler.appKey(host).equals(call.header("appKey"))) {
            throw new Fail("00100c", "登录信息无效");
        }
        return member(s, host);
    }

    private static void route(ReplacementServer s, String method, Endpoint e) {
        s.route("bd/" + method, call -> {
            try {
                return ok(e.handle(call, signOn(s, call)));
            } catch (Fail f) {
                return failure(f.code, f.getMessage());
            }
        });
    }

    private static int num(Call call, String name, int dflt) {
        String v = call.get(name);
        return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
    }

    private static long lnum(Call call, String name) {
        String v = call.get(name);
        return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
    }

    private static <T> List<T> page(List<T> all, Call call) {
        int page = Math.max(1, num(call, "page", 1));
        int size = Math.max(1, num(call, "pageSize", 10));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---- views of the state as the module's models read them ----

    private static Map<String, Object> work(Data d, Work w) {
        return map("imgId", w.imgId, "userId", w.owner.id, "nickname", w.owner.host.nickname,
                "userAvatar", w.owner.host.avatar, "imgUrl", w.imgUrl, "imgThumUrl", w.thumbUrl,
                "imgWidth", w.width, "imgHeight", w.height, "popularity", w.popularity, "imgTitle", w.title,
                "cateName", d.cates.get(w.cateId), "createTime", w.createTime, "reviewMsg", w.reviewMsg);
    }

    private static List<Work> passed(Data d) {
        return d.works.values().stream().filter(w -> w.review == 1)
                .sorted(Comparator.comparingLong((Work w) -> w.createTime).thenComparingLong(w -> w.imgId).reversed())
                .collect(Collectors.toList());
    }

    /** The competing works (each member's show case), by votes. */
    private static List<Work> ranking(Data d) {
        return d.members.values().stream().filter(m -> m.showCase != null).map(m -> d.works.get(m.showCase))
                .sorted(Comparator.comparingLong((Work w) -> w.popularity).reversed().thenComparingLong(w -> w.imgId))
                .collect(Collectors.toList());
    }

    private static Map<String, Object> rankItem(Data d, Member m) {
        List<Work> ranking = ranking(d);
        Work mine = m.showCase == null ? null : d.works.get(m.showCase);
        return map("imgId", mine == null ? 0 : mine.imgId, "userId", m.id, "nickname", m.host.nickname,
                "userAvatar", m.host.avatar, "rank", mine == null ? null : (long) ranking.indexOf(mine) + 1,
                "score", mine == null ? null : mine.popularity, "rankFloat", 0, "flag", 0);
    }

    private static Map<String, Object> comment(Comment c, Member me) {
        Map<String, Object> m = map("commId", c.commId, "userId", c.author.id, "nickname", c.author.host.nickname,
                "userAvatar", c.author.host.avatar, "commText", c.text, "createTime", c.createTime,
                "likeNum", c.likedBy.size(), "isLiked", c.likedBy.contains(me.id) ? 1 : 0,
                "replyNum", c.replies.size());
        m.put("innerImgCommentList", new ArrayList<>(c.replies));
        return m;
    }

    private static List<Comment> commentsOf(Data d, long imgId) {
        return d.comments.values().stream().filter(c -> c.imgId == imgId)
                .sorted(Comparator.comparingInt((Comment c) -> c.commId).reversed()).collect(Collectors.toList());
    }

    private static Work workOf(Data d, long imgId) throws Fail {
        Work w = d.works.get(imgId);
        if (w == null || w.review != 1) {
            throw new Fail("001040", "作品不存在");
        }
        return w;
    }

    private static Map<String, Object> gift(Data d, Member me, int giftId) {
        Map<String, Object> g = new LinkedHashMap<>(d.gifts.get(giftId));
        g.put("amount", me.stock.getOrDefault(giftId, 0));
        return g;
    }

    private static List<Map<String, Object>> gifts(Data d, Member me) {
        return d.gifts.keySet().stream().map(id -> gift(d, me, id)).collect(Collectors.toList());
    }

    private static Member memberById(Data d, long id) {
        for (Member m : d.members.values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> cates(Data d) {
        return d.cates.entrySet().stream().map(e -> map("cateId", e.getKey(), "cateName", e.getValue()))
                .collect(Collectors.toList());
    }

    private static Order order(Data d, Member me, int giftId, int amount, boolean wechat) throws Fail {
        Map<String, Object> g = d.gifts.get(giftId);
        if (g == null || (int) g.get("price") <= 0 || amount <= 0) {
            throw new Fail("001028", "该礼物不能购买");
        }
        String id = (wechat ? "wx" : "yp") + d.ids.incrementAndGet();
        Order o = new Order(id, me, giftId, amount, amount * (int) g.get("price"), wechat);
        d.orders.put(id, o);
        return o;
    }

    @Override
    public void register(ReplacementServer s) {
        Data d = data(s);
        s.route("bd/img/seed.png", call -> new ReplacementServer.Raw(200, "image/png", PICTURE));

        // ---- sign-on, profile, rules, counters ----
        route(s, "getUserInfo", (call, me) -> {
            Map<String, Object> m = rankItem(d, me);
            m.put("userRid", String.valueOf(me.id));
            m.put("uPopularity", m.get("score") == null ? 0 : m.get("score"));
            return m;
        });
        route(s, "getActivityRule", (call, me) -> map("imgUrl", s.url() + "bd/img/seed.png",
                "resourceUrl", s.url() + "bd/page/rules.html"));
        route(s, "getMessageCount", (call, me) -> map("userId", me.id,
                "sysMsg", me.messages.stream().filter(m -> !m.read).count(),
                "uploadMsg", me.messages.stream().filter(m -> !m.read && (m.msgType == 1 || m.msgType == 2)).count(),
                "attentionMsg", 0, "enterMsg", 0));
        route(s, "messageRequest", (call, me) -> {
            me.messages.forEach(m -> m.read = true);
            return null;
        });
        route(s, "getUploadInfo", (call, me) -> {
            me.messages.stream().filter(m -> m.msgType == 1 || m.msgType == 2).forEach(m -> m.read = true);
            return null;
        });
        route(s, "getMessages", (call, me) -> {
            List<Message> all = new ArrayList<>(me.messages);
            java.util.Collections.reverse(all);
            return page(all, call).stream().map(m -> map("userId", m.userId, "msgType", m.msgType,
                    "content", m.content, "createTime", m.createTime, "extra", m.extra)).collect(Collectors.toList());
        });
        route(s, "getVideoStatus", (call, me) -> {
            Work w = d.works.get(lnum(call, "imgId"));
            return w != null && w.review == 1 ? 1 : 0;
        });

        // ---- home: categories, banners, works ----
        route(s, "getCates", (call, me) -> cates(d));
        route(s, "getCateList", (call, me) -> cates(d));
        route(s, "getBanners", (call, me) -> num(call, "pageNum", 1) == 1 ? d.banners : new ArrayList<>());
        route(s, "clickBanner", (call, me) -> d.bannerClicks.merge(num(call, "bannerId", 0), 1, Integer::sum));
        route(s, "getBadgeCount", (call, me) -> me.stock.entrySet().stream()
                .filter(e -> (int) d.gifts.get(e.getKey()).get("price") > 0).mapToInt(Map.Entry::getValue).sum());
        route(s, "getProductionList", (call, me) -> {
            int cate = num(call, "cateId", 0);
            List<Work> list = passed(d).stream().filter(w -> cate == 0 || w.cateId == cate).collect(Collectors.toList());
            if (num(call, "sort", 1) != 2) {
                list.sort(Comparator.comparingLong((Work w) -> w.popularity).reversed());
            }
            return page(list, call).stream().map(w -> work(d, w)).collect(Collectors.toList());
        });
        route(s, "getWorks", (call, me) -> page(passed(d).stream().filter(w -> w.selected).collect(Collectors.toList()),
                call).stream().map(w -> work(d, w)).collect(Collectors.toList()));
        route(s, "search", (call, me) -> {
            String key = String.valueOf(call.get("keyword")).trim();
            if (key.isEmpty() || "null".equals(key)) {
                throw new Fail("001050", "请输入搜索内容");
            }
            return page(passed(d).stream().filter(w -> w.title.contains(key) || w.owner.host.nickname.contains(key)
                    || String.valueOf(w.owner.id).equals(key)).collect(Collectors.toList()), call).stream()
                    .map(w -> map("userId", w.owner.id, "nickname", w.owner.host.nickname,
                            "userAvatar", w.owner.host.avatar, "imgId", w.imgId)).collect(Collectors.toList());
        });

        // ---- one work, its author's works, comments ----
        route(s, "getImageDetails", (call, me) -> work(d, workOf(d, lnum(call, "imgId"))));
        route(s, "getUserProductions", (call, me) -> page(passed(d).stream()
                .filter(w -> w.owner.id == lnum(call, "userId")).collect(Collectors.toList()), call)
                .stream().map(w -> work(d, w)).collect(Collectors.toList()));
        route(s, "getShareInfo", (call, me) -> {
            Work w = workOf(d, lnum(call, "id"));
            return map("shareTitle", w.title, "shareContent", w.owner.host.nickname + "的参赛作品",
                    "shareUrl", s.url() + "bd/page/work" + w.imgId + ".html");
        });
        route(s, "requestComments", (call, me) -> {
            List<Comment> list = commentsOf(d, workOf(d, lnum(call, "imgId")).imgId);
            Comment hottest = list.stream().max(Comparator.comparingInt((Comment c) -> c.likedBy.size())
                    .thenComparingInt(c -> c.commId)).orElse(null);
            return map("commNum", list.size(), "hottestImgComment", hottest == null ? null : comment(hottest, me));
        });
        route(s, "getCommentList", (call, me) -> {
            List<Comment> list = commentsOf(d, workOf(d, lnum(call, "imgId")).imgId);
            return map("commNum", list.size(), "imgCommentList",
                    page(list, call).stream().map(c -> comment(c, me)).collect(Collectors.toList()));
        });
        Endpoint like = (call, me) -> {
            Comment c = d.comments.get(num(call, "commId", 0));
            if (c == null) {
                throw new Fail("001034", "评论不存在");
            }
            if (num(call, "liked", 1) == 1) {
                if (c.likedBy.add(me.id) && c.author != me) {
                    c.author.messages.add(new Message(3, me.host.nickname + "赞了你的评论", c.imgId, me.id));
                }
            } else {
                c.likedBy.remove(me.id);
            }
            return c.likedBy.size();
        };
        route(s, "likeComment", like);
        route(s, "requestLike", like);
        route(s, "addComment", (call, me) -> {
            Work w = workOf(d, lnum(call, "imgId"));
            String text = call.get("commText");
            if (text == null || text.trim().isEmpty()) {
                throw new Fail("001032", "评论内容不能为空");
            }
            Comment c = new Comment((int) d.ids.incrementAndGet(), w.imgId, me, text);
            d.comments.put(c.commId, c);
            if (w.owner != me) {
                w.owner.messages.add(new Message(4, me.host.nickname + "评论了你的作品：" + text, w.imgId, me.id));
            }
            return c.commId;
        });
        route(s, "replyComment", (call, me) -> {
            Comment c = d.comments.get(num(call, "commId", 0));
            if (c == null) {
                throw new Fail("001034", "评论不存在");
            }
            long to = call.get("replyUserId") != null ? lnum(call, "replyUserId") : c.author.id;
            if (to == me.id) {
                throw new Fail("001033", "不能回复自己");
            }
            Member target = memberById(d, to);
            int id = (int) d.ids.incrementAndGet();
            c.replies.add(map("innerCommId", id, "userId", me.id, "nickname", me.host.nickname,
                    "rplNickname", call.get("replyUserId") != null && target != null ? target.host.nickname : null,
                    "commText", call.get("commText"), "createTime", System.currentTimeMillis()));
            if (target != null) {
                target.messages.add(new Message(4, me.host.nickname + "回复了你：" + call.get("commText"), c.imgId, me.id));
            }
            return id;
        });

        // ---- ranking ----
        route(s, "getHitList", (call, me) -> {
            List<Work> ranking = ranking(d);
            return page(ranking, call).stream().map(w -> {
                Map<String, Object> m = rankItem(d, w.owner);
                m.put("rank", (long) ranking.indexOf(w) + 1);
                return m;
            }).collect(Collectors.toList());
        });
        route(s, "getMyRank", (call, me) -> rankItem(d, me));

        // ---- gifts and votes ----
        route(s, "getGiftList", (call, me) -> gifts(d, me));
        route(s, "getGifts", (call, me) -> gifts(d, me));
        route(s, "sendGift", (call, me) -> {
            Work w = workOf(d, lnum(call, "targetId"));
            int giftId = num(call, "giftId", 0);
            if (!d.gifts.containsKey(giftId) || me.stock.getOrDefault(giftId, 0) <= 0) {
                throw new Fail("001030", "礼物数量不足");
            }
            me.stock.merge(giftId, -1, Integer::sum);
            w.popularity += (int) d.gifts.get(giftId).get("vote");
            return w.popularity;
        });

        // ---- balance and payment ----
        route(s, "getBalance", (call, me) -> balance(s, me.host));
        route(s, "createWechatOrder", (call, me) -> {
            Order o = order(d, me, num(call, "giftId", 0), num(call, "amount", 0), true);
            return map("prepay_id", o.orderId, "nonce_str", Long.toHexString(o.orderId.hashCode() & 0xffffffL));
        });
        route(s, "getVerifyCode", (call, me) -> {
            Order o = order(d, me, num(call, "goodsId", 0), num(call, "amount", 0), false);
            s.state.sendSms(me.host.phone, SMS_TYPE);
            return o.orderId;
        });
        route(s, "payOrder", (call, me) -> {
            Order o = d.orders.get(String.valueOf(call.get("orderId")));
            if (o == null || o.buyer != me || o.wechat || o.paid) {
                throw new Fail("001029", "订单无效");
            }
            if (!s.state.checkSms(me.host.phone, SMS_TYPE, call.get("code"))) {
                throw new Fail("001025", "验证码错误");
            }
            java.math.BigDecimal cost = java.math.BigDecimal.valueOf(o.money, 2);
            if (WalletHandler.wallet(s.state, me.host).cash.compareTo(cost) < 0) {
                throw new Fail("001027", "壹拍余额不足");
            }
            WalletHandler.changeCash(s.state, me.host, cost.negate(), "13", "购买礼物",
                    d.gifts.get(o.giftId).get("name") + "×" + o.amount);
            o.paid = true;
            me.stock.merge(o.giftId, o.amount, Integer::sum);
            return null;
        });

        // ---- daily sign-in ----
        route(s, "getSignInfo", (call, me) -> {
            LocalDate today = LocalDate.now();
            boolean streak = me.lastSign != null && !me.lastSign.isBefore(today.minusDays(1));
            return map("signCount", streak ? me.signCount : 0, "isSigned", today.equals(me.lastSign) ? 1 : 0,
                    "activityTime", "每日签到领取免费票", "giftImg", d.gifts.get(2).get("img"));
        });
        route(s, "signIn", (call, me) -> {
            LocalDate today = LocalDate.now();
            if (today.equals(me.lastSign)) {
                throw new Fail("001001", "今天已经签到过了");
            }
            boolean streak = me.lastSign != null && me.lastSign.equals(today.minusDays(1)) && me.signCount < 3;
            me.signCount = streak ? me.signCount + 1 : 1;
            me.lastSign = today;
            me.stock.merge(1, d.signVotes, Integer::sum);
            if (me.signCount == 3) {
                me.stock.merge(2, 1, Integer::sum);
                return map("giftName", d.gifts.get(2).get("name"), "giftImg", d.gifts.get(2).get("img"));
            }
            return null;
        });

        // ---- uploads, my works, show case ----
        Endpoint canUpload = (call, me) -> {
            if (d.works.values().stream().anyMatch(w -> w.owner == me && w.review == 0)) {
                throw new Fail("001060", "您有作品正在审核中，暂时不能上传");
            }
            return null;
        };
        route(s, "checkUploadPermission", canUpload);
        route(s, "checkUpload", canUpload);
        route(s, "getUploadState", (call, me) -> me.showCase == null ? null : work(d, d.works.get(me.showCase)));
        route(s, "getMaxImageSize", (call, me) -> d.maxImageMb);
        s.route("bd/uploadFile", call -> {
            try {
                signOn(s, call);
                byte[] bytes = call.files.get("file");
                if (bytes == null || bytes.length == 0) {
                    throw new Fail("001061", "没有收到文件");
                }
                if (bytes.length > d.maxImageMb * 1024L * 1024L) {
                    throw new Fail("001062", "图片太大");
                }
                String path = "bd/img/" + d.ids.incrementAndGet() + ".jpg";
                s.route(path, get -> new ReplacementServer.Raw(200, "image/jpeg", bytes));
                return ok(s.url() + path);
            } catch (Fail f) {
                return failure(f.code, f.getMessage());
            }
        });
        route(s, "uploadProduction", (call, me) -> {
            canUpload.handle(call, me);
            String url = call.get("imgUrl");
            String thumb = call.get("imgThumUrl");
            int cate = num(call, "cateId", 0);
            String title = call.get("imgTitle");
            if (url == null || !url.startsWith(s.url()) || thumb == null || !d.cates.containsKey(cate)
                    || title == null || title.trim().isEmpty()) {
                throw new Fail("001063", "作品信息不完整");
            }
            long id = d.ids.incrementAndGet();
            d.works.put(id, new Work(id, me, cate, title, url, thumb, num(call, "imgWidth", 0),
                    num(call, "imgHeight", 0)));
            return id;
        });
        route(s, "getMyUploads", (call, me) -> page(passed(d).stream().filter(w -> w.owner == me)
                .collect(Collectors.toList()), call).stream().map(w -> work(d, w)).collect(Collectors.toList()));
        route(s, "getSubmittedWorks", (call, me) -> page(d.works.values().stream()
                .filter(w -> w.owner == me && w.review == 2)
                .sorted(Comparator.comparingLong((Work w) -> w.imgId).reversed()).collect(Collectors.toList()), call)
                .stream().map(w -> work(d, w)).collect(Collectors.toList()));
        route(s, "getShowCase", (call, me) -> me.showCase == null ? null : work(d, d.works.get(me.showCase)));
        route(s, "checkChangeShowCase", (call, me) -> {
            if (LocalDate.now().equals(me.showCaseChanged)) {
                throw new Fail("001070", "今天已经更换过展示作品，请明天再来");
            }
            return null;
        });
        route(s, "changeShowCase", (call, me) -> {
            Work w = d.works.get(lnum(call, "imgId"));
            if (LocalDate.now().equals(me.showCaseChanged) || w == null || w.owner != me || w.review != 1
                    || me.showCase == null || me.showCase != lnum(call, "oldImgId")) {
                throw new Fail("001071", "更换展示作品失败");
            }
            me.showCase = w.imgId;
            me.showCaseChanged = LocalDate.now();
            return null;
        });

        // ---- follows ----
        route(s, "getAttentionList", (call, me) -> page(me.follows.stream().sorted().map(id -> memberById(d, id))
                .filter(m -> m != null).collect(Collectors.toList()), call).stream().map(m -> {
            Work latest = passed(d).stream().filter(w -> w.owner == m).findFirst().orElse(null);
            return map("userId", m.id, "nickname", m.host.nickname, "userAvatar", m.host.avatar,
                    "latestImg", latest == null ? 0 : latest.imgId);
        }).collect(Collectors.toList()));
    }
}
