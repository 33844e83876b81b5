/*
 * Feeds ItemAdapter a sorted copy of language codes and marks one as chosen in a single-choice row
 * layout; setSelectedLanguage refreshes the list so the check mark moves at once.
 */
package com.ralvaren.android.adapters;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.ralvaren.android.LocaleManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Lists language codes by their native and English names, sorted by code, with the selected one
 * checked.
 */
public class LanguageAdapter extends ItemAdapter<String> {

    /**
     * Null checks no row, since equals against null is false.
     */
    private String selectedLanguage;

    public LanguageAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_single_choice);
    }

    public String getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(String selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
        notifyDataSetChanged();
    }

    public void replaceItems(Collection<String> languages) {
        // Copying first leaves the caller's collection unsorted; natural String order puts, e.g.,
        // "de" before "en".
        List<String> sorted = new ArrayList<>(languages);
        Collections.sort(sorted);
        setItems(sorted);
    }

    @Override
    public void bindView(String language, int position, View view) {
        CheckedTextView textView = view.findViewById(android.R.id.text1);
        textView.setText(LocaleManager.getLocalizedName(language));
        textView.setChecked(language.equals(selectedLanguage));
    }
}
