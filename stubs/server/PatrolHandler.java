// Replacement server (see ReplacementServer): the patrols part — doing a claimed task. Old-style area patrols (main
// API: the owner's task detail with the events uploaded against it, event upload, track points, finish), police
// patrols (start, sign-in at a patrol point, progress, end) and grid patrols of the newer API ("xcrw": detail,
// claim, give up, start inside the grid, clock-in at a checkpoint, case report, end, the case detail).
// The tasks are TaskStore's (State.part "tasks"); what a patrol adds is kept in each task's extra map under the
// keys below, so the tasks part's lists and details show the same state.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.map;

public final class PatrolHandler implements ReplacementServer.Handler {
    static final String NEW = "api/yp-new-app-biz-service/";

    /** Task extra key: the track points (List of {lat, lng, locTime}). */
    public static final String TRACK = "patrol.track";
    /** When the owner started executing (millis); set by performTask / performXcrw. */
    public static final String STARTED = "patrol.started";
    /** When the owner ended the task (millis). */
    public static final String ENDED = "patrol.ended";
    /** Users who gave the task up (they may not claim it again). */
    public static final String GAVE_UP = "patrol.gaveUp";

    /** Metres from a checkpoint within which a grid patrol clock-in counts; a police sign-in's radius. */
    public static final int CLOCKIN_RANGE = 100;

