package unnamed;

import com.ralvaren.android.models.Conversation;
import com.ralvaren.android.models.Reservation;
import com.ralvaren.android.models.Ticket;
import com.ralvaren.android.network.api.CampaignMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The guest's data for the current stay, held in memory: tickets, conversations, the reservation and
 * campaign messages. Changes to tickets and conversations are posted on the EventBus.
 */
public class DataStore {

    private final Map<Long, Ticket> tickets = new LinkedHashMap<>();
    private final Map<Long, Conversation> conversations = new LinkedHashMap<>();
    private final Map<Long, Long> lastReadMessageIds = new HashMap<>();
    private final Map<Long, CampaignMessage> campaignMessages = new LinkedHashMap<>();
    private Reservation reservation;

    public synchronized List<Ticket> findTickets(Predicate<Ticket, Boolean> predicate) {
        List<Ticket> found = new ArrayList<>();
        for (Ticket ticket : tickets.values()) {
            if (Boolean.TRUE.equals(predicate.invoke(ticket))) {
                found.add(ticket);
            }
        }
        return found;
    }

    public synchronized Ticket getTicket(long id) {
        return tickets.get(id);
    }

    public void saveTicket(Ticket ticket) {
        synchronized (this) {
            tickets.put(ticket.getId(), ticket);
        }
        EventBus.getDefault().post(new ItemUpdateEvent());
    }

    /** Replaces the stored tickets. */
    public void saveTickets(List<Ticket> list) {
        synchronized (this) {
            tickets.clear();
            for (Ticket ticket : list) {
                tickets.put(ticket.getId(), ticket);
            }
        }
        EventBus.getDefault().post(new TicketsUpdatedEvent());
    }

    /** Whether any of the tickets still has progress to come (its status is not final). */
    public synchronized boolean hasPendingTickets(List<Ticket> list) {
        return countPendingTickets(list) > 0;
    }

    public synchronized int countTickets(List<Ticket> list) {
        return list == null ? tickets.size() : list.size();
    }

    /** Tickets whose status is not final yet. */
    public synchronized int countPendingTickets(List<Ticket> list) {
        int count = 0;
        for (Ticket ticket : list == null ? tickets.values() : list) {
            if (!ticket.isStatusTerminal()) {
                count++;
            }
        }
        return count;
    }

    public synchronized Conversation getConversation(long id) {
        return conversations.get(id);
    }

    public void saveConversation(Conversation conversation) {
        synchronized (this) {
            conversations.put(conversation.getId(), conversation);
        }
        EventBus.getDefault().post(new ConversationUpdatedEvent());
    }

    /** Replaces the stored conversations. */
    public void saveConversations(List<Conversation> list) {
        synchronized (this) {
            conversations.clear();
            for (Conversation conversation : list) {
                conversations.put(conversation.getId(), conversation);
            }
        }
        EventBus.getDefault().post(new ConversationUpdatedEvent());
    }

    public void deleteConversation(Conversation conversation) {
        synchronized (this) {
            conversations.remove(conversation.getId());
        }
        EventBus.getDefault().post(new ConversationUpdatedEvent());
    }

    /** Messages from staff after the last one the guest has read. */
    public synchronized int getUnreadCount(Conversation conversation) {
        Long lastRead = lastReadMessageIds.get(conversation.getId());
        return conversation.unreadMessageCount(lastRead != null ? lastRead : -1);
    }

    /** The guest has seen the conversation up to its newest message. */
    public void markConversationRead(Conversation conversation) {
        synchronized (this) {
            lastReadMessageIds.put(conversation.getId(), conversation.lastMessageId());
        }
        EventBus.getDefault().post(new ConversationUpdatedEvent());
    }

    public synchronized int countUnreadConversations() {
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            if (getUnreadCount(conversation) > 0) {
                count++;
            }
        }
        return count;
    }

    /** Unread chat messages, plus unread campaign messages when broadcasts are on. */
    public synchronized int countUnreadMessages(boolean includeCampaigns) {
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            count += getUnreadCount(conversation);
        }
        if (includeCampaigns) {
            for (CampaignMessage message : campaignMessages.values()) {
                if (!message.isRead()) {
                    count++;
                }
            }
        }
        return count;
    }

    public synchronized Reservation getReservation() {
        return reservation;
    }

    public synchronized void saveReservation(Reservation reservation) {
        this.reservation = reservation;
    }

    public synchronized CampaignMessage getCampaignMessage(long id) {
        return campaignMessages.get(id);
    }

    public synchronized Map<Long, CampaignMessage> getCampaignMessageMap() {
        return new LinkedHashMap<>(campaignMessages);
    }

    public synchronized void saveCampaignMessage(CampaignMessage message) {
        campaignMessages.put(message.getId(), message);
    }

    /** Replaces the stored campaign messages. */
    public synchronized void saveCampaignMessages(List<CampaignMessage> list) {
        campaignMessages.clear();
        for (CampaignMessage message : list) {
            campaignMessages.put(message.getId(), message);
        }
        EventBus.getDefault().post(new ConversationUpdatedEvent());
    }

    /** Drops everything; true when done. */
    public synchronized boolean clear() {
        tickets.clear();
        conversations.clear();
        lastReadMessageIds.clear();
        campaignMessages.clear();
        reservation = null;
        return true;
    }
}
