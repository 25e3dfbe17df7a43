// Replacement server (see ReplacementServer): the wallet part — each user's cash balance and points with a log that
// every change appends to, bank cards (bank looked up from the card number's prefix, holder checked against the
// real-name data and 18+, at most five, one default), withdrawals and points exchanges; and the message centre —
// messages per category (1 likes, 2 comments, 3 red packets, 4 event feedback, 5 system) with read state.
// Other parts (and tests) add money and messages through the static methods below; the Me tab's unread-message
// count and month's income (MeHandler's counters) come from here.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static server.ReplacementServer.map;

public final class WalletHandler implements ReplacementServer.Handler {
    /** Points one yuan costs in an exchange. */
    public static final int POINTS_PER_YUAN = 100;
    public static final int MIN_EXCHANGE = 200;
    public static final int MAX_EXCHANGE = 100000;
    public static final BigDecimal MIN_BALANCE_TO_WITHDRAW = new BigDecimal("20");
    public static final int MAX_CARDS = 5;
    /** The SMS type of the code that binds a card. */
    public static final String SMS_BIND_CARD = "0004";

    /** Card-number prefixes of the banks the app has icons for: prefix, bank name, bank code. */
    static final String[][] BANKS = {
            {"622202", "工商银行", "ICBC"}, {"622208", "工商银行", "ICBC"}, {"621700", "建设银行", "CCB"},
            {"622700", "建设银行", "CCB"}, {"622848", "农业银行", "ABC"}, {"622845", "农业银行", "ABC"},
            {"621661", "中国银行", "BOC"}, {"621785", "中国银行", "BOC"}, {"622260", "交通银行", "BCM"},
            {"622262", "交通银行", "BCM"}, {"622588", "招商银行", "CMB"}, {"621483", "招商银行", "CMB"},
            {"621799", "邮政储蓄", "PSBC"}, {"622188", "邮政储蓄", "PSBC"}, {"622690", "中信银行", "CITIC"},
            {"622666", "光大银行", "CEB"}, {"622622", "民生银行", "CMBC"}, {"622908", "兴业银行", "CIB"},
            {"622521", "浦发银行", "SPDB"}, {"622630", "华夏银行", "HXB"}, {"622155", "平安银行", "PAB"},
            {"623102", "大连银行", "DLB"},
    };

    static final String[] CATEGORY_NAMES = {"", "点赞消息", "评论消息", "红包消息", "案件反馈", "系统消息"};

    /** A bound bank card. */
    public static final class Card {
        public final String id;
        public final String number;
        public final String bankName;
        public final String bankCode;
        public final String mobile;
        public volatile boolean isDefault;

        Card(String id, String number, String bankName, String bankCode, String mobile) {
            this.id = id;
            this.number = number;
            this.bankName = bankName;
            this.bankCode = bankCode;
            this.mobile = mobile;
        }

        /** The number as lists show it: all but the last four digits hidden. */
        String masked() {
            return number.substring(0, 4) + "********" + number.substring(number.length() - 4);
        }
    }

    /** One user's wallet; guard changes with synchronized (wallet). */
    public static final class Wallet {
        public BigDecimal cash = BigDecimal.ZERO.setScale(2);
        public long points;
        /** Cash and points logs, oldest first. */
        public final List<Map<String, Object>> cashLog = new ArrayList<>();
        public final List<Map<String, Object>> pointsLog = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();
    }

    /** A message: its category (1–5), read state and the fields the category's list shows. */
    public static final class Msg {
        public final String id;
        public final int type;
        public final String time;
        public final Map<String, Object> fields;
        public volatile boolean read;

        Msg(String id, int type, Map<String, Object> fields) {
            this.id = id;
            this.type = type;
            this.time = now();
            this.fields = fields;
        }
    }

    // ------------------------------------------------------------------ state

