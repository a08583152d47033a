// Stand-in for the vendor invoice decoder (not served by any registry): the scanner view a screen
// adds to its layout. Like the vendor's, it holds the camera preview view (FunDecodeSurfaceView, from
// the tree), is that view's surface listener, runs the view's own setUp() when it is created and
// passes zoom and flash settings on. setUp() runs the vendor's licence check, which refuses this
// program's package, so startScan() reports ErrorOccured(0, 1) and no decoding starts. It has no
// decoding engine: FunDecode.deliver(text) stands for a decoded frame and reaches the listener only
// through a view whose startScan() returned 1, as a Bundle with the text's UTF-8 bytes under "ResBytes".
package com.renritor.decoder.funtaichung;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.nio.charset.StandardCharsets;

public class FunDecode extends FrameLayout implements SurfaceListener
{
	/** The scanner created last; deliver() reports to it. */
	public static FunDecode current;

	public final FunDecodeHandler handler;
	public final FunDecodeSurfaceView decodeView;
	public double zoomLevel = 0;
	public int autoZoom = 0;
	public int zoomShown = 0;
	public String flash = "off";

	public FunDecode(Context context, FunDecodeHandler handler)
	{
		super(context);
		this.handler = handler;
		this.decodeView = new FunDecodeSurfaceView(context, handler, this);
		decodeView.setSurfaceListener(this);
		decodeView.setUp();
		addView(decodeView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		current = this;
	}

	public FunDecodeSurfaceView getDecodeView()
	{
		return decodeView;
	}

	public void CreatedReady()
	{
	}

	public void StateChanged(int state)
	{
	}

	/** Whether the zoom control is shown (0 hides it). */
	public void ZoomShow(int show)
	{
		zoomShown = show;
	}

	public void setZoomLevel(double level)
	{
		zoomLevel = level;
	}

	public void setAutoZoom(int auto)
	{
		autoZoom = auto;
	}

	/** "torch" or "off"; passed on to the camera of the preview view. */
	public int setFlash(String mode)
	{
		flash = mode;
		return decodeView.camera != null ? decodeView.setCameraFlash(mode) : 0;
	}

	/**
	 * Hands text as a decoded frame to the newest scanner's preview view; false, and nothing
	 * handed on, unless that view is scanning (its decode handler running and its preview on).
	 */
	public static boolean deliver(String text)
	{
		FunDecode scanner = current;
		if (scanner == null || scanner.decodeView.mHandler == null || !scanner.decodeView.mHandler.decoding
				|| !scanner.decodeView.isPreview) return false;
		Bundle bundle = new Bundle();
		bundle.putByteArray("ResBytes", text.getBytes(StandardCharsets.UTF_8));
		scanner.decodeView.handleDecode(bundle);
		return true;
	}
}
