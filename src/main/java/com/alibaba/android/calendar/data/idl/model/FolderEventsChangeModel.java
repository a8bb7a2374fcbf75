/*
 * One action applies to every folder listed in folderIds.
 */
package com.alibaba.android.calendar.data.idl.model;

import java.util.List;

/**
 * A command on folders' events: 1 sync the changes, 2 fetch them all again.
 */
public class FolderEventsChangeModel {
    public Integer action;
    public List<String> folderIds;
}
