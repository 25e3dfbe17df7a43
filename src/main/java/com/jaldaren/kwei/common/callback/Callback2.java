/*
 * Generic single-method callback that receives one result value.
 */
package com.jaldaren.kwei.common.callback;

public interface Callback2<T> {

    void onResult(T t);

}
