// Stand-in for the mail client's IMAP provider description (not part of the app).
package com.alibaba.alimei.emailcommon.mail.store.server;

public interface IImapServer {
    String getDeleteFolder();

    String getDraftFolder();

    String getImapServerKey();

    int getImapServerProviderType();

    String getInboxFolder();

    String getJunkFolder();

    String getSentFolder();
}
