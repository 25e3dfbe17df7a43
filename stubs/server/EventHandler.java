// Replacement server (see ReplacementServer): browsing and following the events users upload (EventStore) — the
// city-problem feed with its filters and paging, an event's detail with its review steps, praise and follow per
// user, the police-clue feed and a clue's detail, the themed activities with their entries, the user's follows, the
// user's uploads (city problems, activity entries, police clues) by review state, and the resubmission of an upload
// review sent back (待核实 → 待受理).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static server.ReplacementServer.map;

public final class EventHandler implements ReplacementServer.Handler {

    static final String[] TYPE_NAMES = {"私搭乱建", "设施破损", "施工扰民", "突发事件", "垃圾污染", "环境破坏", "其他事件",
            "热门话题", "活动专题"};
    static final String[] CLUE_TYPE_NAMES = {"", "非法租住", "消防隐患", "可疑人员", "违章建筑"};
    /** The states the public sees, with the names the review steps carry. */
    static final List<String> PUBLIC = Arrays.asList(EventStore.WAIT_ACCEPT, EventStore.ACCEPTED, EventStore.FINISHED);

    static String typeName(String code) {
        try {
            return TYPE_NAMES[Integer.parseInt(code)];
        } catch (RuntimeException e) {
            return "未知";
        }
    }

    static String fromName(String from) {
        return "5".equals(from) ? "专题活动" : "3".equals(from) ? "巡查任务" : "大众上传";
    }

    static String clueStatusName(String code) {
        switch (code) {
            case EventStore.CLUE_ACCEPTED:
                return "已受理";
            case EventStore.CLUE_DONE:
                return "已办结";
            case EventStore.CLUE_CLOSED:
                return "已关闭";
            default:
                return "待受理";
        }
    }

