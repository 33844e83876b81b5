/*
 * Callbacks through which ReservationPresenter fills the profile screen and sends the user on: to
 * the reservation editor, to sign-in or check-in, or to an error message.
 */
package unnamed;

import android.content.Context;

import com.ralvaren.android.models.forms.UiFieldVm;

import java.util.List;

/**
 * The reservation (my profile) screen driven by ReservationPresenter.
 */
public interface ReservationView {
    Context getContext();

    void setTitle(String title);

    void setColor(int color);

    void showFields(List<UiFieldVm> fields);

    void clearFields();

    void close();

    void openGuestAuth();

    void openCheckIn();

    void showError();
}
