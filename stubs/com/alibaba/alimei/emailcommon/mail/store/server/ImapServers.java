// Stand-in for the mail client's list of IMAP providers (not part of the app): the providers
// registered with it, by key.
package com.alibaba.alimei.emailcommon.mail.store.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ImapServers {
    private static final Map<String, IImapServer> SERVERS = new ConcurrentHashMap<>();

    private ImapServers() {
    }

    public static void register(IImapServer server) {
        SERVERS.put(server.getImapServerKey(), server);
    }

    public static IImapServer get(String key) {
        return SERVERS.get(key);
    }
}
