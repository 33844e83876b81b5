/*
 * Shows the request form for one service at one facility, both read from the fragment arguments.
 * onViewCreated builds an input control for each non-internal service option, prefills text
 * answers from an existing ticket with the same service name, hides parts according to the service
 * flags and applies property branding. A submit click passes the requestEnabled guard and
 * validateForm, then posts at once for a signed-in guest or opens sign-in; an OK result for
 * request code 11 posts later. The formControls list is shared by validation, the post task and
 * the gallery image methods.
 */
package com.ralvaren.android.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.activities.GalleryActivity;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.DateTimeUtils;
import com.ralvaren.android.customViews.AliceExpandableTextView;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.form.Control;
import com.ralvaren.android.form.ControlFactory;
import com.ralvaren.android.form.ControlModel;
import com.ralvaren.android.form.MultiImageControl;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.GuestServiceRequest;
import com.ralvaren.android.models.GuestServiceRequestOption;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.Service;
import com.ralvaren.android.models.ServiceOption;
import com.ralvaren.android.models.Ticket;
import com.ralvaren.android.models.forms.FieldType;
import com.ralvaren.android.models.forms.ImageDto;
import com.ralvaren.android.network.ApiResult;
import com.ralvaren.android.network.PostServiceRequestTask;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.PropertyBranding;
import com.ralvaren.android.theme.helper.BrandingHelper;
import com.ralvaren.android.ui.auth.SignInActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ObjectUtils;
import unnamed.ProgressDialogFragment;
import unnamed.MessageDialog;
import unnamed.Predicate;
import unnamed.PropertyRepository;

public class ServiceFormFragment extends HotelFragment2 {

    @BindView(R.id.form_header)
    View formHeader;

    @BindView(R.id.submitBtn)
    Button requestButton;

    @BindView(R.id.item_image)
    AliceImageView serviceImageIV;

    @BindView(R.id.controls)
    LinearLayout controls;

    @BindView(R.id.label)
    TextView label;

    @BindView(R.id.input)
    EditText specialInfo;

    @BindView(R.id.information)
    AliceExpandableTextView serviceInfo;

    @BindView(R.id.divider)
    View divider;

    /**
     * Both are filled by the injection in onInit and are null before it.
     */
    AppSettings session;
    PropertyRepository ticketRepository;

    /**
     * Created in onCreate and filled in onViewCreated; the same list is handed to the post task.
     */
    private List<ControlModel> formControls;

    /**
     * Cleared when a submit starts, and set again by the post result, a failed validation, or a
     * non-OK result for request code 11.
     */
    private boolean requestEnabled = true;

    /**
     * The facility must be non-null; only its id is stored, under the key that getFacilityId
     * reads.
     */
    private static Bundle createArguments(Service service, Facility facility) {
        final Bundle args = new Bundle();
        args.putParcelable("ARG_SERVICE", service);
        args.putLong("ARG_FACILITY_ID", facility.getId());
        return args;
    }

    /**
     * validate is true when called from onActivityResult after request code 11 and false from a
     * direct click; only the false case backs out of the activity after success.
     */
    private void submitRequest(Boolean validate) {
        final Activity activity = getActivity();
        if(activity ==null)
            return;

        // The dialog goes up before the task starts and is dismissed in onPostExecute whatever the
        // outcome.
        final ProgressDialogFragment loadingDialog = ProgressDialogFragment.newInstance();
        loadingDialog.show((BaseActivity) activity);

        // These texts are built up front and captured as finals for the result callback.
        final String serviceName = getService().getName();
        final String myStayLabel = Hotel.from(activity).getMyStayLabelOverride(getResources());
        final String successMessage = getString(R.string.make_any_request_requested_fmt, serviceName);
        final String actionButtonText = getString(R.string.view_my_stay_fmt, myStayLabel);

        // The special-info text is read now, on the main thread, and passed with the facility and
        // service ids, the service name and the live formControls list.
        new PostServiceRequestTask(getActivity(), getFacilityId(), getService().getId(), getService().getName(), specialInfo.getText().toString(), formControls) {

            @Override
            protected void onPostExecute(ApiResult<Ticket> ticketApiResult) {
                super.onPostExecute(ticketApiResult);
                loadingDialog.dismiss(activity);
                // Re-enabled on success and failure alike, so the button works again once the post
                // ends.
                requestEnabled = true;

                if (ticketApiResult.isSuccess()) {
                    Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), successMessage, Snackbar.LENGTH_LONG);
                    snackbar.setAction(actionButtonText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainActivity.start(activity, MainActivity.Tab.MY_STAY_TAB);
                        }
                    });