    private static State.User owner(State state, String userId) {
        for (State.User u : state.usersByPhone.values()) {
            if (u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    private static Map<String, Object> userInfo(State state, String userId) {
        State.User u = owner(state, userId);
        return map("uid", userId, "uname", u != null ? u.nickname : "", "hurl", u != null ? u.avatar : "",
                "utype", "1", "celebrity", "0");
    }

    private static List<Object> steps(List<EventStore.Step> steps) {
        List<Object> out = new ArrayList<>();
        for (EventStore.Step s : steps) {
            out.add(map("verifystatus", s.status, "statusname", s.name, "statussummary", s.summary,
                    "ischeck", "1"));
        }
        return out;
    }

    /** An event as the lists and the detail send it (BaseEventOutEntity), seen by the given user (or none). */
    static Map<String, Object> event(State state, EventStore e, EventStore.Event ev, State.User viewer) {
        Map<String, Object> m = map("eventid", ev.id, "eventno", ev.no, "eventtype", ev.type,
                "eventtypename", typeName(ev.type), "eventdesc", ev.desc, "userinfo", userInfo(state, ev.ownerId),
                "imageurls", new ArrayList<>(ev.images), "position", ev.position, "positionadd", ev.positionadd,
                "eventfrom", ev.from, "eventfromname", fromName(ev.from), "numpraise", ev.praisedBy.size(),
                "numfollow", ev.followedBy.size(), "commentcount", comments(state, ev), "numbrowse", ev.browsed,
                "lat", String.valueOf(ev.lat), "lng", String.valueOf(ev.lng), "mcsys", "bd09ll",
                "reporttime", EventStore.time(ev.reported), "verifystatus", ev.status, "taskid", ev.taskId,
                "lstverifystatus", steps(ev.steps), "rewardflg", ev.reward.isEmpty() ? "0" : "1",
                "rewardvalue", ev.reward, "canshare", "01", "iscanfollowed", "1",
                "followed", viewer != null && ev.followedBy.contains(viewer.userId) ? "1" : "0",
                "praised", viewer != null && ev.praisedBy.contains(viewer.userId) ? "1" : "0",
                "shareurl", "", "feedbackdesc", "", "ohurls", new ArrayList<>());
        if (ev.activityId != null) {
            EventStore.Activity a = e.activity(ev.activityId);
            m.put("activityId", ev.activityId);
            m.put("actname", a != null ? a.name : "");
            m.put("keywords", a != null ? a.name : "");
            m.put("tagId", ev.tagId);
            m.put("tagname", a != null && ev.tagId != null ? a.tags.get(ev.tagId) : null);
        }
        return m;
    }

    /** Comments and replies on an event (an activity entry is the comments' subject "3"), kept by the home part. */
    static int comments(State state, EventStore.Event ev) {
        return ((HomeHandler.Home) state.data.get("home")).commentCount("3", ev.id);
    }

    /** An activity entry as the activity lists send it. */
    static Map<String, Object> entry(State state, EventStore.Event ev, EventStore e) {
        EventStore.Activity a = e.activity(ev.activityId);
        return map("eventid", ev.id, "eventdesc", ev.desc,
                "tagname", a != null && ev.tagId != null ? a.tags.get(ev.tagId) : "",
                "numpraise", String.valueOf(ev.praisedBy.size()), "numfollow", String.valueOf(ev.followedBy.size()),
                "topstatus", "0", "commentcount", String.valueOf(comments(state, ev)),
                "imageurls", new ArrayList<>(ev.images));
    }

    static Map<String, Object> activity(EventStore.Activity a, EventStore e) {
        List<Object> tags = new ArrayList<>();
        for (Map.Entry<String, String> t : a.tags.entrySet()) {
            tags.add(map("tagid", t.getKey(), "tagname", t.getValue()));
        }
        int entries = 0;
        for (EventStore.Event ev : e.events) {
            if (a.id.equals(ev.activityId) && PUBLIC.contains(ev.status)) {
                entries++;
            }
        }
        return map("actid", a.id, "actname", a.name, "actsum", a.summary, "actcoverurl", a.cover,
                "actguide", a.guide, "startdate", a.start, "enddate", a.end, "actstatus", "1", "actfinished", "0",
                "actdatedesc", a.start.substring(0, 10) + " 至 " + a.end.substring(0, 10),
                "actcountdown", countdown(a),
                "actsharesum", String.valueOf(entries), "activitytag", tags, "imgqtylim", 3, "uploadqtylim", "10",
                "actarea", new ArrayList<>(), "keywords", a.name, "docurl", "", "docimgurl", "", "imgurl", a.cover,
                "othermsg", "", "redpacketmsg", "", "balbum", "1", "bpositionadd", "1");
    }

    /** Milliseconds left until the activity ends; 0 once it has ended. */
    static String countdown(EventStore.Activity a) {
        try {
            long end = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(a.end).getTime();
            return String.valueOf(Math.max(0, end - System.currentTimeMillis()));
        } catch (java.text.ParseException e) {
            return "0";
        }
    }

    /** The items after lastid (newest first, ids descending), at most rows of them. */
    static <T> List<T> page(List<T> items, java.util.function.Function<T, String> id, String lastid, int rows) {
        List<T> out = new ArrayList<>();
        boolean started = lastid == null || lastid.isEmpty();
        for (T t : items) {
            if (started && out.size() < rows) {
                out.add(t);
            }
            if (!started && id.apply(t).equals(lastid)) {
                started = true;
            }
        }
        return out;
    }

    static int rows(Call call, int byDefault) {
        try {
            return Integer.parseInt(call.get("rows"));
        } catch (RuntimeException e) {
            return byDefault;
        }
    }

    /** The feed's filter: each field's id is a parameter carrying the checked codes, comma-separated. */
    static Object fields() {
        List<Object> types = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            types.add(map("code", String.valueOf(i), "value", TYPE_NAMES[i]));
        }
        List<Object> states = new ArrayList<>();
        for (String s : PUBLIC) {
            states.add(map("code", s, "value", statusName(s)));
        }
        return Arrays.asList(map("fieldid", "eventtype", "filedtype", "2", "filedname", "事件类型", "options", types),
                map("fieldid", "verifystatus", "filedtype", "2", "filedname", "处理状态", "options", states));
    }

    static String statusName(String s) {
        switch (s) {
            case EventStore.WAIT_CHECK:
                return "待核实";
            case EventStore.ACCEPTED:
                return "已受理";
            case EventStore.FINISHED:
                return "已办结";
            case EventStore.CLOSED:
                return "已关闭";
            default:
                return "待受理";
        }
    }

    static Set<String> codes(String v) {
        Set<String> out = new HashSet<>();
        if (v != null) {
            for (String s : v.split(",")) {
                if (!s.isEmpty()) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    private static Map<String, Object> listReply(State state, EventStore e, List<EventStore.Event> matching,
                                                 Call call, State.User user) {
        List<EventStore.Event> page = page(matching, ev -> ev.id, call.get("lastid"), rows(call, 10));
        List<Object> list = new ArrayList<>();
        for (EventStore.Event ev : page) {
            list.add(event(state, e, ev, user));
        }
        return map("lastid", page.isEmpty() ? call.get("lastid") : page.get(page.size() - 1).id, "list", list);
    }

    private static int count(List<EventStore.Event> events, Predicate<EventStore.Event> p) {
        int n = 0;
        for (EventStore.Event ev : events) {
            if (p.test(ev)) {
                n++;
            }
        }
        return n;
    }

    static Map<String, Object> clueListItem(State state, EventStore.Clue c) {
        State.User u = owner(state, c.ownerId);
        return map("eventid", c.id, "eventcode", c.code, "eventtype", c.type,
                "eventtypename", CLUE_TYPE_NAMES[Integer.parseInt(c.type)], "eventdesc", c.desc, "description", c.desc,
                "position", c.position, "lat", c.lat, "lng", c.lng, "createdate", EventStore.time(c.created),
                "isanonymous", c.anonymous ? "1" : "0", "isreward", c.reward.isEmpty() ? "0" : "1",
                "rewardamount", c.reward, "eventfrontcode", c.status, "eventfrontstatus", clueStatusName(c.status),
                "firstfilepath", c.files.isEmpty() ? "" : c.files.get(0),
                "firstfileurl", c.files.isEmpty() ? "" : c.files.get(0), "files", new ArrayList<>(c.files),
                "taskid", c.taskId,
                "userinfo", map("userid", c.ownerId, "username", u != null ? u.nickname : "",
                        "hurl", u != null ? u.avatar : "", "utype", "1", "celebrity", "0", "issecurity", "0",
                        "securitylevel", "0"));
    }

    /** A clue's detail: the list fields plus its files and review steps, and the part its type fills. */
    static Map<String, Object> clueDetail(State state, EventStore.Clue c) {
        Map<String, Object> m = clueListItem(state, c);
        List<Object> files = new ArrayList<>();
        for (int i = 0; i < c.files.size(); i++) {
            String f = c.files.get(i);
            files.add(map("id", c.id + "-" + i, "sort", String.valueOf(i), "filepath", f,
                    "filetype", f.endsWith(".mp4") ? "2" : "1"));
        }
        m.put("filePaths", new ArrayList<>(c.files));
        m.put("firstFilePath", c.files.isEmpty() ? "" : c.files.get(0));
        m.put("lat", String.valueOf(c.lat));
        m.put("lng", String.valueOf(c.lng));
        m.put("mcsys", "bd09ll");
        m.put("verifystatus", c.status);
        m.put("lstverifystatus", steps(c.steps));
        Map<String, Object> part = map("description", c.desc, "clueDesc", c.desc, "position", c.position,
                "addressinfo", c.position, "files", files);
        if ("1".equals(c.type)) {
            part.putAll(c.resident);
            m.put("residentinfo", part);
        } else if ("2".equals(c.type)) {
            m.put("firehazard", part);
        } else {
            m.put("clueinfo", part);
        }
        return m;
    }

    @Override
    public void register(ReplacementServer s) {
        State state = s.state;
        EventStore e = EventStore.of(state);

        // The city-problem feed: public events, newest first, 10 a page after lastid, by the filter's codes.
        LegacyApi.open(s, "event/getEventList/v1.2.0", (call, user) -> {
            Set<String> types = codes(call.get("eventtype"));
            Set<String> states = codes(call.get("verifystatus"));
            List<EventStore.Event> matching = new ArrayList<>();
            for (EventStore.Event ev : e.newestEvents()) {
                if (!"5".equals(ev.from) && PUBLIC.contains(ev.status) && (types.isEmpty() || types.contains(ev.type))
                        && (states.isEmpty() || states.contains(ev.status))) {
                    matching.add(ev);
                }
            }
            Map<String, Object> reply = listReply(state, e, matching, call, user);
            reply.put("fields", fields());
            return reply;
        });

        // An event's detail with its review steps; the review task when it was sent back to its uploader (null
        // when the event has no taskContent).
        LegacyApi.open(s, "event/getEventDetail/v1.2.0", (call, user) -> {
            EventStore.Event ev = e.event(call.get("eventid"));
            if (ev == null || !PUBLIC.contains(ev.status) && (user == null || !user.userId.equals(ev.ownerId))) {
                throw new LegacyApi.Fail("0101", "事件不存在");
            }
            ev.browsed++;
            Map<String, Object> m = event(state, e, ev, user);
            m.put("task", ev.taskContent == null ? null : map("taskcontent", Arrays.asList(ev.taskContent.split("")),
                    "isphoto", ev.taskContent.contains("0") ? "1" : "0",
                    "isdescription", ev.taskContent.contains("1") ? "1" : "0",
                    "isposition", ev.taskContent.contains("2") ? "1" : "0",
                    "photodemand", "请重新拍摄现场照片", "descriptiondemand", "请补充问题描述", "positiondemand", "请核对位置"));
            m.put("endtime", EventStore.time(ev.reported + 3 * 24 * 3600 * 1000L));
            m.put("starttime", EventStore.time(ev.reported));
            m.put("countdown", 0);
            return m;
        });

        LegacyApi.secured(s, "event/praise/v1.2.0", (call, user) -> praise(e, call, user, true));
        LegacyApi.secured(s, "event/cancelpraise/v1.2.0", (call, user) -> praise(e, call, user, false));
        LegacyApi.secured(s, "event/followEvent/v1.2.0", (call, user) -> follow(e, call, user, true));
        LegacyApi.secured(s, "event/unFollowEvent/v1.2.0", (call, user) -> follow(e, call, user, false));

        // The police-clue feed (accepted or done clues), and a clue's detail.
        LegacyApi.open(s, "policeevent/getEventList/v1.3.0", (call, user) -> {
            List<EventStore.Clue> shown = new ArrayList<>();
            for (int i = e.clues.size() - 1; i >= 0; i--) {
                EventStore.Clue c = e.clues.get(i);
                if (!EventStore.CLUE_CLOSED.equals(c.status)) {
                    shown.add(c);
                }
            }
            List<EventStore.Clue> page = page(shown, c -> c.id, call.get("lastid"), rows(call, 10));
            List<Object> list = new ArrayList<>();
            for (EventStore.Clue c : page) {
                list.add(clueListItem(state, c));
            }
            return map("lastid", page.isEmpty() ? call.get("lastid") : page.get(page.size() - 1).id, "list", list);
        });
        LegacyApi.open(s, "policeevent/getEventDetail/v1.3.0", (call, user) -> {
            EventStore.Clue c = e.clue(call.get("eventid"));
            if (c == null) {
                throw new LegacyApi.Fail("0101", "线索不存在");
            }
            return map("event", clueDetail(state, c));
        });

        // Themed activities: the choice (current activities and their newest entries), all activities paged, one
        // activity's entries paged and filtered by tag.
        LegacyApi.open(s, "activity/rsuvlist/v1.2.2", (call, user) -> {
            List<Object> acts = new ArrayList<>();
            for (EventStore.Activity a : e.activities) {
                acts.add(activity(a, e));
            }
            List<EventStore.Event> entries = new ArrayList<>();
            for (EventStore.Event ev : e.newestEvents()) {
                if (ev.activityId != null && PUBLIC.contains(ev.status)) {
                    entries.add(ev);
                }
            }
            List<EventStore.Event> page = page(entries, ev -> ev.id, call.get("lastid"), rows(call, 10));
            List<Object> list = new ArrayList<>();
            for (EventStore.Event ev : page) {
                list.add(entry(state, ev, e));
            }
            return map("lastid", page.isEmpty() ? call.get("lastid") : page.get(page.size() - 1).id,
                    "bannerlevelones", new ArrayList<>(), "events", list, "activities", acts);
        });
        LegacyApi.open(s, "activity/list/v1.2.2", (call, user) -> {
            int index = Math.max(1, Integer.parseInt(call.get("pageIndex")));
            int size = Math.max(1, Integer.parseInt(call.get("pageSize")));
            int pages = (e.activities.size() + size - 1) / size;
            List<Object> acts = new ArrayList<>();
            for (int i = (index - 1) * size; i < Math.min(e.activities.size(), index * size); i++) {
                Map<String, Object> a = activity(e.activities.get(i), e);
                List<Object> entries = new ArrayList<>();
                for (EventStore.Event ev : e.newestEvents()) {
                    if (e.activities.get(i).id.equals(ev.activityId) && PUBLIC.contains(ev.status)) {
                        entries.add(entry(state, ev, e));
                    }
                }
                a.put("events", entries);
                acts.add(a);
            }
            return map("activities", acts, "pageIndex", index, "pageSize", size, "pages", pages,
                    "hasNextPage", index < pages, "nextPage", index < pages ? index + 1 : 0);
        });
        LegacyApi.open(s, "activity/info/v1.2.2", (call, user) -> {
            EventStore.Activity a = e.activity(call.get("actid"));
            if (a == null) {
                throw new LegacyApi.Fail("0101", "活动不存在");
            }
            Set<String> tags = codes(call.get("tagid"));
            List<Object> entries = new ArrayList<>();
            for (EventStore.Event ev : e.newestEvents()) {
                if (a.id.equals(ev.activityId) && PUBLIC.contains(ev.status)
                        && (tags.isEmpty() || tags.contains(ev.tagId))) {
                    entries.add(entry(state, ev, e));
                }
            }
            int index = call.get("pageIndex") == null ? 1 : Math.max(1, Integer.parseInt(call.get("pageIndex")));
            int size = call.get("pageSize") == null ? 10 : Math.max(1, Integer.parseInt(call.get("pageSize")));
            int pages = Math.max(1, (entries.size() + size - 1) / size);
            List<Object> page = entries.subList(Math.min(entries.size(), (index - 1) * size),
                    Math.min(entries.size(), index * size));
            List<Object> options = new ArrayList<>();
            for (Map.Entry<String, String> t : a.tags.entrySet()) {
                options.add(map("code", t.getKey(), "value", t.getValue()));
            }
            return map("activity", activity(a, e), "events", new ArrayList<>(page), "pageIndex", index,
                    "pageSize", size, "pages", pages, "hasNextPage", index < pages,
                    "nextPage", index < pages ? index + 1 : 0,
                    "fields", Arrays.asList(map("fieldid", "tagid", "filedtype", "2", "filedname", "标签",
                            "options", options)));
        });

        // The user's follows: city problems (selecttype "1") or activity entries (else), by review state.
        LegacyApi.secured(s, "userinfo/myFollow/v1.2.0", (call, user) -> {
            boolean entries = !"1".equals(call.get("selecttype"));
            List<EventStore.Event> mine = new ArrayList<>();
            for (EventStore.Event ev : e.newestEvents()) {
                if (ev.followedBy.contains(user.userId) && entries == (ev.activityId != null)) {
                    mine.add(ev);
                }
            }
            return mineReply(state, e, mine, call, user);
        });

        // The user's uploads: city problems, activity entries.
        LegacyApi.secured(s, "usercenter/myuploadevent/v1.2.2", (call, user) -> mine(state, e, call, user, false));
        LegacyApi.secured(s, "usercenter/myuploadactivity/v1.2.2", (call, user) -> mine(state, e, call, user, true));

        // A city problem's detail for its uploader's list (the newer API).
        NewApi.route(s, "api/yp-new-app-biz-service/event/getTaskEventDetail", call -> {
            EventStore.Event ev = e.event(call.get("id"));
            if (ev == null) {
                throw new LegacyApi.Fail("500", "事件不存在");
            }
            return map("number", ev.no, "description", ev.desc, "position", ev.position,
                    "positionAdd", ev.positionadd, "reportTime", EventStore.time(ev.reported),
                    "status", statusName(ev.status), "auditDescription", ev.steps.get(ev.steps.size() - 1).summary,
                    "money", ev.reward, "url1", ev.images.size() > 0 ? ev.images.get(0) : "",
                    "url2", ev.images.size() > 1 ? ev.images.get(1) : "", "url3", ev.images.size() > 2 ? ev.images.get(2) : "");
        });

        // The resubmission of an upload review sent back: new photos, description, place; back to 待受理.
        LegacyApi.secured(s, "upload/myCheckUpload/v1.2.0", (call, user) -> {
            EventStore.Event ev = e.event(call.get("eventid"));
            if (ev == null || !ev.ownerId.equals(user.userId)) {
                throw new LegacyApi.Fail("0101", "事件不存在");
            }
            if (!EventStore.WAIT_CHECK.equals(ev.status)) {
                throw new LegacyApi.Fail("0102", "该事件无需修订");
            }
            String urls = call.get("urls");
            if (urls != null && !urls.isEmpty()) {
                ev.images.clear();
                ev.images.addAll(Arrays.asList(urls.split(",")));
            }
            for (String desc : new String[]{call.get("eventdescribe"), call.get("content")}) {
                if (desc != null && !desc.isEmpty()) {
                    ev.desc = desc;
                }
            }
            if (call.get("position") != null && !call.get("position").isEmpty()) {
                ev.position = call.get("position");
            }
            ev.review(EventStore.WAIT_ACCEPT, "待受理", "已修订");
            return null;
        });

        // The user's police clues by state (eventfrontcode), with the counts of each state, and one clue's detail.
        LegacyApi.secured(s, "mypoliceevent/getMyEventList/v1.3.0", (call, user) -> {
            List<EventStore.Clue> mine = new ArrayList<>();
            int[] counts = new int[5];
            for (int i = e.clues.size() - 1; i >= 0; i--) {
                EventStore.Clue c = e.clues.get(i);
                if (c.ownerId.equals(user.userId)) {
                    counts[Integer.parseInt(c.status)]++;
                    if (c.status.equals(call.get("eventfrontcode"))) {
                        mine.add(c);
                    }
                }
            }
            List<EventStore.Clue> page = page(mine, c -> c.id, call.get("lastid"), rows(call, 10));
            List<Object> list = new ArrayList<>();
            for (EventStore.Clue c : page) {
                list.add(clueListItem(state, c));
            }
            return map("lastid", page.isEmpty() ? call.get("lastid") : page.get(page.size() - 1).id, "list", list,
                    "dslcnt", String.valueOf(counts[1]), "clzcnt", String.valueOf(counts[2]),
                    "ywjcnt", String.valueOf(counts[3]), "ygbcnt", String.valueOf(counts[4]));
        });
        LegacyApi.secured(s, "mypoliceevent/getMyEventDetail/v1.3.0", (call, user) -> {
            EventStore.Clue c = e.clue(call.get("eventid"));
            if (c == null || !c.ownerId.equals(user.userId)) {
                throw new LegacyApi.Fail("0101", "线索不存在");
            }
            return map("event", clueDetail(state, c), "taskid", c.taskId);
        });
    }

    private static Object mine(State state, EventStore e, Call call, State.User user, boolean entries) {
        List<EventStore.Event> mine = new ArrayList<>();
        for (EventStore.Event ev : e.newestEvents()) {
            if (ev.ownerId.equals(user.userId) && entries == (ev.activityId != null)) {
                mine.add(ev);
            }
        }
        Map<String, Object> reply = mineReply(state, e, mine, call, user);
        reply.put("waitcheck", count(mine, ev -> EventStore.WAIT_CHECK.equals(ev.status)));
        reply.put("closed", count(mine, ev -> EventStore.CLOSED.equals(ev.status)));
        return reply;
    }

    /** The given events in the asked review state, paged, with the counts of the states the tabs show. */
    private static Map<String, Object> mineReply(State state, EventStore e, List<EventStore.Event> all, Call call,
                                                 State.User user) {
        String status = call.get("verifystatus");
        List<EventStore.Event> matching = new ArrayList<>();
        for (EventStore.Event ev : all) {
            if (status == null || status.isEmpty() || status.equals(ev.status)) {
                matching.add(ev);
            }
        }
        Map<String, Object> reply = listReply(state, e, matching, call, user);
        reply.put("waitaccept", count(all, ev -> EventStore.WAIT_ACCEPT.equals(ev.status)));
        reply.put("accepted", count(all, ev -> EventStore.ACCEPTED.equals(ev.status)));
        reply.put("finished", count(all, ev -> EventStore.FINISHED.equals(ev.status)));
        return reply;
    }

    private static Object praise(EventStore e, Call call, State.User user, boolean on) throws LegacyApi.Fail {
        EventStore.Event ev = e.event(call.get("eventid"));
        if (ev == null) {
            throw new LegacyApi.Fail("0101", "事件不存在");
        }
        if (on && !ev.praisedBy.add(user.userId)) {
            throw new LegacyApi.Fail("0103", "已点赞");
        }
        if (!on && !ev.praisedBy.remove(user.userId)) {
            throw new LegacyApi.Fail("0104", "尚未点赞");
        }
        return map("event", map("eventid", ev.id, "numpraise", String.valueOf(ev.praisedBy.size())));
    }

    private static Object follow(EventStore e, Call call, State.User user, boolean on) throws LegacyApi.Fail {
        EventStore.Event ev = e.event(call.get("eventid"));
        if (ev == null) {
            throw new LegacyApi.Fail("0101", "事件不存在");
        }
        if (on && !ev.followedBy.add(user.userId)) {
            throw new LegacyApi.Fail("0105", "已关注");
        }
        if (!on && !ev.followedBy.remove(user.userId)) {
            throw new LegacyApi.Fail("0106", "尚未关注");
        }
        return map("eventId", ev.id, "numfollow", ev.followedBy.size());
    }
}
