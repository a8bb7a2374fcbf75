package unnamed;

/**
 * The id of the signed-in account, whose calendar data is kept.
 */
public final class MailAccountIdProvider {
    private static final MailAccountIdProvider INSTANCE = new MailAccountIdProvider();

    public static MailAccountIdProvider getInstance() {
        return INSTANCE;
    }

    public static long getCurrentAccountId() {
        return AppContextHolder.get().userSession.getCurrentUid();
    }
}
