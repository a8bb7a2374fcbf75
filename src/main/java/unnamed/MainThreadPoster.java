/*
 * Queues runnables on the main looper through MainHandler. The instance holds no state, so post
 * behaves the same whether called statically or reached through getInstance.
 */
package unnamed;

/**
 * Posts work to the main thread. post is static; getInstance() is kept for callers that reach
 * it through the instance.
 */
public final class MainThreadPoster {
    private static final MainThreadPoster INSTANCE = new MainThreadPoster();

    private MainThreadPoster() {
    }

    public static MainThreadPoster getInstance() {
        return INSTANCE;
    }

    public static void post(Runnable runnable) {
        MainHandler.getInstance().post(runnable);
    }
}
