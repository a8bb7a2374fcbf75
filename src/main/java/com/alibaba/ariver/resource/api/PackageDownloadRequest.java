/*
 * Only the download URL and the target file path are stored and readable. Every other setter
 * discards its argument.
 */
package com.alibaba.ariver.resource.api;

/**
 * One package to download: from where, to which file. The app, version, file name and urgency
 * are taken and not used by this downloader.
 */
public class PackageDownloadRequest {
    /**
     * Both fields stay null until they are set.
     */
    private String downloadUrl;
    private String filePath;

    public void setAppId(String appId) {
    }

    public void setVersion(String version) {
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileName(String fileName) {
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIsUrgentResource(boolean urgent) {
    }
}