                    snackbar.show();
                    if(!validate) {
                        activity.onBackPressed();
                    }
                } else {
                    // The message is the request-failed line for the service, a newline, then the
                    // result's error message given to ObjectUtils.orDefault with the default
                    // recovery text as fallback.
                    String errorMessage = getString(R.string.request_failed_fmt, serviceName)
                            + "\n" + ObjectUtils.orDefault(ticketApiResult.getErrorMessage(),
                                               getString(R.string.network_request_failure_default_recovery_message));
                    // This snackbar is anchored on the controls layout, while the success one uses
                    // the activity content view.
                    Snackbar.make(controls, errorMessage, Snackbar.LENGTH_LONG).show();
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Checks run in order, required fields first and then facility hours; the first failure shows
     * a dialog and returns false.
     */
    private boolean validateForm() {
        StringBuilder message = new StringBuilder();
        for (ControlModel controlModel : formControls) {

            if (controlModel.isRequired() && controlModel.isEmpty()) {

                // Names are joined with ", ": required empty controls named Room and Time give
                // "Room, Time" in a single dialog.
                if (message.length() == 0) {
                    message.append(controlModel.getName());
                } else {
                    message.append(", ").append(controlModel.getName());
                }
            }
        }

        if (message.length() > 0) {
            MessageDialog.newInstance(getString(R.string.place_request_validation_message_fmt,
                                           message.toString())).show((BaseActivity) getActivity());
            return false;
        }

        // A null facility skips the hours check.
        Facility facility = Hotel.from(getActivity()).getFacilityById(getFacilityId());

        if (facility != null && facility.isPreventOffHourRequests()) {
            String start = facility.getStartTimeS();
            String end = facility.getEndTimeS();
            // The fixed "ASAP" value is checked against the facility's start and end times in the
            // hotel's time zone.
            boolean isOpen = DateTimeUtils.isWithinTimeRange("ASAP", Hotel.from(getActivity())
                    .getDateTimeZone(), start, end);

            if (!isOpen) {
                // A missing start or end time shows as an empty string in the closed message.
                String startS = start != null ? DateTimeUtils.convertServerTimeToLocal(start) : "";
                String endS = end != null ? DateTimeUtils.convertServerTimeToLocal(end) : "";
                MessageDialog.newInstance(getString(R.string.open_from_fmt, startS, endS)).show((BaseActivity) getActivity());
                return false;
            }
        }

        return true;
    }

    public static ServiceFormFragment newInstance(Service model, Facility facility) {
        ServiceFormFragment instance = new ServiceFormFragment();
        instance.setArguments(createArguments(model, facility));
        return instance;
    }

    /**
     * Requires a MainActivity host; the injection fills session and ticketRepository.
     */
    @Override
    protected void onInit() {
        ((MainActivity) getActivity()).getComponent().inject(this);
    }

    @Override
    public CharSequence getTitle() {
        return getService().getName();
    }

    private Long facilityId;

    /**
     * Read once and cached; a missing key yields the -1 default, which throws instead of being
     * used as an id.
     */
    public Long getFacilityId() {
        if (facilityId == null) {
            facilityId = getArguments().getLong("ARG_FACILITY_ID", -1L);
            if (facilityId == -1) {
                throw new IllegalStateException("facility id should not be null in arguments");
            }
        }
        return facilityId;
    }

    /**
     * Returns the first repository ticket whose service request has exactly this service name,
     * skipping tickets without a request; null when none match.
     */
    public Ticket findTicket(String serviceName) {
        for (Ticket ticket : ticketRepository.getOrderTickets()) {
            GuestServiceRequest serviceRequest = ticket.getGuestServiceRequest();
            if (serviceRequest != null && serviceRequest.getServiceName().equals(serviceName)) {
                return ticket;
            }
        }
        return null;
    }

    private Service service;

    /**
     * Parsed from the arguments on the first call and cached; throws if the arguments lack a
     * service.
     */
    public Service getService() {
        if (service == null) {
            service = getArguments().getParcelable("ARG_SERVICE");
            if (service == null) {
                throw new IllegalStateException("service should not be null in arguments");
            }
        }
        return service;
    }

    /**
     * Adds the image to the matching multi-image control, then opens the gallery over all its
     * image uris at the last index, which is the new one; with three images after the add, index 2
     * is shown. Other or unknown control ids are ignored.
     */
    public void openGalleryForControl(final long controlId, String imageUri) {
        ControlModel controlModel = CollectionUtils.find(formControls, new Predicate<ControlModel, Boolean>() {
            @Override
            public Boolean invoke(ControlModel control) {
                return control.getId() == controlId;
            }
        });

        if (controlModel == null || !(controlModel instanceof MultiImageControl)) {
            return;
        }


        MultiImageControl imageControl = ((MultiImageControl) controlModel);
        imageControl.addImage(imageUri);

        List<String> galleryImages = CollectionUtils.map(imageControl.getImages(), new Predicate<ImageDto, String>() {
            @Override
            public String invoke(ImageDto imageDto) {
                return imageDto.getUri();
            }
        });

        GalleryActivity.startGalleryForResult(getActivity(), galleryImages, galleryImages.size() - 1, controlId);
    }

    /**
     * Removes the uris from the multi-image control with this id; other or unknown ids are
     * ignored.
     */
    public void removeControlImages(final long controlId, List<String> uris) {
        ControlModel controlModel = CollectionUtils.find(formControls, new Predicate<ControlModel, Boolean>() {
            @Override
            public Boolean invoke(ControlModel control) {
                return control.getId() == controlId;
            }
        });

        if (controlModel == null || !(controlModel instanceof MultiImageControl)) {
            return;
        }

        MultiImageControl imageControl = ((MultiImageControl) controlModel);
        imageControl.removeImages(uris);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 11 posts with validate true; any other result re-enables
        // the button without posting.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                submitRequest(true);
            } else {
                requestEnabled = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before onViewCreated adds the option controls to it.
        formControls = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @OnClick(R.id.submitBtn)
    void onRequestServiceClick() {

        // A submit already under way makes further clicks no-ops.
        if (!requestEnabled) {
            return;
        }

        requestEnabled = false;

        if (!validateForm()) {
            requestEnabled = true;
            return;
        }

        // On the sign-in path requestEnabled stays false; only a request code 11 result or a
        // finished post sets it again.
        if (session.isGuestAuthorized()) {
            submitRequest(false);
        } else {
            SignInActivity.start(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header and expandable information text show only when the service has information;
        // the dots and arrow-up buttons expand and collapse it.
        if(!TextUtils.isEmpty(getService().getInformation())) {
            ImageButton dots = view.findViewById(R.id.dots);
            ImageButton arrowUp = view.findViewById(R.id.arrow_up);
            serviceInfo.setVisibility(View.VISIBLE);
            serviceInfo.setExpandButton(dots);
            serviceInfo.setCollapseButton(arrowUp);
            serviceInfo.setTextAndMeasure(getService().getInformation());
            formHeader.setVisibility(View.VISIBLE);
        } else {
            formHeader.setVisibility(View.GONE);
        }

        List<ServiceOption> options = getService().getServiceOptions();
        ControlFactory controlFactory = new ControlFactory(getActivity());

        // Internal options, and options the factory returns no control for, are left out of the
        // form and of formControls.
        for (final ServiceOption opt : options) {
            if (opt.isInternal()) {
                continue;
            }

            Control ctrl = controlFactory.createControlWithCallbacks(opt, null, new ControlFactory.ImageListener() {
                @Override
                public void onImagesPicked(List<String> uris, int current, long controlId) {
                    GalleryActivity.startGalleryForResult(getActivity(), uris, current, controlId);
                }

                @Override
                public void onPickerDismissed() {
                    // Dismissing the picker asks the MainActivity host to pick an image for this
                    // option's id.
                    MainActivity activity = (MainActivity) getActivity();
                    activity.pickImageForControl(opt.getId());
                }
            });
            if (ctrl == null) {
                continue;
            }
            Object defaultValue = opt.defaultValue();

            // The option's default value goes through ObjectUtils.resolve before it is set.
            ctrl.setValue(ObjectUtils.resolve(defaultValue));

            formControls.add(ctrl);

            View controlView = ctrl.getView();

            // Each control goes in ahead of the layout's last two children, so with four children
            // present the next one lands at index 2, keeping those two at the bottom.
            controls.addView(controlView, controls.getChildCount() - 2);
        }

        label.setText(R.string.label_special_info);

        // The keyboard shows a submit key bound to the send action; the listener below hides the
        // keyboard on any action but clicks submit only for send, and always reports the action
        // handled.
        specialInfo.setImeActionLabel(getString(R.string.submit), EditorInfo.IME_ACTION_SEND);
        specialInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textView.getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);

                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    requestButton.performClick();
                }

                return true;
            }
        });

        // A previous ticket for the same service name restores its special info and the answers of
        // its text options.
        Ticket ticket = findTicket(getService().getName());
        if (ticket != null) {
            specialInfo.setText(ticket.getSpecialInfo());
            List<GuestServiceRequestOption> requestOptions = ticket.getGuestServiceRequest().getGuestServiceRequestOptions();
            if (requestOptions != null) {
                // Prefill text answers by matching each control's label with the question name
                for (GuestServiceRequestOption option : requestOptions) {
                    if (option.getServiceOption().getType() == FieldType.TEXT) {
                        String question = option.getServiceOption().getName();
                        String answer = option.getDisplayValue();
                        int count = controls.getChildCount();
                        boolean set = false;
                        // Each row that is a ViewGroup is scanned in child order: a plain TextView
                        // sets the current question, and a later EditText gets the answer when
                        // that question, with " *" removed, equals the option name, so "Room
                        // number *" matches "Room number".
                        for (int i = 0; i < count && !set; i++) {
                            View child = controls.getChildAt(i);
                            if (!(child instanceof ViewGroup)) {
                                continue;
                            }
                            String currentControlQuestion = null;
                            for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {
                                View c = ((ViewGroup) child).getChildAt(j);
                                // A text control's field sits inside its TextInputLayout.
                                c = c instanceof TextInputLayout ? ((TextInputLayout) c).getEditText() : c;
                                // EditText is tested first because an EditText is also a TextView
                                // and would otherwise be taken as a question label.
                                if (c instanceof EditText) {
                                    String unmarkedQuestion = currentControlQuestion.replace(" *", "");
                                    if (unmarkedQuestion.equals(question)) {
                                        ((EditText) c).setText(answer);
                                        set = true;
                                        break;
                                    }

                                } else if (c instanceof TextView) {
                                    currentControlQuestion = ((TextView) c).getText().toString();
                                }
                            }
                        }

                    }
                }
            }
        }

        // These flags only hide views; the special-info text and the submit handling stay wired.
        if(getService().isHideSpecialInstructions()){
            label.setVisibility(View.GONE);
            specialInfo.setVisibility(View.GONE);
        }

        if(getService().isViewOnly()){
            requestButton.setVisibility(View.GONE);
        }

        // The action button color comes from the branding given the hotel color; the text, header,
        // divider and image background use the branding's other colors.
        AppComponent component = AppComponent.from(getActivity());
        Hotel hotel = Hotel.from(getActivity());
        PropertyBranding branding = component.getBranding().propertyBranding();
        int color = branding.actionButtonColor(hotel.getColor());
        BrandingHelper.themeActionButton(requestButton, color);
        label.setTextColor(branding.textColor());
        serviceInfo.setTextColor(branding.textColor());
        formHeader.setBackgroundColor(branding.backgroundLightColor());
        divider.setBackgroundColor(branding.separatorColor());
        BrandingHelper.applyBackground(serviceImageIV, getService().getImageUrl(), branding);

    }
}
