/*
 * Contract for listing all folder selection states and saving one at a time.
 */
package com.alibaba.android.calendar.db;

import java.util.List;

import unnamed.FolderSelectStatus;

public interface DataSourceAliMailFolderSelectExtra {
    List<FolderSelectStatus> queryAll();

    int save(FolderSelectStatus folderSelectStatus);
}
