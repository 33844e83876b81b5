package unnamed;

/**
 * Marks the end of the application's start in the log.
 */
public final class AppStartup {

    private AppStartup() {
    }

    public static void init() {
        Logger.info("Application started at %d", System.currentTimeMillis());
    }
}
