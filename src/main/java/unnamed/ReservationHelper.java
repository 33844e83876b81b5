package unnamed;

import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.models.Reservation;

import de.greenrobot.event.EventBus;

/**
 * Makes a reservation from the server the current one: stores it and tells the screens.
 */
public final class ReservationHelper {

    private ReservationHelper() {
    }

    /**
     * The activity may be null (no screen in front); the reservation is applied all the same.
     */
    public static void apply(BaseActivity activity, Reservation reservation) {
        if (reservation == null) {
            return;
        }
        PropertyRepository.getInstance().saveReservation(reservation);
        // The current guest's details, which sign-ins by uuid or access token do not bring.
        AppSettings settings = AppSettings.getInstance();
        settings.saveCheckinInfo(reservation.getLastName(), reservation.getRoomNumber(),
                reservation.getReservationNumber(), settings.getGuestUuid());
        EventBus.getDefault().post(new ReservationEvent());
    }
}
