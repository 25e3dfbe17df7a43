/*
 * Exposes the shared CgbDatabaseManager, fetched once at construction.
 */
package com.jaldaren.kwei.database;

public class EventCacheHolder {
    
    public CgbDatabaseManager cache;
    
    public EventCacheHolder() {
        cache = CgbDatabaseManager.getInstance();
    }
}
