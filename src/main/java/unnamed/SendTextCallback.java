/*
 * Reports the outcome of sending a comment through LiveMessageService. A non-null response shows
 * nothing, and a null response shows the generic unknown-error toast. An error shows its reason as
 * a short toast, or the generic one when the reason is empty.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgRspModel;
import com.alibaba.wukong.Callback;

final class SendTextCallback implements Callback<SendLiveTextMsgRspModel> {
    final GroupBarragePlugin plugin;

    SendTextCallback(GroupBarragePlugin parent) {
        this.plugin = parent;
    }

    public void onSuccess(SendLiveTextMsgRspModel sendLiveTextMsgRspModel) {

        if(sendLiveTextMsgRspModel == null){
            BarrageLog.log("[sendTxt] rspMode = null");
            ToastUtils.show(Res.string.unknown_error);
        }
    }

    public void onException(String errorCode, String reason) {
        // Errors are logged in every case before the toast.
        BarrageLog.log("[sendTxt] error = ", errorCode, ", reason = ", reason);
        if(!TextUtils.isEmpty(reason)){
            ToastUtils.show(reason,null,Toast.LENGTH_SHORT);
        }else{
            ToastUtils.show(Res.string.unknown_error);
        }
    }

    public void onProgress(SendLiveTextMsgRspModel o, int i) {

    }
}
