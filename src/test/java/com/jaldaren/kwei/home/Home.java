package com.jaldaren.kwei.home;

import android.app.Activity;

import com.jaldaren.kwei.common.util.JsonUtils;
import com.jaldaren.kwei.entities.out.TopicListOutEntity;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import server.HomeHandler;
import server.ReplacementServer;

/** Small helpers of the home tests. */
final class Home {
    private Home() {
    }

    /** The article as the home preview hands it to the app (what a banner passes on in extra_topic_news). */
    static TopicListOutEntity.NewsEntity entity(ReplacementServer server, HomeHandler.News news) {
        return JsonUtils.fromJson(ReplacementServer.GSON.toJson(
                HomeHandler.newsWire(HomeHandler.home(server), news, null)), TopicListOutEntity.NewsEntity.class);
    }

    /** Gives the caller the result the finished activity set, as the system does for startActivityForResult. */
    static void deliverResult(Activity caller, Activity finished) {
        ShadowActivity shadow = Shadows.shadowOf(finished);
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }
}
