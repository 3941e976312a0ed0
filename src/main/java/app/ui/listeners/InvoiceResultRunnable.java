/*
 * Applies an invoice lookup result to the expense fragment on the UI thread. Fields are filled
 * only on success and when the request's invoice number matches the fragment's current one,
 * ignoring case; otherwise only an analytics event is sent. A "200" code lists the response
 * details in the remark, and any other code puts the request's single item there. Exceptions are
 * caught and reported as failure events.
 */
package app.ui.listeners;

import app.analytics.EventTracker;
import app.date.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceResultRunnable implements Runnable {

	public final InvoiceResultCallback owner;
	public final boolean success;
	public final JSONObject response;

	public InvoiceResultRunnable(InvoiceResultCallback owner, boolean success, JSONObject response) {
		this.owner = owner;
		this.success = success;
		this.response = response;
	}

	@Override
	public void run() {
		// An empty note is what gets stored as invoiceResponse when there is no response object.
		String note = "";

		try {
			// If the number differs from the fragment's current invoice number, the fields stay as
			// they are.
			if (success && owner.fragment.invoiceNumber.equalsIgnoreCase(owner.request.invoiceNumber)) {

				owner.fragment.mEdMoney.setText(owner.request.totalAmount == null ? "" : owner.request.totalAmount);
				if (!PrefsHelper.isBlank(owner.request.invoiceDate)) {
					// 如果有抓到日期才設定
					owner.fragment.mEdDate.setText(owner.request.invoiceDate);
				}
				owner.fragment.mEdInvoice.setText(owner.request.invoiceNumber == null ? "" : owner.request.invoiceNumber);
				owner.fragment.scanResult = owner.request.scanResult;

				String code = null;
				if (response != null)
					code = response.getString("code");
				owner.fragment.invoiceResponse = (response != null) ? response.toString() : note;

				if (code.equalsIgnoreCase("200")) {
					EventTracker.trackNoteEvent(owner.fragment.getActivity(), "記一筆-掃描發票-取得財政部API資料成功");

					StringBuffer buffer = new StringBuffer();
					JSONArray details = response.getJSONArray("details");
					for (int i = 0; i < details.length(); i++) {
						JSONObject product = details.getJSONObject(i);
						// Each detail becomes one line; for example, description "Tea", quantity
						// "2" and amount "60" give "Teax2=60," followed by a newline.
						buffer.append(String.format("%sx%s=%s,\n",
								product.getString("description"),
								product.getString("quantity"),
								product.getString("amount")));
						// The remark is rewritten after each detail, so it holds all lines built
						// up to that point.
						owner.fragment.mEdRemark.setText(buffer.toString());
					}
				} else {
					EventTracker.trackNoteEvent(owner.fragment.getActivity(), "記一筆-掃描發票-取得財政部API資料失敗:" + code);

					// Without detail data, the remark shows the request's own item as name x
					// quantity = amount, with no trailing comma.
					String temp = String.format("%sx%s=%s", owner.request.itemName, owner.request.itemQuantity, owner.request.itemAmount);
					owner.fragment.mEdRemark.setText(temp);
				}
			} else {
				if (success)
					EventTracker.trackNoteEvent(owner.fragment.getActivity(), "記一筆-掃描發票-取得財政部API資料成功-但資料已儲存");
				else
					EventTracker.trackNoteEvent(owner.fragment.getActivity(), "記一筆-掃描發票-取得財政部API資料失敗");

			}
		} catch (Exception e) {
			EventTracker.trackNoteEvent(owner.fragment.getActivity(), "記一筆-掃描發票-取得財政部API資料失敗:" + e.getMessage());
			e.printStackTrace();
		}
	}
}
