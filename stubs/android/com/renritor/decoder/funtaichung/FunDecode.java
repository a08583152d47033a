// Stand-in for the vendor invoice decoder (not served by any registry): the scanner view a screen
// adds to its layout. It holds the camera preview view (FunDecodeSurfaceView, from the tree) and
// passes zoom and flash settings on. It has no decoding engine: a test (or any caller) hands it a
// code with FunDecode.deliver(text), which the newest scanner reports to its listener exactly as a
// decoded frame would be reported (a Bundle with the text's UTF-8 bytes under "ResBytes").
package com.renritor.decoder.funtaichung;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.nio.charset.StandardCharsets;

public class FunDecode extends FrameLayout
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
		addView(decodeView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		current = this;
	}

	public FunDecodeSurfaceView getDecodeView()
	{
		return decodeView;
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

	/** Reports text as a decoded code to the listener of the newest scanner; false if there is none. */
	public static boolean deliver(String text)
	{
		FunDecode scanner = current;
		if (scanner == null || scanner.handler == null) return false;
		Bundle bundle = new Bundle();
		bundle.putByteArray("ResBytes", text.getBytes(StandardCharsets.UTF_8));
		scanner.handler.GetResult(bundle);
		return true;
	}
}
