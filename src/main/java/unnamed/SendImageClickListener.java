/*
 * Dialog button handler that asks the given MessageSender to send the image at the stored url,
 * then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkim.activities.MessageSender;

/** Sends the image at the url when its dialog is confirmed. */
public class SendImageClickListener implements DialogInterface.OnClickListener {
    private final MessageSender sender;
    private final String url;

    public SendImageClickListener(MessageSender sender, String url) {
        this.sender = sender;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sends whichever button was pressed, since which is not checked, and always before the
        // dismiss.
        sender.sendImage(url);
        dialog.dismiss();
    }
}
