/*
 * Sends analytics events through Umeng's MobclickAgent with the application context, and catches
 * any exception so that reporting errors do not reach the caller.
 */
package com.jaldaren.kwei.beautiful_dalian.util;

import com.jaldaren.kwei.MainApp;

public class EventUtil {

    /**
     * 统计事件，事件名同时作为标签上报
     */
    public static void reportEvent(String eventId) {
        try {
            com.umeng.analytics.MobclickAgent.onEvent(MainApp.getAppContext(), eventId, eventId);
            LogUtil.logDebug("MobClickEventUtil", "eventName:" + eventId);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Works like reportEvent but sends a separate label, and the debug log names only the event
     * id.
     */
    public static void reportEventWithLabel(String eventId, String label) {
        try {
            com.umeng.analytics.MobclickAgent.onEvent(MainApp.getAppContext(), eventId, label);
            LogUtil.logDebug("MobClickEventUtil", "eventName:" + eventId);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
