/*
 * Drives the guest sign-in screen: the user enters a last name plus either a room number or a
 * reservation number, chosen by a login mode, and the pair is sent through SignInTask.
 * Dependencies arrive in onInit through the activity's sign-in component, and onViewCreated then
 * colours the bound views from the login branding. onStart resets the mode to CURRENT_GUEST and
 * calls applyHotel, which narrows the mode from the hotel's enabled logins and any already
 * authorised guest, then refreshes buttons and inputs. Switching modes keeps a separate draft of
 * the second field for each mode, and bus events reapply the hotel or the branding.
 */
package com.ralvaren.android.ui.auth;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ralvaren.android.EnvironmentConfig;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.fragments.BaseFragment;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.HotelBase;
import com.ralvaren.android.network.SignInTask;
import com.ralvaren.android.network.api.GuestAuthResponse;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.LoginScreenBranding;
import com.ralvaren.android.theme.helper.BrandingHelper;

import java.util.HashSet;
import java.util.Set;

import androidx.core.graphics.ColorUtils;
import unnamed.InventoryChangedEvent;
import unnamed.ReloadListEvent;
import unnamed.ObjectUtils;

public class SignInFragment extends BaseFragment {
    /**
     * Each view field is set by SignInFragment$$ViewBinder.bind and set back to null by its
     * unbind, so the views can only be used while the layout is bound.
     */
    @BindView(R.id.buttons_container)
    LinearLayout buttonsContainer;
    @BindView(R.id.preArrivalButton)
    Button preArrivalButton;
    @BindView(R.id.currentGuestButton)
    Button currentGuestButton;
    @BindView(R.id.first_login_parameter)
    EditText firstLoginParameterInput;
    @BindView(R.id.second_login_parameter)
    EditText secondLoginParameterInput;
    @BindView(R.id.errorMessage)
    TextView errorMessage;
    @BindView(R.id.terms_of_use)
    TextView termsOfUse;
    @BindView(R.id.loginBtn)
    Button signInButton;
    @BindView(R.id.request_access_info)
    TextView requestAccessInfo;
    @BindView(R.id.request_access_button)
    Button requestAccessButton;
    /**
     * guestSession, appComponent and hotel are set by SignInFragmentInjector. applyBranding in
     * onViewCreated and applyHotel in onStart both read them.
     */
    AppSettings guestSession;
    AppComponent appComponent;
    HotelBase hotel;
    /**
     * Saved text of the second input for each mode: switchLoginMode stores the outgoing mode's
     * text, and updateInputs writes the incoming mode's text back.
     */
    String currentGuestParameter;
    String preArrivalParameter;
    /**
     * Chooses the label, the highlighted button and the sign-in argument for the second input; it
     * must be set before any switch on it runs, and onStart sets it before calling applyHotel.
     */
    LoginMode loginMode;

    /**
     * Turns on BaseFragment's event bus support at construction; the two onEventMainThread methods
     * below handle ReloadListEvent and InventoryChangedEvent.
     */
    public SignInFragment() {
        enableEventBus();
    }

