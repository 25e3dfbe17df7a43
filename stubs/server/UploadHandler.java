// Replacement server (see ReplacementServer): the uploads part — the file store (cgb_file/ufile/upload.do, and the
// cloud storage the public-case screen uses: api/dec-b-service/oss/getToken, then oss/upload), the limit of public
// cases a day, the district of a place, the reward estimate of a problem type, the reports themselves (city
// problems, public cases, themed-activity entries, police clues) kept in EventStore with their file URLs, and the
// themed activities open for entries.
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.ReplacementServer.map;

public final class UploadHandler implements ReplacementServer.Handler {
    static final String NEW = "api/yp-new-app-biz-service/";
    /** Public cases (大众上传) a user may report a day. */
    public static final int PUBLIC_CASES_A_DAY = 3;
    /** At most this many files in one upload request, each at most MAX_FILE_BYTES. */
    public static final int MAX_FILES = 9;
    public static final int MAX_FILE_BYTES = 20 * 1024 * 1024;

    /** Districts of the city by their centre (latitude, longitude), for the district of a place. */
    static final Object[][] DISTRICTS = {
            {"中山区", 38.918, 121.644}, {"西岗区", 38.914, 121.612}, {"沙河口区", 38.905, 121.580},
            {"甘井子区", 38.953, 121.560}, {"高新园区", 38.860, 121.530},
    };
    /** Reward estimate of each problem type code ("0".."6"): least and most, in yuan. */
    static final String[][] REWARDS = {
            {"2", "10"}, {"2", "8"}, {"1", "5"}, {"5", "20"}, {"1", "5"}, {"2", "8"}, {"1", "3"},
    };

    /** Files kept by name (as served under cgb_file/files/ or oss/files/). */
    public static Map<String, byte[]> files(State state) {
        return state.part("upload.files", ConcurrentHashMap::new);
    }

    /** Storage tokens handed out by oss/getToken, to their user's id. */
    static Map<String, String> storageTokens(State state) {
        return state.part("upload.storageTokens", ConcurrentHashMap::new);
    }

