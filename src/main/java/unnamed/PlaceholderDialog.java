package unnamed;

/**
 * Adds nothing of its own. All behaviour comes from BaseFragment.
 */
public class PlaceholderDialog extends BaseFragment {
}
