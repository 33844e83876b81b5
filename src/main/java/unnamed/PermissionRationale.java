package unnamed;

/**
 * The answer to a permission rationale shown to the user: go on to the system request, or give up.
 */
public interface PermissionRationale {

    void onAccept();

    void cancel();
}
