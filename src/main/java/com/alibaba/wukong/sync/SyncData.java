/*
 * A typed item as package handlers receive it; model is null when its payload failed to decode.
 */
package com.alibaba.wukong.sync;

/**
 * One item of a sync packet: its type and its decoded model.
 */
public class SyncData {
    public int type;
    public Object model;
}
