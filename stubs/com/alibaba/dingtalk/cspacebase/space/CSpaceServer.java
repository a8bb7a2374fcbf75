// Stand-in for the cloud-space (drive) server: keeps files and their organisations in process
// and copies files into a conversation's space.
package com.alibaba.dingtalk.cspacebase.space;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class CSpaceServer {
    static final CSpaceServer INSTANCE = new CSpaceServer();
    private final Map<String, String> orgOf = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1000);

    public static CSpaceServer get() {
        return INSTANCE;
    }

    public long orgIdOf(String spaceId) {
        String org = orgOf.get(spaceId);
        return org == null ? 0L : Long.parseLong(org);
    }

    /** A copy of the file in the conversation's space. */
    public SpaceDo copyTo(String cid, SpaceDo file) {
        SpaceDo copy = new SpaceDo();
        copy.spaceId = cid + "/" + nextId.incrementAndGet();
        copy.orgId = String.valueOf(orgIdOf(file.spaceId));
        orgOf.put(copy.spaceId, copy.orgId);
        return copy;
    }
}
