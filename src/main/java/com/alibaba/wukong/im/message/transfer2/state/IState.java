/*
 * The four methods every state provides: an int key, enter and exit hooks, and processMessage for
 * each event.
 */
package com.alibaba.wukong.im.message.transfer2.state;

/**
 * A state of a StateMachine: entered, fed events, left.
 */
public interface IState {
    int getKey();

    void enter();

    boolean processMessage(Object message);

    void exit();
}
