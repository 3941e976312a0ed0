/*
 * Declares three callbacks: an int count getter, a URL handler and a close hook.
 */
package web.proximity;

public interface WebCallback {

    public int getCount();

    public void onUrl(String str);

    public void onClose();

}
