package com.jaldaren.kwei.start;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;

public class DbgTest extends AppTest {
    @Test
    public void dbg() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int round = 0; round < 5; round++) {
            dump();
            long t = System.currentTimeMillis();
            try {
                Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
            } catch (Throwable e) { e.printStackTrace(); }
        }
        System.out.println("TEXTS " + visibleTexts(main.getWindow().getDecorView()));
    }

    static void dump() throws Exception {
        MessageQueue q = Looper.getMainLooper().getQueue();
        Field f = MessageQueue.class.getDeclaredField("mMessages");
        f.setAccessible(true);
        Message m = (Message) f.get(q);
        Field next = Message.class.getDeclaredField("next");
        next.setAccessible(true);
        int n = 0;
        StringBuilder sb = new StringBuilder();
        while (m != null && n < 15) {
            sb.append("\n  ").append(m.getWhen()).append(" ").append(m.getTarget()).append(" cb=").append(m.getCallback()).append(" what=").append(m.what);
            m = (Message) next.get(m);
            n++;
        }
        System.out.println("QUEUE " + sb);
    }
}
