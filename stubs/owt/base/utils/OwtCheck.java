// Stand-in for the RTC media engine's (owt) assertion hook: the app installs the checker.
package owt.base.utils;

public class OwtCheck {
    private static volatile Checker checker;

    public interface Checker {
        void check(boolean cond, String msg);
    }

    public static void setChecker(Checker c) {
        checker = c;
    }

    public static void check(boolean cond, String msg) {
        Checker c = checker;
        if (c != null) {
            c.check(cond, msg);
        }
    }
}
