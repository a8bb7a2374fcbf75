/*
 * Reads the current user id from the app session through AppContextHolder on every call.
 */
package unnamed;

/**
 * The id of the signed-in account, whose calendar data is kept.
 */
public final class MailAccountIdProvider {
    public static long getCurrentAccountId() {
        return AppContextHolder.get().userSession.getCurrentUid();
    }
}
