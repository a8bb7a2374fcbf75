package com.alibaba.ariver.resource.api;

/**
 * One package to download: which app and version, from where, to which file.
 */
public class PackageDownloadRequest {
    private String appId;
    private String version;
    private String downloadUrl;
    private String fileName;
    private String filePath;
    private boolean isUrgentResource;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isUrgentResource() {
        return isUrgentResource;
    }

    public void setIsUrgentResource(boolean urgent) {
        isUrgentResource = urgent;
    }
}
