package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.dingtalkim.session.SessionFragmentImplV4;

/**
 * The home screen: hosts the conversation list.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.home_container, new SessionFragmentImplV4(), "session").commitNow();
        }
    }
}
