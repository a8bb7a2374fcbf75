// Stand-in for the live server's text message service: keeps the texts it is sent and posts each
// into the live's group as the signed-in user's message (through the IM server stand-in); a muted
// room refuses them.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgReqModel;
import com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgRspModel;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.server.IMServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LiveMessageService {
    private static final LiveMessageService INSTANCE = new LiveMessageService();

    public final List<SendLiveTextMsgReqModel> received = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static LiveMessageService getInstance() {
        return INSTANCE;
    }

    public void sendLiveTextMsg(SendLiveTextMsgReqModel req, Callback<SendLiveTextMsgRspModel> callback) {
        if (LiveRoomService.getInstance().isMuted(req.uuid)) {
            main.post(() -> callback.onException("403", "Comments are muted in this live"));
            return;
        }
        received.add(req);
        IMServer.Msg msg = new IMServer.Msg();
        msg.contentType = MessageContent.TYPE_TEXT;
        msg.text = req.content;
        msg.extension.put("liveUuid", String.valueOf(req.uuid));
        try {
            IMServer.Msg sent = IMServer.get().post(AuthService.getInstance().getOpenId(), req.cid, msg);
            SendLiveTextMsgRspModel rsp = new SendLiveTextMsgRspModel();
            rsp.messageId = sent.mid;
            main.post(() -> callback.onSuccess(rsp));
        } catch (IMServer.Fault fault) {
            main.post(() -> callback.onException(fault.code, fault.getMessage()));
        }
    }
}
