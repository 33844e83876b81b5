/*
 * Screen that hosts the language-change fragment in the single-fragment layout, with the action
 * bar and status bar colored by the property branding.
 */
package com.ralvaren.android.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.ralvaren.android.fragments.ChangeLanguageFragment;
import com.ralvaren.android.production.R;

public class ChangeLanguageActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_fragment);

        // Sets only a flag; BaseActivity reads it in onPostCreate to color the bars, so it must be
        // set before then.
        enableNavColor();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, ChangeLanguageFragment.newInstance(), "changeLanguage");

        fragmentTransaction.commit();
    }
}
