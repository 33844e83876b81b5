package unnamed;

/**
 * One row of the My Stay screen: inbox (id -2), requests (id -1) or an inventory (its id), with
 * its icon (a resource, or -1 with a URL), item count and unread messages.
 */
public class MyApartmentItem {
    public final long id;
    public final String title;
    public final int iconRes;
    public final String iconUrl;
    public final int count;
    public final boolean hasMessage;
    public final int messageCount;

    public MyApartmentItem(long id, String title, int iconRes, int count, boolean hasMessage, int messageCount) {
        this(id, title, iconRes, null, count, hasMessage, messageCount);
    }

    public MyApartmentItem(long id, String title, String iconUrl, int count, boolean hasMessage, int messageCount) {
        this(id, title, -1, iconUrl, count, hasMessage, messageCount);
    }

    private MyApartmentItem(long id, String title, int iconRes, String iconUrl, int count, boolean hasMessage,
                            int messageCount) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
        this.iconUrl = iconUrl;
        this.count = count;
        this.hasMessage = hasMessage;
        this.messageCount = messageCount;
    }
}
