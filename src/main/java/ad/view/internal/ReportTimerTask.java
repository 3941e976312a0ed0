/*
 * A timer task that, on each tick, advances the holder's elapsed time by the interval, sends a
 * progress report carrying that elapsed value and increments the report count. Once the count
 * reaches maxReportTimes, it cancels and purges the activity's report timer, so no more ticks run.
 */
package ad.view.internal;

import android.content.Context;

import com.taiwanmobile.pt.adp.view.TWMAdActivity;

import ad.request.AdUtils;
import ad.util.AdLog;

import java.util.TimerTask;

public class ReportTimerTask extends TimerTask
{
  public final TWMAdActivity.VideoCallback holder;
  public final long intervalMs;
  public final Integer maxReportTimes;

  public ReportTimerTask(TWMAdActivity.VideoCallback holder,long intervalMs, Integer maxReportTimes)
  {
	this.holder = holder;
    this.intervalMs = intervalMs;
    this.maxReportTimes = maxReportTimes;
  }

  public void run()
  {
    AdLog.info("TWMAdActivity", "timerTasker runs");

    // Elapsed time is advanced before the report is sent, so the first report already carries one
    // full interval; with 5000 ms, the reports carry 5000, 10000 and 15000.
    TWMAdActivity.VideoCallback.setElapsed(this.holder, (int)(TWMAdActivity.VideoCallback.getElapsed(this.holder) + this.intervalMs));

    AdUtils.sendReport((Context)TWMAdActivity.getContextRef(TWMAdActivity.VideoCallback.getActivity(this.holder)).get(), "http://agent.adnetwork.example/rmadp/g/adv", TWMAdActivity.VideoCallback.getReportData(this.holder), "I", "1", TWMAdActivity.VideoCallback.getElapsed(this.holder));

    TWMAdActivity.VideoCallback.setReportCount(this.holder, TWMAdActivity.VideoCallback.getReportCount(this.holder) + 1);
    AdLog.debug("TWMAdActivity", "counts/maxReportTimes : " + TWMAdActivity.VideoCallback.getReportCount(this.holder) + "/" + this.maxReportTimes.intValue());
    // The count is compared after it is incremented, so with maxReportTimes 3 and a count starting
    // at 0, the third run stops the timer. If the activity has no timer, the count keeps growing
    // and nothing is cancelled here.
    if ((this.maxReportTimes.intValue() <= TWMAdActivity.VideoCallback.getReportCount(this.holder)) && (TWMAdActivity.getReportTimer(TWMAdActivity.VideoCallback.getActivity(this.holder)) != null)) {
      TWMAdActivity.getReportTimer(TWMAdActivity.VideoCallback.getActivity(this.holder)).cancel();
      // purge removes the cancelled tasks from the timer's queue.
      TWMAdActivity.getReportTimer(TWMAdActivity.VideoCallback.getActivity(this.holder)).purge();
    }
  }
}
