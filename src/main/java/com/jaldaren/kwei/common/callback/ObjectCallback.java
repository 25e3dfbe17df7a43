/*
 * A Callback2 whose result type is fixed to Object.
 */
package com.jaldaren.kwei.common.callback;

public interface ObjectCallback extends Callback2<Object> {
}
