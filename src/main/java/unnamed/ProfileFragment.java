/*
 * Shows the guest's reservation as label and value rows built from form field view models, and
 * leaves loading and navigation to ReservationPresenter. The presenter is created in onCreate,
 * attached once the view exists and detached before the view is torn down. While attached, it
 * calls back through the ReservationView methods to set the title, button colour and rows, report
 * errors and choose where to go next. The edit button asks the presenter to finish the flow, which
 * ends in close() opening the reservation editor.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.fragments.HotelFragment2;
import com.ralvaren.android.models.forms.UiFieldVm;
import com.ralvaren.android.models.forms.UiImagesFieldVm;
import com.ralvaren.android.models.forms.UiTextFieldVm;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.auth.SignInActivity;
import com.ralvaren.android.ui.editprofile.EditReservationActivity;

import java.util.List;

/**
 * The Key tab's profile screen: the guest's reservation (room, phone, e-mail and the hotel's own
 * fields) as label and value rows, and an edit button. ReservationPresenter drives it.
 */
public class ProfileFragment extends HotelFragment2 implements ReservationView {

    private ReservationPresenter presenter;
    private LinearLayout fieldsView;
    private Button editButton;
    private String title;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ReservationPresenter(RalvaRen.getInstance().getServiceFactory().getPropertyRepository());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fieldsView = view.findViewById(R.id.profile_fields);
        editButton = view.findViewById(R.id.profile_edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.finishFlow();
            }
        });
        // Attached last, after fieldsView and editButton are set, because showFields and setColor
        // use them.
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // Detached first, so the presenter's callbacks no longer reach views that are being
        // destroyed.
        presenter.detachView(this);
        super.onDestroyView();
    }

    @Override
    protected CharSequence getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        // The title is always kept for getTitle, but it is only applied now if the screen is
        // resumed.
        this.title = title;
        if (isResumed()) {
            applyTitle();
        }
    }

    @Override
    public void setColor(int color) {
        editButton.setBackgroundColor(color);
    }

    @Override
    public void showFields(List<UiFieldVm> fields) {
        // Cleared first, so a repeated call replaces the rows instead of adding to them.
        fieldsView.removeAllViews();
        for (UiFieldVm field : fields) {
            View row = getLayoutInflater().inflate(R.layout.item_profile_field, fieldsView, false);
            ((TextView) row.findViewById(R.id.profile_field_label)).setText(field.getLabel());
            String value = null;
            if (field instanceof UiTextFieldVm) {
                value = ((UiTextFieldVm) field).getValue();
            } else if (field instanceof UiImagesFieldVm) {
                // Image fields show a count instead of a value, for example three images give the
                // plural string for 3 with 3 filled in.
                value = getResources().getQuantityString(R.plurals.profile_images,
                        ((UiImagesFieldVm) field).getImages().size(), ((UiImagesFieldVm) field).getImages().size());
            }
            // Other field types leave the value null, so their row shows only the label; an empty
            // text value hides the value view the same way.
            TextUtil.setTextOrHide(row.findViewById(R.id.profile_field_value), value);
            fieldsView.addView(row);
        }
    }

    @Override
    public void clearFields() {
        fieldsView.removeAllViews();
    }

    /** The profile flow ends in the reservation editor. */
    @Override
    public void close() {
        EditReservationActivity.Companion.start(this);
    }

    @Override
    public void openGuestAuth() {
        SignInActivity.start(getActivity());
    }

    @Override
    public void openCheckIn() {
        SignInActivity.start(getActivity());
    }

    @Override
    public void showError() {
        Toast.makeText(getActivity(), R.string.profile_load_failed, Toast.LENGTH_SHORT).show();
    }
}