    /**
     * Each branding getter receives a default colour as its fallback argument. The content colour
     * themes all four buttons and the text and link colours of both info texts, and the root
     * background falls back to the hotel's own colour. This reads appComponent and hotel, so it
     * needs injection first.
     */
    private void applyBranding(final View rootView) {
        final LoginScreenBranding loginBranding = this.appComponent.getBranding().propertyBranding().loginScreenBranding();

        final int contentColor = loginBranding.contentColor(this.getResources().getColor(R.color.login_default_content));

        BrandingHelper.themeButton(this.preArrivalButton, contentColor);
        BrandingHelper.themeButton(this.currentGuestButton, contentColor);
        BrandingHelper.themeButton(this.signInButton, contentColor);
        BrandingHelper.themeButton(this.requestAccessButton, contentColor);

        this.preArrivalButton.setTextColor(contentColor);
        this.currentGuestButton.setTextColor(contentColor);

        this.signInButton.setTextColor(contentColor);

        this.requestAccessButton.setTextColor(contentColor);
        this.termsOfUse.setTextColor(contentColor);
        this.termsOfUse.setLinkTextColor(contentColor);

        this.requestAccessInfo.setTextColor(contentColor);
        this.requestAccessInfo.setLinkTextColor(contentColor);

        rootView.setBackgroundColor(loginBranding.backgroundColor(this.hotel.getColor()));

        final int textColor = loginBranding.inputsTextColor(this.getResources().getColor(R.color.login_default_content));
        final int backgroundColor = loginBranding.inputsDimColor(this.getResources().getColor(R.color.login_default_dim));

        // Hint text uses about three quarters of the input text's alpha.
        final int hintColor = ColorUtils.setAlphaComponent(textColor, Color.alpha(textColor) * 191 / 255);

        this.firstLoginParameterInput.setTextColor(textColor);
        this.firstLoginParameterInput.setHintTextColor(hintColor);
        this.firstLoginParameterInput.setBackgroundColor(backgroundColor);

        this.secondLoginParameterInput.setTextColor(textColor);
        this.secondLoginParameterInput.setHintTextColor(hintColor);
        this.secondLoginParameterInput.setBackgroundColor(backgroundColor);

        // The error text has its own branding colour with a separate default, apart from the
        // content colour.
        this.errorMessage.setTextColor(loginBranding.errorTextColor(this.getResources().getColor(R.color.login_default_error)));
    }

    /**
     * An authorised guest with a room number limits the set to CURRENT_GUEST whatever the hotel
     * flags say; otherwise each enabled hotel flag adds its mode, so the set holds zero, one or
     * two modes.
     */
    private Set<SignInFragment.LoginMode> getAvailableLoginModes() {
        final Set<SignInFragment.LoginMode> modes = new HashSet<>();

        final String guestId = this.getActiveGuestId();

        if (guestId != null) {
            modes.add(SignInFragment.LoginMode.CURRENT_GUEST);
            return modes;
        }

        if (this.hotel.isInHouseLoginEnabled()) {
            modes.add(SignInFragment.LoginMode.CURRENT_GUEST);
        }

        if (this.hotel.isPreArrivalLoginEnabled()) {
            modes.add(SignInFragment.LoginMode.PRE_ARRIVAL);
        }

        return modes;
    }

    private String getFirstParameterLabel() {
        return this.getString(R.string.last_name);
    }

    /**
     * Returns the stored room number only when the session reports an authorised guest and the
     * number is non-empty; otherwise it returns null, which callers read as no active guest.
     */
    private String getActiveGuestId() {
        final String guestId = this.guestSession.getRoomNumber();

        if (this.guestSession.isGuestAuthorized() && !TextUtils.isEmpty(guestId)) {
            return guestId;
        }

        return null;
    }

    /**
     * Uses the hotel's label override when one is passed to orDefault, otherwise the default room
     * or reservation string; the same label fills the hint and the validation error.
     */
    private String getSecondParameterLabel() {
        switch (this.loginMode) {
            case CURRENT_GUEST:
                return ObjectUtils.orDefault(this.hotel.getRoomLabelOverride(), this.getString(R.string.room_number));

            case PRE_ARRIVAL:
                return ObjectUtils.orDefault(this.hotel.getConfirmationNumberLabelOverride(), this.getString(R.string.reservation_number));

            default:
                throw new IllegalArgumentException("Unknown LoginMode: " + this.loginMode);
        }
    }

    /**
     * Example: with "1204" typed in CURRENT_GUEST mode, a switch to PRE_ARRIVAL saves "1204" into
     * currentGuestParameter, and updateInputs then shows whatever was saved for PRE_ARRIVAL.
     * Choosing the active mode returns early, so its typed text is left untouched.
     */
    private void switchLoginMode(SignInFragment.LoginMode loginMode) {
        if (this.loginMode == loginMode) {
            return;
        }

        switch (this.loginMode) {
            case CURRENT_GUEST:
                this.currentGuestParameter = this.secondLoginParameterInput.getText().toString();
                break;

            case PRE_ARRIVAL:
                this.preArrivalParameter = this.secondLoginParameterInput.getText().toString();
                break;

            default:
                throw new IllegalArgumentException("Unknown LoginMode: " + this.loginMode);
        }

        this.loginMode = loginMode;
        this.updateInputs();
    }

