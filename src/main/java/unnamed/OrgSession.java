/*
 * Process-wide holder of one organization id, volatile so a value set on one thread is seen by
 * reads on others; it is 0 until set.
 */
package unnamed;

/**
 * The organisation the user is working in.
 */
public final class OrgSession {
    private static final OrgSession INSTANCE = new OrgSession();
    private volatile long orgId;

    public static OrgSession getInstance() {
        return INSTANCE;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}
