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

        /**
         * The rates as the server lists them, each {currency, rate}.
         */
        private List<Object> items;

        public ListHolder() {
            super();
        }

        public List<Object> getItems() {
            return this.items;
        }

    }
}