    private void showError(final String message) {
        this.errorMessage.setText(message);
        this.errorMessage.setVisibility(View.VISIBLE);
    }

    /**
     * The mode buttons show only when the hotel enables both logins; if either flag is off, the
     * container is hidden.
     */
    private void updateButtons() {
        final boolean hasSingleModeEnabled = !this.hotel.isPreArrivalLoginEnabled() || !this.hotel.isInHouseLoginEnabled();

        this.buttonsContainer.setVisibility(hasSingleModeEnabled ? View.GONE : View.VISIBLE);

        this.currentGuestButton.setText(ObjectUtils.orDefault(this.hotel.getInHouseLabelOverride(), this.getString(R.string.current_guest)));
        this.preArrivalButton.setText(ObjectUtils.orDefault(this.hotel.getPreArrivalLabelOverride(), this.getString(R.string.pre_arrival)));

        final String guestId = this.getActiveGuestId();

        if (guestId != null) {
            // An active guest's room number is put in as the current-guest draft, and the field is
            // locked so it cannot be changed.
            this.currentGuestParameter = guestId;
            this.secondLoginParameterInput.setEnabled(false);
        } else {
            this.secondLoginParameterInput.setEnabled(true);
        }

        // The request-access text and button share one hotel flag, so they always appear or hide
        // together.
        this.requestAccessInfo.setVisibility(this.hotel.isAllowRequestAccessOnLogin() ? View.VISIBLE : View.GONE);
        this.requestAccessButton.setVisibility(this.hotel.isAllowRequestAccessOnLogin() ? View.VISIBLE : View.GONE);

        this.updateInputs();
    }

    /**
     * Sets both hints, shows the active mode's button at full alpha and the other at half, and
     * puts that mode's saved draft into the second input.
     */
    private void updateInputs() {
        this.firstLoginParameterInput.setHint(this.getFirstParameterLabel());
        this.secondLoginParameterInput.setHint(this.getSecondParameterLabel());

        switch (this.loginMode) {
            case CURRENT_GUEST:
                this.currentGuestButton.setAlpha(1f);
                this.preArrivalButton.setAlpha(0.5f);
                this.secondLoginParameterInput.setText(this.currentGuestParameter);
                break;

            case PRE_ARRIVAL:
                this.currentGuestButton.setAlpha(0.5f);
                this.preArrivalButton.setAlpha(1f);
                this.secondLoginParameterInput.setText(this.preArrivalParameter);
                break;

            default:
                throw new IllegalArgumentException("Unknown LoginMode: " + this.loginMode);
        }
    }

    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    /**
     * Requires the host to be SignInActivity, since the cast fails otherwise; injectSignInFragment
     * fills hotel, guestSession and appComponent.
     */
    @Override
    protected void onInit() {
        ((SignInActivity) this.getActivity()).getSignInComponent().injectSignInFragment(this);
    }

    /**
     * loginMode changes only when exactly one mode is available. With two modes, or with none, the
     * current mode is kept; for example, a hotel with only pre-arrival enabled and no active guest
     * forces PRE_ARRIVAL.
     */
    public void applyHotel(final HotelBase hotel) {
        this.hotel = hotel;

        final Set<SignInFragment.LoginMode> modes = this.getAvailableLoginModes();

        if (modes.size() == 1) {
            this.loginMode = modes.iterator().next();
        }

        this.updateButtons();
    }

    @OnClick
    public void onCurrentGuestClick() {
        this.switchLoginMode(SignInFragment.LoginMode.CURRENT_GUEST);
    }

    /**
     * Rebuilds the hotel with Hotel.from on the activity instead of reusing the injected value,
     * then refreshes the modes and inputs.
     */
    public void onEventMainThread(ReloadListEvent event) {
        this.applyHotel(Hotel.from(this.getActivity()));
    }

