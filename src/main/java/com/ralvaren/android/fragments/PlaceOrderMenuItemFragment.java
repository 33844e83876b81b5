/*
 * Shows one saved cart entry (a menu's chosen items plus its order options) and lets the guest
 * remove items, discard the whole cart entry or place the order. The entry id comes in the
 * arguments; getOrder loads that entry from CartDatabase once and caches it, and the other methods
 * read the order through it. onCreate prepares fieldControls and the settings object, then
 * onViewCreated draws one row per item and builds the delivery-time and option controls. Placing
 * an order runs validateOrder, then either starts sign-in or calls submitOrder, which sends the
 * order on a background task and reports the outcome in a snackbar. The canSubmit flag is shared
 * by both click handlers, the sign-in result and the task callback, blocking repeat taps until an
 * outcome arrives.
 */
package com.ralvaren.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.DateTimeUtils;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.data.CartDatabase;
import com.ralvaren.android.data.CartEntry;
import com.ralvaren.android.data.CartItem;
import com.ralvaren.android.form.Control;
import com.ralvaren.android.form.ControlFactory;
import com.ralvaren.android.form.ControlModel;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.Ticket;
import com.ralvaren.android.models.forms.FieldDescriptor;
import com.ralvaren.android.network.ApiResult;
import com.ralvaren.android.network.PlaceOrderTask;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.PropertyBranding;
import com.ralvaren.android.theme.helper.BrandingHelper;
import com.ralvaren.android.ui.auth.SignInActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.DeliveryTimeField;
import unnamed.ObjectUtils;
import unnamed.ProgressDialogFragment;
import unnamed.MessageDialog;

public class PlaceOrderMenuItemFragment extends HotelFragment2 {
    /**
     * The id stored here is the only input; everything else on the screen is read from the
     * database entry it names.
     */
    public static PlaceOrderMenuItemFragment newInstance(long cartEntryId) {
        PlaceOrderMenuItemFragment fragment = new PlaceOrderMenuItemFragment();
        fragment.setArguments(createArguments(cartEntryId));
        return fragment;
    }

    private static Bundle createArguments(long cartEntryId) {
        Bundle args = new Bundle();
        args.putLong("ARG_ID", cartEntryId);

        return args;
    }

    @BindView(R.id.total)
    TextView totalLabel;
    @BindView(R.id.amount)
    TextView amountTV;

    @BindView(R.id.background)
    AliceImageView background;

    @BindView(R.id.input)
    EditText specialInfoET;

    @BindView(R.id.menu_options)
    LinearLayout menuOptions;

    @BindView(R.id.list)
    LinearLayout itemContainer;

    @BindView(R.id.secondDivider)
    View secondDivider;

    /**
     * Holds the option controls made in buildFormControls; it is created in onCreate so it exists
     * before onViewCreated fills it, and validateOrder and submitOrder both read it.
     */
    private ArrayList<ControlModel> fieldControls;

    /**
     * Stays null when the order has delivery disabled or uses per-item delivery times.
     */
    private ControlModel deliveryTimeControl;

    private AppSettings sessionManager;

    private CartEntry cart;

