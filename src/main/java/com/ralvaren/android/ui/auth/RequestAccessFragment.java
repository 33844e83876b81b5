/*
 * Lets a guest ask for access to a property by email or by phone, with one shared input switched
 * between the two modes. setRequestMode stores the text of the mode being left, and updateModeUi
 * loads the other mode's text, hint, keyboard type and button opacity. The request button
 * validates the input, logs an analytics event and runs a RequestAccessTask on the thread pool.
 * Its result either opens a RequestSentDialog or shows an error line, which the next edit hides.
 * Colours come from the login-screen branding and are applied when the view is created and again
 * on each InventoryChangedEvent.
 */
package com.ralvaren.android.ui.auth;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ralvaren.android.EnvironmentConfig;
import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.fragments.BaseFragment;
import com.ralvaren.android.models.HotelBase;
import com.ralvaren.android.network.RequestAccessTask;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.LoginScreenBranding;
import com.ralvaren.android.theme.helper.BrandingHelper;

import androidx.core.graphics.ColorUtils;
import unnamed.InventoryChangedEvent;
import unnamed.RequestSentDialog;

public class RequestAccessFragment extends BaseFragment {
    /**
     * appComponent and property are read by applyBranding and onRequestAccessClick but are not
     * assigned in this class, so both must be set before onViewCreated runs.
     */
    AppComponent appComponent;

    @BindView(R.id.email_button)
    Button emailButton;
    @BindView(R.id.errorMessage)
    TextView errorMessage;
    @BindView(R.id.infoLabel)
    TextView infoLabel;
    @BindView(R.id.request_access_parameter_input)
    EditText parameterInput;
    @BindView(R.id.phone_button)
    Button phoneButton;
    @BindView(R.id.request_access_button)
    Button requestAccessButton;

    HotelBase property;

    /**
     * emailText and phoneText keep what was typed for each mode while the input shows the other
     * one; both start null, which setText shows as empty text.
     */
    private String emailText;
    private String phoneText;
    private RequestMode requestMode;

    public RequestAccessFragment() {
        enableEventBus();
    }

    private void applyBranding(View view) {
        // One content colour themes all three buttons, their text and the info label including its
        // links.
        final LoginScreenBranding branding = appComponent.getBranding().propertyBranding().loginScreenBranding();

        final int contentColor = branding.contentColor(getResources().getColor(R.color.login_default_content));

        BrandingHelper.themeButton(emailButton, contentColor);
        BrandingHelper.themeButton(phoneButton, contentColor);
        BrandingHelper.themeButton(requestAccessButton, contentColor);

        emailButton.setTextColor(contentColor);
        phoneButton.setTextColor(contentColor);
        requestAccessButton.setTextColor(contentColor);
        infoLabel.setTextColor(contentColor);
        infoLabel.setLinkTextColor(contentColor);

        // The background falls back on the property's own colour, which is another reason property
        // must be set before the view is created.
        view.setBackgroundColor(branding.backgroundColor(property.getColor()));

        final int inputsTextColor = branding.inputsTextColor(getResources().getColor(R.color.login_default_content));
        final int inputsDimColor = branding.inputsDimColor(getResources().getColor(R.color.login_default_dim));

        // Hint text uses the input text colour at reduced opacity
        final int hintColor = ColorUtils.setAlphaComponent(inputsTextColor, Color.alpha(inputsTextColor) * 191 / 255);

        // Worked example for the hint colour: an opaque input colour has alpha 255, giving 255 *
        // 191 / 255 = 191, about 75% opacity; alpha 100 gives 74 after integer division.
        parameterInput.setTextColor(inputsTextColor);
        parameterInput.setHintTextColor(hintColor);
        parameterInput.setBackgroundColor(inputsDimColor);

        errorMessage.setTextColor(branding.errorTextColor(getResources().getColor(R.color.login_default_error)));
    }

    private void setRequestMode(RequestMode mode) {
        // Tapping the mode that is already active returns here, so its stored text is not
        // overwritten.
        if (requestMode == mode) {
            return;
        }
        // Remember what was typed for the mode being left
        switch (mode) {
            // Switching to EMAIL means PHONE is being left, hence the crosswise assignment; the
            // switch names the new mode but saves the old one.
            case EMAIL:
                phoneText = parameterInput.getText().toString();
                break;
            case PHONE:
                emailText = parameterInput.getText().toString();
                break;
            default:
                throw new IllegalArgumentException("Unknown RequestMode: " + mode);
        }
        requestMode = mode;
        // updateModeUi then puts the stored text of the new mode back into the input.
        updateModeUi();
    }

