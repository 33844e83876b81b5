/*
 * Lets the user pick an app language from a list and apply it with an options-menu action. The
 * adapter holds a pending selection separate from LocaleManager's current language, and the save
 * action is shown only while the two differ. Saving sets the language and finishes the host
 * activity. onCreate must obtain the LocaleManager before onViewCreated builds the adapter, and
 * the adapter must exist before onResume refreshes the list.
 */
package com.ralvaren.android.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.ralvaren.android.LocaleManager;
import com.ralvaren.android.adapters.LanguageAdapter;
import com.ralvaren.android.production.R;

import unnamed.LanguageChangedEvent;

/**
 * Смена языка
 */
public class ChangeLanguageFragment extends BaseFragment {

	@BindView(R.id.languages_list)
	ListView listView;

	private LocaleManager languageManager;
	private LanguageAdapter languageAdapter;

	/**
	 * Hidden when nothing is selected or the selection equals the current language, so saving is
	 * offered only for an actual change.
	 */
	private void updateMenuVisibility() {
		String selectedLanguage = languageAdapter.getSelectedLanguage();
		setMenuVisibility(selectedLanguage != null && !selectedLanguage.equals(languageManager.getCurrentLanguage()));
	}

	private void refreshList() {
		languageAdapter.replaceItems(languageManager.getSupportedLanguages());
		// Scrolls the list to the selected language's position among the freshly loaded items.
		listView.setSelection(languageAdapter.getItems().indexOf(languageAdapter.getSelectedLanguage()));
		updateMenuVisibility();
	}

	public static ChangeLanguageFragment newInstance() {
		return new ChangeLanguageFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		enableEventBus();
		getActivity().setTitle(R.string.title_fragment_change_language);
		languageManager = LocaleManager.getInstance();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_change_language, menu);
	}

	/**
	 * Receives LanguageChangedEvent through the bus enabled in onCreate and reloads the list on
	 * the main thread.
	 */
	public void onEventMainThread(LanguageChangedEvent e) {
		refreshList();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.actionSaveChosenLanguage) {
			languageManager.setCurrentLanguage(languageAdapter.getSelectedLanguage());
			getActivity().finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshList();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		languageAdapter = new LanguageAdapter(getActivity());
		languageAdapter.setSelectedLanguage(languageManager.getCurrentLanguage());

		listView.setAdapter(languageAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Changes only the pending selection; nothing is applied until the save action.
				languageAdapter.setSelectedLanguage(languageAdapter.getItems().get(position));
				updateMenuVisibility();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_change_language;
	}
}