    @Override
    public void register(ReplacementServer s) {
        State state = s.state;

        // --- old-style area patrol (kind 3) ---

        // The owner's patrol task, found by its claim id (the app sends utid), with the events uploaded against it.
        LegacyApi.secured(s, "task/mypatroltaskdetail/v1.3.0", (call, user) -> {
            TaskStore.Task t = owned(state, TaskStore.of(state).byUtid(call.get("utid")), user, TaskStore.PATROL);
            Map<String, Object> task = TaskHandler.patrolTask(t, user);
            task.put("events", events(state, t));
            task.put("verifystatus", TaskStore.TODO.equals(t.stage) ? "0" : TaskStore.REVIEW.equals(t.stage) ? "1" : "2");
            return map("task", task);
        });

        // Whether a place (lat, lng) lies in the patrol task's grid (gridname = the task's areaid).
        LegacyApi.open(s, "upload/validateGrid", (call, user) -> {
            TaskStore.Grid g = TaskStore.of(state).grid(call.get("gridname"));
            return map("validate", String.valueOf(g != null && inside(g, number(call.get("lat")), number(call.get("lng")))));
        });

        // An event found on patrol: photos already uploaded (urls), type, place and description.
        LegacyApi.secured(s, "upload/patrolTaskUpload/v1.2.0", (call, user) -> {
            TaskStore.Task t = todo(state, TaskStore.of(state).get(call.get("taskid")), user, TaskStore.PATROL);
            String urls = call.get("urls");
            if (urls == null || urls.isEmpty()) {
                throw new LegacyApi.Fail("0010", "图片地址为空");
            }
            double lat = number(call.get("lat"));
            double lng = number(call.get("lng"));
            TaskStore.Grid g = TaskStore.of(state).grid(t.gridId);
            if (g != null && !inside(g, lat, lng)) {
                throw new LegacyApi.Fail("0071", "请在任务网格内上报案件！");
            }
            EventStore.Event e = taskEvent(state, user, t, "3", call, lat, lng);
            for (String u : urls.split(",")) {
                e.images.add(u);
            }
            return map("events", events(state, t));
        });

        // Track points of a task being executed (area or police patrol): a JSON list, appended in order.
        LegacyApi.secured(s, "trackpoints/trackpointsLog/v1.3.4", (call, user) -> {
            TaskStore.Task t = owned(state, TaskStore.of(state).get(call.get("taskid")), user, null);
            JsonElement points = new com.google.gson.JsonParser().parse(String.valueOf(call.get("trackpoints")));
            if (!points.isJsonArray()) {
                throw new LegacyApi.Fail("0010", "轨迹数据有误");
            }
            for (JsonElement p : points.getAsJsonArray()) {
                JsonObject o = p.getAsJsonObject();
                list(t, TRACK).add(map("lat", o.get("bdLat").getAsDouble(), "lng", o.get("bdLng").getAsDouble(),
                        "locTime", o.get("locTime").getAsLong()));
            }
            return null;
        });

        // The owner finishes the area patrol: it goes to review with the events uploaded so far.
        LegacyApi.secured(s, "patrol/eventOver/v1.2.0", (call, user) -> {
            TaskStore.Task t = todo(state, TaskStore.of(state).get(call.get("taskid")), user, TaskStore.PATROL);
            end(t);
            return null;
        });

        // --- verification task (kind 2) ---

        // The owner's verification task, found by its claim id (utid), with the event to verify.
        LegacyApi.secured(s, "task/mychecktaskdetail/v1.3.0", (call, user) -> {
            TaskStore.Task t = owned(state, TaskStore.of(state).byUtid(call.get("utid")), user, TaskStore.REDO);
            Map<String, Object> task = TaskHandler.redoTask(t, user);
            task.put("verifystatus", TaskStore.TODO.equals(t.stage) ? "0" : TaskStore.REVIEW.equals(t.stage) ? "1" : "2");
            return map("task", task);
        });

        // The verification found on the spot (photos, description, place as the task asks): it goes to review.
        LegacyApi.secured(s, "upload/publicCheckUpload/v1.2.0", (call, user) -> {
            TaskStore.Task t = todo(state, TaskStore.of(state).get(call.get("taskid")), user, TaskStore.REDO);
            if (TaskStore.distance(t.lat, t.lng, number(call.get("lat")), number(call.get("lng"))) > CLOCKIN_RANGE) {
                throw new LegacyApi.Fail("0072", "请到事件现场核实");
            }
            EventStore.Event e = taskEvent(state, user, t, "2", call, number(call.get("lat")), number(call.get("lng")));
            String urls = call.get("urls");
            if (urls != null && !urls.isEmpty()) {
                for (String u : urls.split(",")) {
                    e.images.add(u);
                }
            }
            end(t);
            return null;
        });

        // The history of the owner's verification: the task with the verification event submitted against it.
        LegacyApi.secured(s, "task/mychecktaskhisdetail/v1.3.0", (call, user) -> {
            TaskStore.Task t = owned(state, TaskStore.of(state).byUtid(call.get("utid")), user, TaskStore.REDO);
            EventStore.Event done = null;
            for (EventStore.Event e : EventStore.of(state).events) {
                if (t.id.equals(e.taskId)) {
                    done = e;
                }
            }
            if (done == null) {
                throw new LegacyApi.Fail("0065", "尚未提交核实结果");
            }
            Map<String, Object> task = TaskHandler.redoTask(t, user);
            task.put("verifystatus", TaskStore.REVIEW.equals(t.stage) ? "1" : "2");
            task.put("event", EventHandler.event(state, EventStore.of(state), done, user));
            return map("task", task);
        });

        // --- police patrol (kind 4) ---

        // The owner opens the task's map for the first time: execution starts.
        LegacyApi.secured(s, "patrolTask/performTask/v1.3.0", (call, user) -> {
            TaskStore.Task t = todo(state, TaskStore.of(state).get(call.get("taskId")), user, TaskStore.POLICE);
            t.extra.putIfAbsent(STARTED, System.currentTimeMillis());
            return null;
        });

        // Sign-in at a patrol point, standing within 100 m of it; answers the task's points.
        LegacyApi.secured(s, "patrolTask/signInPosition/v1.3.0", (call, user) -> {
            TaskStore.Task t = todo(state, TaskStore.of(state).get(call.get("taskId")), user, TaskStore.POLICE);
            TaskStore.Point p = null;
            for (TaskStore.Point q : t.points) {
                if (q.id.equals(call.get("patrolPointId"))) {
                    p = q;
                }
            }
            if (p == null) {
                throw new LegacyApi.Fail("0085", "巡逻点不存在");
            }
            if (TaskStore.distance(p.lat, p.lng, number(call.get("lat")), number(call.get("lng"))) > CLOCKIN_RANGE) {
                throw new LegacyApi.Fail("0086", "您还没到达巡逻签到点");
            }
            if (p.signed) {
                throw new LegacyApi.Fail("0087", "该巡逻点已签到");
            }
            p.signed = true;
            return map("patrolPoints", TaskHandler.policeTask(state, t, user).get("patrolPoints"));
        });

        // Progress so far against what the task asks (the app shows each pair as done/required): points signed of
        // all points, clues reported of the one required, hours and kilometres walked (from the track).
        LegacyApi.secured(s, "patrolTask/queryTaskProgress/v1.3.0", (call, user) -> {
            TaskStore.Task t = owned(state, TaskStore.of(state).get(call.get("taskId")), user, TaskStore.POLICE);
            int signed = 0;
            for (TaskStore.Point p : t.points) {
                signed += p.signed ? 1 : 0;
            }
            Object started = t.extra.get(STARTED);
            double hours = started instanceof Long ? (System.currentTimeMillis() - (Long) started) / 3600000.0 : 0;
            return map("taskId", t.id, "patrolDuration", String.valueOf(hours),
                    "patrolDistance", String.valueOf(Math.round(walked(t)) / 1000.0),
                    "submitEventCount", String.valueOf(clues(state, t).size()), "submitReceiveEventCount", String.valueOf(TaskHandler.PATROL_REPORTS),
                    "patrolPoints", String.valueOf(signed), "patrolPointsReceiveSum", String.valueOf(t.points.size()),
                    "patrolRegulationsDuration", String.valueOf(t.hours),
                    "patrolRegulationsDistance", String.valueOf(TaskHandler.PATROL_KM));
        });

        // The owner ends the police patrol: it goes to review.
        LegacyApi.secured(s, "patrolTask/endTask/v1.3.0", (call, user) -> {
            TaskStore.Task t = todo(state, TaskStore.of(state).get(call.get("taskId")), user, TaskStore.POLICE);
            end(t);
            return null;
        });

        // --- grid patrol of the newer API (new-style kind 3) ---

        // The task as PatrolBean reads it, for the viewer (countdown and status only for the owner).
        NewApi.route(s, NEW + "task/getXcrwDetail", call -> {
            TaskStore.Task t = grid(state, call.get("taskId"));
            return xcrw(state, t, viewer(state, call), call.get("lat"), call.get("lng"));
        });

        // Claiming it (the tasks part's rules), unless the user gave it up before.
        NewApi.route(s, NEW + "task/receiveTask", call -> {
            State.User u = user(state, call);
            TaskStore.Task t = grid(state, call.get("taskId"));
            if (gaveUp(t).contains(u.userId)) {
                throw new LegacyApi.Fail("410", "您已放弃过该任务，不可再次领取");
            }
            try {
                TaskStore.of(state).claim(t.id, u);
            } catch (LegacyApi.Fail f) {
                throw new LegacyApi.Fail("400", f.getMessage());
            }
            return map("countdown", countdown(t));
        });

        // Giving it up before starting: it is claimable again, by others.
        NewApi.route(s, NEW + "task/giveupXcrw", call -> {
            State.User u = user(state, call);
            TaskStore.Task t = grid(state, call.get("taskId"));
            mine(t, u);
            if (t.extra.containsKey(STARTED)) {
                throw new LegacyApi.Fail("400", "任务已开始，不能放弃");
            }
            synchronized (TaskStore.of(state)) {
                gaveUp(t).add(u.userId);
                t.stage = TaskStore.OPEN;
                t.owner = null;
                t.utid = null;
                t.claimedAt = 0;
                t.deadline = 0;
            }
            return null;
        });

        // Starting it, standing inside the task's grid.
        NewApi.route(s, NEW + "task/performXcrw", call -> {
            State.User u = user(state, call);
            TaskStore.Task t = grid(state, call.get("taskId"));
            mine(t, u);
            TaskStore.Grid g = TaskStore.of(state).grid(t.gridId);
            if (!inside(g, number(call.get("lat")), number(call.get("lng")))) {
                throw new LegacyApi.Fail("400", "请在任务指定的巡查网格区域内执行任务");
            }
            t.extra.putIfAbsent(STARTED, System.currentTimeMillis());
            return map("countdown", countdown(t));
        });

        // Clock-in at a checkpoint (its id comes under the app's blank key ""), within the clock-in range of it.
        NewApi.route(s, NEW + "task/clockin", call -> {
            State.User u = user(state, call);
            TaskStore.Task t = grid(state, call.get("taskId"));
            mine(t, u);
            if (!t.extra.containsKey(STARTED)) {
                throw new LegacyApi.Fail("400", "任务尚未开始");
            }
            String id = call.get("");
            for (TaskStore.Point p : t.points) {
                if (p.id.equals(id)) {
                    if (TaskStore.distance(p.lat, p.lng, number(call.get("lat")), number(call.get("lng"))) > CLOCKIN_RANGE) {
                        throw new LegacyApi.Fail("400", "请前往打卡点打卡");
                    }
                    p.signed = true;
                    return null;
                }
            }
            throw new LegacyApi.Fail("404", "打卡点不存在");
        });

        // A case reported on the grid patrol (JSON: taskId, description, position, positionAdd, lat, lng, url1-3).
        NewApi.route(s, NEW + "task/uploadCase", call -> {
            State.User u = user(state, call);
            JsonObject o = call.json().getAsJsonObject();
            TaskStore.Task t = grid(state, o.has("taskId") ? o.get("taskId").getAsString() : null);
            mine(t, u);
            if (!t.extra.containsKey(STARTED)) {
                throw new LegacyApi.Fail("400", "任务尚未开始");
            }
            EventStore.Event e = EventStore.of(state).addEvent(state, u);
            e.from = "3";
            e.taskId = t.id;
            e.desc = String.valueOf(text(o, "description"));
            e.position = String.valueOf(text(o, "position"));
            e.positionadd = String.valueOf(text(o, "positionAdd"));
            e.lat = number(text(o, "lat"));
            e.lng = number(text(o, "lng"));
            for (String key : new String[]{"url1", "url2", "url3"}) {
                if (text(o, key) != null && !text(o, key).isEmpty()) {
                    e.images.add(text(o, key));
                }
            }
            return null;
        });

        // Ending the grid patrol: the app posts it to "task/" (the request's last path segment is blank in the app).
        NewApi.route(s, NEW + "task/", call -> {
            State.User u = user(state, call);
            TaskStore.Task t = grid(state, call.get("taskId"));
            mine(t, u);
            if (!t.extra.containsKey(STARTED)) {
                throw new LegacyApi.Fail("400", "任务尚未开始");
            }
            end(t);
            return null;
        });
    }

