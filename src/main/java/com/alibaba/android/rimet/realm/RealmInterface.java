/*
 * Answers realm-mode questions by reading keys of the realm module from the shared remote
 * configuration on every call, holding no state of its own. Realm mode gates both the filter flag
 * and every switch. Organisation membership is a lookup of the id in comma-separated lists.
 */
package com.alibaba.android.rimet.realm;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;

import java.util.Arrays;

/**
 * Restricted enterprise mode (realm): its on/off state, its organisations and its switches, read
 * from the remote configuration's "realm" module.
 */
public class RealmInterface {
    private static final RealmInterface INSTANCE = new RealmInterface();
    private static final String MODULE = Module.REALM.getValue();

    public static RealmInterface getInstance() {
        return INSTANCE;
    }

    private static GaeaConfigInterface config() {
        return GaeaConfigInterface.getInstance();
    }

    public boolean isRealmMode() {
        return config().getBoolean(MODULE, "realm_mode", false, false);
    }

    public boolean isRealmFilterDisabled() {
        // Outside realm mode the filter counts as disabled, whatever realm_filter_disable says.
        return !isRealmMode() || config().getBoolean(MODULE, "realm_filter_disable", false, false);
    }

    /** Organisations in realm mode: the comma-separated "realm_orgs" value. */
    public boolean isRealmOrg(long orgId) {
        String orgs = GaeaConfigInterface.getString(config(), MODULE, "realm_orgs", "");
        // Id 0 never matches, and entries are compared exactly. For "12,34" only 12 and 34 match,
        // and a padded entry such as " 34" does not match 34.
        return orgId != 0 && Arrays.asList(orgs.split(",")).contains(String.valueOf(orgId));
    }

    /** The newer check also counts organisations in "realm_orgs_new". */
    public boolean isRealmOrgNew(long orgId) {
        String orgs = GaeaConfigInterface.getString(config(), MODULE, "realm_orgs_new", "");
        // Matches an id found in either list, with the same exact matching and the same rejection
        // of 0.
        return isRealmOrg(orgId) || orgId != 0 && Arrays.asList(orgs.split(",")).contains(String.valueOf(orgId));
    }

    /** A realm switch; outside realm mode every switch keeps its default. */
    public boolean getSwitch(String key, boolean def) {
        // The default is also passed to the lookup, so an unset key inside realm mode gives def
        // too.
        return isRealmMode() ? config().getBoolean(MODULE, key, def, false) : def;
    }

    /** 0 unset, 1 on, 2 on but managed by the organisation. */
    public int getSwitchStatus(String key) {
        String status = GaeaConfigInterface.getString(config(), MODULE, key + "_status", "0");
        try {
            return Integer.parseInt(status);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
