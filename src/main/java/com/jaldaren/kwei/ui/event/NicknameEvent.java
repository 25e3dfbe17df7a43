package com.jaldaren.kwei.ui.event;

/**
 * A nickname the user has just chosen, handed back to the registration screen so it can retry
 * with it.
 */
public class NicknameEvent {

    public final String nickname;

    public NicknameEvent(String nickname) {
        this.nickname = nickname;
    }
}
