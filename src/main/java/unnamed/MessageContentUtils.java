/*
 * Classifies a message by the type number of its content and reads the shown text from a chat row
 * view. A message with no content counts as type -1, so it matches neither card kind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;

/** Content kinds of a message, and the text its row shows. */
public final class MessageContentUtils {
    public static final int TYPE_CARD = 1100;
    public static final int TYPE_DYNAMIC_CARD = 1101;

    private MessageContentUtils() {
    }

    public static boolean isCardMessage(Message message) {
        return typeOf(message) == TYPE_CARD;
    }

    public static boolean isDynamicCardMessage(Message message) {
        return typeOf(message) == TYPE_DYNAMIC_CARD;
    }

    /** The text shown by a row: the row itself or the first text view in it. */
    public static String extractMarkdownText(View row) {
        // A row that is itself a TextView is used directly; otherwise the child with id
        // chatting_content_tv is looked up. A null row or a missing child yields null.
        TextView text = row == null ? null : row instanceof TextView ? (TextView) row : row.findViewById(R.id.chatting_content_tv);
        return text == null ? null : text.getText().toString();
    }

    private static int typeOf(Message message) {
        return message == null || message.messageContent() == null ? -1 : message.messageContent().type();
    }
}
