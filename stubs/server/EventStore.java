// Replacement server (see ReplacementServer): the events users upload — city problems, public cases and themed-
// activity entries (Event), police clues (Clue) — with their photo/video URLs and review steps, and the themed
// activities (Activity). The uploads part (UploadHandler) adds to it; the events part (EventHandler) lists, shows
// and reviews what it holds. Kept in State.part "events".
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventStore {
    /** Review states of an event (the app's verify status codes). */
    public static final String WAIT_CHECK = "1";
    public static final String WAIT_ACCEPT = "3";
    public static final String ACCEPTED = "4";
    public static final String FINISHED = "6";
    public static final String CLOSED = "7";
    /** Review states of a police clue. */
    public static final String CLUE_WAIT = "1";
    public static final String CLUE_ACCEPTED = "2";
    public static final String CLUE_DONE = "3";
    public static final String CLUE_CLOSED = "4";

    /** One review step: the state it led to, its name and a note. */
    public static final class Step {
        public final String status;
        public final String name;
        public final String summary;

        public Step(String status, String name, String summary) {
            this.status = status;
            this.name = name;
            this.summary = summary;
        }
    }

    /** A city problem, public case or activity entry. */
    public static final class Event {
        public final String id;
        /** The number shown to users. */
        public final String no;
        public final String ownerId;
        /** Where it came from: "1" public upload, "3" patrol task, "5" themed activity. */
        public volatile String from = "1";
        /** The problem type code (index into the type names). */
        public volatile String type = "6";
        public volatile String activityId;
        public volatile String tagId;
        public volatile String desc = "";
        public volatile String position = "";
        public volatile String positionadd = "";
        public volatile double lat;
        public volatile double lng;
        /** Full URLs of the photos, in order. */
        public final List<String> images = new CopyOnWriteArrayList<>();
        public volatile String taskId;
        public volatile String taskContent = "01";
        /** When it was uploaded (ms). */
        public volatile long reported = System.currentTimeMillis();
        public volatile String status = WAIT_ACCEPT;
        public final List<Step> steps = new CopyOnWriteArrayList<>();
        public volatile String reward = "";
        public final Set<String> praisedBy = ConcurrentHashMap.newKeySet();
        public final Set<String> followedBy = ConcurrentHashMap.newKeySet();
        /** Times its detail was opened. */
        public volatile int browsed;

        Event(String id, String ownerId) {
            this.id = id;
            this.no = "CP" + id;
            this.ownerId = ownerId;
        }

        /** Moves the event to a state, recording the step. */
        public void review(String status, String name, String summary) {
            this.status = status;
            steps.add(new Step(status, name, summary));
        }
    }

    /** A police clue (治安线索). */
    public static final class Clue {
        public final String id;
        public final String code;
        public final String ownerId;
        /** "1" rental information, "2" fire hazard, "3" suspicious person, "4" illegal behaviour. */
        public volatile String type = "3";
        public volatile String desc = "";
        public volatile String position = "";
        public volatile double lat;
        public volatile double lng;
        /** Full URLs of the photos or the video. */
        public final List<String> files = new CopyOnWriteArrayList<>();
        public volatile boolean anonymous;
        public volatile String status = CLUE_WAIT;
        public final List<Step> steps = new CopyOnWriteArrayList<>();
        public volatile String reward = "";
        public volatile long created = System.currentTimeMillis();
        public volatile String taskId;
        /** The form's own fields (rental information: street, address, resident, …). */
        public final Map<String, String> resident = new ConcurrentHashMap<>();

        Clue(String id, String ownerId) {
            this.id = id;
            this.code = "JQ" + id;
            this.ownerId = ownerId;
        }

        public void review(String status, String name, String summary) {
            this.status = status;
            steps.add(new Step(status, name, summary));
        }
    }

    /** A themed activity that takes entries. */
    public static final class Activity {
        public final String id;
        public volatile String name;
        public volatile String summary = "";
        public volatile String cover = "";
        public volatile String guide = "";
        public volatile String start = "2026-01-01 00:00:00";
        public volatile String end = "2027-12-31 23:59:59";
        /** Tag id to tag name. */
        public final Map<String, String> tags = new ConcurrentHashMap<>();

        Activity(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public final List<Event> events = new CopyOnWriteArrayList<>();
    public final List<Clue> clues = new CopyOnWriteArrayList<>();
    public final List<Activity> activities = new CopyOnWriteArrayList<>();

    public static EventStore of(State state) {
        return state.part("events", EventStore::new);
    }

    /** A new event of the user, waiting to be accepted. */
    public Event addEvent(State state, State.User user) {
        Event e = new Event(state.nextId(), user.userId);
        e.steps.add(new Step(WAIT_ACCEPT, "待受理", "已上传"));
        events.add(e);
        return e;
    }

    /** A new police clue of the user, waiting to be accepted. */
    public Clue addClue(State state, State.User user) {
        Clue c = new Clue(state.nextId(), user.userId);
        c.steps.add(new Step(CLUE_WAIT, "待受理", "已上报"));
        clues.add(c);
        return c;
    }

    public Activity addActivity(State state, String name) {
        Activity a = new Activity(state.nextId(), name);
        activities.add(a);
        return a;
    }

    public Event event(String id) {
        for (Event e : events) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return null;
    }

    public Clue clue(String id) {
        for (Clue c : clues) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public Activity activity(String id) {
        for (Activity a : activities) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** All events, newest first. */
    public List<Event> newestEvents() {
        List<Event> out = new ArrayList<>(events);
        out.sort((a, b) -> Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
        return out;
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
