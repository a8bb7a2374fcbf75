/*
 * Stand-in for the error reporter's upload: it keeps the business error records it is sent in
 * memory instead of uploading them.
 */
package com.alibaba.ha.bizerrorreporter;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BizErrorModule;

public final class BizErrorReporter {
    private static final BizErrorReporter INSTANCE = new BizErrorReporter();

    public final List<BizErrorModule> sent = new CopyOnWriteArrayList<>();

    private BizErrorReporter() {
    }

    public static BizErrorReporter getInstance() {
        return INSTANCE;
    }

    public void send(Context context, BizErrorModule module) {
        sent.add(module);
    }
}
