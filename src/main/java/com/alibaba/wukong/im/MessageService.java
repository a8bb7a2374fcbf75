/*
 * The message side of the same client object: building unsent messages, reading cached ones,
 * fetching image thumbs, and registering listeners.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.io.File;
import java.util.Map;

/**
 * Builds messages and dispatches message events.
 */
public interface MessageService {

    void addMessageListener(MessageListener listener);

    void removeMessageListener(MessageListener listener);

    /**
     * Mentioned open ids go into a comma-joined extension, and the names are not kept.
     */
    Message buildTextMessage(String text, Map<Long, String> atOpenIds);

    /**
     * A url that names a local file is uploaded when the message is sent.
     */
    Message buildImageMessage(String url);

    /** A message of the given content type (MessageContent.TYPE_*) with its text and media url. */
    Message buildMessage(int contentType, String text, String url);

    /** The client's copy of a message it has seen, or null. */
    Message getLocalMessage(long messageId);

    /** Writes a thumb of the image media mediaId into file; the callback gets the file's path. */
    void fetchImageThumb(String mediaId, File file, Callback<String> callback);
}
