/*
 * Supplies fixed IMAP folder names and the "aliyun" server key through IImapServer; each getter
 * returns a constant, so calls need no order.
 */
package unnamed;

import com.alibaba.alimei.emailcommon.mail.store.server.IImapServer;

public final class AliyunImapServer implements IImapServer {
    @Override
    public final String getDeleteFolder() {
        return "已删除邮件";
    }

    @Override
    public final String getDraftFolder() {
        return "草稿";
    }

    @Override
    public final String getImapServerKey() {
        return "aliyun";
    }

    @Override
    public final int getImapServerProviderType() {
        return 3;
    }

    @Override
    public final String getInboxFolder() {
        // INBOX is the name the IMAP standard reserves, unlike the other folder names here.
        return "INBOX";
    }

    @Override
    public final String getJunkFolder() {
        return "垃圾邮件";
    }

    @Override
    public final String getSentFolder() {
        return "已发送";
    }
}