    /**
     * Checks the first field before the second, so only the first empty one is reported, with its
     * label put into the validation format string.
     */
    @OnClick
    void onLogInClick() {
        if (TextUtils.isEmpty(this.firstLoginParameterInput.getText())) {
            this.showError(this.getString(R.string.login_failed_validation_fmt, this.getFirstParameterLabel()));
        } else if (TextUtils.isEmpty(this.secondLoginParameterInput.getText())) {
            this.showError(this.getString(R.string.login_failed_validation_fmt, this.getSecondParameterLabel()));
        } else {
            final String lastName = this.firstLoginParameterInput.getText().toString();
            String roomNumber = null;
            String resNumber = null;

            // Only the field for the current mode is filled, so SignInTask gets either a room
            // number or a reservation number and null for the other.
            switch (this.loginMode) {
                case CURRENT_GUEST:
                    roomNumber = this.secondLoginParameterInput.getText().toString();
                    break;

                case PRE_ARRIVAL:
                    resNumber = this.secondLoginParameterInput.getText().toString();
                    break;

                default:
                    throw new IllegalArgumentException("Unknown LoginMode: " + this.loginMode);
            }

            // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task on AsyncTask's shared
            // pool, not its default serial executor.
            new SignInTask(this.getActivity(), lastName, roomNumber, resNumber) {
                @Override
                protected void onPostExecute(GuestAuthResponse result) {
                    super.onPostExecute(result);

                    // Nothing is shown here for a null result or a success, nor once the fragment
                    // has left its activity. A server error string is rendered as HTML.
                    if ((result != null) && !result.isSuccess() && SignInFragment.this.isAdded()) {
                        final String error = ObjectUtils.orDefault(result.getError(), SignInFragment.this.getString(R.string.unable_to_find_guest_error));

                        SignInFragment.this.errorMessage.setText(Html.fromHtml(error));
                        SignInFragment.this.errorMessage.setVisibility(View.VISIBLE);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @OnClick
    public void onPreArrivalClick() {
        this.switchLoginMode(SignInFragment.LoginMode.PRE_ARRIVAL);
    }

    @OnClick
    public void onRequestAccessClick() {
        // The analytics event is recorded before the request-access screen is shown.
        GuestAnalytics.HotelEvents.onRequestAccess(this.hotel);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The four animations are, in order, enter and exit for this transaction and pop-enter and
        // pop-exit for when Back reverses it.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.add(R.id.fragment_container, RequestAccessFragment.newInstance());
        // Adding the transaction to the back stack lets Back remove RequestAccessFragment and show
        // this screen again underneath.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Resets to CURRENT_GUEST on every start, so returning to the screen always starts from that
     * mode unless applyHotel narrows it to pre-arrival only.
     */
    @Override
    public void onStart() {
        super.onStart();

        this.loginMode = LoginMode.CURRENT_GUEST;

        this.applyHotel(this.hotel);
    }

    @OnTextChanged
    void onTextDidChange() {
        // Hides the error message as soon as either input's text changes.
        this.errorMessage.setVisibility(View.GONE);
    }

    /**
     * The terms text is parsed as HTML and given LinkMovementMethod so its links respond to taps;
     * branding runs last, once the bound views exist.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EnvironmentConfig.applyStyle(view.findViewById(R.id.dev_settings), this.getActivity());

        this.termsOfUse.setText(Html.fromHtml(this.getString(R.string.i_accept_the_terms)));
        this.termsOfUse.setMovementMethod(LinkMovementMethod.getInstance());

        this.applyBranding(view);
    }

    /**
     * Recolours the current root view when the inventory changes, using the same path as
     * onViewCreated.
     */
    public void onEventMainThread(InventoryChangedEvent event) {
        this.applyBranding(this.getView());
    }

    /**
     * The layout must contain every id that SignInFragment$$ViewBinder requires, plus
     * dev_settings.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    /**
     * CURRENT_GUEST sends the second input as a room number and PRE_ARRIVAL sends it as a
     * reservation number.
     */
    private enum LoginMode {
        CURRENT_GUEST, PRE_ARRIVAL
    }
}
