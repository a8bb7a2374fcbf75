/*
 * Builds the CSpaceSourceParam for files sent into a conversation from the conversation's id and
 * the name of the operation.
 */
package unnamed;

import com.alibaba.dingtalk.cspacebase.constants.EnumCSpaceSourceOperate;
import com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam;
import com.alibaba.wukong.im.Conversation;

/** The source of files sent into a conversation. */
public final class SpaceSourceParamHelper {
    private SpaceSourceParamHelper() {
    }

    public static CSpaceSourceParam build(Conversation conversation, EnumCSpaceSourceOperate operate) {
        CSpaceSourceParam p = new CSpaceSourceParam();
        // A null conversation or operate leaves the matching field null instead of failing;
        // operate is stored by its enum constant name.
        p.cid = conversation == null ? null : conversation.conversationId();
        p.operate = operate == null ? null : operate.name();
        return p;
    }
}
