/*
 * Holds one object through a WeakReference that can be assigned once. get returns null both before
 * assignment and after the object is collected.
 */
package com.jaldaren.kwei.common.mvp;

import java.lang.ref.WeakReference;

public class WeakHolder<Klass> {

    private WeakReference<Klass> ref;

    public WeakHolder(Klass target) {
        ref = new WeakReference<Klass>(target);
    }

    public WeakHolder() {
    }

    public final void set(Klass target) {
        // Only the first assignment counts; later calls, and any call after the target
        // constructor, are ignored.
        if (ref == null) {
            ref = new WeakReference<Klass>(target);
        }
    }

    public final WeakReference<Klass> getReference() {
        return ref;
    }

    public final Klass get() {
        return ref == null ? null : ref.get();
    }

    public final Klass getTarget() {
        return get();
    }

}
