/*
 * Holds one volatile flag, set directly by callers and read through isOrgEnabled; it is false
 * until set.
 */
package unnamed;

/** Whether the signed-in user belongs to an organisation (and so has its emotion packs). */
public final class OrgFlags {
    public static volatile boolean orgEnabled;

    private OrgFlags() {
    }

    public static boolean isOrgEnabled() {
        return orgEnabled;
    }
}
