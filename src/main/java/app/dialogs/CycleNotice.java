/*
 * Reads the recurring entries stored as JSON under the "CycleDatas" preference and steps each
 * entry's LastUpdateDate forward by its period, stopping at today or at the entry's end date. It
 * writes the list back and shows a dialog listing every occurrence that came due. The pay and pass
 * listeners handle the dialog buttons; the pay listener receives the collected occurrences and the
 * completion callback. loadCycles, saveCycle, getNextCycleId and findCycle read or write the same
 * preference key in the same CycleListResponse shape.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.model.DataCycle;

import app.analytics.EventTracker;
import app.date.DateUtils;
import app.date.DialogHelper;
import app.date.PrefsHelper;
import app.model.response.CycleListResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CycleNotice {

	public static void checkDueCycles(Context context, CompleteListener completeListener) {

		Gson gson = new Gson();
		CycleListResponse msg = gson.fromJson(
				PrefsHelper.getString2(context, "CycleDatas", ""),
				CycleListResponse.class);

		int noticeItems = 0;

		List<DataCycle> waitingItem = new ArrayList<DataCycle>();


        Calendar calendar = Calendar.getInstance();
        Date curDate = calendar.getTime();


		// When nothing is stored, fromJson gets an empty string and returns null, so an empty
		// response is used and the loop below does no work.
		if (msg == null)
			msg = new CycleListResponse();
		for (int i = 0; i < msg.list.size(); i++) {

			DataCycle item = msg.list.get(i);

			if (item != null) {

				Date old_d, nextDay;
				old_d = DateUtils.parseDate(item.Date);
				Date end_date = DateUtils.parseDate(item.EndDate);
				int type = item.Cycle;

				// With no LastUpdateDate, the cursor starts the day before Date, so the first step
				// can land on Date itself.
				if (PrefsHelper.isBlank(item.LastUpdateDate)){
					SimpleDateFormat format;
					format = new SimpleDateFormat("yyyy/MM/dd");
					item.LastUpdateDate = format.format(DateUtils.addDays(item.Date,-1));
				}else{
					Date lastUpdated,eventDay;
					lastUpdated = DateUtils.parseDate(item.LastUpdateDate);
					eventDay = DateUtils.parseDate(item.Date);
					int diff = DateUtils.dayOfYearDiff(lastUpdated.getTime(),eventDay.getTime());
					if(diff < -1){
						// lastUpdated is far from eventDay, reset it.
						SimpleDateFormat format;
						format = new SimpleDateFormat("yyyy/MM/dd");
						item.LastUpdateDate = format.format(DateUtils.addDays(item.Date,-1));
					}


				}
				// Caps generation at 100 steps per entry per call. Because LastUpdateDate is saved
				// below, a longer backlog carries on from where it stopped on the next call.
				int safeCounter = 100;
				boolean dataInFuture = false;

				SimpleDateFormat dateFormat;
				while(safeCounter > 0){
					safeCounter --;
					try {
						String LatestDate = item.LastUpdateDate;
						if (!dataInFuture){
							Date lastUpdated;
							lastUpdated = DateUtils.parseDate(item.LastUpdateDate);
							int diff = DateUtils.dayOfYearDiff(old_d.getTime(),lastUpdated.getTime());
							if(diff > 0){
								// start date lies after the last update, step a single day
								dataInFuture = true;
							}

						}
						if (dataInFuture) {
							nextDay = DateUtils.addDays(LatestDate, 1);
							// The flag is cleared as soon as it is used, so the single-day step is
							// taken at most once before the start-date check runs again.
							dataInFuture = false;
						} else {
							// Cycle values 0 to 3 step by a day, week, month or year. Any other
							// value leaves nextDay null; the getTime call below then throws, and
							// the catch ends this entry's loop.
							if (type == 0) {
								nextDay = DateUtils.addDays(LatestDate, 1);
							} else if (type == 1) {
								nextDay = DateUtils.addWeeks(LatestDate, 1);
							} else if (type == 2) {
								nextDay = DateUtils.addMonths(LatestDate, 1);
							} else if (type == 3) {
								nextDay = DateUtils.addYears(LatestDate, 1);
							} else {
								nextDay = null;
							}
						}
						// stop once past the end date or after today
						if (DateUtils.dayOfYearDiff(nextDay.getTime(), end_date.getTime()) > 0) {
							break;
						}
						if (DateUtils.dayOfYearDiff(nextDay.getTime(), curDate.getTime()) > 0) {
							break;
						}
						// Each accepted step moves the cursor and queues a clone. The dialog can
						// then show every occurrence with its own date even though item itself
						// keeps advancing.
						dateFormat = new SimpleDateFormat("yyyy/MM/dd");
						item.LastUpdateDate = dateFormat.format(nextDay);
						noticeItems++;
						waitingItem.add((DataCycle) item.clone());
						msg.list.set(i, item);
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}


			} else {
				msg.list.remove(i);
			}
		}


		// Saved before the dialog is built, so the advanced dates persist whichever button is
		// pressed, or if no dialog is shown at all. Those occurrences are not generated again by
		// this method.
		PrefsHelper.putString(context, "CycleDatas", gson.toJson(msg));

		if (noticeItems > 0) {
			StringBuffer s = new StringBuffer();
			s.append(String.format(context.getString(R.string.cycle_notice_msg1), noticeItems));
			s.append("\n\n");
			for (int i = 0; i < waitingItem.size(); i++) {
				DataCycle item = waitingItem.get(i);
				// Type 1 is printed with the expense sign and every other Type with the income
				// sign.
				s.append(String.format("[%s] %s : %s%s%s \n\n",
						item.LastUpdateDate,
						item.Remark,
						item.Type == 1 ? main.expenseSign : main.incomeSign,
						main.currencySign,
						item.Money));
			}
			if (DialogHelper.isActivityAlive(context)){
				EventTracker.trackGeneralEvent(context, "首頁-提醒固定收支");
				// Not cancelable, so the user must choose pay or pass before continuing.
				new AlertDialog.Builder(context)
						.setTitle(context.getString(R.string.title_cycle_pay))
						.setMessage(s.toString())
						.setPositiveButton(context.getString(R.string.cycle_notice_btn_ok), new CycleNoticePayListener(context, waitingItem, completeListener))
						.setNegativeButton(context.getString(R.string.cycle_notice_btn_pass), new CycleNoticePassListener(context))
						.setCancelable(false)
						.create()
						.show();
			}

		}

	}

	public CycleNotice() {

	}

	/**
	 * Returns the four cycle titles in a fixed order.
	 */
	public static List<String> getCycleTitles(Context context){
        List<String> titleArray = new ArrayList<String>();
        titleArray.add(context.getString(R.string.title_cycle1));
        titleArray.add(context.getString(R.string.title_cycle2));
        titleArray.add(context.getString(R.string.title_cycle3));
        titleArray.add(context.getString(R.string.title_cycle4));
        return  titleArray;
    }

    /**
     * Returns the stored list, or an empty list when nothing has been saved yet.
     */
    public ArrayList<DataCycle> loadCycles(Context context) {
        Gson gson = new Gson();
        String component = "CycleDatas";
        String json = PrefsHelper.getString2(context, component, "");
        CycleListResponse cycles;
        try {
            cycles = gson.fromJson(json, CycleListResponse.class);
        } catch (IllegalArgumentException e) {
            cycles = new CycleListResponse();
            return cycles.list;
        }
        if (cycles == null) {
            cycles = new CycleListResponse();
        }
		return cycles.list;
    }

    /**
     * Adds a new cycle, or replaces the stored cycle with the same ID.
     *
     * @return whether anything was saved
     */
	public boolean saveCycle(Context context, DataCycle cycle,  boolean is_new) {
		// In update mode the first stored cycle with the same ID is replaced. If none matches,
		// nothing is written and false is returned. A new cycle is appended without any check for
		// a duplicate ID.
		Gson gson = new Gson();
		String json = PrefsHelper.getString2(context, "CycleDatas", "");
		boolean update = false;
		CycleListResponse cycles = gson.fromJson(json, CycleListResponse.class);
		if (cycles == null)
			cycles = new CycleListResponse();

		if (!is_new) {
			for (int i = 0; i < cycles.list.size(); i++) {
				DataCycle old_cycle = cycles.list.get(i);
				if (old_cycle.ID == cycle.ID) {
					cycles.list.set(i, cycle);
					update = true;
					break;
				}
			}
		}else{
            cycles.list.add(cycle);
			update = true;
		}
		if(update)
        	PrefsHelper.putString(context, "CycleDatas", gson.toJson(cycles));
		return update;
	}
    /** Returns the next available cycle ID (max + 1). */
    public static int getNextCycleId(Context context) {
        Gson gson = new Gson();
        String json = PrefsHelper.getString2(context, "CycleDatas", "");
        // max starts at 1, so an empty list yields 2 and stored IDs 3 and 8 yield 9. Any exception
        // while parsing yields 1.
        int max = 1;
        try {
            CycleListResponse cycles = gson.fromJson(json, CycleListResponse.class);
            if (cycles == null) cycles = new CycleListResponse();
            for (DataCycle c : cycles.list) {
                if (c.ID > max) max = c.ID;
            }
        } catch (Exception e) {
            return 1;
        }
        return max + 1;
    }

	/**
	 * Returns the first stored cycle whose ID equals keyId, or null when none matches or parsing
	 * throws.
	 */
	public DataCycle findCycle(Context context, int keyId) {
		Gson gson = new Gson();
		String json = PrefsHelper.getString2(context, "CycleDatas", "");

		try {
			CycleListResponse cycles = gson.fromJson(json,
					CycleListResponse.class);
			if (cycles == null)
				cycles = new CycleListResponse();
			for (DataCycle c : cycles.list) {
				if (c.ID == keyId) {
					return c;
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}

    /** Callback interface for bill generation completion. */
    public interface CompleteListener {
        /**
         * Invoked by the pay listener once records and balances have been written.
         */
        void onComplete();
    }

}
