/*
 * Shows one menu item as an order form and writes the chosen order to the local cart. The menu,
 * item and facility come from the arguments set in newInstance. onViewCreated fills the header
 * (information, price, image) and applies branding. Unless the menu is view-only, it also builds
 * one control per item option, an optional delivery-time control and a comment model. Option
 * selections are collected in selectedOptions and re-priced through updatePriceDisplay. The
 * add-to-cart button validates required fields and the menu's time window, then saves a CartEntry
 * and leaves the screen; plus, minus and the quantity field set how many are ordered.
 */
package com.ralvaren.android.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.common.DateTimeUtils;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.common.QuantityInputFilter;
import com.ralvaren.android.customViews.AliceExpandableTextView;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.data.CartDatabase;
import com.ralvaren.android.data.CartEntry;
import com.ralvaren.android.data.CartItem;
import com.ralvaren.android.data.FieldDb;
import com.ralvaren.android.form.Control;
import com.ralvaren.android.form.ControlFactory;
import com.ralvaren.android.form.ControlModel;
import com.ralvaren.android.models.Child;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.Menu;
import com.ralvaren.android.models.MenuItem;
import com.ralvaren.android.models.MenuItemOption;
import com.ralvaren.android.models.forms.FieldType;
import com.ralvaren.android.models.forms.ImageDto;
import com.ralvaren.android.models.forms.OptionValue;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.PropertyBranding;
import com.ralvaren.android.theme.helper.BrandingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeliveryTimeField;
import unnamed.ImagePreviewDialog;
import unnamed.ObjectUtils;
import unnamed.MessageDialog;

public class MenuItemFormFragment extends BaseFragment {

	@BindView(R.id.item_image)
	AliceImageView menuItemImage;
	@BindView(R.id.addToCartBtn)
	Button addToCartButton;
	@BindView(R.id.label)
	TextView label;
	@BindView(R.id.controls)
	LinearLayout controls;
	@BindView(R.id.quantity)
	EditText quantity;
	@BindView(R.id.input)
	EditText comment;
	@BindView(R.id.scrollView)
	ScrollView scrollView;

	@BindView(R.id.spacer)
	View spacer;
	@BindView(R.id.form_header)
	View formHeader;
	@BindView(R.id.information)
	AliceExpandableTextView menuItemInfo;
	@BindView(R.id.price)
	TextView menuItemPrice;
	@BindView(R.id.divider)
	View divider;
	@BindView(R.id.plus)
	Button plus;
	@BindView(R.id.minus)
	Button minus;
	@BindView(R.id.stepperDivider)
	View stepperDivider;
	@BindView(R.id.buttons)
	LinearLayout stepperButtons;

	private Menu menu;
	private MenuItem menuItem;
	private Facility facility;
	private ControlModel deliveryTimeField;
	private ControlModel commentField;
	/**
	 * Maps each option to the values last reported by its control; it is filled only by option
	 * listeners and read when totalling the price.
	 */
	private Map<MenuItemOption, List<OptionValue>> selectedOptions = new HashMap<>();
	/**
	 * Holds every option control that was created, in display order; both validation and the saved
	 * cart fields walk this list.
	 */
	private ArrayList<ControlModel> optionControls = new ArrayList<>();

