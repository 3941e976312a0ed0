/*
 * Shows the picture whose path arrives in the launching intent, scaled to fill most of the screen,
 * with a crop box and four corner handles laid over it; the confirm button gets a click listener
 * holding the scaled bitmap. onCreate reads the screen size, lays out the views in initViews,
 * reads the EXIF orientation, then loads the image through loadScaledBitmap, which needs both the
 * preview size and that orientation. While movingView is set, touches on the activity move or
 * resize the box through dragView. cropBitmap cuts the box's area out of the scaled bitmap, and
 * saveBitmap writes a bitmap as PNG.
 */
package valneria.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lib.valneria.R;

import app.date.CropClickListener;
import app.date.LayoutUtils;
import app.date.PrefsHelper;
import app.date.ZoomTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {
	public Button confirmButton;
	public ImageView imageView;
	public View cropView;
	public View topLeftHandle;
	public View topRightHandle;
	public View bottomLeftHandle;
	public View bottomRightHandle;

	/**
	 * Size of the preview area set in initViews: the full screen width and 0.93 of the screen
	 * height. loadScaledBitmap scales to exactly this size, and dragView clamps against fractions
	 * of it.
	 */
	public float previewHeight;
	public float previewWidth;
	public float screenWidth;
	public float screenHeight;

	/**
	 * Snapshot taken on ACTION_DOWN of the moving view's margins, the crop box size and the touch
	 * point. dragView measures every later move from these, so offsets run from the press point
	 * and do not add up step by step.
	 */
	public float startLeftMargin;
	public float startTopMargin;
	public float startCropWidth;
	public float startCropHeight;
	public float touchStartX;
	public float touchStartY;
	/**
	 * Compared in dragView against fixed strings such as typeTheView and typeTopLift. With any
	 * other value, including this empty default, no view is repositioned.
	 */
	public String touchType="";

	/**
	 * EXIF orientation of the source file, 1 when the tag is absent. In the EXIF standard, 6 marks
	 * an image that must turn 90 degrees clockwise to display upright.
	 */
	public int exifOrientation = 0;
	/**
	 * Set only when loadScaledBitmap itself rotates a landscape image; cropBitmap then turns the
	 * crop back by -90 degrees.
	 */
	public boolean rotated = false;

	/**
	 * While null, onTouchEvent ignores every event. This class only clears it, on ACTION_UP;
	 * setMovingView is its setter.
	 */
	public View movingView;
	public EZoomMode zoomMode = EZoomMode.Cube;
	public View.OnTouchListener touchListener = new ZoomTouchListener(this);

	public enum EZoomMode {
		Normal, 
		Cube
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//隱藏標頭
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		//隱藏信號欄
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//產生顯示可用區塊
		setContentView(R.layout.activity_camera);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Screen metrics must be read before initViews, which sizes every view as a fraction of
		// them.
		screenHeight = displaymetrics.heightPixels;
		screenWidth = displaymetrics.widthPixels;

		initViews();

		// EXIF is read before the image is loaded because loadScaledBitmap chooses its rotation
		// from exifOrientation. An IOException leaves the value at 0, which is handled like any
		// value other than 6.
		Bundle bundle = this.getIntent().getExtras();
		//讀取照片的旋轉方向
		try {
			ExifInterface exif = new ExifInterface(bundle.getString("image_path"));
			exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}

		String imagePath = bundle.getString("image_path");
		String catchClipAreaPath= bundle.getString("crop_catch_path");
		File file = new File(imagePath);
		// When the file is gone or cannot be decoded the confirm button never gets its listener
		// and the activity closes.
		Bitmap bitmap = file.exists() ? loadScaledBitmap(bundle.getString("image_path")) : null;
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			// The listener receives the scaled bitmap, not the file, together with the
			// crop_catch_path string.
			confirmButton.setOnClickListener(new CropClickListener(this, bitmap, catchClipAreaPath));
		}
		else {
			PrefsHelper.showToast(this, getString(R.string.msg_lose_picture));
			this.finish();
		}
	} 

	/*
	 * 主要是用來當手指離開螢幕時，動作結束將當前點重置
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchCurrentX;
		float touchCurrentY;
		try {
			touchCurrentX = event.getX();
			touchCurrentY = event.getY();

			if(movingView!=null){
				int actionType = event.getAction();
				switch(actionType){
				// ACTION_DOWN only records the start values; nothing moves until a MOVE or UP
				// event arrives.
				case MotionEvent.ACTION_DOWN:
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) movingView.getLayoutParams();
					startLeftMargin = params.leftMargin;
					startTopMargin = params.topMargin;
					startCropWidth = cropView.getWidth();
					startCropHeight = cropView.getHeight();

					touchStartX = touchCurrentX;
					touchStartY = touchCurrentY;
					break;

				case MotionEvent.ACTION_UP:
					//移動
					dragView(touchCurrentX, touchCurrentY);
					// The final position is applied before the target is cleared, so the next
					// gesture has no target until one is set again.
					movingView=null;
					break;

				case MotionEvent.ACTION_MOVE:
					//移動
					dragView(touchCurrentX, touchCurrentY);
					break;
				}//switch
			}//if
		}
		catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		// Returns true for every event, even when nothing is dragged, so the activity consumes the
		// whole gesture.
		return true;
	}

	/**
	 * Static accessors let other classes holding a CameraActivity read its views and set the drag
	 * target. Both setters return the value they were given.
	 */
	public static EZoomMode getZoomMode(CameraActivity ca) {return ca.zoomMode;}
	public static String setTouchType(CameraActivity ca, String tmp) {ca.touchType = tmp; return tmp;}
	public static View setMovingView(CameraActivity ca, View tmp) {ca.movingView = tmp; return tmp;}
	public static Bitmap getCroppedBitmap(CameraActivity ca, Bitmap bitmap) {return ca.cropBitmap(bitmap);}
	public static View getCropView(CameraActivity ca) {return ca.cropView;}
	public static View getTopLeftHandle(CameraActivity ca) {return ca.topLeftHandle;}
	public static View getTopRightHandle(CameraActivity ca) {return ca.topRightHandle;}
	public static View getBottomLeftHandle(CameraActivity ca) {return ca.bottomLeftHandle;}
	public static View getBottomRightHandle(CameraActivity ca) {return ca.bottomRightHandle;}

	//主要是用來修剪選取範圍
	public final Bitmap cropBitmap(Bitmap bitmap) {
		try {
			// When loadScaledBitmap rotated a landscape image by 90 degrees, the -90 here turns
			// the cut region back to the image's own orientation.
			Matrix matrix = new Matrix();
			if (rotated == true)
				matrix.postRotate(-90);
			// The box's on-screen x, y and size are used directly as pixel coordinates in the
			// scaled bitmap, which relies on that bitmap having been scaled to the preview size. A
			// crop is returned only when the box starts at a positive position and ends inside the
			// bitmap; otherwise, or on any exception, the result is null.
			boolean startFlagX = (cropView.getX() + cropView.getWidth() <= bitmap.getWidth()) ;
			boolean startFlagY = (cropView.getY() + cropView.getHeight() <= bitmap.getHeight()) ;
			if (startFlagX && startFlagY && cropView.getX()>0 && cropView.getY()>0)
				//從bitmap的x開始並且寬度為cropView的寬度
				return Bitmap.createBitmap(bitmap, (int)cropView.getX(), (int)cropView.getY(), cropView.getWidth(), cropView.getHeight(), matrix, false);
			else 
				return null;
		} catch (Exception e) { }
		return null;
	}

	//讀取圖片並依預覽區大小縮放
	public final Bitmap loadScaledBitmap(String filePath) {
		Bitmap scaledBitmap = null;

		Bitmap bitmap = null;
		Matrix matrix = new Matrix();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The whole file is decoded at full resolution; scaling happens afterwards.
		bitmap = BitmapFactory.decodeFile(filePath, options);
		if (bitmap == null)
			return null;

		float scaleWidth = 0.f;
		float scaleHeight = 0.f;
		// When the image is rotated, the scale factors divide by swapped source sides because the
		// source height then runs horizontally. Example: a 4000x3000 decode and a 1080x1785.6
		// preview give scaleWidth 1080/3000 = 0.36 and scaleHeight 1785.6/4000 = 0.4464, so the
		// rotated 3000x4000 image becomes 1080x1785.6.
		if (exifOrientation == 6) {
			//順時間旋轉90
			matrix.postRotate(90);
			scaleWidth = previewWidth / bitmap.getHeight();//比例 = ui長度/原始長度
			scaleHeight = previewHeight / bitmap.getWidth();//反向相乘變為正比
		}
		else {
			// Any other image that is wider than tall is turned the same way. Only this branch
			// sets rotated, so cropBitmap undoes this rotation but not the EXIF 6 one.
			if (exifOrientation !=6 && bitmap.getWidth() > bitmap.getHeight()) {
				//順時間旋轉90
				matrix.postRotate(90);
				scaleWidth = previewWidth / bitmap.getHeight();
				scaleHeight = previewHeight / bitmap.getWidth();
				rotated = true;
			}
			else {
				// Each axis is stretched separately to the preview size, so the picture's aspect
				// ratio need not be kept.
				scaleWidth = previewWidth / bitmap.getWidth();
				scaleHeight = previewHeight / bitmap.getHeight();
			}
		}

		// The scale is applied after the rotation, in the rotated frame, which is why the swapped
		// factors above land on previewWidth by previewHeight.
		matrix.postScale(scaleWidth, scaleHeight);
		scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// The full-size decode is recycled once the scaled copy exists, freeing its memory.
		bitmap.recycle();

		return scaledBitmap;
	}

	//主要是初始設定
	public final void initViews() {
		imageView = (ImageView) findViewById(R.id.imgView);
		confirmButton = (Button) findViewById(R.id.btnOK);

		cropView = findViewById(R.id.theView);

		topLeftHandle = findViewById(R.id.move_toplift);
		topRightHandle = findViewById(R.id.move_topright);
		bottomLeftHandle = findViewById(R.id.move_bottomlift);
		bottomRightHandle = findViewById(R.id.move_bottomright);

		//上下比例為0.93:0.07
		LayoutUtils.setSize(imageView, 1*screenWidth, (float)(0.93*screenHeight));
		LayoutUtils.setSize(confirmButton, 1*screenWidth, (float)(0.07*screenHeight));

		// These must be set here, before onCreate calls loadScaledBitmap.
		previewWidth = screenWidth;
		previewHeight = (float)(0.93*screenHeight);
		LayoutUtils.setSize(imageView, (float)(0.94*previewWidth), (float)(0.94*previewHeight));
		LayoutUtils.setPosition(imageView, (float)(0.03*previewWidth), (float)(0.03*previewHeight));

		// The last size and position given to imageView are 0.94 by 0.96 of the preview, offset by
		// 0.03 and 0.02. dragView's right and bottom limits use the same 0.94 and 0.96 fractions.
		LayoutUtils.setSize(imageView, (float)(0.94*previewWidth), (float)(0.96*previewHeight));
		LayoutUtils.setPosition(imageView, (float)(0.03*previewWidth), (float)(0.02*previewHeight));

		//由當地長度的0.06*0.06的figure組成
		//後面用來定出中間方框位置
		LayoutUtils.setSize(cropView, (float)(0.6*previewWidth), (float)(0.4*previewHeight));
		// Each handle is a square with side 0.06*previewWidth. Its half side, 0.03*previewWidth,
		// is the handleViewWidth that dragView uses to centre handles on the box corners.
		LayoutUtils.setSize(topLeftHandle, (float)(0.06*previewWidth), (float)(0.06*previewWidth));
		LayoutUtils.setSize(topRightHandle, (float)(0.06*previewWidth), (float)(0.06*previewWidth));
		LayoutUtils.setSize(bottomLeftHandle, (float)(0.06*previewWidth), (float)(0.06*previewWidth));
		LayoutUtils.setSize(bottomRightHandle, (float)(0.06*previewWidth), (float)(0.06*previewWidth));

		LayoutUtils.setPosition(cropView, (float)(0.2*previewWidth), (float)(0.3*previewHeight));
		//和size一樣比例，但是須將中間預留位置所以要偏移
		LayoutUtils.setPosition(topLeftHandle, (float)(0.17*previewWidth), (float)(0.283*previewHeight));
		LayoutUtils.setPosition(topRightHandle, (float)(0.77*previewWidth), (float)(0.283*previewHeight));
		LayoutUtils.setPosition(bottomLeftHandle, (float)(0.17*previewWidth), (float)(0.683*previewHeight));
		LayoutUtils.setPosition(bottomRightHandle, (float)(0.77*previewWidth), (float)(0.683*previewHeight));


		//touch event
		//assign OnTouchListener
		topLeftHandle.setOnTouchListener(touchListener);
		topRightHandle.setOnTouchListener(touchListener);
		bottomLeftHandle.setOnTouchListener(touchListener);
		bottomRightHandle.setOnTouchListener(touchListener);
		cropView.setOnTouchListener(touchListener);
	}

	//拖曳把手或方框時，更新方框與把手的位置及大小
	public final void dragView(float touchCurrentX, float touchCurrentY) {
		// leftMargin and topMargin are the proposed new position of movingView. The default box
		// size shrinks as the drag goes right or down, which fits a top-left handle; other cases
		// overwrite it.
		float offsetX = touchCurrentX - touchStartX;
		float offsetY = touchCurrentY - touchStartY;

		float leftMargin = startLeftMargin + offsetX;
		float topMargin = startTopMargin + offsetY;
		float cropViewWidth = startCropWidth - offsetX;
		float cropViewheight = startCropHeight - offsetY;
		// getWidth() returns an int, so the halving is integer division: a 65-pixel handle gives
		// 32.
		float handleViewWidth = topLeftHandle.getWidth() / 2;
		// Read before anything moves, so the top-left case keeps the top-right handle at its old
		// x.
		float topRightHandleX = cropView.getX() + cropView.getWidth() - handleViewWidth;
		//平移整個方框時不計把手的偏移
		float handleOffset;
		if (!touchType.equals("typeTheView"))
			handleOffset = handleViewWidth;
		else
			handleOffset = 0;
		// Only the first matching branch below applies, and corners are tested before single
		// edges. The left and top limits are the imageView position. The right and bottom limits
		// are 0.94*previewWidth and 0.96*previewHeight plus half a handle; with previewWidth 1080
		// and a 32-pixel half handle, the right limit is 1015.2 + 32 = 1047.2.
		float previewX = imageView.getX();
		float previewY = imageView.getY();

		//確保靠齊或不出界

		//x and y < preview
		if (
				leftMargin + handleOffset < previewX && 
				topMargin + handleOffset < previewY) {
			leftMargin = previewX - handleOffset;
			topMargin = previewY - handleOffset;
			// When the box is pinned at the left or top, its size is recomputed so that its far
			// edge stays where it was.
			cropViewWidth = cropView.getX() + cropView.getWidth() - previewX;
			cropViewheight = cropView.getY() + cropView.getHeight() - previewY;
		}
		//x > preview and y < preview
		else if (
				leftMargin + movingView.getWidth() - handleOffset > 0.94*previewWidth + handleViewWidth && 
				topMargin + handleOffset < previewY) {
			leftMargin =  (float) (0.94*previewWidth) - movingView.getWidth()
					+ handleViewWidth + handleOffset;
			topMargin = previewY - handleOffset;
			cropViewheight = cropView.getY() + cropView.getHeight() - previewY;
		}
		//x < preview and y > preview
		else if (
				leftMargin + handleOffset < previewX && 
				topMargin + movingView.getHeight() - handleOffset > 0.96*previewHeight + handleViewWidth) {
			leftMargin = previewX - handleOffset;
			topMargin = (float) (0.96*previewHeight) - movingView.getHeight() 
					+ handleViewWidth + handleOffset;
			cropViewWidth = cropView.getX() + cropView.getWidth() - previewX;
		}
		//x and y > preview
		else if (
				leftMargin + movingView.getWidth() - handleOffset > 0.94*previewWidth + handleViewWidth && 
				topMargin + movingView.getHeight() - handleOffset > 0.96*previewHeight + handleViewWidth) {
			leftMargin =  (float) (0.94*previewWidth) - movingView.getWidth()
					+ handleViewWidth + handleOffset;
			topMargin = (float) (0.96*previewHeight) - movingView.getHeight()
					+ handleViewWidth + handleOffset;
		}
		//x > preview
		else if (
				leftMargin + movingView.getWidth() - handleOffset > 0.94*previewWidth + handleViewWidth) {
			leftMargin =  (float) (0.94*previewWidth) - movingView.getWidth()
					+ handleViewWidth + handleOffset;
		}
		//x < perview
		else if (
				leftMargin + handleOffset < previewX ) {
			leftMargin =  previewX - handleOffset;
			cropViewWidth = cropView.getX() + cropView.getWidth() - previewX;
		}
		//y > preview
		else if (
				topMargin + movingView.getHeight() - handleOffset > 0.96*previewHeight + handleViewWidth) {
			topMargin = (float) (0.96*previewHeight) - movingView.getHeight()
					+ handleViewWidth + handleOffset;
		}
		//y < preview
		else if (
				topMargin + handleOffset < previewY ) {
			topMargin = previewY - handleOffset;
			cropViewheight = cropView.getY() + cropView.getHeight() - previewY;
		}

		//方框最小邊長，結束時為方框高度
		float cropViewSizeWH = (float)(((previewWidth/2)/16)*9);
		boolean isRotated = rotated;

		if (touchType.equals("typeTheView")) {
			cropViewSizeWH = cropViewheight;
		}
		else if (touchType.equals("typeTopLift")) {
			//跟方框重疊
			if (cropView.getX() + cropView.getWidth() - leftMargin - handleViewWidth < cropViewSizeWH) {
				leftMargin = topRightHandle.getX() - cropViewSizeWH;
				cropViewWidth = cropViewSizeWH;
			}
			if (cropView.getY() + cropView.getHeight() - topMargin - handleViewWidth < cropViewSizeWH) {
				topMargin = bottomLeftHandle.getY() - cropViewSizeWH;
			}
			else {
				cropViewSizeWH = cropViewheight;
			}
		}
		else if (touchType.equals("typeTopRight")) {
			// Outside Cube mode, width and height are limited separately. In Cube mode, breaching
			// either limit snaps both sides to the minimum.
			if (zoomMode != EZoomMode.Cube) {
				//跟方框重疊
				if (leftMargin - cropView.getX() + handleViewWidth < cropViewSizeWH) {
					leftMargin = cropView.getX() + cropViewSizeWH - handleViewWidth;
					cropViewWidth = cropViewSizeWH;
				}
				if (cropView.getY() + cropView.getHeight() - topMargin - handleViewWidth < cropViewSizeWH) {
					topMargin = bottomLeftHandle.getY() - cropViewSizeWH;
				}
				else {
					cropViewSizeWH = cropViewheight;
				}
			}
			else if (leftMargin - cropView.getX() + handleViewWidth < cropViewSizeWH 
				|| cropView.getY() + cropView.getHeight() - topMargin - handleViewWidth < cropViewSizeWH) {
				leftMargin = cropView.getX() + cropViewSizeWH - handleViewWidth;
				topMargin = bottomLeftHandle.getY() - cropViewSizeWH;
				cropViewWidth = cropViewSizeWH;
			}
			else {
				cropViewSizeWH = cropViewheight;
			}
		}

		else if (touchType.equals("typeBottomLift")) {
			if (zoomMode != EZoomMode.Cube) {
				cropViewheight = topMargin - cropView.getY() + handleViewWidth;
				//跟方框重疊
				if (cropView.getX() + cropView.getWidth() - leftMargin - handleViewWidth < cropViewSizeWH) {
					leftMargin = topRightHandle.getX() - cropViewSizeWH;
					cropViewWidth = cropViewSizeWH;
				}
				if (topMargin - cropView.getY() + handleViewWidth < cropViewSizeWH) {
					topMargin = cropView.getY() + cropViewSizeWH - handleViewWidth;
				}
				else {
					cropViewSizeWH = cropViewheight;
				}
			}
			else {
				// In Cube mode the vertical drag also sets the width, keeping the box square. When
				// the box is at the left preview edge, the width is held at the current height
				// instead.
				cropViewWidth = topMargin - cropView.getY() + handleViewWidth;
				if (cropView.getX() + cropView.getWidth() - leftMargin - handleViewWidth < cropViewSizeWH
					|| topMargin - cropView.getY() + handleViewWidth < cropViewSizeWH) {
					leftMargin = topRightHandle.getX() - cropViewSizeWH;
					topMargin = cropView.getY() + cropViewSizeWH - handleViewWidth;
					cropViewWidth = cropViewSizeWH;
				}
				else {
					if (cropView.getX() <= (float) (0.03*previewWidth)) {
						leftMargin = (float) (0.03*previewWidth);
						topMargin = cropView.getY() + cropView.getHeight() - handleViewWidth;
						cropViewWidth = cropView.getHeight();
					}
					else {
						leftMargin = topRightHandle.getX() - cropViewWidth;
						topMargin = cropView.getY() + cropViewWidth - handleViewWidth;
					}
					cropViewSizeWH = cropViewWidth;
				}
			}
		}
		else if (touchType.equals("typeBottomRight")) {
			if (zoomMode != EZoomMode.Cube) {
				cropViewWidth = leftMargin - cropView.getX() + handleViewWidth;
				float newCropViewHeight = topMargin - cropView.getY() + handleViewWidth;
				if (leftMargin - cropView.getX() + handleViewWidth < cropViewSizeWH) {
					leftMargin = cropView.getX() + cropViewSizeWH - handleViewWidth;
					cropViewWidth = cropViewSizeWH;
				}
				if (topMargin - cropView.getY() + handleViewWidth < cropViewSizeWH) {
					topMargin = cropView.getY() + cropViewSizeWH - handleViewWidth;
				}
				else {
					cropViewSizeWH = newCropViewHeight;
				}
			}
			else {
				// In Cube mode the horizontal drag decides the side, and the handle's y is set to
				// match, so setSize receives a square.
				cropViewWidth = leftMargin - cropView.getX() + handleViewWidth;
				if (leftMargin - cropView.getX() + handleViewWidth < cropViewSizeWH
					|| topMargin - cropView.getY() + handleViewWidth < cropViewSizeWH) {
					leftMargin = cropView.getX() + cropViewSizeWH - handleViewWidth;
					topMargin = cropView.getY() + cropViewSizeWH - handleViewWidth;
					cropViewWidth = cropViewSizeWH;
				}
				else {
					leftMargin = cropView.getX() + cropViewWidth - handleViewWidth;
					topMargin = cropView.getY() + cropViewWidth - handleViewWidth;
					cropViewSizeWH = cropViewWidth;
				}
			}

		}
		else {
			cropViewSizeWH = cropViewheight;
		}
		//更新把手與方框的位置及大小
		if (touchType.equals("typeTopLift")) {
			LayoutUtils.setPosition(movingView, leftMargin, topMargin);
			LayoutUtils.setPosition(cropView, leftMargin + handleViewWidth, handleViewWidth + topMargin);
			LayoutUtils.setSize(cropView, cropViewWidth, cropViewSizeWH);

			LayoutUtils.setPosition(topRightHandle, topRightHandleX, topMargin);
			LayoutUtils.setPosition(bottomLeftHandle, leftMargin, bottomLeftHandle.getY());
		}
		else if (touchType.equals("typeTopRight")) {
			// In Cube mode the width comes from the clamped handle position, not from the earlier
			// width value.
			float newCropViewWidth = zoomMode == EZoomMode.Cube ? leftMargin - cropView.getX() + handleViewWidth : cropViewWidth;

			LayoutUtils.setPosition(movingView, leftMargin, topMargin);
			LayoutUtils.setPosition(cropView, cropView.getX(), handleViewWidth + topMargin);
			LayoutUtils.setSize(cropView, newCropViewWidth, cropViewSizeWH);

			LayoutUtils.setPosition(topLeftHandle, topLeftHandle.getX(), topMargin);
			LayoutUtils.setPosition(bottomRightHandle, leftMargin, bottomRightHandle.getY());
		}
		else if (touchType.equals("typeBottomLift")) {
			LayoutUtils.setPosition(movingView, leftMargin, topMargin);
			LayoutUtils.setPosition(cropView, handleViewWidth + leftMargin, cropView.getY());
			LayoutUtils.setSize(cropView, cropViewWidth, cropViewSizeWH);

			LayoutUtils.setPosition(topLeftHandle, leftMargin, topLeftHandle.getY());
			LayoutUtils.setPosition(bottomRightHandle, bottomRightHandle.getX(), topMargin);
		}
		else if (touchType.equals("typeBottomRight")) {
			LayoutUtils.setPosition(movingView, leftMargin, topMargin);
			LayoutUtils.setPosition(cropView, cropView.getX(), cropView.getY());
			LayoutUtils.setSize(cropView, cropViewWidth, cropViewSizeWH);

			LayoutUtils.setPosition(topRightHandle, leftMargin, topRightHandle.getY());
			LayoutUtils.setPosition(bottomLeftHandle, bottomLeftHandle.getX(), topMargin);
		}
		else if (touchType.equals("typeTheView")) {
			// Moving the whole box keeps its size and centres each handle on one of its corners.
			LayoutUtils.setPosition(movingView, leftMargin, topMargin);
			float handleLeft = leftMargin - handleViewWidth;
			float handleTop = topMargin - handleViewWidth;
			LayoutUtils.setPosition(topLeftHandle, handleLeft, handleTop);
			LayoutUtils.setPosition(topRightHandle, movingView.getWidth() + leftMargin - handleViewWidth, handleTop);
			LayoutUtils.setPosition(bottomLeftHandle, handleLeft, movingView.getHeight() + topMargin - handleViewWidth);
			LayoutUtils.setPosition(bottomRightHandle, leftMargin + movingView.getWidth() - handleViewWidth, topMargin + movingView.getHeight() - handleViewWidth);
		}

	}

	// 將bitmap 存檔成為png
	public void saveBitmap(Context context, Bitmap b, String strFileName) {
		// The bitmap is written as PNG to the given path; PNG is lossless, so the quality argument
		// has no effect. Failures are only printed, and the caller gets no result to check.
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(strFileName);
			b.compress(Bitmap.CompressFormat.PNG /* 存储格式 */, 100 /* 画质 */, fout);			
			fout.flush();
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	} 

}
