/*
 * Describes an ad slot size in density-independent units and converts it to pixels for the current
 * display. A width of -1 marks full width and a height of -2 marks automatic height. The pixel
 * methods scale fixed sizes by the display density, and a full-width size gets a height picked
 * from the screen height. getTypeId maps four fixed sizes to string codes, and equals compares
 * width and height only.
 */
package ad.view.internal;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize
{
  public final int width;
  public final int height;
  public boolean fullWidth;
  public boolean autoHeight;
  public boolean flexible;
  /**
   * SMART_BANNER is the only constant that is both full width and auto height, so toString names
   * only it smart_banner.
   */
  public static final AdSize SMART_BANNER = new AdSize(-1, -2, true);

  public static final AdSize BANNER_320x50 = new AdSize(320, 50, false); // 0
  public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, false); // 1
  public static final AdSize FULL_BANNER = new AdSize(468, 60, false); //2
  public static final AdSize LEADERBOARD = new AdSize(728, 90, false); //3
  public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600, false);

  public AdSize(int width, int height)
  {
    this(width, height, false);
  }

  public AdSize(int width, int height, boolean flexible)
  {
    this.width = width;
    this.height = height;

    this.fullWidth = (width == -1);
    this.autoHeight = (height == -2);

    this.flexible = flexible;
  }

  public int getHeight()
  {
    return this.height;
  }

  public String getTypeId()
  {
    // Sizes match on width and height only; any other size, including SMART_BANNER and
    // WIDE_SKYSCRAPER, falls back to code 0, the same code as the 320x50 banner.
    if ((this.width == BANNER_320x50.getWidth())&&(this.height == BANNER_320x50.getHeight())) {
      return "0";
    }

    if ((this.width == MEDIUM_RECTANGLE.getWidth())&&(this.height == MEDIUM_RECTANGLE.getHeight())) {
      return "1";
    }

    if ((this.width == FULL_BANNER.getWidth())&&(this.height == FULL_BANNER.getHeight())) {
      return "2";
    }

    if ((this.width == LEADERBOARD.getWidth())&&(this.height == LEADERBOARD.getHeight())) {
      return "3";
    }
    return "0";
  }

  public int getHeightPixels(Context paramContext)
  {
    DisplayMetrics metrics = paramContext.getResources().getDisplayMetrics();
    int px;
    if (this.width != -1) {
      // Example: MEDIUM_RECTANGLE at density 2.0 gives 250 * 2.0 = 500 px; the int cast drops any
      // fraction.
      px = (int)(this.height * metrics.density);
    } else {
      // full-width banners pick their height from the screen height in dp
      int screenHeightDp = (int)(metrics.heightPixels / metrics.density);

      // Example: a 1080x1920 px screen at density 3.0 is 640 dp tall, so the middle branch gives
      // 50 * 3.0 = 150 px; 400 dp or less gives 32 dp, and more than 720 dp gives 90 dp.
      if (screenHeightDp <= 400) {
        px = (int)(32.0F * metrics.density);
      }
      else if (screenHeightDp <= 720) {
        px = (int)(50.0F * metrics.density);
      }
      else {
    	  px = (int)(90.0F * metrics.density);
      }
    }
    return px;
  }

  public int getWidth()
  {
    return this.width;
  }

  public int getWidthPixels(Context paramContext)
  {
    DisplayMetrics metrics = paramContext.getResources().getDisplayMetrics();
    int px;
    if (this.width != -1)
      px = (int)(this.width * metrics.density);
    else {
      // A full-width size takes the display's pixel width as it is, with no density scaling.
      px = metrics.widthPixels;
    }
    return px;
  }

  public boolean isAutoHeight()
  {
    return this.autoHeight;
  }

  public boolean isFullWidth()
  {
    return this.fullWidth;
  }

  public boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof AdSize))
      return false;

    AdSize localAdSize = (AdSize)paramObject;

    // flexible and the derived flags are ignored, so SMART_BANNER equals any AdSize built with -1
    // and -2.
    return (this.width == localAdSize.width) && (this.height == localAdSize.height);
  }

  public String toString()
  {
    if ((isFullWidth()) && (isAutoHeight())) {
      return "smart_banner";
    }

    return getWidth() + "x" + getHeight();
  }
}
