// Stand-in for the vendor invoice decoder (not served by any registry): the decode-thread handler.
// The preview view creates it in startScan(), past the licence check. The real one decodes camera
// preview frames natively; this one has no decoding engine: FunDecode.deliver(String) stands for a
// decoded frame, handed on only while this handler decodes.
package com.renritor.decoder.funtaichung;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ScanHandler extends Handler
{
	/** Message that starts decoding the preview frames. */
	public static final int START_DECODE = 6;

	public final FunDecodeSurfaceView surfaceView;
	public boolean decoding = false;

	public ScanHandler(FunDecodeSurfaceView surfaceView, Object options, boolean continuous)
	{
		super(Looper.getMainLooper());
		this.surfaceView = surfaceView;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == START_DECODE)
		{
			decoding = true;
		}
	}

	/** Called after a result, to decode the next frames. */
	public void restartDecode()
	{
		decoding = true;
	}

	/** Stops decoding and drops any queued message. */
	public void quitSynchronously()
	{
		decoding = false;
		removeCallbacksAndMessages(null);
	}
}
