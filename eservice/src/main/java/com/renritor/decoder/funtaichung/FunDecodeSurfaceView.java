/*
 * Runs a camera preview surface for barcode scanning. setUp checks the host package name and opens
 * the camera. The surface callbacks then pick an orientation and preview size and attach the
 * display, and startScan sets flash, focus and size, posts message 6 to a ScanHandler and begins
 * preview. While preview runs, a Timer fires AutoFocusTask every 500 ms, and handleDecode resets
 * its clock, forwards results and restarts decoding. The camera, its cached parameters, preview
 * size, degree and range are shared mutable state; stopPreview and releaseCamera tear them down,
 * and failures go to listener.ErrorOccured.
 */
package com.renritor.decoder.funtaichung;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FunDecodeSurfaceView extends SurfaceView{
	/**
	 * Scheduled by beginPreview every 500 ms; it runs on the Timer's own background thread, not
	 * the UI thread.
	 */
	public class AutoFocusTask extends TimerTask {

		@Override
		public void run() {
			long curTime = System.currentTimeMillis();
			// Throttles focus requests to one per 2000 ms since the last focus or decoded result,
			// e.g. last at t=1000: ticks at 2500 and 3000 skip (3000-1000 is not above 2000), and
			// 3500 fires.
			if(curTime - lastFocusTime > 2000L)
			{
				try
				{
					setfunCameraFocus(autoFocusCallback);
					// Updated only when setfunCameraFocus returns normally, so a throwing attempt
					// is retried on the next tick.
					lastFocusTime = curTime;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Host package names accepted by the check in applyDefaultSettings, compared
	 * case-insensitively.
	 */
	private String funtaichungPackage = "com.renritor.decoder.funtaichung";
	private String trialPackage = "com.renritor.decoder.trial";
	private String eventPackage = "tw.com.renvotor.funtaichung";
	private String sitPackage = "tw.com.renvotor.sit.funtaichung";
	private String uatPackage = "tw.com.renvotor.uat.funtaichung";
	private String licensedPackageA = "";
	private String licensedPackageB = "";

	/**
	 * Holds this once setUp has run; startScan and the surface callbacks reach the holder and
	 * setDegree through it.
	 */
	private FunDecodeSurfaceView surfaceView = null;

	public Camera camera = null;

	private SurfaceHolder surfaceHolder = null;
	public boolean isPreview = false;
	private Context context = null;
	/**
	 * Orientation passed to setDisplayOrientation; surfaceCreated sets it from the window
	 * rotation, and 90 or 270 means width and height are swapped between camera and display.
	 */
	private int degree = 90;
	/**
	 * Preview size in camera orientation, picked in surfaceCreated and reread from the parameters
	 * after startScan applies it.
	 */
	public int preview_width = 0;
	public int preview_height = 0;
	/**
	 * Scan region in camera coordinates; an all-zero rect is kept unchanged by setRange and
	 * restored by startScan.
	 */
	private Rect range = null;
	public ScanHandler mHandler = null;
	private int turboMode = 0;
	private FunDecodeHandler listener;
	public FunDecode paretn_fundecode;
	private SurfaceListener surfaceListener;
	/**
	 * 1 once the package check passed; startScan returns 0 while this is 0.
	 */
	int licensed = 0;

	/**
	 * Cached parameters for the current camera; releaseCamera clears them and startScan, the
	 * surface callbacks or setCameraFlash refill them.
	 */
	Camera.Parameters parameters;

	/**
	 * Constructors only store references; the holder callback and the camera are set up later by
	 * setUp.
	 */
	public FunDecodeSurfaceView(Context context, AttributeSet attrs, int arg2, FunDecodeHandler listener, FunDecode paretn_fundecode) 
	{
		super(context, attrs, arg2);
		this.context = context;
		this.listener = listener;
		this.paretn_fundecode = paretn_fundecode;
	}

	public FunDecodeSurfaceView(Context context, AttributeSet attrs, FunDecodeHandler listener, FunDecode paretn_fundecode) 
	{
		super(context, attrs);
		this.context = context;
		this.listener = listener;
		this.paretn_fundecode = paretn_fundecode;
	}

	public FunDecodeSurfaceView(Context context, FunDecodeHandler listener, FunDecode paretn_fundecode) 
	{
		super(context);
		this.context = context;
		this.listener = listener;
		this.paretn_fundecode = paretn_fundecode;
	}
	/**
	 * Leaves listener null until setListener, so null-checked error reports are skipped meanwhile.
	 */
	public FunDecodeSurfaceView(Context context, FunDecode paretn_fundecode) 
	{
		super(context);
		this.context = context;
		this.paretn_fundecode = paretn_fundecode;
	}
	/**
	 * Called through setUp: sets licensed, registers the surface callback and opens the camera,
	 * retrying once after a stop and release if the first open throws.
	 */
	private void applyDefaultSettings()
	{
		Log.d("FunDecodeSurfaceView","defaultSetting-1");
		String packageName_str = this.context.getApplicationInfo().packageName;

		// Any match of the host package against the accepted list sets licensed to 1.
		if (packageName_str.equalsIgnoreCase(trialPackage) || packageName_str.equalsIgnoreCase(eventPackage) 
				|| packageName_str.equalsIgnoreCase(sitPackage) || packageName_str.equalsIgnoreCase(uatPackage) || packageName_str.equalsIgnoreCase(licensedPackageA) || 
				packageName_str.equalsIgnoreCase(licensedPackageB) || packageName_str.equalsIgnoreCase("com.renritor.decoder_features_caller") || 
				packageName_str.equalsIgnoreCase(funtaichungPackage))
		{
			licensed = 1;
		}
		else
		{
			licensed = 0;
			// Does not throw; the failure shows up later when startScan returns 0.
			Toast.makeText(this.context, "The license check of barcode library failed.", Toast.LENGTH_LONG).show();
		}	
		Log.d("FunDecodeSurfaceView","defaultSetting-2");
		surfaceView=this;

		range = new Rect();
		range.left = 0;
		range.top = 0;
		range.right = 0;
		range.bottom = 0;

		// Registering the callback here is what makes surfaceCreated, surfaceChanged and
		// surfaceDestroyed run for this view.
		surfaceHolder = surfaceView.getHolder();		
		surfaceHolder.addCallback(surfaceCallback);
		// Older Android versions required push-buffer surfaces for camera preview; newer ones
		// ignore this flag.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		Log.d("FunDecodeSurfaceView","defaultsetting camera open 1");
		try
		{
			if (camera == null) 
			{
				camera = Camera.open();
			}
		}
		catch (Exception e)
		{
			Log.e("FunDecodeSurfaceView", "failed to open Camera , try reset");
			e.printStackTrace();
			// Frees any handle this view holds before the single retry; if that fails too, camera
			// stays null and the listener gets ErrorOccured(14, 4).
			stopPreview();
			releaseCamera();
			try
			{
				camera = Camera.open();
			}
			catch (Exception e2)
			{
				Log.e("FunDecodeSurfaceView", "failed to open Camera parameter, report error");
				e2.printStackTrace();
				if (listener != null)
					listener.ErrorOccured(14, 4);;
			}
		}
		Log.d("FunDecodeSurfaceView","defaultSetting-2");		
	}
	private void setDegree(int degree)
	{
		this.degree = degree;
	}

	/**
	 * No-op without a camera or while preview runs. A new Timer is made each time, but the focus
	 * task is scheduled only if none exists; the first tick is immediate.
	 */
	public void beginPreview() 
	{
		Log.d("FunDecodeSurfaceView","beginPreview-1");
		if (camera != null && !isPreview)
		{
			camera.startPreview();
			timer = new Timer();
			if(focusTask == null)
			{
				focusTask = new AutoFocusTask();
				timer.schedule(focusTask, 0, 500);
			}			
			isPreview = true;
		}
	}

	public int getDegree() 
	{
		return degree;
	}

	/**
	 * Reports size in display orientation: at 90 or 270 degrees a 1280x720 preview gives height
	 * 1280 and width 720.
	 */
	public int getPreviewHeight() 
	{
		if (degree == 90 || degree == 270)
		{
			return preview_width;
		}
		else
			return preview_height;
	}

	public int getPreviewWidth() 
	{
		if (degree == 90 || degree == 270)
		{
			return preview_height;
		}
		else
			return preview_width;
	}

	public Rect getRange() 
	{
		return range;
	}

	public int getTurboMode() 
	{
		return turboMode;
	}

	/**
	 * Resets lastFocusTime so autofocus waits another 2000 ms, hands the bundle to the listener,
	 * then restarts decoding; listener and mHandler must both be set.
	 */
	@SuppressLint("NewApi") 
	public void handleDecode(Bundle bundle) 
	{
		Log.i("FunDecodeSurfaceView","  result:    " + bundle);
		lastFocusTime = System.currentTimeMillis();
		listener.GetResult(bundle);
		mHandler.restartDecode();
	}

	/**
	 * Drops the cached parameters with the camera because they belong to that instance; it does
	 * not stop the focus timer, so callers run stopPreview first.
	 */
	public void releaseCamera() {
		Log.d("FunDecodeSurfaceView","releaseCamera-1");
		if (camera != null) 
		{
			camera.release();
			camera = null;
			parameters = null;
		}            
	}

	/**
	 * Returns 1 once the mode is applied; otherwise 0, after ErrorOccured(11, 3) with no camera,
	 * (13, 3) with no parameters, or (16, 3) on an exception.
	 */
	public int setCameraFlash(String flash) 
	{
		try
		{
			if (camera != null)
			{
				// Reuses the cached parameters, so focus mode and preview size set by startScan
				// are kept when flash changes.
				if (parameters == null)
					parameters = camera.getParameters();

				if (parameters != null)
				{
					parameters.setFlashMode(flash);
					camera.setParameters(parameters);
					return 1;
				}
				else
				{
					if (listener != null)
						listener.ErrorOccured(13, 3);
					return 0;
				}
			}

			else
			{
				if (listener != null)
					listener.ErrorOccured(11, 3);
				return 0;
			}
		}
		catch (Exception e)
		{
			Log.e("FunDecodeSurfaceView", "failed to setCameraFlash");
			e.printStackTrace();
			if (listener != null)
				listener.ErrorOccured(16, 3);
			return 0;
		}
	}

	/**
	 * Needs an open camera; stopPreview clears this callback, so it has to be set again after each
	 * stop.
	 */
	public void setCameraPreviewCallback(Camera.PreviewCallback cb)
	{
		camera.setPreviewCallback(cb);
	}

	public void setListener(FunDecodeHandler listener) 
	{
		this.listener = listener;
	}

	/**
	 * Copies into the existing range object, so references from getRange see the change. Example
	 * at 90 degrees with preview_height 720 and input (100,200,300,400): left 200, top
	 * 720-300=420, right 400, bottom 720-100=620.
	 */
	public void setRange(Rect range) 
	{
		Log.d("FunDecodeSurfaceView","setRange-1");
		if (range.left == 0 && range.top == 0 && range.right == 0 && range.bottom == 0)
		{
			this.range.left = 0;
			this.range.top = 0;
			this.range.right = 0;
			this.range.bottom = 0;
		}
		else
		{
			// Rotated preview: swap axes relative to the preview height
			if (degree == 90 || degree == 270)
			{
				this.range.left = range.top;
				this.range.top = preview_height - range.right;
				this.range.right = range.bottom;
				this.range.bottom = preview_height - range.left;
			}
			else
			{
				this.range.left = range.left;
				this.range.top = range.top;
				this.range.right = range.right;
				this.range.bottom = range.bottom;
			}
		}
	}

	/**
	 * Returns 1 after a full start: open camera with one retry, read parameters, flash off, focus
	 * mode, preview size and orientation, message to the scan handler, range reset, holder
	 * attached, preview begun. Failures return 0 (or -1 when attaching the display fails),
	 * reporting ErrorOccured when a listener is set.
	 */
	public int startScan()
	{
		Log.d("FunDecodeSurfaceView","startScan-1");
		if (licensed == 0)
		{
			if (listener != null)
				listener.ErrorOccured(0, 1);
			return 0;
		}
		try
		{
			if (camera == null) 
			{
				Log.e("FunDecodeSurfaceView", "camera null, open again");
				camera = Camera.open();
			}
		}
		catch (Exception e)
		{
			Log.e("FunDecodeSurfaceView", "failed to open Camera , try release and open");
			e.printStackTrace();
			stopPreview();
			releaseCamera();
			try
			{
				camera = Camera.open();
			}
			catch (Exception e2)
			{
				Log.e("FunDecodeSurfaceView", "failed to open Camera , try release and open");
				e2.printStackTrace();
				if (listener != null)
					listener.ErrorOccured(14, 1);
				return 0;
			}
		}
		try
		{
			if (camera != null)
				parameters = camera.getParameters();
			else 
			{
				if (listener != null)
					listener.ErrorOccured(11, 1);
				return 0;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (listener != null)
				listener.ErrorOccured(15, 1);;
			return 0;
		}

		if (parameters != null)
		{
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

			List<String> focusModes = parameters.getSupportedFocusModes();
			String tmp = "focus mode: ";
			// Macro wins over auto; setfunCameraFocus only acts in these two modes, so with
			// neither supported the timer never triggers a focus.
			if (focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO))
			{
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
				tmp += "FOCUS_MODE_MACRO";
			}
			else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
			{
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				tmp += "FOCUS_MODE_AUTO";
			}
			else
			{
				Toast.makeText(this.context, "Camera macro/auto focus failed", Toast.LENGTH_LONG).show();
				tmp += "no macro/auto mode";
			}
			Log.d("FunDecodeSurfaceView", tmp);

			// Uses the size picked in surfaceCreated, so the surface should exist before
			// startScan; otherwise both fields are still 0.
			parameters.setPreviewSize(preview_width, preview_height);
			if (null != camera) 
			{
				camera.setParameters(parameters);
				camera.setDisplayOrientation(degree);            	

			}
			{
				// Builds the ScanHandler on first use and reuses it; surfaceDestroyed quits and
				// clears it, so the next scan makes a new one.
				ScanHandler handler = mHandler;
				if (handler == null)
				{
					handler = new ScanHandler (surfaceView,null,true);
					mHandler = handler;
				}

				Message.obtain(handler, 6).sendToTarget();
			}

			// Each scan starts from the all-zero range; call setRange after startScan to narrow
			// it.
			range.left = 0;
			range.top = 0;
			range.right = 0;
			range.bottom = 0;

			try 
			{
				camera.setPreviewDisplay(surfaceView.getHolder());
			}
			catch (IOException e) 
			{
				Log.e("FunDecodeSurfaceView", "failed to setPreviewDisplay");
				e.printStackTrace();
				if (listener != null)
					listener.ErrorOccured(12, 1);
				return -1;
			}

			// Reread after setParameters so the fields hold what the camera reports.
			preview_width = parameters.getPreviewSize().width;
			preview_height = parameters.getPreviewSize().height;

			beginPreview();

			return 1;
		}
		else
		{
			if (listener != null)
				listener.ErrorOccured(13, 1);
			return 0;
		}

	}

	/**
	 * Clears the preview callback before stopping and cancels task and timer so no autofocus runs
	 * against a stopped or released camera; the camera stays open for a later beginPreview.
	 */
	public void stopPreview() 
	{
		Log.d("FunDecodeSurfaceView","stopPreview-1");
		if (camera != null) 
		{
			camera.setPreviewCallback(null);
			camera.stopPreview();
			if(focusTask != null)
			{
				focusTask.cancel();
				focusTask = null;
			}
			if(timer != null)
			{
				timer.cancel();
				timer = null;
			}
			isPreview = false;
		}
	}

	/**
	 * Keeps the camera and handler, unlike surfaceDestroyed, which also releases them.
	 */
	public int stopScan() 
	{
		Log.d("FunDecodeSurfaceView","stopScan-1");        
		stopPreview();        
		return 1;
	}

	/**
	 * The system calls created, changed and destroyed on this callback as the surface comes and
	 * goes.
	 */
	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() 
	{
		@SuppressLint("NewApi")
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
		{
			// Only makes sure a camera and fresh parameters exist; preview size and preview state
			// are not changed for the new width and height.
			Log.d("FunDecodeSurfaceView","surfaceChanged-1");
			if (holder.getSurface() == null) 
			{
				return;
			}
			try
			{
				if (camera == null) 
				{
					camera = Camera.open();
				}
				if (camera != null)
					parameters = camera.getParameters();
			}
			catch (Exception e)
			{
				Log.e("FunDecodeSurfaceView", "failed to get Camera/Params , try reset");
				e.printStackTrace();
				stopPreview();
				releaseCamera();
				try
				{
					camera = Camera.open();
					if (camera != null)
						parameters = camera.getParameters();
				}
				catch (Exception e2)
				{
					Log.e("FunDecodeSurfaceView", "failed to get Camera parameter, report error");
					e2.printStackTrace();
					if (listener != null)
						listener.ErrorOccured(14, 5);;
				}
			}
		}

		@SuppressLint("NewApi")
		@Override
		public void surfaceCreated(SurfaceHolder holder) 
		{
			// Window rotation maps to display degree: ROTATION_0 gives 90, ROTATION_90 gives 0,
			// ROTATION_180 gives 270, ROTATION_270 gives 180.
			Log.d("FunDecodeSurfaceView","surfaceCreated-1");
			// Becomes false only with no camera or when setPreviewDisplay fails.
			boolean surfaceState = true;
			surfaceView.setWillNotDraw(false);			 

			WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int rotation = winManager.getDefaultDisplay().getRotation();

			switch (rotation) 
			{
			case Surface.ROTATION_0:
				surfaceView.setDegree(90);
				break;

			case Surface.ROTATION_90:
				surfaceView.setDegree(0);
				break;

			case Surface.ROTATION_180:
				surfaceView.setDegree(270);
				break;

			case Surface.ROTATION_270:
				surfaceView.setDegree(180);
				break;
			}
			try
			{
				if (camera == null) 
				{
					Log.e("FunDecodeSurfaceView", "camera null, open again");
					camera = Camera.open();
				}
			}
			catch (Exception e)
			{
				Log.e("FunDecodeSurfaceView", "failed to open Camera , try release and open");
				e.printStackTrace();
				stopPreview();
				releaseCamera();					
				try
				{
					camera = Camera.open();
				}
				catch (Exception e2)
				{
					Log.e("FunDecodeSurfaceView", "failed to open Camera, report error");
					e2.printStackTrace();
					if (listener != null)
						listener.ErrorOccured(14, 6);;
				}
			}


			if (camera!= null)
			{
				try 
				{
					parameters = camera.getParameters();
				}
				catch (RuntimeException e1)
				{
					Log.e("FunDecodeSurfaceView", "failed to get Camera parameter, try release and open again");
					try
					{
						stopPreview();
						releaseCamera();
						camera = Camera.open();
						parameters = camera.getParameters();
					}
					catch (RuntimeException e2)
					{
						Log.e("FunDecodeSurfaceView", "failed to get Camera parameter, report error");
						e2.printStackTrace();
						if (listener != null)
							listener.ErrorOccured(14, 7);
					}
				}
				try
				{
					if (parameters == null)
					{
						// Reports 0 and returns early, so the final StateChanged call is skipped.
						surfaceListener.StateChanged(0);
						Log.d("FunDecodeSurfaceView","surfaceCreated-2");
						return;
					}
					List<Camera.Size> PreviewSizeList = null;
					PreviewSizeList = parameters.getSupportedPreviewSizes();
					if (PreviewSizeList != null && PreviewSizeList.size() > 0)
					{
						// Preferred preview sizes, in order of preference
						int tempWidth[] = new int[10];
						int tempHeight[] = new int[10];
						// Candidates are tried in order, largest first.
						int sizeLimit = 2;
						try
						{
							tempWidth[0] = 1280;
							tempHeight[0] = 960;
							tempWidth[1] = 1280;
							tempHeight[1] = 800;
							tempWidth[2] = 1280;
							tempHeight[2] = 720;
							tempWidth[3] = 800;
							tempHeight[3] = 600;
							tempWidth[4] = 800;
							tempHeight[4] = 480;
							tempWidth[5] = 640;
							tempHeight[5] = 480;
							sizeLimit = 6;
						}
						catch(Exception ee)
						{
							tempWidth[0] = 640;
							tempHeight[0] = 480;
							tempWidth[1] = 480;
							tempHeight[1] = 320;
						}
						boolean foundPreview = false;
						// For each candidate in turn, scans the supported list; a match sets i
						// past the list end and j to sizeLimit, ending both loops with the fields
						// at the match. E.g. with 1280x960 and 1280x800 unsupported but 1280x720
						// listed, j=2 matches.
						for (int j = 0; j < sizeLimit ; j++)
						{
							for(int i = 0; i < PreviewSizeList.size();i++)
							{
								preview_width  = PreviewSizeList.get(i).width;
								preview_height = PreviewSizeList.get(i).height;

								if ((preview_width == tempWidth[j])&&(preview_height == tempHeight[j]))
								{
									i = PreviewSizeList.size() + 1;
									j = sizeLimit;
									foundPreview = true;
								}
							}
						}
						// With no candidate listed, the fields hold the last listed size, so they
						// are replaced by the camera's current preview size.
						if (foundPreview == false)
						{
							preview_width  = parameters.getPreviewSize().width;
							preview_height = parameters.getPreviewSize().height;
						}
					}
					else
					{
						preview_width  = parameters.getPreviewSize().width;
						preview_height = parameters.getPreviewSize().height;
					}

					Log.i("preview", "preview_width "+String.valueOf(preview_width));
					Log.i("preview", "preview_height "+String.valueOf(preview_height));
					try 
					{
						// SurfaceReady and CreatedReady are called only after the holder is
						// attached; both listener and surfaceListener are used without a null
						// check here.
						camera.setPreviewDisplay(holder);
						listener.SurfaceReady();
						surfaceListener.CreatedReady();
					} 
					catch (IOException e)
					{
						Log.e("FunDecodeSurfaceView", "failed to setPreviewDisplay");
						e.printStackTrace();
						surfaceState = false;
					}

				}
				catch (RuntimeException e1)
				{
					Log.e("FunDecodeSurfaceView", "failed to get Camera parameter, report error");
					e1.printStackTrace();
					if (listener != null)
						listener.ErrorOccured(14, 8);;
				}
			}
			else
				surfaceState = false;

			// Reports 1 whenever a camera object existed, unless attaching the preview display
			// failed; it still reports 1 after a parameter error was passed to the listener.
			surfaceListener.StateChanged(surfaceState?1:0);
			Log.d("FunDecodeSurfaceView","surfaceCreated-2");        	
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) 
		{

			Log.d("FunDecodeSurfaceView","surfaceDestroyed-1");
			// Quits the handler before stopping preview and releasing the camera; the next
			// surfaceCreated reopens the camera.
			if (mHandler != null)
			{
				mHandler.quitSynchronously();
				mHandler = null;
			}

			{
				stopPreview();        	  
				releaseCamera();
			}

		}
	};
	/**
	 * Passed to each autofocus request from AutoFocusTask; it ignores the result, so focusing is
	 * paced only by the timer.
	 */
	private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
		}
	};
	/**
	 * Must be set before the surface is created, since surfaceCreated calls it without a null
	 * check.
	 */
	public void setSurfaceListener(SurfaceListener surfaceListener) {

		this.surfaceListener = surfaceListener;
	}
	/**
	 * Should run once after construction and before the surface appears, so the holder callback is
	 * in place for surfaceCreated.
	 */
	public void setUp() {
		applyDefaultSettings();
	}
	/**
	 * Autofocus loop state: beginPreview creates timer and task, stopPreview cancels and clears
	 * both, and lastFocusTime limits requests to one per 2000 ms.
	 */
	Timer timer;
	AutoFocusTask focusTask;
	long lastFocusTime = 0L;
	/**
	 * Starts one autofocus only when the current mode is auto or macro, returning silently
	 * otherwise; exceptions reach AutoFocusTask, which prints them.
	 */
	public void setfunCameraFocus(Camera.AutoFocusCallback a_focusCallback) 		
	{
		String curentFoucsMode = camera.getParameters().getFocusMode();
		camera.getParameters();

		if (!curentFoucsMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) 
		{
			// The focus mode is read again before checking for macro
			curentFoucsMode = camera.getParameters().getFocusMode();
			camera.getParameters();
			if (!curentFoucsMode.equals(Camera.Parameters.FOCUS_MODE_MACRO))
				return;
		}
		camera.autoFocus(a_focusCallback);
	}
	
	public void setTurboMode(int turboMode) {
		this.turboMode = turboMode;
	}
}
