package com.jaldaren.kwei.testing;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Lets a frame's time pass at each step of a {@link Scroller}: under the paused main looper the clock stands still
 * while a task runs, so a scroll that re-posts itself until its time is up (the pull-to-refresh header's) would
 * never end. On a device each step waits for the next frame, about 16 ms.
 */
@Implements(Scroller.class)
public class FrameTimeScroller {
    @RealObject
    private Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        return reflector(ScrollerReflector.class, real).computeScrollOffset();
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        boolean computeScrollOffset();
    }
}