    /**
     * Starts true; each click handler sets it false on entry and returns at once while it is
     * false.
     */
    private boolean canSubmit = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_place_order_menu_item;
    }

    @Override
    protected CharSequence getTitle() {
        return getOrder().getName();
    }

    public CartEntry getOrder() {
        // The first call opens the database, reads the entry and closes it; later calls return the
        // cached object, so item removals below change this same instance.
        if (cart == null) {
            long cartID = getArguments().getLong("ARG_ID");

            CartDatabase database = new CartDatabase(RalvaRen.getInstance());

            database.open();
            cart = database.getMenu(cartID);
            database.close();

            // A missing entry throws IllegalStateException with the id, e.g. "menu should be in db
            // for id 42", rather than letting a null order reach the rest of the screen.
            if (cart == null) {
                throw new IllegalStateException(String.format(Locale.US, "menu should be in db for id %d", cartID));
            }
        }

        return cart;
    }

    private int getCartItemCount() {
        return CartDatabase.withDatabase(getActivity(),
            new CartDatabase.CartQuery<Integer>() {
                @Override
                public Integer run(CartDatabase database) {
                    return database.countItems();
                }
            });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The current item count from the database is sent with the analytics event when the
        // screen opens.
        int cartItemCount = getCartItemCount();
        GuestAnalytics.CartEvents.onSelected(cartItemCount);

        PropertyBranding propertyBranding = AppComponent.from(getActivity()).getBranding().propertyBranding();

        secondDivider.setBackgroundColor(propertyBranding.separatorColor());

        Hotel currentHotel = Hotel.from(getActivity());
        String url = currentHotel.getBackgroundUrl();
        BrandingHelper.applyBackground(background, url, propertyBranding);

        populateCartItems();
        buildFormControls();
    }

    /**
     * Builds the quantity line for a row: with no override text and price 0, quantity 2 gives the
     * plural items string for 2; with price 4.5 it gives the quantity format with the hotel's
     * currency text for 4.5; a non-empty override replaces the price text whatever the price is.
     */
    private String formatQuantity(CartItem item) {
        String priceOverride = item.getMenuItem().getPriceTextOverride();
        int quantity = item.getQuantity();

        if (TextUtils.isEmpty(priceOverride)) {
            float price = item.getPrice();
            if (price == 0) {
                return getResources().getQuantityString(R.plurals.items, quantity, quantity);
            } else {
                String fmtPrice = Hotel.from(getActivity()).formatCurrency(price);
                return getString(R.string.quantity_with_price_fmt, quantity, fmtPrice);
            }
        }

        return getString(R.string.quantity_with_price_fmt, quantity, priceOverride);
    }

    private void populateCartItems() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // One row is inflated per item and appended to itemContainer in list order.
        for (final CartItem item : getOrder().getItems()) {
            View row = inflater.inflate(R.layout.item_place_order_menu_item, null);
            row.findViewById(R.id.removeBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuestAnalytics.CartEvents.onRemoveItem(getOrder(), item);

                    // The row is hidden, not removed from the container, and the item is dropped
                    // from the cached order so updateTotals and the database write below see the
                    // shorter list.
                    row.setVisibility(View.GONE);
                    getOrder().getItems().remove(item);

                    CartDatabase database = new CartDatabase(getActivity());

                    // Totals are refreshed from the in-memory order before the database is opened.
                    updateTotals();
                    database.open();
                    // Removing the last item deletes the whole menu entry; otherwise the remaining
                    // items are written back.
                    if (getOrder().getItems().isEmpty()) {
                        database.deleteMenu(getOrder().getMenuId());
                    } else {
                        database.updateMenuItems(getOrder());
                    }
                    database.close();

                    // With no items left the screen pops itself, since there is nothing left to
                    // order.
                    if (getOrder().getItems().isEmpty()) {
                        getFragmentManager().popBackStack();
                    }
                }
            });
            TextView name = row.findViewById(R.id.name);
            name.setText(item.getName());
            TextView info = row.findViewById(R.id.info);
            if (!TextUtils.isEmpty(item.getInformation())) {
                info.setText(item.getInformation());
                info.setVisibility(View.VISIBLE);
            }
            TextView quantity = row.findViewById(R.id.quantity);
            quantity.setText(formatQuantity(item));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item's own image is used when it has one, otherwise the order's image.
                    String url = ObjectUtils.orDefault(item.getImageUrl(), getOrder().getImageUrl());

                    // The preview gets the item's recorded field values; the cast below requires
                    // the host activity to be a MainActivity.
                    PreviewFragment nextFragment = PreviewFragment.newInstance(
                        item.getName(),
                        item.getInformation(),
                        url,
                        item.getFieldValues()
                    );
                    ((MainActivity) getActivity()).pushFragment(nextFragment);

                    GuestAnalytics.CartEvents.onItemSelect(getOrder(), item);
                }
            });

            // Branding colors are looked up again for each row and applied to its three text
            // views.
            PropertyBranding propertyBranding = AppComponent.from(getActivity()).getBranding().propertyBranding();

            name.setTextColor(propertyBranding.textColor());
            info.setTextColor(propertyBranding.textColor());
            quantity.setTextColor(propertyBranding.textColor());

            itemContainer.addView(row);
        }
    }

    /**
     * Refreshes the totals, labels the special-info input, then adds controls to menuOptions: the
     * delivery-time control first when it applies, then one per option field.
     */
    private void buildFormControls() {
        updateTotals();

        TextView specialInfoLabel = getView().findViewById(R.id.label);
        specialInfoLabel.setText(R.string.label_special_info);

        PropertyBranding branding = AppComponent.from(getActivity()).getBranding().propertyBranding();
        specialInfoLabel.setTextColor(branding.textColor());

        Control control;
        ControlFactory factory = new ControlFactory(getActivity());
        if (!getOrder().isDeliveryDisabled() && !getOrder().isPerItemDeliveryTime()) {
            control = factory.createControl(new DeliveryTimeField(getString(R.string.delivery_time_label)));
            // The delivery-time control is kept apart from fieldControls, so the required-field
            // loop in validateOrder never checks it; it is passed to the task on its own.
            deliveryTimeControl = control;
            ViewGroup deliveryTimeView = (ViewGroup) control.getView();
            menuOptions.addView(deliveryTimeView);

            GuestAnalytics.CartEvents.onSetTime(getCartItemCount());
        }

        for (FieldDescriptor field : getOrder().getOptions()) {
            control = factory.createControl(field);
            // createControl can return null for a field; such a field gets no view and is neither
            // validated nor submitted.
            if (control == null) {
                continue;
            }

            menuOptions.addView(control.getView());
            fieldControls.add(control);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fieldControls = new ArrayList<>();

        sessionManager = AppSettings.getInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 11, RESULT_OK goes straight on to submitOrder; any other result only
        // re-enables the buttons that onPlaceOrderClick left disabled.
        switch (requestCode) {
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    submitOrder();
                } else {
                    canSubmit = true;
                }
                break;
        }
    }

    /**
     * An empty formatted price hides both the amount and its label; any other text shows both.
     */
    private void updateTotals() {
        String total = getOrder().formatPrice(getActivity());
        amountTV.setText(total);
        amountTV.setVisibility(total.length() > 0 ? View.VISIBLE : View.GONE);
        totalLabel.setVisibility(total.length() > 0 ? View.VISIBLE : View.GONE);

        PropertyBranding branding = AppComponent.from(getActivity()).getBranding().propertyBranding();
        amountTV.setTextColor(branding.textColor());
        totalLabel.setTextColor(branding.textColor());
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick
    void onDiscardCartClick() {
        if (!canSubmit) {
            // disabled state
            return;
        }
        // The flag is not reset here because the screen pops itself once the entry is deleted.
        canSubmit = false;

        GuestAnalytics.CartEvents.onDiscard(getCartItemCount());

        CartDatabase database = new CartDatabase(getActivity());
        database.open();
        // The whole entry is removed by its menu id, not item by item.
        database.deleteMenu(getOrder().getMenuId());

        database.close();

        getFragmentManager().popBackStack();
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick
    void onPlaceOrderClick() {
        if (!canSubmit) {
            // disabled state
            return;
        }
        // Set before validation so a second tap during the checks or the sign-in flow is ignored.
        canSubmit = false;

        if (!validateOrder()) {
            // A failed check shows its own dialog, so the buttons are re-enabled and the guest can
            // correct the form.
            canSubmit = true;
            return;
        }

        // An unauthorized guest is sent to sign-in and canSubmit stays false until
        // onActivityResult resets it or submits.
        if (!sessionManager.isGuestAuthorized()) {

            SignInActivity.start(getActivity());
        } else {
            submitOrder();
        }
    }

    /**
     * Shows a progress dialog, then runs the order task on the thread pool; the callback dismisses
     * the dialog, re-enables the buttons and shows a success or failure snackbar.
     */
    private void submitOrder() {
        final ProgressDialogFragment loadingDialog = ProgressDialogFragment.newInstance();
        loadingDialog.show((BaseActivity) getActivity());

        // Title and stay label are read now, while the fragment is attached, because the callback
        // may run after it has been replaced.
        final String title = getOrder().getName();
        final String stayLabel = Hotel.from(getActivity()).getMyStayLabelOverride(getResources());
        // The task gets the order, the delivery-time control (null when none was built), the
        // special-info text and the option controls.
        new PlaceOrderTask(getActivity(), getOrder(), deliveryTimeControl, specialInfoET.getText().toString(), fieldControls) {
            @SuppressWarnings("Deprecation")
            @Override
            protected void onPostExecute(ApiResult<Ticket> result) {
                super.onPostExecute(result);

                loadingDialog.dismiss(activity);

                // The buttons are re-enabled for both success and failure.
                canSubmit = true;

                if (result.isSuccess()) {
                    // successfully placed order, back out to prior menu
                    // The task's activity, not getActivity(): a hotel reload after sign-in may have
                    // replaced this screen while the order was on its way.
                    String message = activity.getString(R.string.make_any_request_requested_fmt, title);

                    String snackbarActionText = activity.getString(R.string.view_my_stay_fmt, stayLabel);
                    Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),
                            message,
                            Snackbar.LENGTH_LONG);

                    // The activity is copied to a final local so the snackbar action can open the
                    // stay tab on that same activity later.
                    final Activity hostActivity = activity;

                    snackbar.setAction(snackbarActionText, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MainActivity.start(hostActivity, MainActivity.Tab.MY_STAY_TAB);
                        }
                    });

                    snackbar.show();

                    // Backs out only while this fragment is still attached, so the back press is
                    // not applied when the fragment is no longer attached.
                    if (isAdded()) activity.onBackPressed();
                } else {
                    // failed to place order, display message

                    String errorMsg = activity.getString(R.string.request_failed_fmt, title);
                    // The failure text is the title line, a newline, then the server's error
                    // message or, when that is null, the default recovery message.
                    errorMsg += "\n";

                    errorMsg += ObjectUtils.orDefault(result.getErrorMessage(),
                        activity.getString(R.string.network_request_failure_default_recovery_message));

                    Snackbar.make(activity.findViewById(android.R.id.content), errorMsg, Snackbar.LENGTH_LONG)
                        .show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs three checks in order: required fields, the order's open hours, then the facility's
     * hours; the first failure shows a dialog and returns false.
     */
    private boolean validateOrder() {
        StringBuilder invalidFields = new StringBuilder();
        // Collects the names of required controls whose value is empty, joined with ", "; two
        // empty required fields named Room and Name give "Room, Name" in one dialog.
        for (ControlModel control : fieldControls) {
            if (control.isRequired() && TextUtils.isEmpty(control.getValue())) {
                if (invalidFields.length() != 0) {
                    invalidFields.append(", ");
                }

                invalidFields.append(control.getName());
            }
        }

        if (invalidFields.length() > 0) {
            MessageDialog.newInstance(getString(R.string.place_order_validation_message_fmt, invalidFields.toString()))
                .show((BaseActivity) getActivity());
            return false;
        }

        String deliveryTime = null;
        if (deliveryTimeControl != null) {
            deliveryTime = deliveryTimeControl.getValue();
        }
        // With no delivery-time control, or no value chosen, the time checks below use "ASAP".
        if (deliveryTime == null) {
            deliveryTime = "ASAP";
        }

        // ensure we're still ordering within the allowable hours
        String openFrom = getOrder().getStartDate();
        String openUntil = getOrder().getEndDate();
        // The chosen time must fall within the order's start and end times in the hotel's time
        // zone; a null bound shows as an empty string in the dialog text.
        if (!DateTimeUtils.isWithinTimeRange(deliveryTime,
            Hotel.from(getActivity()).getDateTimeZone(),
            openFrom,
            openUntil)) {
            String dialogMessage = getString(R.string.open_from_fmt,
                openFrom != null ? DateTimeUtils.convertServerTimeToLocal(openFrom) : "",
                openUntil != null ? DateTimeUtils.convertServerTimeToLocal(openUntil) : "");

            MessageDialog.newInstance(dialogMessage)
                .show((BaseActivity) getActivity());

            return false;
        }

        Facility facility = Hotel.from(getActivity()).getFacilityById(getOrder().getFacilityId());
        // The facility's own hours are checked only when the facility is found and is set to
        // prevent off-hour requests.
        if (facility != null && facility.isPreventOffHourRequests()) {
            // also need to validate the facility hours
            String facilityOpenFrom = facility.getStartTimeS();
            String facilityOpenUntil = facility.getEndTimeS();
            if (!DateTimeUtils.isWithinTimeRange(deliveryTime,
                Hotel.from(getActivity()).getDateTimeZone(),
                facilityOpenFrom,
                facilityOpenUntil)) {
                String dialogMessage = getString(R.string.open_from_fmt,
                    facilityOpenFrom != null ? DateTimeUtils.convertServerTimeToLocal(facilityOpenFrom) : "",
                    facilityOpenUntil != null ? DateTimeUtils.convertServerTimeToLocal(facilityOpenUntil) : "");

                MessageDialog.newInstance(dialogMessage)
                    .show((BaseActivity) getActivity());

                return false;
            }
        }

        return true;
    }
}
