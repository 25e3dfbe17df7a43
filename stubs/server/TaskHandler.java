// Replacement server (see ReplacementServer): the tasks part — the claimable tasks near the device on the task map
// and list (newer API task/getTaskMap), the user's own tasks (task/getMyTask), grid boundaries (grid/gridBoundary),
// the details of a claimable task of each kind (main API) and claiming it (task/competition, patrolTask/acceptTask).
// The tasks live in TaskStore (State.part "tasks").
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.map;

public final class TaskHandler implements ReplacementServer.Handler {
    static final String NEW = "api/yp-new-app-biz-service/";
    /** What every police patrol asks for besides its hours: clues reported and kilometres walked. */
    static final int PATROL_REPORTS = 1;
    static final int PATROL_KM = 1;

    @Override
    public void register(ReplacementServer s) {
        State state = s.state;

        // Claimable tasks of a type ("" all), nearest to lat/lng first; page/rows "" = all of them.
        NewApi.route(s, NEW + "task/getTaskMap", call -> {
            List<TaskStore.Task> found = TaskStore.of(state).claimable(call.get("taskType"),
                    number(call.get("lat")), number(call.get("lng")));
            return page(call, found, null);
        });

        // The user's tasks of a type ("" all) in a state: "0" to do, "1" in review, "2" done.
        NewApi.route(s, NEW + "task/getMyTask", call -> {
            State.User u = AccountHandler.userOfAccessToken(state, call.header("Authorization"));
            if (u == null) {
                throw new LegacyApi.Fail("401", "请先登录");
            }
            String status = call.get("status");
            String stage = "1".equals(status) ? TaskStore.REVIEW : "2".equals(status) ? TaskStore.DONE : TaskStore.TODO;
            return page(call, TaskStore.of(state).ownedBy(u.userId, call.get("taskType"), stage), u);
        });

        // A grid's boundary: its vertices in order (bdx longitude, bdy latitude).
        NewApi.route(s, NEW + "grid/gridBoundary", call -> {
            TaskStore.Grid g = TaskStore.of(state).grid(call.get("gridId"));
            if (g == null) {
                throw new LegacyApi.Fail("404", "网格不存在");
            }
            List<Object> out = new ArrayList<>();
            for (TaskStore.Point p : g.vertices) {
                out.add(map("bdx", p.lng, "bdy", p.lat));
            }
            return out;
        });

        // Detail of a verification task (the app sends the task id as utid).
        LegacyApi.open(s, "task/checktaskdetail/v1.3.0", (call, user) ->
                map("task", redoTask(task(state, call.get("utid"), TaskStore.REDO), user)));

        // Detail of an area patrol task, with its reward steps.
        LegacyApi.open(s, "task/patroltaskdetail/v1.3.0", (call, user) -> map(
                "task", patrolTask(task(state, call.get("taskid"), TaskStore.PATROL), user),
                "rewardinfo", rewardInfo(task(state, call.get("taskid"), TaskStore.PATROL))));

        // Detail of a police patrol task.
        LegacyApi.open(s, "patrolTask/getTaskInfo/v1.3.0", (call, user) ->
                policeTask(state, task(state, call.get("taskId"), TaskStore.POLICE), user));

        // Claiming a verification or area patrol task.
        LegacyApi.secured(s, "task/competition/v1.2.0", (call, user) -> {
            TaskStore.Task t = TaskStore.of(state).claim(call.get("taskid"), user);
            return map("taskid", t.id, "tasktype", t.kind, "utid", t.utid,
                    "starttime", TaskStore.Times.format(t.claimedAt), "receivedtime", TaskStore.Times.format(t.claimedAt),
                    "endtime", TaskStore.Times.format(t.deadline), "countdown", (t.deadline - t.claimedAt) / 1000,
                    "lasttaskseconds", 0, "lasttaskcreatedate", TaskStore.Times.format(t.claimedAt));
        });

        // Claiming a police patrol task (at the user's position lat/lng).
        LegacyApi.secured(s, "patrolTask/acceptTask/v1.3.0", (call, user) -> {
            TaskStore.Task t = TaskStore.of(state).get(call.get("taskId"));
            if (t != null && !TaskStore.POLICE.equals(t.kind)) {
                t = null;
            }
            t = TaskStore.of(state).claim(t == null ? null : t.id, user);
            return map("endtime", TaskStore.Times.format(t.deadline), "exectime", t.hours);
        });
    }

