// Replacement server (see ReplacementServer): the "me" part — the user's profile and counters, nickname, avatar,
// password and phone changes, third-party account binding, real-name verification, the assessment exam and the
// study questions, and the help articles. (Uploaded files — the avatar too — are served by UploadHandler.)
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import static server.ReplacementServer.map;

public final class MeHandler implements ReplacementServer.Handler {

    /** SMS type of a phone change. */
    static final String SMS_CHANGE_PHONE = "1001";
    /** The exam is passed with at least this share of right answers (in percent) of the questions handed out. */
    static final int PASS_PERCENT = 80;

    /** The question bank: content, options A–D (null when absent), the right option's letter. */
    public static final String[][] QUESTIONS = {
            {"发现路灯损坏，应拍摄哪一部分？", "灯杆编号和损坏处", "附近的商店", "天空", null, "A"},
            {"上报事件时，照片应当：", "模糊也可以", "清晰并能看出问题", "只拍人脸", null, "B"},
            {"井盖缺失属于哪类问题？", "环境卫生", "市政设施", "园林绿化", "其他", "B"},
            {"上报的位置信息应当：", "随便填写", "与事件发生地一致", "填写家庭住址", null, "B"},
            {"发现占道经营，应当怎样做？", "与摊主争执", "拍照并如实上报", "视而不见", null, "B"},
    };

    /** A help group: its title, then article titles each followed by its text. */
    static final String[][] HELP = {
            {"新手入门", "如何上报城市问题", "点击首页中间的相机按钮，拍照后选择问题类型并提交。",
                    "如何领取任务", "在任务页选择附近的任务，点击抢单即可领取。"},
            {"账户与安全", "如何修改密码", "在设置-账户设置-密码中输入旧密码和新密码。",
                    "意见反馈", "", "账户注销", ""},
    };

    /** Counters of the Me tab that other parts supply: a MyCountOutEntity field name to its value for a user. */
    public static Map<String, Function<State.User, Object>> counters(State state) {
        return state.part("me.counters", ConcurrentHashMap::new);
    }

