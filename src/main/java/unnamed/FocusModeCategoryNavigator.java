/*
 * Opens the focus-mode category manage page through the navigator artifact, passing the category
 * and whether it is being created as intent extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the focus-mode category pages.
 */
public final class FocusModeCategoryNavigator {
    public static final String CATEGORY_MANAGE_URL = "https://qr.messenger.example/page/focus_category_manage";

    private FocusModeCategoryNavigator() {
    }

    /**
     * Creating and managing both open the same page; only the boolean create extra tells them
     * apart, and a null category is still put as an extra.
     */
    public static void openCategoryManage(Activity activity, String category, boolean create) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(CATEGORY_MANAGE_URL, (Intent intent) -> {
            intent.putExtra("focus_category", category);
            intent.putExtra("focus_category_create", create);
            return intent;
        });
    }
}