	/**
	 * The header is hidden only when both the price and the information are gone, for example a
	 * free item with no description text.
	 */
	private void updateHeaderVisibility() {
		boolean hide = menuItemPrice.getVisibility() == View.GONE
				&& menuItemInfo.getVisibility() == View.GONE;
		formHeader.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	/**
	 * Adds every selected value's price to the base price: a base of 5.0 with selected values of
	 * 1.5 and 0.5 gives 7.0, formatted in the hotel's currency.
	 */
	private void updatePriceDisplay() {
		Hotel hotel = Hotel.from(getActivity());
		float price = menuItem.getPrice();
		for (MenuItemOption option : menuItem.getMenuItemOptions()) {
			List<OptionValue> optionValues = selectedOptions.get(option);
			if (optionValues != null) {
				for (OptionValue value : optionValues) {
					// Each selected value is cast to Child for its price, so option listeners must
					// report Child instances.
					Child child = (Child) value;
					price += child.getPrice();
				}
			}
		}

		// A non-empty override text wins over any computed total; otherwise a total of zero or
		// less hides the price.
		if (!TextUtils.isEmpty(menuItem.getPriceTextOverride())) {
			menuItemPrice.setVisibility(View.VISIBLE);
			menuItemPrice.setText(menuItem.getPriceTextOverride());
		} else if (price > 0) {
			menuItemPrice.setVisibility(View.VISIBLE);
			menuItemPrice.setText(hotel.formatCurrency(price));
		} else {
			menuItemPrice.setVisibility(View.GONE);
		}

		updateHeaderVisibility();
	}

	/**
	 * onCreate reads these three keys back, so the fragment must be created through this method.
	 */
	public static MenuItemFormFragment newInstance(Menu menu, MenuItem menuItem, Facility facility) {
		MenuItemFormFragment fragment = new MenuItemFormFragment();
		Bundle args = new Bundle();
		args.putParcelable("ARG_MENU", menu);
		args.putParcelable("ARG_MENU_ITEM", menuItem);
		args.putParcelable("ARG_FACILITY", facility);
		fragment.setArguments(args);
		return fragment;
	}


	@OnClick(R.id.addToCartBtn)
	public void onAddToCartClick() {

		// The add event is logged before validation, so rejected taps are counted too.
		GuestAnalytics.FacilityEvents.FacilityMenuEvents.onItemAdd(menu, facility, menuItem);
		StringBuilder missingFields = new StringBuilder();
		// Validate required fields
		for (ControlModel field : optionControls) {
			if (field.isRequired() && TextUtils.isEmpty(field.getValue())) {
				if (missingFields.length() != 0) {
					missingFields.append(", ");
				}
				missingFields.append(field.getName());
			}
		}

		// A delivery-time control, when present, is treated as required regardless of its
		// isRequired value.
		if (deliveryTimeField != null && TextUtils.isEmpty(deliveryTimeField.getValue())) {
			if (missingFields.length() != 0) {
				missingFields.append(", ");
			}
			missingFields.append(deliveryTimeField.getName());
		}

		if (missingFields.length() > 0) {
			MessageDialog
					.newInstance(getString(R.string.menu_item_required_fields_validation_fmt,
							missingFields.toString()))
					.show((BaseActivity) getActivity());
			return;
		}

		// Validate Delivery Time
		if (menu.isPerItemDeliveryTime()) {
			// With no delivery-time control or no chosen value, the order is checked as ASAP
			// against the menu's start and end times in the hotel's time zone.
			String deliveryTimeValue;
			if (deliveryTimeField != null) {
				deliveryTimeValue = deliveryTimeField.getValue();
			} else {
				deliveryTimeValue = "ASAP";
			}

			if (deliveryTimeValue == null) {
				deliveryTimeValue = "ASAP";
			}

			boolean isOpened = DateTimeUtils.isWithinTimeRange(deliveryTimeValue,
					Hotel.from(getActivity()).getDateTimeZone(),
					menu.getStartTimeS(),
					menu.getEndTimeS());
			if (!isOpened) {
				// A missing start or end time shows as an empty string in the open-hours message.
				String start = menu.getStartTimeS() != null ? DateTimeUtils.convertServerTimeToLocal(menu.getStartTimeS()) : "";
				String end = menu.getEndTimeS() != null ? DateTimeUtils.convertServerTimeToLocal(menu.getEndTimeS()) : "";
				MessageDialog
						.newInstance(getString(R.string.open_from_fmt, start, end))
						.show((BaseActivity) getActivity());
				return;
			}
		}

		// An empty quantity counts as 1, as it does for the plus and minus buttons.
		int qty = TextUtils.isEmpty(quantity.getText()) ? 1 : Integer.parseInt(quantity.getText().toString());

		// Each option control becomes a FieldDb row holding both its raw and formatted value, in
		// the same order as optionControls.
		ArrayList<FieldDb> options = new ArrayList<>(optionControls.size());
		for (ControlModel field : optionControls) {
			FieldDb dbEntry = FieldDb.create(
					field.getId(),
					field.getName(),
					field.getType(),
					field.getValue(),
					field.getFormattedValue(),
					field.isClearable());
			options.add(dbEntry);
		}

		String deliveryTime = null;
		if (deliveryTimeField != null) {
			deliveryTime = deliveryTimeField.getValue();
		}

		// The database is opened only for this save and closed straight after; onBackPressed then
		// leaves the form.
		CartDatabase cartDatabase = new CartDatabase(getActivity());
		cartDatabase.open();
		// commentField is read here, so this step relies on the editable branch of onViewCreated
		// having created it.
		CartItem cartItem = new CartItem(menuItem, qty, deliveryTime, commentField.getValue(), options);
		CartEntry entry = new CartEntry(
				facility.getId(),
				facility.getName(),
				facility.getFacilityType(),
				facility.getIconUrl(),
				menu,
				cartItem);
		cartDatabase.saveMenu(entry);
		cartDatabase.close();
		getActivity().onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menu = getArguments().getParcelable("ARG_MENU");
		menuItem = getArguments().getParcelable("ARG_MENU_ITEM");
		facility = getArguments().getParcelable("ARG_FACILITY");
	}

	@OnClick(R.id.minus)
	public void onMinusClick() {
		String q = quantity.getText().toString();
		// An empty field becomes 1 for either button. Otherwise the parsed number moves by one, and
		// minus stops at 1.
		if ("".equals(q)) {
			quantity.setText("1");
		} else {
			// For example, 3 becomes 2 and 1 stays 1.
			int i = Integer.parseInt(q);
			quantity.setText(String.valueOf(Math.max(1, i - 1)));
		}
	}

	@OnClick(R.id.plus)
	public void onPlusClick() {
		String q = quantity.getText().toString();
		if ("".equals(q)) {
			quantity.setText("1");
		} else {
			// A number moves up by one, so 3 becomes 4.
			int i = Integer.parseInt(q);
			quantity.setText(String.valueOf(i + 1));
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Hotel hotel = Hotel.from(getActivity());

		label.setText(R.string.label_comments);

		// The expandable text is set up only when the item has information; its expand and
		// collapse buttons are looked up in this fragment's view.
		if (!TextUtils.isEmpty(menuItem.getInformation())) {
			ImageButton moreButton = view.findViewById(R.id.dots);
			ImageButton lessButton = view.findViewById(R.id.arrow_up);
			menuItemInfo.setVisibility(View.VISIBLE);
			menuItemInfo.setExpandButton(moreButton);
			menuItemInfo.setCollapseButton(lessButton);
			menuItemInfo.setTextAndMeasure(menuItem.getInformation());

		} else {
			menuItemInfo.setVisibility(View.GONE);
		}

		// Runs after the information visibility is settled, since it also decides whether the
		// header is shown.
		updatePriceDisplay();


		// The URL chosen here from the item's and the menu's image feeds both the tap-to-preview
		// dialog and the branded background below.
		final String imageUrl = ObjectUtils.orDefault(menuItem.getImageUrl(), menu.getImageUrl());
		if (imageUrl != null) {
			menuItemImage.setImageUrl(imageUrl);
			menuItemImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Dialog dialog = new ImagePreviewDialog(getActivity());
					dialog.show();
					dialog.getWindow().setLayout(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					final AliceImageView preview = dialog.findViewById(R.id.preview);
					preview.setImageUrl(imageUrl);
				}
			});
		}

		PropertyBranding branding = AppComponent.from(getActivity()).getBranding().propertyBranding();
		int actionColor = branding.actionButtonColor(hotel.getColor());
		BrandingHelper.themeActionButton(addToCartButton, actionColor);

		// View-only menus hide the ordering controls and let the scroll view fill the screen; no
		// option, delivery or comment models are built in that case.
		if (menu.isViewOnly()) {
			controls.setVisibility(View.GONE);
			scrollView.setFillViewport(true);
			spacer.setVisibility(View.INVISIBLE);
			divider.setVisibility(View.INVISIBLE);
			formHeader.setBackgroundColor(getResources().getColor(R.color.gray_semitransparent_overlay));
		} else {
			controls.setVisibility(View.VISIBLE);
			scrollView.setFillViewport(false);
			spacer.setVisibility(View.GONE);
			divider.setVisibility(View.VISIBLE);
			formHeader.setBackgroundColor(Color.TRANSPARENT);

			List<MenuItemOption> optionList = menuItem.getMenuItemOptions();
			final ControlFactory controlFactory = new ControlFactory(getActivity());

			for (final MenuItemOption option : optionList) {
				Control field = controlFactory.createControlWithOptions(option, new ControlFactory.OptionListener() {
					@Override
					public void onOptionsSelected(List<OptionValue> values) {
						selectedOptions.put(option, values);
						updatePriceDisplay();
					}
				});
				// The factory may return no control for an option; such an option gets no form
				// field and is left out of validation and the cart.
				if (field == null) {
					continue;
				}

				field.setValue(ObjectUtils.resolve(option.defaultValue()));
				optionControls.add(field);

				// Inserted above the last two children of the controls layout
				View fieldView = field.getView();
				// The index is recomputed each time, so with four children the first field goes to
				// index 2 and the next to index 3, keeping fields in option order ahead of the
				// last two children.
				controls.addView(fieldView, controls.getChildCount() - 2);
			}


			// Delivery time
			if (menu.isPerItemDeliveryTime() && !menu.isDisableDelivery()) {
				// Shown only for per-item delivery time on a menu with delivery enabled, and
				// placed after all option fields; a missing label falls back to the delivery_time
				// string.
				String label = menu.getDeliveryTimeLabel();
				if (label == null) label = getString(R.string.delivery_time);
				Control field = controlFactory.createControl(new DeliveryTimeField(label));
				deliveryTimeField = field;

				View fieldView = field.getView();
				controls.addView(fieldView, controls.getChildCount() - 2);
			}

			// Wraps the comment box as a ControlModel that reads the current text on every call,
			// so the cart gets whatever is typed at save time; it is never required and has no id,
			// name or type.
			commentField = new ControlModel() {

				@Override
				public long getId() {
					return 0;
				}

				@Override
				public boolean isEmpty() {
					return false;
				}

				@Override
				public String getName() {
					return null;
				}

				@Override
				public FieldType getType() {
					return null;
				}

				@Override
				public String getValue() {
					return comment.getText().toString();
				}

				@Override
				public String getFormattedValue() {
					return getValue();
				}

				@Override
				public boolean isRequired() {
					return false;
				}

				@Override
				public boolean isClearable() {
					return false;
				}

				@Override
				public List<ImageDto> getImages() {
					return null;
				}
			};

		}

		quantity.setFilters(new InputFilter[]{new QuantityInputFilter()});

		label.setTextColor(branding.textColor());
		menuItemInfo.setTextColor(branding.textColor());
		formHeader.setBackgroundColor(branding.backgroundLightColor());
		divider.setBackgroundColor(branding.separatorColor());

		BrandingHelper.applyBackground(menuItemImage, imageUrl, branding);

		label.setTextColor(branding.textColor());
		minus.setTextColor(branding.textColor());
		plus.setTextColor(branding.textColor());
		// The stepper background must be a GradientDrawable; its outline is drawn one dp wide in
		// the brand text colour, for example 3 px at density 3.
		GradientDrawable drawable = (GradientDrawable) stepperButtons.getBackground();
		drawable.setStroke((int) getResources().getDisplayMetrics().density, branding.textColor());
		stepperDivider.setBackgroundColor(branding.textColor());

		menuItemPrice.setTextColor(branding.textColor());

	}


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_menu_item;
	}
}
