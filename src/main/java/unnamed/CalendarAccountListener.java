/*
 * Callback contract for mail account changes, each identified by account name.
 */
package unnamed;

/**
 * Hears the mail accounts' login state.
 */
public interface CalendarAccountListener {
    void onAccountLogin(String accountName);

    void onAccountLogout(String accountName);

    void onCurrentAccountChanged(String accountName);
}
