package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.dingtalk.cmailbase.calendar.CalendarObject;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.wukong.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Mail calendar folders: loaded from the mail client, stored, selection saved and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class MailFolderTest {

    private final List<Object> results = new ArrayList<>();

    private Callback<List<AliMailFolder>> callback() {
        return new Callback<List<AliMailFolder>>() {
            @Override
            public void onSuccess(List<AliMailFolder> result) {
                results.add(new ArrayList<>(result));
            }

            @Override
            public void onException(String code, String reason) {
                results.add(code);
            }

            @Override
            public void onProgress(List<AliMailFolder> data, int progress) {
            }
        };
    }

    private static CalendarObject calendar(String id, String name, String shareAccount) {
        CalendarObject c = new CalendarObject();
        c.calendarId = id;
        c.accountName = "me@corp";
        c.displayName = name;
        c.shareAccount = shareAccount;
        return c;
    }

    private static String names(List<AliMailFolder> folders) {
        StringBuilder sb = new StringBuilder();
        for (AliMailFolder f : folders) {
            sb.append(f.displayName).append(f.selected ? "+" : "-").append(' ');
        }
        return sb.toString().trim();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void foldersAreLoadedStoredAndTheirSelectionKept() throws Exception {
        MailCalendarInterface mail = MailCalendarInterface.getInstance();
        mail.addCalendar(calendar("c2", "Boss", "boss@corp"));
        mail.addCalendar(calendar("c1", "Work", null));
        mail.setLogin("me@corp", true);
        FolderManager manager = FolderManager.getInstance();
        manager.loadAliMailFolders(callback());
        CalendarSyncTest.drain();
        // own folder first and selected by default
        assertEquals("Work+ Boss-", names((List<AliMailFolder>) results.get(0)));
        assertEquals(2, new AliMailFolderDataSourceImpl().queryFolders().size());

        manager.saveSelectStatus("c1", false);
        manager.saveSelectStatus("c2", true);
        manager.clearCache();
        List<AliMailFolder> selected = new ArrayList<>();
        manager.getSelectedFolderList(selected::addAll);
        CalendarSyncTest.drain();
        assertEquals("Boss+", names(selected));

        List<AliMailFolder> main = new ArrayList<>();
        manager.loadMailMainAccount(new Callback<AliMailFolder>() {
            @Override
            public void onSuccess(AliMailFolder result) {
                main.add(result);
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(AliMailFolder data, int progress) {
            }
        });
        CalendarSyncTest.drain();
        assertEquals("me@corp", main.get(0).accountName);
        manager.startSyncCalendar();
        CalendarSyncTest.drain();
        assertTrue(mail.syncRequests.contains("calendar:me@corp"));

        // signed out: the stored folders are cleared and an empty list comes back
        mail.setLogin("me@corp", false);
        manager.loadAliMailFolders(callback());
        CalendarSyncTest.drain();
        assertTrue(((List<AliMailFolder>) results.get(1)).isEmpty());
        assertTrue(new AliMailFolderDataSourceImpl().queryFolders().isEmpty());
        List<Boolean> all = new ArrayList<>();
        manager.isAllAccountLogin(all::add);
        assertFalse(all.get(0));
    }
}
