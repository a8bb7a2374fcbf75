/*
 * Contract for saving, listing and clearing mail folder records.
 */
package com.alibaba.android.calendar.db;

import java.util.List;

import unnamed.AliMailFolder;

public interface DataSourceAliMailFolder {

    void clear();

    List<AliMailFolder> queryFolders();

    int saveFolders(List<AliMailFolder> aliMailFolders);
}
