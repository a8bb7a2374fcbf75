/*
 * Singleton bridge to the cloud-space drive. pickFiles starts the picker activity and
 * getPickedFiles reads its result intent. canSendDirectly then chooses between
 * sendSpaceToConversation for public files and transferSpaces for the rest.
 */
package com.alibaba.dingtalk.cspacebase.space;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageService;

import java.util.ArrayList;
import java.util.List;

/** The cloud-space client: sends files into chats, copying private ones first. */
public class SpaceInterface {
    /** The drive's file picker; its result holds the picked files (an ArrayList of SpaceDo). */
    public static final String ACTION_PICK_FILES = "com.alibaba.dingtalk.cspace.action.PICK_FILES";
    public static final String EXTRA_PICKED_FILES = "space_dos";
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final SpaceInterface INSTANCE = new SpaceInterface();

    public static SpaceInterface getInstance() {
        return INSTANCE;
    }

    public void pickFiles(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(ACTION_PICK_FILES), requestCode);
    }

    /**
     * The cast is unchecked: any ArrayList under the key is returned as is, and a missing or
     * other-typed extra gives a new empty list.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<SpaceDo> getPickedFiles(Intent result) {
        Object files = result.getSerializableExtra(EXTRA_PICKED_FILES);
        return files instanceof ArrayList ? (ArrayList<SpaceDo>) files : new ArrayList<>();
    }

    public Long getOrgId(String spaceId) {
        return CSpaceServer.get().orgIdOf(spaceId);
    }

    /** Public files (privateTag 0) go straight to a chat; private ones are copied first. */
    public boolean canSendDirectly(SpaceDo file) {
        // A null file is never sent directly.
        return file != null && file.privateTag == 0;
    }

    public void sendSpaceToConversation(SpaceDo file, Conversation conversation) {
        // Builds a file message from the file's spaceId and sends it to the conversation; both
        // extra arguments are null.
        IMEngine.getIMService(MessageService.class).buildMessage(MessageContent.TYPE_FILE, file.spaceId, null)
                .sendTo(conversation, null);
    }

    /** Copies each file into the conversation's space; the listener gets each copy. */
    public void transferSpaces(Activity activity, Conversation conversation, List<SpaceDo> files,
            CSpaceSourceParam param, ApiEventListener<Object> listener) {
        // Iterates over a copy, so the caller's list may change while this runs. Copies happen one
        // by one on the calling thread, and an exception stops the remaining files.
        for (SpaceDo file : new ArrayList<>(files)) {
            listener.onDataReceived(CSpaceServer.get().copyTo(conversation.conversationId(), file));
        }
    }
}
