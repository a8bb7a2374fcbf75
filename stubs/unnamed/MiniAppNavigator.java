// Stand-in for the mini-app runtime's navigator (not part of the app): keeps the pages it is
// asked to open, in order.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class MiniAppNavigator {
    public static final List<String> opened = new ArrayList<>();

    private MiniAppNavigator() {
    }

    public static void openMiniApp(Activity activity, String appId, String page, Bundle query, String scene, String source,
                                   Object extra) {
        opened.add(appId + "/" + page);
    }

    public static void openMailLogin(Activity activity) {
        opened.add("mail/login");
    }
}
