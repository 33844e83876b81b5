package unnamed;

import android.content.Context;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.network.AbstractAppTask;
import com.ralvaren.android.network.api.CampaignMessage;

import java.io.IOException;
import java.util.List;

/**
 * Loads the guest's campaign (push) messages and stores them. Null on failure.
 */
public class CampaignMessagesTask extends AbstractAppTask<Void, Void, List<CampaignMessage>> {

    public CampaignMessagesTask(Context context) {
        super(context, false);
    }

    @Override
    protected List<CampaignMessage> doInBackground(Void... voids) {
        super.doInBackground(voids);
        try {
            List<CampaignMessage> messages = RalvaRen.getApi().getCampaignMessages().execute().body();
            if (messages != null) {
                PropertyRepository.getInstance().saveCampaignMessages(messages);
            }
            return messages;
        } catch (IOException | RuntimeException e) {
            Logger.error(e, "Failed to load campaign messages");
            return null;
        }
    }
}