    @Override
    public void register(ReplacementServer s) {
        State state = s.state;

        LegacyApi.secured(s, "usercenter/mycnt/v1.4.0", (call, u) -> myCount(state, u));

        LegacyApi.secured(s, "userinfo/getUserInfo/v1.3.3", (call, u) ->
                map("appkey", AccountHandler.appKey(u), "userinfo", AccountHandler.userInfo(u)));

        LegacyApi.secured(s, "userinfo/modifyUname/v1.2.0", (call, u) -> {
            String name = required(call, "uname", "请输入昵称").trim();
            for (State.User other : state.usersByPhone.values()) {
                if (other != u && name.equals(other.nickname)) {
                    throw new LegacyApi.Fail("0015", "该昵称已被使用");
                }
            }
            u.nickname = name;
            return null;
        });

        LegacyApi.secured(s, "userinfo/avatars/v1.2.0", (call, u) -> {
            u.avatar = required(call, "hurl", "头像地址为空");
            return map("hurl", u.avatar);
        });

        LegacyApi.secured(s, "userinfo/updateUserOfPassword/v1.2.0", (call, u) -> {
            if (!required(call, "passwd", "请输入旧密码").equals(u.password)) {
                throw new LegacyApi.Fail("0006", "旧密码不正确");
            }
            u.password = required(call, "newpasswd", "请输入新密码");
            return null;
        });

        LegacyApi.secured(s, "userinfo/updateUserOfTel/v1.2.0", (call, u) -> {
            String phone = required(call, "newmobileno", "请输入手机号码");
            if (!state.checkSms(phone, SMS_CHANGE_PHONE, call.get("smscode"))) {
                throw new LegacyApi.Fail("0010", "验证码错误或已过期");
            }
            synchronized (state.usersByPhone) {
                if (state.usersByPhone.containsKey(phone)) {
                    throw new LegacyApi.Fail("0011", "该手机号已注册");
                }
                state.usersByPhone.remove(u.phone);
                u.phone = phone;
                state.usersByPhone.put(phone, u);
            }
            return null;
        });

        LegacyApi.secured(s, "thirdPart/openBinding/v1.3.3", (call, u) -> {
            String kind = thirdKind(call);
            String openid = required(call, "openid", "授权信息为空");
            for (State.User other : state.usersByPhone.values()) {
                if (other != u && openid.equals(other.extra.get(kind))) {
                    throw new LegacyApi.Fail("0019", "该账号已绑定其他用户");
                }
            }
            String name = call.get("uname") != null ? call.get("uname") : "";
            u.extra.put(kind, openid);
            u.extra.put(kind + "Name", name);
            return map("uname", name, "uregedittype", call.get("uregedittype"));
        });

        LegacyApi.secured(s, "thirdPart/cancelOpenBinding/v1.3.3", (call, u) -> {
            String kind = thirdKind(call);
            if (u.extra.remove(kind) == null) {
                throw new LegacyApi.Fail("0020", "尚未绑定该账号");
            }
            u.extra.remove(kind + "Name");
            return map("uname", "", "uregedittype", call.get("uregedittype"));
        });

        NewApi.route(s, "api/yp-new-app-biz-service/userInfo/realNameAuthentication", call -> {
            State.User u = AccountHandler.userOfAccessToken(state, call.header("Authorization"));
            if (u == null) {
                throw new LegacyApi.Fail("401", "请先登录");
            }
            String name = call.get("name") == null ? "" : call.get("name").trim();
            String id = call.get("idCard") == null ? "" : call.get("idCard").trim().toUpperCase();
            if (u.idCard != null) {
                throw new LegacyApi.Fail("500", "您已完成实名认证");
            }
            if (name.isEmpty() || !validIdNumber(id)) {
                throw new LegacyApi.Fail("500", "姓名或身份证号不正确");
            }
            for (State.User other : state.usersByPhone.values()) {
                if (id.equals(other.idCard)) {
                    throw new LegacyApi.Fail("500", "该身份证号已被认证");
                }
            }
            u.realName = name;
            u.idCard = id;
            return "实名认证成功";
        });

        LegacyApi.secured(s, "question/test/v1.2.0", (call, u) -> {
            u.extra.put("me.examSize", QUESTIONS.length);
            return map("questions", questions());
        });

        LegacyApi.open(s, "question/study/v1.2.0", (call, u) -> map("questions", questions()));

        LegacyApi.secured(s, "question/testauthentication/v1.2.0", (call, u) -> {
            Object handedOut = u.extra.remove("me.examSize");
            if (handedOut == null) {
                throw new LegacyApi.Fail("0044", "请先参加考试");
            }
            int size = (Integer) handedOut;
            int right;
            try {
                right = Integer.parseInt(String.valueOf(call.get("corretcount")));
            } catch (NumberFormatException e) {
                throw new LegacyApi.Fail("0044", "成绩无效");
            }
            if (right < 0 || right > size) {
                throw new LegacyApi.Fail("0044", "成绩无效");
            }
            int needed = (size * PASS_PERCENT + 99) / 100;
            if (right < needed) {
                throw new LegacyApi.Fail("0043", "答对" + right + "题，需答对" + needed + "题才能通过考核");
            }
            u.extra.put("assessment", "1");
            return new ArrayList<>();
        });

        NewApi.route(s, "api/yp-new-app-biz-service/help/helpList", call -> {
            List<Object> groups = new ArrayList<>();
            for (int g = 0; g < HELP.length; g++) {
                List<Object> subs = new ArrayList<>();
                for (int i = 1; i + 1 < HELP[g].length; i += 2) {
                    subs.add(map("subtitle", HELP[g][i], "filename", s.url() + "help/" + g + "-" + i + ".html"));
                }
                groups.add(map("title", HELP[g][0], "subtitles", subs));
            }
            return groups;
        });
        for (int g = 0; g < HELP.length; g++) {
            for (int i = 1; i + 1 < HELP[g].length; i += 2) {
                String page = "<html><head><meta charset=\"utf-8\"><title>" + HELP[g][i] + "</title></head><body><h3>"
                        + HELP[g][i] + "</h3><p>" + HELP[g][i + 1] + "</p></body></html>";
                s.route("help/" + g + "-" + i + ".html", call -> new ReplacementServer.Raw(200,
                        "text/html; charset=UTF-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            }
        }
    }

    static Map<String, Object> myCount(State state, State.User u) {
        String[] ints = {"checktaskcount", "patroltaskcount", "checktaskfinishcount", "patroltaskfinishcount",
                "checktasklimitcount", "patroltasklimitcount", "eventlimitcount", "eventfinishcount",
                "myuploadeventcount", "myuploadactivityeventcount", "policeeventcount", "unreadmessagecount",
                "followcount", "massestaskcount"};
        Map<String, Function<State.User, Object>> supplied = counters(state);
        TaskStore store = TaskStore.of(state);
        int[] mine = new int[4];
        for (EventStore.Event ev : EventStore.of(state).events) {
            mine[ev.activityId == null ? 0 : 1] += ev.ownerId.equals(u.userId) ? 1 : 0;
            mine[2] += ev.followedBy.contains(u.userId) ? 1 : 0;
        }
        for (EventStore.Clue c : EventStore.of(state).clues) {
            mine[3] += c.ownerId.equals(u.userId) ? 1 : 0;
        }
        Map<String, Object> counted = map("myuploadeventcount", mine[0], "myuploadactivityeventcount", mine[1],
                "followcount", mine[2], "policeeventcount", mine[3],
                "checktaskcount", store.ownedBy(u.userId, TaskStore.REDO, null).size(),
                "patroltaskcount", store.ownedBy(u.userId, TaskStore.PATROL, null).size(),
                "massestaskcount", store.ownedBy(u.userId, TaskStore.POLICE, null).size());
        Map<String, Object> m = map();
        for (String k : ints) {
            Function<State.User, Object> f = supplied.get(k);
            m.put(k, f != null ? f.apply(u) : counted.getOrDefault(k, 0));
        }
        for (String k : new String[]{"checktaskfinished", "patroltaskfinished", "eventfinished", "income"}) {
            Function<State.User, Object> f = supplied.get(k);
            m.put(k, f != null ? String.valueOf(f.apply(u)) : k.equals("income") ? "0.00" : "0%");
        }
        Function<State.User, Object> uploads = supplied.get("myuploadcount");
        m.put("myuploadcount", uploads != null ? uploads.apply(u) : (Integer) m.get("myuploadeventcount")
                + (Integer) m.get("myuploadactivityeventcount") + (Integer) m.get("policeeventcount"));
        Function<State.User, Object> tasks = supplied.get("taskcount");
        m.put("taskcount", tasks != null ? tasks.apply(u) : (Integer) m.get("checktaskcount")
                + (Integer) m.get("patroltaskcount") + (Integer) m.get("massestaskcount"));
        return m;
    }

    static List<Object> questions() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < QUESTIONS.length; i++) {
            String[] q = QUESTIONS[i];
            list.add(map("qid", String.valueOf(i + 1), "content", q[0], "optiona", q[1], "optionb", q[2],
                    "optionc", q[3], "optiond", q[4], "answer", q[5], "level", "1"));
        }
        return list;
    }

    /** "wechat" for uregedittype 1, "weibo" for 2 (the keys AccountHandler's user info reads). */
    static String thirdKind(Call call) throws LegacyApi.Fail {
        String t = call.get("uregedittype");
        if ("1".equals(t)) {
            return "wechat";
        }
        if ("2".equals(t)) {
            return "weibo";
        }
        throw new LegacyApi.Fail("0021", "账号类型不正确");
    }

    static String required(Call call, String field, String message) throws LegacyApi.Fail {
        String v = call.get(field);
        if (v == null || v.trim().isEmpty()) {
            throw new LegacyApi.Fail("0009", message);
        }
        return v;
    }

    /** An 18-character resident ID number with its check character (GB 11643). */
    static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
