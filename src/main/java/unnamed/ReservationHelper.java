package unnamed;

import com.ralvaren.android.activities.BaseActivity;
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
        EventBus.getDefault().post(new ReservationEvent());
    }
}
