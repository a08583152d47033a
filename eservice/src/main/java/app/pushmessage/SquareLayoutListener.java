package app.pushmessage;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Mode 0 sizes deleteView; any other mode sizes readView. This runs on every global layout, so the
 * width follows later height changes; a view already square asks for no new layout.
 */
public final class SquareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
public SquareLayoutListener(PushViewHolder holder, int mode)
{
	super();
	this.mode = mode;
	this.holder = holder;
}

@Override
public final void onGlobalLayout()
{
	// Make the view's width match its height
	switch (this.mode)
	{
	case 0:
	{
		final int size = this.holder.deleteView.getHeight();
		ViewGroup.LayoutParams params = this.holder.deleteView.getLayoutParams();
		params.width = size;
		if (this.holder.deleteView.getWidth() != size) this.holder.deleteView.setLayoutParams(params);		
	} break ;
	default:
	{
		final int size = this.holder.readView.getHeight();
		ViewGroup.LayoutParams params = this.holder.readView.getLayoutParams();
		params.width = size;
		if (this.holder.readView.getWidth() != size) this.holder.readView.setLayoutParams(params);		
	}
	}
 
}
public final int mode ;
public final PushViewHolder holder ;
}