    private static Double number(String s) {
        try {
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static TaskStore.Task task(State state, String id, String kind) throws LegacyApi.Fail {
        TaskStore.Task t = TaskStore.of(state).get(id);
        if (t == null || !kind.equals(t.kind)) {
            throw new LegacyApi.Fail("0084", "任务不存在");
        }
        return t;
    }

    /** One page {total, rows} of the newer API's task list; page and rows "" give everything. */
    private static Map<String, Object> page(Call call, List<TaskStore.Task> tasks, State.User owner) {
        Double page = number(call.get("page"));
        Double rows = number(call.get("rows"));
        List<TaskStore.Task> shown = tasks;
        if (page != null && rows != null && rows > 0) {
            int from = (int) ((page - 1) * rows);
            shown = from >= tasks.size() || from < 0 ? Collections.<TaskStore.Task>emptyList()
                    : tasks.subList(from, Math.min(tasks.size(), from + rows.intValue()));
        }
        List<Object> out = new ArrayList<>();
        for (TaskStore.Task t : shown) {
            out.add(row(t, owner));
        }
        return map("total", tasks.size(), "rows", out);
    }

    /** A task as TaskBean.RowsBean reads it; canReceive 0 = claimable, 1 = not. */
    public static Map<String, Object> row(TaskStore.Task t, State.User viewer) {
        long now = System.currentTimeMillis();
        return map("taskId", t.id, "utid", viewer != null && viewer.userId.equals(t.owner) ? t.utid : null,
                "taskType", t.kind, "xcrwNewOrOld", t.newStyle ? "1" : "0", "taskTitle", t.title,
                "canReceive", t.claimable(now) ? 0 : 1, "money", t.bonus + "元", "gap", "0",
                "lat", String.valueOf(t.lat), "lng", String.valueOf(t.lng),
                "community", t.community, "communityName", t.community, "gridId", t.gridId,
                "status", t.stage);
    }

    private static String time(long millis) {
        return millis == 0 ? null : TaskStore.Times.format(millis);
    }

    /** Whether the viewer may claim it now ("1") or not ("0"). */
    private static String canSnatch(TaskStore.Task t) {
        return t.claimable(System.currentTimeMillis()) ? "1" : "0";
    }

    /** The end of the offer while claimable, else the owner's deadline. */
    private static long end(TaskStore.Task t) {
        return TaskStore.OPEN.equals(t.stage) ? t.offerEnd : t.deadline;
    }

    private static String hours(TaskStore.Task t) {
        return (t.hours == Math.floor(t.hours) ? String.valueOf((long) t.hours) : String.valueOf(t.hours)) + "小时";
    }

    /** A verification task as RedoTaskBaseEntity reads it, with the event to verify. */
    public static Map<String, Object> redoTask(TaskStore.Task t, State.User viewer) {
        boolean mine = viewer != null && viewer.userId.equals(t.owner);
        Map<String, Object> event = map("eventid", "E" + t.id, "eventno", "E" + t.id, "eventtype", "1",
                "eventdesc", t.description, "position", t.place, "positionadd", t.place,
                "lat", String.valueOf(t.lat), "lng", String.valueOf(t.lng), "imageurls", new ArrayList<String>(),
                "reporttime", time(t.published), "taskid", t.id);
        return map("taskid", t.id, "tasktype", t.kind, "tasktitle", t.title, "bonus", String.valueOf(t.bonus),
                "starttime", time(t.published), "endtime", time(end(t)),
                "countdown", Math.max(0, (end(t) - System.currentTimeMillis()) / 1000),
                "isposition", "1", "positiondemand", "请在现场确认位置", "receivedtime", time(t.claimedAt),
                "duration", hours(t), "receivenum", t.owner == null ? "0" : "1",
                "isphoto", "1", "photodemand", "拍摄现场照片", "isdescription", "1",
                "descriptiondemand", "描述现场情况", "uploadqty", "1", "cansnatch", canSnatch(t),
                "utid", mine ? t.utid : null, "verifystatus", "0", "event", event);
    }

    /** An area patrol task as PatrolTaskOutEntity reads it. */
    public static Map<String, Object> patrolTask(TaskStore.Task t, State.User viewer) {
        boolean mine = viewer != null && viewer.userId.equals(t.owner);
        return map("taskid", t.id, "tasktype", t.kind, "tasktitle", t.title, "bonus", String.valueOf(t.bonus),
                "bonusfrom", String.valueOf(t.bonus / 2), "bonusto", String.valueOf(t.bonus),
                "starttime", time(t.published), "endtime", time(end(t)),
                "countdown", Math.max(0, (end(t) - System.currentTimeMillis()) / 1000),
                "duration", hours(t), "uploadqty", "2", "receivenum", t.owner == null ? "0" : "1",
                "cansnatch", canSnatch(t), "communame", t.community, "taskdesc", t.description,
                "areaid", t.gridId, "range", t.place, "district", t.place, "commuqty", "1",
                "lat", String.valueOf(t.lat), "lng", String.valueOf(t.lng),
                "utid", mine ? t.utid : null, "verifystatus", "0", "events", new ArrayList<Object>());
    }

    /** The reward steps of an area patrol: half the reward for one event, all of it for two. */
    private static List<Object> rewardInfo(TaskStore.Task t) {
        List<Object> out = new ArrayList<>();
        out.add(map("value", "1", "eventcount", "1", "rewardvalue", String.valueOf(t.bonus / 2)));
        out.add(map("value", "2", "eventcount", "2", "rewardvalue", String.valueOf(t.bonus)));
        return out;
    }

    /** A police patrol task as PolicePatrolTaskDetailOutEntity reads it. */
    public static Map<String, Object> policeTask(State state, TaskStore.Task t, State.User viewer) {
        boolean mine = viewer != null && viewer.userId.equals(t.owner);
        List<Object> points = new ArrayList<>();
        for (TaskStore.Point p : t.points) {
            points.add(map("patrolPointId", Integer.parseInt(p.id), "patrolPoint", p.name, "position", p.name,
                    "pointDescription", "在" + p.name + "签到", "files", new ArrayList<String>(),
                    "requirements", new String[]{"拍摄巡逻点照片"}, "lat", String.valueOf(p.lat),
                    "lng", String.valueOf(p.lng), "signInMode", p.signInMode, "hasBeenSignIn", mine && p.signed));
        }
        String exec = TaskStore.TODO.equals(t.stage) ? (t.extra.containsKey(PatrolHandler.STARTED) ? "2" : "1") : TaskStore.REVIEW.equals(t.stage) ? "3"
                : TaskStore.DONE.equals(t.stage) ? "4" : "0";
        return map("taskId", t.id, "title", t.title, "taskTitle", t.title, "lat", String.valueOf(t.lat),
                "lng", String.valueOf(t.lng), "range", t.place, "communame", t.community,
                "starttime", time(t.published), "endtime", time(end(t)), "userendtime", time(t.deadline),
                "receivedtime", time(t.claimedAt), "reportQuantity", PATROL_REPORTS, "reportQuantityCode", true,
                "patrolDuration", hours(t).replace("小时", ""), "patrolDurationCode", true,
                "patrolDistance", String.valueOf(PATROL_KM), "patrolDistanceCode", false,
                "execstatus", exec, "execstatusdesc", mine ? "已接受" : "", "bonus", String.valueOf(t.bonus),
                "bonusFrom", String.valueOf(t.bonus), "bonusTo", String.valueOf(t.bonus), "areaId", t.gridId,
                "patrolPoints", points, "submittedEvents", PatrolHandler.clues(state, t));
    }
}
