/*
 * Shows a swipeable series of tutorial images with a dot indicator that follows the pager. An int
 * extra named firstuse_mode picks the mode. When it is absent or zero the run counts as a first
 * use, and the back key opens a privacy dialog. Any other value shows a close icon, and the back
 * key simply finishes the activity.
 */
package valneria.viewcontroller.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lib.valneria.R;
import com.viewpagerindicator.CirclePageIndicator;

import app.calculator.PrivacyDialog;
import app.ui.listeners.FirstUseImagePage;
import app.ui.listeners.FirstUseFinishListener;
import app.ui.listeners.FirstUsePrivacyCallback;

public class FirstUsePager extends FragmentActivity {
    public ViewPager pager;
    public TeachPagerAdapter adapter;

    /**
     * Starts true and is changed only in onCreate, so an intent without the extra keeps the
     * first-use path.
     */
    public boolean isFirstUse = true;
    /**
     * On first use this does not finish the activity; it shows the privacy dialog and hands it a
     * FirstUsePrivacyCallback bound to this activity.
     */
    public void confirmExit(){
        if(isFirstUse){
            PrivacyDialog.showPrivacyDialog(this, new FirstUsePrivacyCallback(this));
        }
        else{
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_first_use);

        if(getIntent().getIntExtra("firstuse_mode",0) != 0){
            isFirstUse = false;
            ((ImageView) findViewById(R.id.image_close)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.image_close)).setOnClickListener(new FirstUseFinishListener(this));
        }

        adapter = new TeachPagerAdapter(this.getSupportFragmentManager());

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        CirclePageIndicator circlePageIndicator =
                (CirclePageIndicator) findViewById(R.id.indicator);

        circlePageIndicator.setViewPager(pager);
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the initial press goes to confirmExit, which returns false without calling super.
        // Auto-repeat events from holding the key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Prepares the fragments corresponding to each swipe section.
    class TeachPagerAdapter extends FragmentStatePagerAdapter {
        public final int[] teachImages = {R.drawable.teach_1, R.drawable.teach_2, R.drawable.teach_3, R.drawable.teach_4, R.drawable.teach_5, R.drawable.teach_6};
        public final String[] pageLabels = {"1", "2", "3", "4", "5", "6"};
        /**
         * The page count follows the label array, so an image added without a matching label is
         * never shown.
         */
        public int pageCount = pageLabels.length;

        public TeachPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The modulo keeps the index inside both arrays. For example, position 6 would wrap to
            // index 0 and reuse label "1" and teach_1. With a count of 6, positions run from 0 to
            // 5 and map one to one.
            return FirstUseImagePage.newInstance(position, pageLabels[position % pageLabels.length], teachImages[position % teachImages.length]);
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

}
