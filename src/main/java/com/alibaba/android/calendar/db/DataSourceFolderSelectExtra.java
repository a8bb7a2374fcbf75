/*
 * Contract for folder selection extras: read all, save one or a list, and remove by folder id.
 */
package com.alibaba.android.calendar.db;

import java.util.List;

import unnamed.FolderSelectExtra;

public interface DataSourceFolderSelectExtra {

    List<FolderSelectExtra> queryAll();

    int save(List<FolderSelectExtra> folderSelectExtraList);

    int save(FolderSelectExtra folderSelectExtra);

    void remove(String folderId);
}
