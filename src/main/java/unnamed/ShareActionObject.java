/*
 * Plain data: action holds one of the two constants, and folderId is the folder it applies to.
 */
package unnamed;

/**
 * A folder shared with the user (action 1) or no longer shared (action 2).
 */
public class ShareActionObject {
    public static final int ACTION_SHARE = 1;
    public static final int ACTION_UNSHARE = 2;

    public int action;
    public String folderId;
}
