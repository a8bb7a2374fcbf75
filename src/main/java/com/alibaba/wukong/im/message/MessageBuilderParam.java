/*
 * Public holder for text and a raw mentions map; nothing here checks either field.
 */
package com.alibaba.wukong.im.message;

import java.util.Map;

/**
 * Text and @-mentions (open id to name) of a message to build.
 */
public class MessageBuilderParam {
    public String text;
    public Map atOpenIds;
}
