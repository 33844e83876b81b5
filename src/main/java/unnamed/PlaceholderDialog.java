package unnamed;

import com.ralvaren.android.fragments.BaseFragment;

/**
 * Adds nothing of its own. All behaviour comes from BaseFragment.
 */
public abstract class PlaceholderDialog extends BaseFragment {
}