    @Override
    public void register(ReplacementServer s) {
        State state = s.state;
        EventStore events = EventStore.of(state);

        // The file store: multipart fileToUpload parts (ptype says what for), each kept and answered with its URL.
        s.route("cgb_file/ufile/upload.do", call -> {
            List<byte[]> parts = new ArrayList<>();
            for (Map.Entry<String, byte[]> f : call.files.entrySet()) {
                if (f.getKey().equals("fileToUpload") || f.getKey().startsWith("fileToUpload#")) {
                    parts.add(f.getValue());
                }
            }
            if (parts.size() > MAX_FILES) {
                return map("status", "1", "message", "一次最多上传" + MAX_FILES + "个文件", "data", null);
            }
            for (byte[] p : parts) {
                if (p.length == 0 || p.length > MAX_FILE_BYTES) {
                    return map("status", "1", "message", "文件大小不符合要求", "data", null);
                }
            }
            List<String> urls = new ArrayList<>();
            for (byte[] p : parts) {
                urls.add(keep(s, "cgb_file/files/", state.nextId() + extension(p), p));
            }
            return map("status", "0", "message", "上传成功", "data", map("imageUrls", urls));
        });

        // A token for the cloud storage, for a logged-in user of the app (appId names the app).
        NewApi.route(s, "api/dec-b-service/oss/getToken", call -> {
            State.User u = user(state, call);
            if (call.get("appId") == null || call.get("appId").isEmpty()) {
                throw new LegacyApi.Fail("400", "缺少appId");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            storageTokens(state).put(token, u.userId);
            return map("token", token);
        });

        // The cloud storage: multipart token, key, file; the file is kept under its key.
        s.route("oss/upload", call -> {
            String token = call.get("token");
            byte[] file = call.files.get("file");
            String key = call.get("key");
            if (token == null || !storageTokens(state).containsKey(token)) {
                return error(401, "invalid token");
            }
            if (file == null || file.length == 0 || file.length > MAX_FILE_BYTES) {
                return error(400, "invalid file");
            }
            if (key == null || key.isEmpty()) {
                key = UUID.randomUUID() + extension(file);
            }
            keep(s, "oss/files/", key, file);
            return map("key", key, "hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
        });

        // How many public cases the user may still report today.
        NewApi.route(s, NEW + "event/publicUploadLimit", call -> {
            State.User u = user(state, call);
            boolean over = publicCasesToday(events, u) >= PUBLIC_CASES_A_DAY;
            return map("overLimit", over ? "1" : "0",
                    "message", over ? "今日案件上传已达" + PUBLIC_CASES_A_DAY + "次上限，请明天再来" : "");
        });

        // A public case: three photos (storage keys), description, place (JSON).
        NewApi.route(s, NEW + "event/publicUpload", call -> {
            State.User u = user(state, call);
            JsonObject j = call.json().getAsJsonObject();
            if (publicCasesToday(events, u) >= PUBLIC_CASES_A_DAY) {
                throw new LegacyApi.Fail("500", "今日案件上传已达上限");
            }
            List<String> images = new ArrayList<>();
            for (String k : new String[]{"url1", "url2", "url3"}) {
                String key = text(j, k);
                if (key.isEmpty() || !files(state).containsKey(key)) {
                    throw new LegacyApi.Fail("500", "请上传三张照片");
                }
                images.add(s.url() + "oss/files/" + key);
            }
            if (text(j, "description").isEmpty() || text(j, "positionAdd").isEmpty()) {
                throw new LegacyApi.Fail("500", "请填写案件描述和位置描述");
            }
            EventStore.Event e = events.addEvent(state, u);
            e.from = "1";
            e.desc = text(j, "description");
            e.position = text(j, "position");
            e.positionadd = text(j, "positionAdd");
            e.lat = number(text(j, "lat"));
            e.lng = number(text(j, "lng"));
            e.images.addAll(images);
            publicCases(events).add(e.id);
            return map("id", e.id);
        });

        // The district of a place (newer API: its name; main API: district and whether it is in the city's grids).
        NewApi.route(s, NEW + "grid/getGridDistrict", call -> district(call));
        LegacyApi.open(s, "upload/getGridDistrict", (call, user) -> map("district", district(call), "validate", "1"));

        // The reward a report of a problem type may earn.
        LegacyApi.open(s, "event/getRewardEstimateInfo/v1.2.0", (call, user) -> {
            int type;
            try {
                type = Integer.parseInt(call.get("typecode"));
            } catch (RuntimeException e) {
                throw new LegacyApi.Fail("0101", "事件类型不正确");
            }
            if (type < 0 || type >= REWARDS.length) {
                throw new LegacyApi.Fail("0101", "事件类型不正确");
            }
            String[] r = REWARDS[type];
            return map("eventreward", map("rewardmin", r[0], "rewardmax", r[1],
                    "rewarddisp", "预计奖励：" + r[0] + "-" + r[1] + "元", "district", "210200"));
        });

        // A city problem: photos already uploaded (urls), type, description, place.
        LegacyApi.secured(s, "upload/publicUpload/v1.2.0", (call, u) -> {
            EventStore.Event e = newEvent(state, events, call, u, call.get("pgtype"));
            e.from = "1";
            return null;
        });

        // The themed activities open for entries now.
        LegacyApi.open(s, "activity/getEnableActivityInfo/v1.2.0", (call, user) -> {
            List<Object> open = new ArrayList<>();
            String now = EventStore.time(System.currentTimeMillis());
            for (EventStore.Activity a : events.activities) {
                if (a.start.compareTo(now) <= 0 && now.compareTo(a.end) <= 0) {
                    open.add(actInfo(a));
                }
            }
            return map("isenable", open.isEmpty() ? "0" : "1", "actinfolist", open);
        });

        // An entry to a themed activity that is open.
        LegacyApi.secured(s, "upload/activityUpload/v1.2.0", (call, u) -> {
            EventStore.Activity a = events.activity(call.get("activityid"));
            String now = EventStore.time(System.currentTimeMillis());
            if (a == null || a.start.compareTo(now) > 0 || now.compareTo(a.end) > 0) {
                throw new LegacyApi.Fail("0101", "活动不存在或已结束");
            }
            String tag = call.get("tagid");
            if (tag != null && !tag.isEmpty() && !a.tags.containsKey(tag)) {
                throw new LegacyApi.Fail("0101", "活动标签不存在");
            }
            EventStore.Event e = newEvent(state, events, call, u, "8");
            e.from = "5";
            e.activityId = a.id;
            e.tagId = tag == null || tag.isEmpty() ? null : tag;
            return null;
        });

        // Police clues: rental information, fire hazard, suspicious person, illegal behaviour.
        LegacyApi.secured(s, "policeupload/residentInfoUpload/v1.3.0", (call, u) -> {
            if (blank(call.get("streetcode")) || blank(call.get("address"))) {
                throw new LegacyApi.Fail("0101", "请选择街道并填写地址");
            }
            EventStore.Clue c = newClue(state, events, call, u, "1", call.get("otherdescription"));
            c.position = call.get("address");
            for (String k : new String[]{"citycode", "streetcode", "address", "reportuserrole", "visitingtime",
                    "residentcount", "residentusername", "residentusertel", "otherdescription"}) {
                if (call.get(k) != null) {
                    c.resident.put(k, call.get(k));
                }
            }
            return clueReply(events, c);
        });
        LegacyApi.secured(s, "policeupload/fireHazardUpload/v1.3.0", (call, u) -> {
            if (blank(call.get("urls"))) {
                throw new LegacyApi.Fail("0101", "请上传照片或视频");
            }
            EventStore.Clue c = newClue(state, events, call, u, "2", call.get("otherdescription"));
            if (!blank(call.get("address"))) {
                c.position = call.get("address");
            }
            for (String k : new String[]{"citycode", "streetcode", "address"}) {
                if (call.get(k) != null) {
                    c.resident.put(k, call.get(k));
                }
            }
            return clueReply(events, c);
        });
        LegacyApi.secured(s, "policeupload/suspiciousClueInfoUpload/v1.3.0", (call, u) ->
                clueReply(events, newClue(state, events, call, u, "3", call.get("description"))));
        LegacyApi.secured(s, "policeupload/illegalClueInfoUpload/v1.3.0", (call, u) ->
                clueReply(events, newClue(state, events, call, u, "4", call.get("description"))));
    }

    /** Keeps a file and serves it back at the given prefix; answers its URL. */
    static String keep(ReplacementServer s, String prefix, String name, byte[] content) {
        files(s.state).put(name, content);
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".jpg") ? "image/jpeg" : "image/png";
        s.route(prefix + name, get -> new ReplacementServer.Raw(200, type, content));
        return s.url() + prefix + name;
    }

    /** The name's ending by the file's first bytes: a JPEG or PNG picture, else a video. */
    static String extension(byte[] b) {
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return ".jpg";
        }
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return ".png";
        }
        return ".mp4";
    }

    static ReplacementServer.Raw error(int status, String message) {
        return new ReplacementServer.Raw(status, "application/json; charset=UTF-8",
                ReplacementServer.GSON.toJson(map("error", message)).getBytes(StandardCharsets.UTF_8));
    }

    /** The user of a newer-API call (its bearer token); fails when none. */
    static State.User user(State state, Call call) throws LegacyApi.Fail {
        State.User u = AccountHandler.userOfAccessToken(state, call.header("Authorization"));
        if (u == null) {
            throw new LegacyApi.Fail("401", "请先登录");
        }
        return u;
    }

    /** Ids of the events that are public cases (大众上传). */
    public static java.util.Set<String> publicCases(EventStore events) {
        synchronized (PUBLIC_CASES) {
            return PUBLIC_CASES.computeIfAbsent(events, k -> ConcurrentHashMap.newKeySet());
        }
    }

    private static final Map<EventStore, java.util.Set<String>> PUBLIC_CASES = new java.util.WeakHashMap<>();

    static int publicCasesToday(EventStore events, State.User u) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int n = 0;
        for (EventStore.Event e : events.events) {
            if (e.ownerId.equals(u.userId) && publicCases(events).contains(e.id)
                    && EventStore.time(e.reported).startsWith(today)) {
                n++;
            }
        }
        return n;
    }

    /** The district whose centre is nearest to the call's lat/lng. */
    static String district(Call call) throws LegacyApi.Fail {
        double lat = number(call.get("lat"));
        double lng = number(call.get("lng"));
        if (lat == 0 || lng == 0) {
            throw new LegacyApi.Fail("0101", "位置不正确");
        }
        Object[] best = DISTRICTS[0];
        double bestD = Double.MAX_VALUE;
        for (Object[] d : DISTRICTS) {
            double dl = lat - (Double) d[1];
            double dg = lng - (Double) d[2];
            if (dl * dl + dg * dg < bestD) {
                bestD = dl * dl + dg * dg;
                best = d;
            }
        }
        return (String) best[0];
    }

    /** A city problem or activity entry from the main API's upload form (urls, pgtype, eventdescribe, place). */
    static EventStore.Event newEvent(State state, EventStore events, Call call, State.User u, String type)
            throws LegacyApi.Fail {
        List<String> urls = urls(state, call.get("urls"));
        if (urls.isEmpty()) {
            throw new LegacyApi.Fail("0101", "请上传照片");
        }
        if (blank(call.get("position"))) {
            throw new LegacyApi.Fail("0101", "请选择位置");
        }
        EventStore.Event e = events.addEvent(state, u);
        e.type = blank(type) ? "6" : type;
        e.desc = nonNull(call.get("eventdescribe"));
        e.position = call.get("position");
        e.positionadd = nonNull(call.get("positionadd"));
        e.lat = number(call.get("lat"));
        e.lng = number(call.get("lng"));
        e.images.addAll(urls);
        return e;
    }

    static EventStore.Clue newClue(State state, EventStore events, Call call, State.User u, String type, String desc)
            throws LegacyApi.Fail {
        List<String> urls = urls(state, call.get("urls"));
        if (urls.isEmpty() && blank(desc)) {
            throw new LegacyApi.Fail("0101", "请上传照片或填写描述");
        }
        EventStore.Clue c = events.addClue(state, u);
        c.type = type;
        c.desc = nonNull(desc);
        c.position = nonNull(call.get("position"));
        c.lat = number(call.get("lat"));
        c.lng = number(call.get("lng"));
        c.anonymous = "1".equals(call.get("isanonymous"));
        c.taskId = blank(call.get("taskId")) ? null : call.get("taskId");
        c.files.addAll(urls);
        return c;
    }

    /** The reply of a clue upload: its id and, for a clue of a patrol task, that task's clues so far. */
    static Object clueReply(EventStore events, EventStore.Clue c) {
        List<Object> submitted = new ArrayList<>();
        if (c.taskId != null) {
            for (EventStore.Clue other : events.clues) {
                if (c.taskId.equals(other.taskId)) {
                    submitted.add(map("eventid", other.id, "eventtype", other.type, "lat", String.valueOf(other.lat),
                            "lng", String.valueOf(other.lng)));
                }
            }
        }
        return map("eventid", c.id, "submittedEvents", submitted);
    }

    /** The comma-separated URLs of a form; each must be a file this server keeps. */
    static List<String> urls(State state, String joined) throws LegacyApi.Fail {
        List<String> out = new ArrayList<>();
        if (blank(joined)) {
            return out;
        }
        for (String url : joined.split(",")) {
            String name = url.substring(url.lastIndexOf('/') + 1);
            if (!files(state).containsKey(name)) {
                throw new LegacyApi.Fail("0101", "文件不存在，请重新上传");
            }
            out.add(url);
        }
        return out;
    }

    static Map<String, Object> actInfo(EventStore.Activity a) {
        List<Object> tags = new ArrayList<>();
        for (Map.Entry<String, String> t : a.tags.entrySet()) {
            tags.add(map("tagid", t.getKey(), "tagname", t.getValue()));
        }
        return map("actid", a.id, "actname", a.name, "keywords", a.name, "actguide", a.guide, "imgurl", a.cover,
                "actcoverurl", a.cover, "startdate", a.start, "enddate", a.end, "actstatus", "1", "actfinished", "0",
                "balbum", "0", "bpositionadd", "1", "imgqtylim", 3, "uploadqtylim", "0", "activitytag", tags,
                "actarea", new ArrayList<>());
    }

    static String text(JsonObject j, String k) {
        JsonElement e = j.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
