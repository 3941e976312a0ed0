/*
 * Gives a TextView the same size rule as AdImageView: width from the parent's EXACTLY or AT_MOST
 * size or else the screen width, and a height of one eighth of that width unless the parent fixes
 * it. onMeasure runs TextView's measurement and then replaces it, so the text itself never changes
 * the result. Trace logging only runs while DebugFlags.traceEnabled is set.
 */
package net.renvifen.hamiapps.sdk.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ads.model.DebugFlags;
import app.ads.util.DeviceInfo;
import app.ads.util.Log2;

/*
Mode	Description
EXACTLY	Parent 提供 width or height attribute 為 android:layout_width = "?px" or android:layout_height = "?px"  或是 fill_parent, match_parent
AT_MOST	child 的 width or height attribute 為 android:layout_width = "wrap_content" 或是 android:layout_height = "wrap_content"
UNSPECIFIED	parent 沒有特定對於它的 size
*/        
public class AdTextView extends TextView {
	public static final String TAG = "AdTextView";
    /**
     * Set by every constructor and read in onMeasure to get the screen width from DeviceInfo.
     */
    public Context context;

	
    public AdTextView(Context c) {
        super(c);
        this.context = c;      
    }
	
	public AdTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;   
	}

	public AdTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.context = context;   
	}
	
	@Override
    public void onDraw(Canvas c){
        super.onDraw(c);
        if(DebugFlags.traceEnabled)Log2.log(TAG,"onDraw()");
    }
	
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	if(DebugFlags.traceEnabled)Log2.log(TAG, "onMeasure()");
        int screenWidth = DeviceInfo.getScreenWidth(context);
        if(DebugFlags.traceEnabled)Log2.log(TAG, "screenWidth=" + screenWidth);
		int width = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        if(DebugFlags.traceEnabled){
	        if( wMode == MeasureSpec.EXACTLY ){
	        	Log2.log(TAG, "wMode=EXACTLY, width=" + width);
	        }
	        else if( wMode == MeasureSpec.AT_MOST ){
	        	Log2.log(TAG, "wMode=AT_MOST, width=" + width);
	        }
	        else if( wMode == MeasureSpec.UNSPECIFIED ){
	        	Log2.log(TAG, "wMode=UNSPECIFIED, width=" + width);
	        }
	        if( hMode == MeasureSpec.EXACTLY ){
	        	Log2.log(TAG, "hMode=EXACTLY, height=" + height);	        	
	        }
	        else if( hMode == MeasureSpec.AT_MOST ){
	        	Log2.log(TAG, "hMode=AT_MOST, height=" + height);	        	
	        }
	        else if( hMode == MeasureSpec.UNSPECIFIED ){
	        	Log2.log(TAG, "hMode=UNSPECIFIED, height=" + height);	        	
	        }
        }    
		// UNSPECIFIED width gives the screen width; EXACTLY and AT_MOST use the spec size, which
		// may be wider than the screen.
		int measuredWidth = screenWidth;
		int measuredheight = height;
		if( wMode == MeasureSpec.AT_MOST || wMode == MeasureSpec.EXACTLY ) {
			measuredWidth = width;
		}
		// An EXACTLY height keeps both the spec height and the unclamped width; only the other
		// modes cap the width to the screen.
		if( hMode != MeasureSpec.EXACTLY ){
			if( measuredWidth > screenWidth ){
				measuredWidth = screenWidth;
			}
			// For example, a width of 1080 gives 135. The result is used when the height is UNSPECIFIED
			// or when it is below the AT_MOST limit.
			int scaledHeight = (int) Math.floor(measuredWidth / 8.0);
	    	// Inside this branch hMode is AT_MOST or UNSPECIFIED, so this test matches the AT_MOST
	    	// check in AdImageView. E.g. height AT_MOST 100 with a 1080 width keeps 100, since 135
	    	// is not below it.
	    	if( hMode == MeasureSpec.UNSPECIFIED || scaledHeight < height ){
	    		// 當計算出的高度不小於上層提供的高度時,維持上層提供的 height
	    		measuredheight = scaledHeight;
	    	}			
		}
		if(DebugFlags.traceEnabled)Log2.log(TAG, "measuredWidth=" + measuredWidth);
		if(DebugFlags.traceEnabled)Log2.log(TAG, "measuredheight=" + measuredheight);
        this.setMeasuredDimension(measuredWidth, measuredheight);  		
	}
	
}
