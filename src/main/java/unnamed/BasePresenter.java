package unnamed;

/**
 * Base of the screen presenters: holds the attached view between attachView and detachView.
 */
public abstract class BasePresenter<V> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView(V view) {
        if (this.view == view) {
            this.view = null;
        }
    }
}