    private void showError(String text) {
        errorMessage.setText(text);
        errorMessage.setVisibility(View.VISIBLE);
    }

    private void updateModeUi() {
        // requestMode must be non-null here, because a switch on a null enum throws; onStart sets
        // it before the first call.
        switch (requestMode) {
            case EMAIL:
                emailButton.setAlpha(1f);
                phoneButton.setAlpha(.5f);
                parameterInput.setHint(R.string.request_access_email_hint);
                parameterInput.setText(emailText);
                // The input type picks the keyboard: an email layout here and the phone keypad in
                // the PHONE branch.
                parameterInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case PHONE:
                emailButton.setAlpha(.5f);
                phoneButton.setAlpha(1f);
                parameterInput.setHint(R.string.request_access_phone_hint);
                parameterInput.setText(phoneText);
                parameterInput.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            default:
                throw new IllegalArgumentException("Unknown RequestMode: " + requestMode);
        }
    }

    public static RequestAccessFragment newInstance() {
        return new RequestAccessFragment();
    }

    @Override
    protected void onInit() {
        // The cast ties this fragment to SignInActivity; any other host throws ClassCastException
        // here.
        final SignInActivity activity = (SignInActivity) getActivity();
        activity.getSignInComponent().injectRequestAccessFragment(this);
    }

    @OnClick
    void onEmailClick() {
        setRequestMode(RequestMode.EMAIL);
    }

    public void onEventMainThread(InventoryChangedEvent e) {
        // Rebranding goes through getView(), so it relies on the view still existing when the
        // event arrives.
        applyBranding(getView());
    }

    @OnClick
    void onPhoneClick() {
        setRequestMode(RequestMode.PHONE);
    }

    @OnClick
    void onRequestAccessClick() {
        final String parameterValue = parameterInput.getText().toString();
        // Empty input stops here with a validation message; neither mode checks the format of the
        // value.
        if (TextUtils.isEmpty(parameterValue)) {
            showError(getString(R.string.request_access_failed_validation));
            return;
        }

        final String email;
        final String phone;
        // Exactly one of email and phone is non-null when handed to the task, matching the current
        // mode.
        switch (requestMode) {
            case EMAIL:
                GuestAnalytics.HotelEvents.onRequestAccessEmail(property, parameterValue);
                email = parameterValue;
                phone = null;
                break;
            case PHONE:
                GuestAnalytics.HotelEvents.onRequestAccessSms(property, parameterValue);
                phone = parameterValue;
                email = null;
                break;
            default:
                throw new IllegalArgumentException("Unknown RequestMode: " + requestMode);
        }

        // The anonymous subclass reaches the fragment through RequestAccessFragment.this;
        // AsyncTask runs onPostExecute on the main thread once the background work ends.
        final RequestAccessTask task = new RequestAccessTask(getActivity(), property.getId(), email, phone) {
            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                // On failure the server's message is shown as it is. On success a dialog is shown
                // on the host activity. Nothing is shown once the fragment has left its activity.
                if (!isAdded()) {
                    return;
                }
                // A null result counts as failure and shows the default error text.
                if (result != null && result.success) {
                    final RequestSentDialog dialog = new RequestSentDialog();
                    dialog.show((BaseActivity) RequestAccessFragment.this.getActivity());
                } else {
                    showError(result != null ? result.message : getString(R.string.task_requestAccess_defaultErrorMessage));
                }
            }
        };
        // THREAD_POOL_EXECUTOR runs the request alongside other AsyncTasks instead of queueing it
        // on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start, including a return from the background, resets the mode to EMAIL and
        // reloads emailText into the input.
        requestMode = RequestMode.EMAIL;
        updateModeUi();
    }

    @OnTextChanged
    void onTextDidChange() {
        // Any edit hides the error, so a message stays visible only until the user types again.
        errorMessage.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dev-settings view is looked up in this fragment's own layout and styled by
        // EnvironmentConfig.
        EnvironmentConfig.applyStyle(view.findViewById(R.id.dev_settings), getActivity());
        applyBranding(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_request_access;
    }

    private enum RequestMode {
        EMAIL, PHONE
    }
}
