/*
 * Names the three touch phases passed to onTouch.
 */
package com.cytavel.fmap.protocol.map.listener;

public enum HBTouchAction {
    ACTION_DOWN,
    ACTION_MOVE,
    ACTION_UP
}
