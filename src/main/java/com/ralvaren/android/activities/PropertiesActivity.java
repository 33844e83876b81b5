/*
 * Screen that hosts the partner login fragment in the single-fragment layout, with the action bar
 * and status bar colored by the property branding.
 */
package com.ralvaren.android.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.ralvaren.android.fragments.PartnerLoginFragment;
import com.ralvaren.android.production.R;

/**
 * Hosts the partner login fragment.
 */
public class PropertiesActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_single_fragment);

		// Sets only a flag; BaseActivity reads it in onPostCreate to color the bars.
		enableNavColor();

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.fragment_container, PartnerLoginFragment.newInstance(), "login");

		fragmentTransaction.commit();
	}
}
