/*
 * A title-less dialog that shows the dialog_image_preview layout and closes on a tap on its
 * preview view or outside its window.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ralvaren.android.production.R;

/**
 * A dialog showing one image (R.id.preview) at full width; a tap closes it.
 */
public class ImagePreviewDialog extends Dialog {

    public ImagePreviewDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because the platform rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_preview);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
