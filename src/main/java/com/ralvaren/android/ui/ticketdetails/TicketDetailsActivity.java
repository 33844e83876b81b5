package com.ralvaren.android.ui.ticketdetails;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.production.R;

import unnamed.PropertyRepository;

/**
 * One ticket: a details page and a chat page in a pager, with the chat tab showing the unread
 * count.
 */
public class TicketDetailsActivity extends BaseActivity {
    private static final String EXTRA_TICKET_ID = "extra:ticketId";

    private long ticketId;
    private Component component;
    private TabLayout tabs;

    public static void start(Context context, long ticketId) {
        context.startActivity(new Intent(context, TicketDetailsActivity.class)
                .putExtra(EXTRA_TICKET_ID, ticketId));
    }

    /** Fills the @Inject fields of the two pages. */
    public class Component {
        public void injectDetailsFragment(TicketDetailsFragment fragment) {
            fragment.inflater = LayoutInflater.from(TicketDetailsActivity.this);
            fragment.storage = PropertyRepository.getInstance();
            fragment.propertyBranding = AppComponent.from(TicketDetailsActivity.this).getBranding().propertyBranding();
        }

        public void injectChatFragment(ChatFragment fragment) {
            fragment.presenter = new ChatPresenter(PropertyRepository.getInstance());
            fragment.session = AppSettings.getInstance();
            fragment.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    public Component getComponent() {
        if (component == null) {
            component = new Component();
        }
        return component;
    }

    @Override
    protected void handleIntent(Intent intent) {
        ticketId = intent.getLongExtra(EXTRA_TICKET_ID, 0L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_details);

        ViewPager pager = findViewById(R.id.viewPager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? TicketDetailsFragment.newInstance(ticketId) : ChatFragment.newInstance(ticketId);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.ticket_tab_details : R.string.ticket_tab_messages);
            }
        });
        tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }

    public void updateMessageCount(int count) {
        TabLayout.Tab tab = tabs == null ? null : tabs.getTabAt(1);
        if (tab != null) {
            tab.setText(count > 0 ? getString(R.string.ticket_tab_messages_fmt, count)
                    : getString(R.string.ticket_tab_messages));
        }
    }
}
