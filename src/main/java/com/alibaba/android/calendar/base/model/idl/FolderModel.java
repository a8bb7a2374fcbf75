/*
 * The Boolean flags are boxed, so isShare and deleted need a null check before use.
 */
package com.alibaba.android.calendar.base.model.idl;

/**
 * A calendar folder's configuration as the server sends it; deleted marks a folder that is gone.
 */
public class FolderModel {
    public String folderId;
    public String name;
    public String color;
    public String ownerAccount;
    public Boolean isShare;
    public Boolean deleted;
}
