/*
 * Converts a CalendarObject into a folder record, copying its ids, names, colour and access list;
 * the shared flag is derived from whether a share account is present and drives both isMainAccount
 * and the sort order.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.cmailbase.calendar.CalendarObject;

/**
 * A calendar folder of a mail account. The user's own folders (not shared) are the main
 * account's; they sort first, then by name.
 */
public class AliMailFolder extends MailAccount implements Comparable<AliMailFolder> {
    public String folderId;
    public String displayName;
    public String shareAccount;
    public String serverId;
    public String color;
    public String folderAcl;
    /**
     * Set by fromCalendarObject to true exactly when shareAccount is non-empty.
     */
    public boolean isShare;
    /**
     * Not filled from the CalendarObject; it stays false until a caller sets it.
     */
    public boolean selected;

    public boolean isMainAccount() {
        return !isShare;
    }

    /** An object without an id gives null. */
    public static AliMailFolder fromCalendarObject(CalendarObject object) {
        if (object == null || TextUtils.isEmpty(object.calendarId)) {
            return null;
        }
        AliMailFolder folder = new AliMailFolder();
        folder.folderId = object.calendarId;
        folder.accountName = object.accountName;
        folder.displayName = object.displayName;
        folder.shareAccount = object.shareAccount;
        folder.serverId = object.serverId;
        folder.color = object.color;
        folder.folderAcl = object.acl;
        folder.isShare = !TextUtils.isEmpty(object.shareAccount);
        return folder;
    }

    @Override
    public int compareTo(AliMailFolder other) {
        // A non-shared folder compares below a shared one whatever the names, e.g. own "Work"
        // before shared "Alpha".
        if (isShare != other.isShare) {
            return isShare ? 1 : -1;
        }
        // String.valueOf turns a null name into "null", so a missing name sorts as that text
        // rather than throwing.
        return String.valueOf(displayName).compareTo(String.valueOf(other.displayName));
    }

    @Override
    public String toString() {
        return "AliMailFolder{" + folderId + ", " + accountName + ", " + displayName + ", share=" + isShare
                + ", selected=" + selected + "}";
    }
}