    // --- helpers ---

    /** The events uploaded against an area patrol or grid patrol task (EventStore, from "3"), as the app reads them. */
    static List<Object> events(State state, TaskStore.Task t) {
        List<Object> out = new ArrayList<>();
        for (EventStore.Event e : EventStore.of(state).events) {
            if (t.id.equals(e.taskId)) {
                out.add(map("eventid", e.id, "eventno", e.no, "eventtype", e.type, "eventdesc", e.desc,
                        "position", e.position, "positionadd", e.positionadd, "imageurls", new ArrayList<>(e.images),
                        "lat", String.valueOf(e.lat), "lng", String.valueOf(e.lng), "reporttime", EventStore.time(e.reported),
                        "taskid", t.id, "tasktype", t.kind, "verifystatus", e.status));
            }
        }
        return out;
    }

    /** The track points recorded for a task. */
    public static List<Map<String, Object>> track(TaskStore.Task t) {
        return list(t, TRACK);
    }

    /** The police clues reported on a police patrol task, as its submittedEvents. */
    public static List<Object> clues(State state, TaskStore.Task t) {
        List<Object> out = new ArrayList<>();
        for (EventStore.Clue c : EventStore.of(state).clues) {
            if (t.id.equals(c.taskId)) {
                out.add(map("eventid", c.id, "eventcode", c.code, "eventtype", c.type, "eventdesc", c.desc,
                        "position", c.position, "lat", String.valueOf(c.lat), "lng", String.valueOf(c.lng),
                        "files", new ArrayList<>(c.files), "createdate", EventStore.time(c.created),
                        "verifystatus", c.status, "isPatrolPoint", false));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(TaskStore.Task t, String key) {
        return (List<Map<String, Object>>) t.extra.computeIfAbsent(key,
                k -> java.util.Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    @SuppressWarnings("unchecked")
    private static java.util.Set<String> gaveUp(TaskStore.Task t) {
        return (java.util.Set<String>) t.extra.computeIfAbsent(GAVE_UP,
                k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    /** The owner ends the task: it waits for review. */
    private static void end(TaskStore.Task t) {
        t.stage = TaskStore.REVIEW;
        t.extra.put(ENDED, System.currentTimeMillis());
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** An event the task's owner reports from the task (from "3" on patrol, "2" verifying): type, place, text. */
    private static EventStore.Event taskEvent(State state, State.User user, TaskStore.Task t, String from, Call call,
                                              double lat, double lng) {
        EventStore.Event e = EventStore.of(state).addEvent(state, user);
        e.from = from;
        e.taskId = t.id;
        e.type = call.get("pgtype");
        e.desc = String.valueOf(call.get("eventdescribe"));
        e.position = String.valueOf(call.get("position"));
        e.positionadd = String.valueOf(call.get("positionadd"));
        e.lat = lat;
        e.lng = lng;
        return e;
    }

    private static double number(String s) throws LegacyApi.Fail {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            throw new LegacyApi.Fail("0010", "请重新定位后再上传");
        }
    }

    /** The task of the kind (any kind when null) owned by the user, in any stage. */
    private static TaskStore.Task owned(State state, TaskStore.Task t, State.User u, String kind) throws LegacyApi.Fail {
        if (t == null || (kind != null && !kind.equals(t.kind)) || !u.userId.equals(t.owner)) {
            throw new LegacyApi.Fail("0062", "任务不存在");
        }
        return t;
    }

    /** The user's task still to be done (claimed, not ended, within its time). */
    private static TaskStore.Task todo(State state, TaskStore.Task t, State.User u, String kind) throws LegacyApi.Fail {
        owned(state, t, u, kind);
        if (!TaskStore.TODO.equals(t.stage)) {
            throw new LegacyApi.Fail("0063", "任务已结束");
        }
        if (System.currentTimeMillis() > t.deadline) {
            throw new LegacyApi.Fail("0064", "任务已超时");
        }
        return t;
    }

    private static State.User viewer(State state, Call call) {
        return AccountHandler.userOfAccessToken(state, call.header("Authorization"));
    }

    private static State.User user(State state, Call call) throws LegacyApi.Fail {
        State.User u = viewer(state, call);
        if (u == null) {
            throw new LegacyApi.Fail("401", "请先登录");
        }
        return u;
    }

    private static TaskStore.Task grid(State state, String id) throws LegacyApi.Fail {
        TaskStore.Task t = TaskStore.of(state).get(id);
        if (t == null || !t.newStyle) {
            throw new LegacyApi.Fail("404", "任务不存在");
        }
        return t;
    }

    private static void mine(TaskStore.Task t, State.User u) throws LegacyApi.Fail {
        if (!u.userId.equals(t.owner) || !TaskStore.TODO.equals(t.stage)) {
            throw new LegacyApi.Fail("400", "您没有领取该任务");
        }
        if (System.currentTimeMillis() > t.deadline) {
            throw new LegacyApi.Fail("400", "已超过任务限定的到达时限，任务执行失败");
        }
    }

    private static long countdown(TaskStore.Task t) {
        return Math.max(0, (t.deadline - System.currentTimeMillis()) / 1000);
    }

    /** Whether (lat, lng) lies inside the grid's polygon (ray casting). */
    static boolean inside(TaskStore.Grid g, double lat, double lng) {
        boolean in = false;
        List<TaskStore.Point> v = g.vertices;
        for (int i = 0, j = v.size() - 1; i < v.size(); j = i++) {
            TaskStore.Point a = v.get(i);
            TaskStore.Point b = v.get(j);
            if ((a.lat > lat) != (b.lat > lat) && lng < (b.lng - a.lng) * (lat - a.lat) / (b.lat - a.lat) + a.lng) {
                in = !in;
            }
        }
        return in;
    }

    /** Metres along the recorded track. */
    private static double walked(TaskStore.Task t) {
        double d = 0;
        List<Map<String, Object>> track = new ArrayList<>(list(t, TRACK));
        for (int i = 1; i < track.size(); i++) {
            d += TaskStore.distance((Double) track.get(i - 1).get("lat"), (Double) track.get(i - 1).get("lng"),
                    (Double) track.get(i).get("lat"), (Double) track.get(i).get("lng"));
        }
        return d;
    }

    /** A grid patrol as PatrolBean reads it. Status: 1 claimed, 2 executing, 3 in review, 4 done. */
    static Map<String, Object> xcrw(State state, TaskStore.Task t, State.User viewer, String lat, String lng) {
        boolean mine = viewer != null && viewer.userId.equals(t.owner);
        String status = TaskStore.OPEN.equals(t.stage) ? "0" : TaskStore.REVIEW.equals(t.stage) ? "3"
                : TaskStore.DONE.equals(t.stage) ? "4" : t.extra.containsKey(STARTED) ? "2" : "1";
        String[] statusText = {"待领取", "待执行", "执行中", "审核中", "已完成"};
        double gap = 0;
        try {
            gap = TaskStore.distance(Double.parseDouble(lat), Double.parseDouble(lng), t.lat, t.lng);
        } catch (RuntimeException noPosition) {
            // no position given: distance 0
        }
        List<Object> points = new ArrayList<>();
        int n = 0;
        for (TaskStore.Point p : t.points) {
            points.add(map("id", p.id, "number", String.valueOf(++n), "description", p.name,
                    "isClockin", mine && p.signed ? "1" : "0", "lat", p.lat, "lng", p.lng));
        }
        List<Object> cases = new ArrayList<>();
        for (EventStore.Event e : EventStore.of(state).events) {
            if (t.id.equals(e.taskId)) {
                cases.add(map("id", e.id, "description", e.desc, "url1", e.images.size() > 0 ? e.images.get(0) : "",
                        "url2", e.images.size() > 1 ? e.images.get(1) : "", "url3", e.images.size() > 2 ? e.images.get(2) : ""));
            }
        }
        List<Object> ladder = new ArrayList<>();
        ladder.add(map("min", "1", "max", "3", "reward", String.valueOf(t.bonus / 3)));
        ladder.add(map("min", "3", "max", "10", "reward", String.valueOf(t.bonus)));
        Object ended = t.extra.get(ENDED);
        return map("taskTitle", t.title, "taskNumber", "XC" + t.id, "taskDescription", t.description,
                "community", t.community, "range", t.place, "money", t.bonus + "元",
                "taskReward", mine ? t.bonus + "元" : null, "clockinReward", "5", "clockinRange", CLOCKIN_RANGE,
                "lat", String.valueOf(t.lat), "lng", String.valueOf(t.lng), "gap", String.valueOf(Math.round(gap)),
                "gridId", t.gridId, "status", status, "statusStr", statusText[Integer.parseInt(status)],
                "isUnclaimed", TaskStore.OPEN.equals(t.stage) ? 1 : 0, "receiveduid", t.owner == null ? "" : t.owner,
                "countdown", mine && TaskStore.TODO.equals(t.stage) ? String.valueOf(countdown(t)) : null,
                "reportTimeStr", TaskStore.Times.format(t.published),
                "receiveTime", t.claimedAt == 0 ? null : TaskStore.Times.format(t.claimedAt),
                "completionTime", ended instanceof Long ? TaskStore.Times.format((Long) ended) : null,
                "clockinPointsList", points, "ladderRewardList", ladder, "caseList", cases);
    }
}
