package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class TextUtil {

    private TextUtil() {
    }

    /** Shows the text, or hides the view when the text is empty. */
    public static void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
