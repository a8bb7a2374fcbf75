/*
 * Opens content URIs through the app-wide context's ContentResolver and keeps at most one stream
 * open per adapter.
 */
package com.alibaba.doraemon.impl.request;

import android.net.Uri;

import com.alibaba.doraemon.Doraemon;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a content URI; each open() closes the previous stream and opens a new one.
 */
public class UriInputStreamAdapter implements InputStreamAdapter {
    private final Uri mUri;
    private InputStream mStream;

    public UriInputStreamAdapter(Uri uri) {
        mUri = uri;
    }

    @Override
    public InputStream open() throws IOException {
        // Closing first keeps only one stream open per adapter, so a stream returned by an earlier
        // open() is closed here.
        close();
        mStream = Doraemon.getContext().getContentResolver().openInputStream(mUri);
        // ContentResolver.openInputStream can return null; turning that into FileNotFoundException
        // keeps the IOException contract.
        if (mStream == null) {
            throw new FileNotFoundException(String.valueOf(mUri));
        }
        return mStream;
    }

    @Override
    public void close() {
        if (mStream != null) {
            try {
                mStream.close();
            } catch (IOException ignore) {
                // already closed
            }
            // Cleared so that a second close(), or the close() in the next open(), does nothing.
            mStream = null;
        }
    }
}
