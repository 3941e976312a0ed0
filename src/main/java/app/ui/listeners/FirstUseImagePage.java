/*
 * Fragment for one first-use page that shows a single full-size image built in code. newInstance
 * stores the page's index, title and image resource both in fields and in arguments, and onCreate
 * reads them back. Each view creation also stamps the current time into main.backupTime and into
 * the default preferences under keyBackupTime. Taps on the page go to FirstUseClickListener, which
 * reads the index through getPageIndex.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lib.valneria.main;

public class FirstUseImagePage extends Fragment {
    /**
     * Static accessor FirstUseClickListener uses to read the page index.
     */
    public static int getPageIndex(FirstUseImagePage p) {
        return p.pageIndex;
    }

    /**
     * Fields are set directly and also kept in fragment arguments, so a fragment rebuilt by the
     * framework restores them in onCreate.
     */
    public static FirstUseImagePage newInstance(int index, String title, int imageRes) {
        FirstUseImagePage p = new FirstUseImagePage();
        p.title = title;
        p.imageRes = imageRes;
        p.pageIndex = index;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("imageRes", imageRes);
        args.putInt("pageIndex", index);
        p.setArguments(args);
        return p;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Argument values win; the current field value is only the fallback when a key is
            // absent.
            title = args.getString("title", title);
            imageRes = args.getInt("imageRes", imageRes);
            pageIndex = args.getInt("pageIndex", pageIndex);
        }
    }

    public String title = "???";
    public int imageRes;
    public int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView iv = new ImageView(getActivity());
        iv.setImageResource(imageRes);
        // The image fills the page both ways.
        iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout v = new LinearLayout(this.getActivity());
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        v.addView(iv);

        // Runs on each view creation, so the stored time is when the latest first-use page view
        // was built.
        main.backupTime = System.currentTimeMillis();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        prefs.edit();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("keyBackupTime", main.backupTime);
        edit.commit();

        // The listener is on the whole page layout, so taps anywhere on the page count, not only
        // on the image.
        v.setOnClickListener(new FirstUseClickListener(this));

        return v;
    }
}
