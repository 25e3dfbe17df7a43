/*
 * Four plain constants, NONE, BOTH, TOP and BOTTOM, with no code or label attached.
 */
package com.jaldaren.kwei.beautiful_dalian.enums;

public enum PullMode {
    NONE,
    BOTH,
    TOP,
    BOTTOM;

}
