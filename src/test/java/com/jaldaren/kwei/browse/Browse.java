package com.jaldaren.kwei.browse;

import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import server.EventStore;
import server.ReplacementServer;
import server.State;

/** Events as users uploaded them, put into the server's store; and the rows a list shows. */
final class Browse {
    private Browse() {
    }

    static State.User user(ReplacementServer s, String phone, String nickname) {
        return s.state.addUser(phone, "x", nickname);
    }

    static EventStore store(ReplacementServer s) {
        return EventStore.of(s.state);
    }

    /** A city problem of the type code, with one photo, in the given review state. */
    static EventStore.Event event(ReplacementServer s, State.User owner, String type, String desc, String status) {
        EventStore.Event e = store(s).addEvent(s.state, owner);
        e.type = type;
        e.desc = desc;
        e.position = "中山区人民路";
        e.lat = 38.92;
        e.lng = 121.64;
        e.images.add(s.url() + "img/" + e.id + ".jpg");
        if (!EventStore.WAIT_ACCEPT.equals(status)) {
            e.review(status, status, "审核意见");
        }
        return e;
    }

    /** An entry to the activity under the tag, 待受理. */
    static EventStore.Event entry(ReplacementServer s, State.User owner, EventStore.Activity a, String tagId,
                                  String desc) {
        EventStore.Event e = event(s, owner, "8", desc, EventStore.WAIT_ACCEPT);
        e.from = "5";
        e.activityId = a.id;
        e.tagId = tagId;
        return e;
    }

    /** A police clue of the type code with one file (a photo, or a video ending in .mp4), 待受理. */
    static EventStore.Clue clue(ReplacementServer s, State.User owner, String type, String desc, String file) {
        EventStore.Clue c = store(s).addClue(s.state, owner);
        c.type = type;
        c.desc = desc;
        c.position = "沙河口区黄河路";
        c.lat = 38.91;
        c.lng = 121.60;
        c.files.add(file);
        return c;
    }

    /** The items a list view shows (headers and footers left out). */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(ListView list) {
        List<T> out = new ArrayList<>();
        if (list.getAdapter() == null) {
            return out;
        }
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            out.add((T) list.getItemAtPosition(i));
        }
        return out;
    }
}
