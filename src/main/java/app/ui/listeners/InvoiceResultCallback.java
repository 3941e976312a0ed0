/*
 * Invoice lookup callback that moves the result onto the UI thread, where InvoiceResultRunnable
 * fills in the fragment's fields. The result is dropped when the fragment is no longer attached to
 * an activity.
 */
package app.ui.listeners;

import valneria.viewcontroller.fragment.ExpenseFragment;

import app.core.invoice.InvoiceRequest;

import org.json.JSONObject;

public class InvoiceResultCallback implements InvoiceRequest.Callback {

	public final ExpenseFragment fragment;
	public final InvoiceRequest request;

	public InvoiceResultCallback(ExpenseFragment fragment, InvoiceRequest request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void onResult(final boolean success, final JSONObject response) {
		if (fragment.getActivity() == null) {
			return;
		}

		fragment.getActivity().runOnUiThread(new InvoiceResultRunnable(this, success, response));
	}
}
