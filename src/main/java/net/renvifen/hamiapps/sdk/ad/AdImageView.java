/*
 * Sizes an ImageView from the parent's MeasureSpecs and the device screen width, keeping an 8:1
 * width-to-height shape unless the parent fixes the height exactly. onMeasure lets ImageView
 * measure first and then overwrites that result with its own setMeasuredDimension call. Trace
 * logging in both overrides only runs while DebugFlags.traceEnabled is set.
 */
package net.renvifen.hamiapps.sdk.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ads.model.DebugFlags;
import app.ads.util.DeviceInfo;
import app.ads.util.Log2;

public class AdImageView extends ImageView {
	public static final String TAG = "AdImageView";
    /**
     * Set by every constructor; onMeasure passes it to DeviceInfo to read the screen width.
     */
    public Context context;

	
    public AdImageView(Context c) {
        super(c);
        this.context = c;      
    }
	
	public AdImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;   
	}

	public AdImageView(Context context, AttributeSet attrs, int defStyle) {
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
        // An UNSPECIFIED width falls back to the screen width; EXACTLY and AT_MOST both take the
        // parent's size, so AT_MOST is filled to its limit.
        int measuredWidth = screenWidth;
		int measuredheight = height;
		if( wMode == MeasureSpec.AT_MOST || wMode == MeasureSpec.EXACTLY ) {
			measuredWidth = width;
		}
		// With an EXACTLY height the width is left unclamped and may exceed the screen; otherwise
		// it is capped to the screen width before the height is derived from it.
		if( hMode != MeasureSpec.EXACTLY ){
			if( measuredWidth > screenWidth ){
				measuredWidth = screenWidth;
			}
			// For example, a width of 720 gives floor(720 / 8) = 90. An UNSPECIFIED height always
			// takes this scaled height.
			int scaledHeight = (int) Math.floor(measuredWidth / 8.0);
	    	// E.g. screen 1080, width AT_MOST 1440, height AT_MOST 200: width becomes 1080 and
	    	// height 135; with height AT_MOST 100 the height stays 100.
	    	if( hMode == MeasureSpec.UNSPECIFIED || ( hMode == MeasureSpec.AT_MOST && scaledHeight < height ) ){
	    		// 當計算出的高度不小於上層提供的高度時,維持上層提供的 height
	    		measuredheight = scaledHeight;
	    	}			
		}
		if(DebugFlags.traceEnabled)Log2.log(TAG, "measuredWidth=" + measuredWidth);
		if(DebugFlags.traceEnabled)Log2.log(TAG, "measuredheight=" + measuredheight);
        this.setMeasuredDimension(measuredWidth, measuredheight);  		
	}
    
}
