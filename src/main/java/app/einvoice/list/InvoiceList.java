/*
 * Holds one page of invoice numbers with its page index and page size.
 */
package app.einvoice.list;

import java.util.ArrayList;

public class InvoiceList {

    public ArrayList<String> invoiceNumbers;
    public int pageIndex;
    public int pageSize;
}
