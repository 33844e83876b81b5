package unnamed;

/**
 * Marks the end of the application's start; the time is kept for the log.
 */
public final class AppStartup {

    private static long startedAt;

    private AppStartup() {
    }

    public static void init() {
        startedAt = System.currentTimeMillis();
        Logger.info("Application started at %d", startedAt);
    }
}
