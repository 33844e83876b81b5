/*
 * Inflates a card for a previewed hotel, fills in its name, address and image, and wires two
 * buttons that both remove the card and log a find-me analytics event with the given location.
 * Only the select button then routes the hotel, and only when the container's context is a
 * StartupActivity.
 */
package unnamed;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvaren.android.activities.StartupActivity;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.models.HotelPreview;
import com.ralvaren.android.production.R;

/**
 * The "nearby hotel" card that find-me shows over the search screen. Selecting it routes the
 * hotel like any other choice; discarding it only removes the card.
 */
public final class HotelPreviewHelper {

    private HotelPreviewHelper() {
    }

    /** Replaces any card already in {@code container}. */
    public static void showPreview(final ViewGroup container, final HotelPreview preview, final Location location) {
        // The lookup uses the card's own id, so a repeat call swaps the card instead of stacking a
        // second one.
        View old = container.findViewById(R.id.hotel_preview_card);
        if (old != null) {
            container.removeView(old);
        }
        // Inflated with attachToRoot false so the container's layout params apply, while the card
        // is added only at the end, after its listeners are set.
        final View card = LayoutInflater.from(container.getContext()).inflate(R.layout.hotel_preview_card, container, false);
        ((TextView) card.findViewById(R.id.preview_name)).setText(preview.getName());
        ((TextView) card.findViewById(R.id.preview_address)).setText(preview.getAddress());
        ((AliceImageView) card.findViewById(R.id.preview_image)).setImageUrl(preview.getBackgroundUrl());
        card.findViewById(R.id.preview_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(card);
                GuestAnalytics.FindMeEvents.onFindMeSelect(location);
                // In any other context the card is still removed and the event logged, but no
                // hotel is routed.
                if (container.getContext() instanceof StartupActivity) {
                    ((StartupActivity) container.getContext()).routeHotel(preview);
                }
            }
        });
        card.findViewById(R.id.preview_discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(card);
                GuestAnalytics.FindMeEvents.onFindMeDiscard(location);
            }
        });
        container.addView(card);
    }
}
