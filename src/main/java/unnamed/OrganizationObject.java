/*
 * Plain pair of id and name, filled by NewCreateGroupPresenterImpl.getCurrentOrganization.
 */
package unnamed;

/**
 * An organization the user belongs to.
 */
public class OrganizationObject {
    public long orgId;
    public String orgName;
}
