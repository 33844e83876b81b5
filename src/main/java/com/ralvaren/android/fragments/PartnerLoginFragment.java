/*
 * Collects partner credentials and checks them with a PartnerLoginTask. On success it replaces the
 * container with SettingsFragment, otherwise it shows an error toast. The task result is stored in
 * pendingLoginResult and handled only while the fragment is resumed. onPostExecute and onResume
 * both call handleLoginResult, so a result that arrives while paused is handled on the next
 * resume.
 */
package com.ralvaren.android.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaren.android.network.PartnerLoginTask;
import com.ralvaren.android.production.R;

public class PartnerLoginFragment extends BaseFragment {

    @BindView(R.id.userName) EditText userNameET;
    @BindView(R.id.password) EditText passwordET;

    /**
     * Pending login result.
     *
     * If set, it is processed as soon as the fragment is resumed.
     */
    private Boolean pendingLoginResult;

    public static PartnerLoginFragment newInstance() {
        return new PartnerLoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(R.string.title_fragment_partner_login);
    }

    @OnClick
    void onLoginClick() {

        String username = userNameET.getText().toString();
        String password = passwordET.getText().toString();

        // If either field is empty, no request is made and a toast is shown instead.
        boolean error = TextUtils.isEmpty(username) || TextUtils.isEmpty(password);

        if (!error) {
            // The task runs on the shared thread pool. onPostExecute runs on the main thread,
            // where it records the result before trying to handle it.
            new PartnerLoginTask(getActivity(), username, password) {
                @Override
                protected void onPostExecute(Boolean successful) {
                    super.onPostExecute(successful);
                    pendingLoginResult = successful;
                    handleLoginResult();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(
                    getActivity(),
                    R.string.partner_error_empty_value,
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handleLoginResult();
    }

    /**
     * Processes the pending login result if there is one and we are in the resumed state.
     */
    private void handleLoginResult() {
        // A null result means nothing is waiting. When not resumed, the stored value stays for
        // onResume.
        if (!isResumed() || pendingLoginResult == null) {
            return;
        }

        boolean loginSuccessful = pendingLoginResult;
        // Cleared before acting, so each result is handled at most once.
        pendingLoginResult = null;

        if (loginSuccessful) {
            // Swaps the login screen for settings under the tag "settings".
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(
                    R.id.fragment_container,
                    SettingsFragment.newInstance(),
                    "settings");
            ft.commit();

        } else {

            Toast.makeText(
                    getActivity(),
                    R.string.partner_error_wrong_creds,
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partner_login;
    }
}
