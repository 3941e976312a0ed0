package app.model;

/**
 * Badge counters kept as JSON in the preferences: newItem from the server, oldItem as seen by the
 * user. The unread count is newItem - oldItem.
 */
public class ItemPair {
    public int newItem;
    public int oldItem;
}
