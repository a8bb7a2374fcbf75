/*
 * Contract for saving a list of folder groups and reading them all back.
 */
package com.alibaba.android.calendar.db;

import java.util.List;

import unnamed.FolderGroup;

public interface DataSourceFolderGroup {

    int saveFolderGroups(List<FolderGroup> folderGroupList);

    List<FolderGroup> queryFolderGroups();
}
