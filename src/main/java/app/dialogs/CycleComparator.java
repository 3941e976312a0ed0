/*
 * Orders cycles by ascending Type and, within one Type, by descending Order.
 */
package app.dialogs;

import valneria.model.DataCycle;

import java.util.Comparator;

/**
 * Comparator by cycle type, then by order descending.
 */

public final class CycleComparator implements Comparator<DataCycle> {
    @Override
    public int compare(DataCycle o1, DataCycle o2) {
        if (o1.Type < o2.Type)
            return -1;
        if (o1.Type == o2.Type) {
            // Higher Order sorts first: for Order 2 against Order 5 this returns 3, so the first
            // cycle goes after the second.
            return o2.Order - o1.Order;
        }
        return 1;
    }
}
