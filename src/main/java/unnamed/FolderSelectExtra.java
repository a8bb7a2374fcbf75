package unnamed;

/**
 * Named by the calendar's storage contracts (com.alibaba.android.calendar.db).
 */
public class FolderSelectExtra {
}
