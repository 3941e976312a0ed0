package app.model.response;

import java.util.List;

public class ItemWrapper {

    private ListHolder item;

    public ItemWrapper() {
        super();
    }

    /**
     * Returns null until item has been assigned.
     */
    public ListHolder getItem() {
        return this.item;
    }

    public static class ListHolder {

        public ListHolder() {
            super();
        }

        public List<Object> getItems() {
            throw null;
        }

    }
}