    public static Wallet wallet(State state, State.User u) {
        Map<String, Wallet> all = state.part("wallet.wallets", ConcurrentHashMap::new);
        return all.computeIfAbsent(u.userId, k -> new Wallet());
    }

    /** The user's own messages (categories 1–4), oldest first; guard with synchronized (list). */
    public static List<Msg> messages(State state, State.User u) {
        Map<String, List<Msg>> all = state.part("wallet.messages", ConcurrentHashMap::new);
        return all.computeIfAbsent(u.userId, k -> new ArrayList<>());
    }

    /** System messages (category 5) sent to every user, oldest first. */
    static List<Msg> systemMessages(State state) {
        return state.part("wallet.system", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Per user, the ids of system messages read, or deleted, by that user. */
    static Set<String> systemState(State state, State.User u, String which) {
        Map<String, Set<String>> all = state.part("wallet.system." + which, ConcurrentHashMap::new);
        return all.computeIfAbsent(u.userId, k -> ConcurrentHashMap.newKeySet());
    }

    // ------------------------------------------------------------------ for other parts and tests

    /** Pays the user a reward: cash in, a log line, and a red-packet message. */
    public static void reward(State state, State.User u, String amount, String remark) {
        BigDecimal a = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
        changeCash(state, u, a, "01", "奖励", remark);
        notify(state, u, 3, "msgtitle", "红包奖励", "message", remark + "，获得" + a + "元", "money", a.toString(),
                "umtype", "3");
    }

    /** Adds a card (of a known bank) to the user's cards; the first one becomes the default. */
    public static Card addCard(State state, State.User u, String number, String mobile) {
        String[] bank = bankOf(number);
        Wallet w = wallet(state, u);
        synchronized (w) {
            Card c = new Card(state.nextId(), number, bank[0], bank[1], mobile);
            c.isDefault = w.cards.isEmpty();
            w.cards.add(c);
            u.extra.put("bkcardbind", "1");
            return c;
        }
    }

    /** Gives the user points, with a line in the points log. */
    public static void addPoints(State state, State.User u, long points, String remark) {
        Wallet w = wallet(state, u);
        synchronized (w) {
            w.points += points;
            w.pointsLog.add(logLine("01", "获得积分", "+" + points, remark, w.points));
        }
    }

    /** Adds a message of a category (1–5 but 5: see {@link #broadcast}) for the user; returns its id. */
    public static String notify(State state, State.User u, int type, Object... fields) {
        Msg m = new Msg(state.nextId(), type, map(fields));
        List<Msg> list = messages(state, u);
        synchronized (list) {
            list.add(m);
        }
        return m.id;
    }

    /** Sends a system message to every user; returns its id. */
    public static String broadcast(State state, Object... fields) {
        Msg m = new Msg(state.nextId(), 5, map(fields));
        systemMessages(state).add(m);
        return m.id;
    }

    /** The message of the user with the id (system ones included), or null. */
    public static Msg message(State state, State.User u, String id) {
        for (Msg m : visible(state, u, 0)) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** Whether the user has read the message (a system message by that user's own state). */
    public static boolean isRead(State state, State.User u, Msg m) {
        return m.type == 5 ? systemState(state, u, "read").contains(m.id) : m.read;
    }

    // ------------------------------------------------------------------ rules

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static Map<String, Object> logLine(String type, String typeName, String amount, String remark, Object after) {
        return map("thirdid", "", "thirdtype", "", "createtime", now(), "type", type, "typename", typeName,
                "amount", amount, "remark", remark, "account", after);
    }

    /** Moves cash (a negative amount takes out) and logs it; the type's first digit is 0 for in, 1 for out. */
    static void changeCash(State state, State.User u, BigDecimal amount, String type, String typeName, String remark) {
        Wallet w = wallet(state, u);
        synchronized (w) {
            w.cash = w.cash.add(amount);
            w.cashLog.add(logLine(type, typeName, (amount.signum() >= 0 ? "+" : "") + amount, remark, w.cash));
            u.extra.put("cash", w.cash.toString());
        }
    }

    /** The bank of a card number (16–19 digits with a known prefix): {name, code}, or null. */
    public static String[] bankOf(String card) {
        if (card == null || !card.matches("\\d{16,19}")) {
            return null;
        }
        for (String[] b : BANKS) {
            if (card.startsWith(b[0])) {
                return new String[]{b[1], b[2]};
            }
        }
        return null;
    }

    /** Whether the holder of the ID number (18 digits, or the old 15) is 18 or older today. */
    public static boolean isAdult(String idNumber) {
        try {
            LocalDate birth;
            if (idNumber.length() == 18) {
                birth = LocalDate.parse(idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            } else if (idNumber.length() == 15) {
                birth = LocalDate.parse("19" + idNumber.substring(6, 12), DateTimeFormatter.BASIC_ISO_DATE);
            } else {
                return false;
            }
            return !birth.plusYears(18).isAfter(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    static BigDecimal money(String text, String what) throws LegacyApi.Fail {
        try {
            BigDecimal m = new BigDecimal(text.trim());
            if (m.scale() <= 2) {
                return m.setScale(2);
            }
        } catch (RuntimeException ignored) {
        }
        throw new LegacyApi.Fail("400", what + "格式不正确");
    }

    static String cardLabel(Card c) {
        return c.bankName + "(" + c.number.substring(c.number.length() - 4) + ")";
    }

    static Map<String, Object> cardInfo(Card c) {
        return map("cardid", c.id, "bankcode", c.bankCode, "bankname", c.bankName,
                "carddefault", c.isDefault ? "1" : "0", "bankcard", c.masked());
    }

    static List<Map<String, Object>> cardInfos(Wallet w) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Card c : w.cards) {
            out.add(cardInfo(c));
        }
        return out;
    }

    static Card card(Wallet w, String id) {
        for (Card c : w.cards) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** A page of a list kept oldest first, newest first, after the item whose id is lastid. */
    static <T> List<T> page(List<T> oldestFirst, java.util.function.Function<T, String> id, String lastid, String rows) {
        int n;
        try {
            n = Integer.parseInt(rows);
        } catch (RuntimeException e) {
            n = 10;
        }
        List<T> newest = new ArrayList<>(oldestFirst);
        Collections.reverse(newest);
        int from = 0;
        if (lastid != null && !lastid.isEmpty()) {
            from = newest.size();
            for (int i = 0; i < newest.size(); i++) {
                if (id.apply(newest.get(i)).equals(lastid)) {
                    from = i + 1;
                    break;
                }
            }
        }
        return new ArrayList<>(newest.subList(Math.min(from, newest.size()), Math.min(from + Math.max(n, 0), newest.size())));
    }

    /** A log page: {lastid, accountlogs}; a line's id is its place in the log. */
    static Object logPage(List<Map<String, Object>> log, Call call) {
        List<Map<String, Object>> withIds = new ArrayList<>();
        for (int i = 0; i < log.size(); i++) {
            Map<String, Object> line = new LinkedHashMap<>(log.get(i));
            line.put("thirdid", String.valueOf(i + 1));
            withIds.add(line);
        }
        List<Map<String, Object>> p = page(withIds, l -> (String) l.get("thirdid"), call.get("lastid"), call.get("rows"));
        return map("lastid", p.isEmpty() ? null : p.get(p.size() - 1).get("thirdid"), "accountlogs", p);
    }

    /** The messages of a category the user sees (0: all), oldest first. */
    static List<Msg> visible(State state, State.User u, int type) {
        List<Msg> out = new ArrayList<>();
        if (type != 5) {
            List<Msg> own = messages(state, u);
            synchronized (own) {
                for (Msg m : own) {
                    if (type == 0 || m.type == type) {
                        out.add(m);
                    }
                }
            }
        }
        if (type == 0 || type == 5) {
            Set<String> deleted = systemState(state, u, "deleted");
            synchronized (systemMessages(state)) {
                for (Msg m : systemMessages(state)) {
                    if (!deleted.contains(m.id)) {
                        out.add(m);
                    }
                }
            }
        }
        return out;
    }

    static String str(Map<String, Object> f, String key) {
        Object v = f.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** A message as its category's list entity reads it. */
    static Map<String, Object> wire(State state, State.User u, Msg m) {
        Map<String, Object> f = m.fields;
        String read = isRead(state, u, m) ? "1" : "0";
        if (m.type == 1 || m.type == 2) {
            Object link = f.containsKey("link") ? f.get("link") : map("subjecttype", str(f, "subjecttype"),
                    "subjectid", str(f, "subjectid"), "news", f.get("news"));
            Map<String, Object> w = map("isread", read, "createtime", m.time, "msgid", m.id,
                    "message", str(f, "message"), "msgtitle", str(f, "msgtitle"), "content", str(f, "content"),
                    "maincontent", str(f, "maincontent"), "umtype", str(f, "umtype"), "picurl", str(f, "picurl"),
                    "link", link, "userinfo", map("fromuname", str(f, "fromuname"), "fromhurl", str(f, "fromhurl")));
            return w;
        }
        Map<String, Object> w = map("utid", str(f, "utid"), "userfrom", str(f, "userfrom"),
                "message", str(f, "message"), "createdate", m.time, "umtype", str(f, "umtype"), "umstatus", read,
                "umid", m.id, "eventid", str(f, "eventid"), "ttype", str(f, "ttype"), "taskid", str(f, "taskid"),
                "money", str(f, "money"), "summary", str(f, "summary"), "platformtype", str(f, "platformtype"),
                "securityeventid", str(f, "securityeventid"), "securityeventtype", str(f, "securityeventtype"),
                "msgtitle", str(f, "msgtitle"), "picurl", str(f, "picurl"));
        return w;
    }

    /** The message centre's row of a category: its newest message and whether any is unread. */
    static Map<String, Object> summary(State state, State.User u, int type) {
        List<Msg> list = visible(state, u, type);
        boolean unread = false;
        for (Msg m : list) {
            unread |= !isRead(state, u, m);
        }
        Msg latest = list.isEmpty() ? null : list.get(list.size() - 1);
        String content = latest == null ? "暂无消息"
                : str(latest.fields, type == 2 ? "content" : "message");
        Map<String, Object> row = map("grouptype", String.valueOf(type), "gouropname", CATEGORY_NAMES[type],
                "content", content, "isread", unread ? "0" : "1");
        if (type <= 2) {
            row.put("fromuname", latest == null ? "" : str(latest.fields, "fromuname"));
        }
        return row;
    }

    static int category(String messageType) throws LegacyApi.Fail {
        try {
            int t = Integer.parseInt(messageType);
            if (t >= 1 && t <= 5) {
                return t;
            }
        } catch (RuntimeException ignored) {
        }
        throw new LegacyApi.Fail("0400", "消息类型不正确");
    }

    static State.User bearer(State state, Call call) throws LegacyApi.Fail {
        State.User u = AccountHandler.userOfAccessToken(state, call.header("Authorization"));
        if (u == null) {
            throw new LegacyApi.Fail("401", "请先登录");
        }
        return u;
    }

    // ------------------------------------------------------------------ endpoints

    /** How many of the user's messages are unread, over all categories. */
    public static int unreadCount(State state, State.User u) {
        int n = 0;
        for (Msg m : visible(state, u, 0)) {
            n += isRead(state, u, m) ? 0 : 1;
        }
        return n;
    }

    /** What the user has earned this month: the cash that came in (types 0x). */
    public static String monthIncome(State state, State.User u) {
        String month = now().substring(0, 7);
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        Wallet w = wallet(state, u);
        synchronized (w) {
            for (Map<String, Object> line : w.cashLog) {
                if (str(line, "type").startsWith("0") && str(line, "createtime").startsWith(month)) {
                    sum = sum.add(new BigDecimal(str(line, "amount").replace("+", "")));
                }
            }
        }
        return sum.toString();
    }

    @Override
    public void register(ReplacementServer s) {
        State state = s.state;

        // The Me tab's counters that come from this part.
        MeHandler.counters(state).put("unreadmessagecount", u -> unreadCount(state, u));
        MeHandler.counters(state).put("income", u -> monthIncome(state, u));

        LegacyApi.secured(s, "useraccount/info/v1.2.0", (call, u) -> {
            Wallet w = wallet(state, u);
            synchronized (w) {
                return map("account", map("point", "0", "integral", String.valueOf(w.points),
                        "cash", w.cash.toString(), "contribution", "0"));
            }
        });

        LegacyApi.secured(s, "useraccount/detail/v1.2.0", (call, u) -> {
            Wallet w = wallet(state, u);
            synchronized (w) {
                return logPage(w.cashLog, call);
            }
        });

        LegacyApi.secured(s, "useraccount/integral/v1.0.0", (call, u) -> {
            Wallet w = wallet(state, u);
            synchronized (w) {
                return logPage(w.pointsLog, call);
            }
        });

        LegacyApi.secured(s, "useraccount/exchange/v1.0.0", (call, u) -> {
            long points;
            try {
                points = Long.parseLong(call.get("applycash").trim());
            } catch (RuntimeException e) {
                throw new LegacyApi.Fail("0400", "请输入积分");
            }
            if (points < MIN_EXCHANGE) {
                throw new LegacyApi.Fail("0400", "单次最低兑换" + MIN_EXCHANGE + "积分");
            }
            if (points > MAX_EXCHANGE) {
                throw new LegacyApi.Fail("0400", "单次最高兑换" + MAX_EXCHANGE + "积分");
            }
            Wallet w = wallet(state, u);
            synchronized (w) {
                if (points > w.points) {
                    throw new LegacyApi.Fail("0401", "积分不足");
                }
                BigDecimal cash = BigDecimal.valueOf(points).divide(BigDecimal.valueOf(POINTS_PER_YUAN), 2,
                        RoundingMode.DOWN);
                w.points -= points;
                w.pointsLog.add(logLine("12", "积分兑换", "-" + points, "兑换" + cash + "元", w.points));
                changeCash(state, u, cash, "02", "积分兑换", points + "积分兑换");
                return map("cardinfo", Collections.singletonList(map("cash", w.cash.toString(),
                        "integral", String.valueOf(w.points), "message", "兑换成功")));
            }
        });

        LegacyApi.secured(s, "userinfo/bankQueryRealname/v1.2.0", (call, u) -> {
            if (u.realName == null || u.idCard == null) {
                throw new LegacyApi.Fail("0042", "请先完成实名认证");
            }
            return map("userinfo", AccountHandler.userInfo(u));
        });

        LegacyApi.secured(s, "userinfo/bankname/v1.2.0", (call, u) -> {
            String[] bank = bankOf(call.get("card"));
            if (bank == null) {
                throw new LegacyApi.Fail("0202", "无法识别的银行卡号");
            }
            return map("bankname", bank[0], "bankcode", bank[1]);
        });

        LegacyApi.secured(s, "userinfo/bankNameList/v1.2.0", (call, u) -> {
            Wallet w = wallet(state, u);
            synchronized (w) {
                return map("canbund", w.cards.size() < MAX_CARDS ? "1" : "0",
                        "cardaccount", String.valueOf(w.cards.size()), "cardinfo", cardInfos(w));
            }
        });

        LegacyApi.secured(s, "userinfo/authenticationBankcode/v1.2.0", (call, u) -> {
            String number = call.get("card");
            String mobile = call.get("mobile");
            if (u.realName == null || u.idCard == null) {
                throw new LegacyApi.Fail("0042", "请先完成实名认证");
            }
            if (!u.idCard.equalsIgnoreCase(String.valueOf(call.get("sfzid")))
                    || !u.realName.equals(call.get("sfzname"))) {
                throw new LegacyApi.Fail("0203", "持卡人与实名认证信息不一致");
            }
            if (!isAdult(u.idCard)) {
                throw new LegacyApi.Fail("0204", "未满18岁不能绑定银行卡");
            }
            String[] bank = bankOf(number);
            if (bank == null) {
                throw new LegacyApi.Fail("0202", "无法识别的银行卡号");
            }
            if (mobile == null || !state.checkSms(mobile, SMS_BIND_CARD, call.get("invitecode"))) {
                throw new LegacyApi.Fail("0006", "验证码错误");
            }
            Wallet w = wallet(state, u);
            synchronized (w) {
                for (Card c : w.cards) {
                    if (c.number.equals(number)) {
                        throw new LegacyApi.Fail("0205", "该银行卡已绑定");
                    }
                }
                if (w.cards.size() >= MAX_CARDS) {
                    throw new LegacyApi.Fail("0206", "最多绑定" + MAX_CARDS + "张银行卡");
                }
                addCard(state, u, number, mobile);
                return map("cardinfo", cardInfos(w));
            }
        });

        LegacyApi.secured(s, "userinfo/setDefaultCode/v1.2.0", (call, u) -> {
            Wallet w = wallet(state, u);
            synchronized (w) {
                Card chosen = card(w, call.get("cardid"));
                if (chosen == null) {
                    throw new LegacyApi.Fail("0207", "银行卡不存在");
                }
                for (Card c : w.cards) {
                    c.isDefault = c == chosen;
                }
                return null;
            }
        });

        LegacyApi.secured(s, "userinfo/deleteUserBank/v1.2.0", (call, u) -> {
            Wallet w = wallet(state, u);
            synchronized (w) {
                Card gone = card(w, call.get("cardid"));
                if (gone == null) {
                    throw new LegacyApi.Fail("0207", "银行卡不存在");
                }
                w.cards.remove(gone);
                if (gone.isDefault && !w.cards.isEmpty()) {
                    w.cards.get(0).isDefault = true;
                }
                if (w.cards.isEmpty()) {
                    u.extra.put("bkcardbind", "0");
                }
                return map("cardinfo", cardInfos(w));
            }
        });

        // The newer API (Bearer token): the card check before binding, and the withdrawal.
        NewApi.route(s, "api/yp-new-app-biz-service/userInfo/getBankDetail", call -> {
            bearer(state, call);
            String[] bank = bankOf(call.get("idCard"));
            if (bank == null) {
                throw new LegacyApi.Fail("400", "无法识别的银行卡号");
            }
            return map("bankname", bank[0], "bankcode", bank[1], "cardtype", "借记卡");
        });

        NewApi.route(s, "api/yp-new-app-biz-service/userAccount/withdrawal", call -> {
            State.User u = bearer(state, call);
            BigDecimal amount = money(String.valueOf(call.get("cash")), "提现金额");
            Wallet w = wallet(state, u);
            synchronized (w) {
                Card c = card(w, String.valueOf(call.get("cardId")));
                if (c == null) {
                    throw new LegacyApi.Fail("400", "请选择银行卡");
                }
                if (amount.signum() <= 0) {
                    throw new LegacyApi.Fail("400", "请输入提现金额");
                }
                if (w.cash.compareTo(MIN_BALANCE_TO_WITHDRAW) < 0) {
                    throw new LegacyApi.Fail("400", "满20元就可以提现了");
                }
                if (amount.compareTo(w.cash) > 0) {
                    throw new LegacyApi.Fail("400", "提现金额不能超过余额");
                }
                String remark = "提现到" + cardLabel(c);
                changeCash(state, u, amount.negate(), "11", "提现", remark);
                notify(state, u, 4, "msgtitle", "提现申请已受理", "message", "您申请" + remark + " " + amount + "元",
                        "money", amount.toString(), "umtype", "3");
                return map("cash", w.cash.toString());
            }
        });

        // ---- messages
        String[] summaries = {"", "getPraiseMessage", "getCommentMessage", "getRedPackageMessage",
                "getEventBackmessage", "getSystemMessage"};
        String[] sections = {"", "praise", "discuss", "redpackage", "eventBackmessage", "sysmessage"};
        for (int t = 1; t <= 5; t++) {
            int type = t;
            LegacyApi.secured(s, "message/" + summaries[t] + "/v1.5.0",
                    (call, u) -> map(sections[type], summary(state, u, type)));
        }

        LegacyApi.secured(s, "message/getPraiseMessageList/v1.4.0", (call, u) -> listPage(state, u, 1, call, "msglist"));
        LegacyApi.secured(s, "message/getCommentMessageList/v1.4.0", (call, u) -> listPage(state, u, 2, call, "msglist"));
        LegacyApi.secured(s, "message/getRedPackageEventBackMsgList/v1.4.0", (call, u) -> {
            int type = category(call.get("messageType"));
            if (type != 3 && type != 4) {
                throw new LegacyApi.Fail("0400", "消息类型不正确");
            }
            return listPage(state, u, type, call, "messages");
        });
        LegacyApi.secured(s, "message/getSystemMessageList/v1.4.0", (call, u) -> listPage(state, u, 5, call, "messages"));

        LegacyApi.secured(s, "message/readMessage/v1.4.0", (call, u) -> {
            Msg m = own(state, u, category(call.get("messageType")), call.get("umid"));
            m.read = true;
            return map("status", str(m.fields, "status"));
        });

        LegacyApi.secured(s, "message/addSysMsgState/v1.4.0", (call, u) -> {
            Msg m = own(state, u, 5, call.get("mid"));
            systemState(state, u, "read").add(m.id);
            return null;
        });

        LegacyApi.secured(s, "message/readAllMessage/v1.4.0", (call, u) -> {
            int type = category(call.get("messageType"));
            for (Msg m : visible(state, u, type)) {
                if (type == 5) {
                    systemState(state, u, "read").add(m.id);
                } else {
                    m.read = true;
                }
            }
            return null;
        });

        LegacyApi.secured(s, "message/delMessage/v1.2.0", (call, u) -> {
            List<Msg> list = messages(state, u);
            synchronized (list) {
                for (String id : String.valueOf(call.get("messageStr")).split(",")) {
                    if (!list.removeIf(m -> m.id.equals(id.trim()))) {
                        throw new LegacyApi.Fail("0402", "消息不存在");
                    }
                }
            }
            return null;
        });

        LegacyApi.secured(s, "message/removeSysMsgState/v1.4.0", (call, u) -> {
            for (String id : String.valueOf(call.get("messageStr")).split(",")) {
                systemState(state, u, "deleted").add(own(state, u, 5, id.trim()).id);
            }
            return null;
        });
    }

    /** The user's message of the category with the id; fails when there is none. */
    static Msg own(State state, State.User u, int type, String id) throws LegacyApi.Fail {
        for (Msg m : visible(state, u, type)) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        throw new LegacyApi.Fail("0402", "消息不存在");
    }

    static Object listPage(State state, State.User u, int type, Call call, String key) {
        List<Msg> p = page(visible(state, u, type), m -> m.id, call.get("lastid"), call.get("rows"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Msg m : p) {
            out.add(wire(state, u, m));
        }
        return map(key, out, "lastid", p.isEmpty() ? null : p.get(p.size() - 1).id);
    }
}
