/*
 * Contract for saving calendar folders, either on their own or under a folder group id. It also
 * removes them by owner account and queries them by group or for local push.
 */
package com.alibaba.android.calendar.db;

import java.util.List;

import unnamed.FolderObject;

public interface DataSourceFolder {
    int removeFolderObject(String ownerAccount);

    int saveFolderObject(long folderGroupId, List<FolderObject> folderObjectList);

    int saveFolderObject(List<FolderObject> folderObjectList);

    List<FolderObject> queryFolderObjectByGroupId(long folderGroupId);

    List<FolderObject> queryFolderObjectOfLocalPush();
}
