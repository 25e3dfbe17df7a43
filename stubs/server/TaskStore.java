// Replacement server (see ReplacementServer): the tasks part's data, kept in State.part("tasks") so that other parts
// (home preview, patrols, the "me" counters) read the same tasks. Three kinds: "2" verification of a reported event
// (核实, the app's "popular redo"), "3" area patrol (巡查; newStyle = the grid patrol "xcrw" flow), "4" police patrol
// (巡逻) with its patrol points. A task is "open" (claimable) until a user claims it; it then belongs to that user
// ("todo", with a claim id utid and a deadline), and a patrol part moves it on to "review" and "done".
// The grids are the ones the app ships in its asset databases: working_grid.db (table working_grid, WGCode =
// the patrol tasks' gridId) and police_street_grid.db (table dalian_police_street_grid, CommuId = the police
// tasks' gridId); their vertices here are the same points.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskStore {
    public static final String REDO = "2";
    public static final String PATROL = "3";
    public static final String POLICE = "4";

    public static final String OPEN = "open";
    public static final String TODO = "todo";
    public static final String REVIEW = "review";
    public static final String DONE = "done";

    /** Seconds a user waits after a claim before the next one (answered as code 0080). */
    public static final long COOL_DOWN_SECONDS = 60;

    /** A point: a grid vertex, a patrol point or a check-in point (lat, lng in Baidu coordinates). */
    public static final class Point {
        public final String id;
        public final String name;
        public final double lat;
        public final double lng;
        /** Set when the owner has signed in at the point. */
        public volatile boolean signed;
        /** How a police patrol point is signed: "common" (plainly, at the spot) or "2" (with photos). */
        public volatile String signInMode = "common";

        public Point(String id, String name, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static final class Grid {
        public final String id;
        public final String name;
        public final List<Point> vertices;

        Grid(String id, String name, List<Point> vertices) {
            this.id = id;
            this.name = name;
            this.vertices = vertices;
        }
    }

    public static final class Task {
        public final String id;
        public final String kind;
        public final boolean newStyle;
        public final String title;
        /** The place: the event (kind 2), the area's centre (3, 4). */
        public final double lat;
        public final double lng;
        /** The grid (WGCode for kind 3, CommuId for kind 4); null for kind 2. */
        public final String gridId;
        public final String community;
        public final String place;
        public final String description;
        /** Reward in yuan (a fixed sum, or the top of the patrol's range). */
        public final int bonus;
        /** Hours the owner has to finish after the claim. */
        public final double hours;
        /** When the offer ends (millis); a task not claimed by then is gone. */
        public final long offerEnd;
        public final long published;
        /** Patrol points (kind 4) or check-in points (new-style kind 3). */
        public final List<Point> points = new ArrayList<>();
        /** Anything else a part keeps per task, by its own keys. */
        public final Map<String, Object> extra = new ConcurrentHashMap<>();

        public volatile String stage = OPEN;
        /** The owner's userId once claimed. */
        public volatile String owner;
        /** The claim's id. */
        public volatile String utid;
        public volatile long claimedAt;
        /** When the owner's time runs out (millis). */
        public volatile long deadline;

        Task(String id, String kind, boolean newStyle, String title, double lat, double lng, String gridId,
             String community, String place, String description, int bonus, double hours, long published,
             long offerEnd) {
            this.id = id;
            this.kind = kind;
            this.newStyle = newStyle;
            this.title = title;
            this.lat = lat;
            this.lng = lng;
            this.gridId = gridId;
            this.community = community;
            this.place = place;
            this.description = description;
            this.bonus = bonus;
            this.hours = hours;
            this.published = published;
            this.offerEnd = offerEnd;
        }

        public boolean claimable(long now) {
            return OPEN.equals(stage) && now < offerEnd;
        }
    }

    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final Map<String, Grid> grids = new LinkedHashMap<>();
    private final State state;

    private TaskStore(State state) {
        this.state = state;
        seed();
    }

    public static TaskStore of(State state) {
        return state.part("tasks", () -> new TaskStore(state));
    }

    public synchronized Task get(String id) {
        return id == null ? null : tasks.get(id);
    }

    public synchronized Task byUtid(String utid) {
        for (Task t : tasks.values()) {
            if (utid != null && utid.equals(t.utid)) {
                return t;
            }
        }
        return null;
    }

    public synchronized List<Task> all() {
        return new ArrayList<>(tasks.values());
    }

    public synchronized Grid grid(String id) {
        return id == null ? null : grids.get(id);
    }

    /** Adds a task (for a part or a test that needs one of its own). */
    public synchronized Task add(String kind, boolean newStyle, String title, double lat, double lng, String gridId,
                                 String community, String place, String description, int bonus, double hours) {
        long now = System.currentTimeMillis();
        Task t = new Task(state.nextId(), kind, newStyle, title, lat, lng, gridId, community, place, description,
                bonus, hours, now - 3600_000L, now + 3 * 24 * 3600_000L);
        tasks.put(t.id, t);
        return t;
    }

    /** The tasks a user may claim now, of one kind ("" or null: all), nearest to (lat, lng) first when given. */
    public synchronized List<Task> claimable(String kind, final Double lat, final Double lng) {
        long now = System.currentTimeMillis();
        List<Task> out = new ArrayList<>();
        for (Task t : tasks.values()) {
            if (t.claimable(now) && (kind == null || kind.isEmpty() || kind.equals(t.kind))) {
                out.add(t);
            }
        }
        if (lat != null && lng != null) {
            out.sort((a, b) -> Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng)));
        }
        return out;
    }

    /** The user's tasks of one kind ("" or null: all) in one stage (null: any), newest claim first. */
    public synchronized List<Task> ownedBy(String userId, String kind, String stage) {
        List<Task> out = new ArrayList<>();
        for (Task t : tasks.values()) {
            if (userId.equals(t.owner) && (kind == null || kind.isEmpty() || kind.equals(t.kind))
                    && (stage == null || stage.equals(t.stage))) {
                out.add(t);
            }
        }
        out.sort((a, b) -> Long.compare(b.claimedAt, a.claimedAt));
        return out;
    }

    /**
     * The user claims the task: it leaves the claimable ones and becomes the user's, with a claim id and a deadline.
     * Fails as the app's claim endpoints answer: 0040 taken, 0084 gone, 0042 not verified, 0043 exam not passed,
     * 0080 cool-down (data: lasttaskseconds = seconds left to wait).
     */
    public synchronized Task claim(String taskId, State.User u) throws LegacyApi.Fail {
        long now = System.currentTimeMillis();
        Task t = get(taskId);
        if (t == null || (OPEN.equals(t.stage) && now >= t.offerEnd)) {
            throw new LegacyApi.Fail("0084", "任务已失效");
        }
        if (!OPEN.equals(t.stage)) {
            throw new LegacyApi.Fail("0040", "任务已被领取");
        }
        if (u.idCard == null || u.realName == null) {
            throw new LegacyApi.Fail("0042", "您还未进行实名认证");
        }
        if (!"1".equals(String.valueOf(u.extra.get("assessment")))) {
            throw new LegacyApi.Fail("0043", "您还未通过考试");
        }
        Object last = u.extra.get("tasks.lastClaim");
        if (last instanceof Long) {
            long wait = COOL_DOWN_SECONDS - (now - (Long) last) / 1000;
            if (wait > 0) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("lasttaskseconds", wait);
                data.put("lasttaskcreatedate", Times.format((Long) last));
                throw new LegacyApi.Fail("0080", "领取任务过于频繁，请稍后再试", data);
            }
        }
        t.stage = TODO;
        t.owner = u.userId;
        t.utid = state.nextId();
        t.claimedAt = now;
        t.deadline = now + (long) (t.hours * 3600_000L);
        u.extra.put("tasks.lastClaim", now);
        return t;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The app's time format. */
    public static final class Times {
        private Times() {
        }

        public static String format(long millis) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                    .format(new java.util.Date(millis));
        }
    }

    private void grid(String id, String name, double south, double west, double north, double east) {
        List<Point> v = new ArrayList<>();
        v.add(new Point(null, null, south, west));
        v.add(new Point(null, null, south, east));
        v.add(new Point(null, null, north, east));
        v.add(new Point(null, null, north, west));
        grids.put(id, new Grid(id, name, Collections.unmodifiableList(v)));
    }

    private Task seedTask(String id, String kind, boolean newStyle, String title, double lat, double lng,
                          String gridId, String community, String place, String description, int bonus,
                          double hours) {
        long now = System.currentTimeMillis();
        Task t = new Task(id, kind, newStyle, title, lat, lng, gridId, community, place, description, bonus,
                hours, now - 2 * 3600_000L, now + 3 * 24 * 3600_000L);
        tasks.put(id, t);
        return t;
    }

    /** The tasks of a fresh server, around the device's default position (38.914, 121.614) in Dalian. */
    private void seed() {
        // The same rectangles as the asset databases (south, west, north, east).
        grid("210202001", "青泥洼桥网格", 38.909, 121.607, 38.919, 121.621);
        grid("210203002", "星海湾网格", 38.875, 121.575, 38.885, 121.590);
        grid("101", "中山广场巡区", 38.910, 121.609, 38.918, 121.619);
        grid("102", "人民路巡区", 38.920, 121.640, 38.928, 121.652);

        seedTask("1001", REDO, false, "核实：人行道井盖缺失", 38.9145, 121.6145, null, "青泥洼桥社区",
                "中山区友好路与天津街交汇处", "人行道上井盖缺失，请核实现场情况", 5, 2);
        seedTask("1002", REDO, false, "核实：路灯损坏", 38.905, 121.630, null, "桃源社区",
                "中山区桃源街28号门前", "路灯夜间不亮，请核实", 5, 2);
        seedTask("2001", PATROL, false, "青泥洼桥片区巡查", 38.914, 121.614, "210202001", "青泥洼桥社区",
                "青泥洼桥网格", "巡查网格内的市容问题并上报", 20, 3);
        seedTask("2002", PATROL, false, "星海湾片区巡查", 38.880, 121.5825, "210203002", "星海湾社区",
                "星海湾网格", "巡查网格内的市容问题并上报", 20, 3);
        Task p1 = seedTask("3001", POLICE, false, "中山广场治安巡逻", 38.914, 121.614, "101", "中山广场派出所",
                "中山广场巡区", "按巡逻点签到，上报治安线索", 30, 2);
        p1.points.add(new Point("1", "中山广场北口", 38.9150, 121.6130));
        p1.points.add(new Point("2", "中山广场南口", 38.9125, 121.6150));
        p1.points.get(1).signInMode = "2";
        Task p2 = seedTask("3002", POLICE, false, "人民路治安巡逻", 38.924, 121.646, "102", "人民路派出所",
                "人民路巡区", "按巡逻点签到，上报治安线索", 30, 2);
        p2.points.add(new Point("3", "人民路东口", 38.9245, 121.6480));
        Task x = seedTask("4001", PATROL, true, "青泥洼桥网格巡查（打卡）", 38.913, 121.612, "210202001", "青泥洼桥社区",
                "青泥洼桥网格", "按打卡点巡查网格", 15, 2);
        x.points.add(new Point("11", "1号打卡点", 38.9120, 121.6100));
        x.points.add(new Point("12", "2号打卡点", 38.9160, 121.6180));
    }
}
