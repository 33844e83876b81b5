/*
 * Background task that reports a campaign message as read through the API; on success, back on the
 * main thread, it updates the local copy and posts a ConversationUpdatedEvent. A failure,
 * including an IOException, gives false and skips both steps.
 */
package unnamed;

import android.content.Context;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.network.AbstractAppTask;
import com.ralvaren.android.network.api.CampaignMessage;

import java.io.IOException;
import java.util.Date;

import de.greenrobot.event.EventBus;

/**
 * Marks one campaign message as read on the server, then stores it with a read date.
 */
public class MarkMessageReadTask extends AbstractAppTask<Void, Void, Boolean> {
    private final long messageId;

    public MarkMessageReadTask(Context context, Long messageId) {
        super(context, false);
        this.messageId = messageId;
    }

    @Override protected Boolean doInBackground(Void... voids) {
        super.doInBackground(voids);
        try {
            return RalvaRen.getApi().markMessageAsRead(messageId).execute().isSuccessful();
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    @Override protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // Boolean.TRUE.equals also counts a null result as a failure.
        if (!Boolean.TRUE.equals(success)) {
            return;
        }
        PropertyRepository storage = PropertyRepository.getInstance();
        CampaignMessage message = storage.getCampaignMessage(messageId);
        // The message is rebuilt with every field copied and only the read date set to now; a
        // message missing from storage or already read is left as it is, but the event is still
        // posted.
        if (message != null && !message.isRead()) {
            storage.saveCampaignMessage(new CampaignMessage(message.getId(), message.getBody(),
                    message.getSubject(), message.getFrom(), message.getCreatedDate(), new Date(),
                    message.getDeliveryMethod()));
        }
        EventBus.getDefault().post(new ConversationUpdatedEvent());
    }
}
