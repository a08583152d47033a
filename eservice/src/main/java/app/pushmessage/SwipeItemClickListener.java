/*
 * Handles taps on a push-message row's swipe-menu buttons. Mode 0 marks the message read; any
 * other mode asks the server to flag it deleted. The adapter's source must be a
 * MessageListFragment, which runs the request and holds the message list. The swipe menu closes
 * after either action.
 */
package app.pushmessage;

import app.lottery.MultiTypeAdapter;
import app.locale.AppLanguage;
import app.common.util.AppUtils;

import android.view.View;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public final class SwipeItemClickListener implements View.OnClickListener
{

public final MultiTypeAdapter owner;
public final PushViewHolder viewHolder;
public final String pushUuid;
public SwipeItemClickListener(MultiTypeAdapter owner, String pushUuid, PushViewHolder viewHolder,int mode)
{
    super();
    this.mode = mode;
    this.owner = owner;
    this.pushUuid = pushUuid;
    this.viewHolder = viewHolder;
}
@Override
public final void onClick(View view)
{
	switch (this.mode) {
	case 0:
	{
		final MessageListFragment frag = ((MessageListFragment)this.owner.source);
		frag.markRead(this.pushUuid);
		// The row's map entry gets today's date under "read", so the redraw shows it as read
		// without reloading.
		String dateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		((Map) frag.messageList.get(viewHolder.getAbsoluteAdapterPosition())).put("read", dateString);
		this.owner.notifyDataSetChanged();
		this.viewHolder.swipeMenu.quickClose();
	} break ;
	default:
	{
		final MessageListFragment frag = ((MessageListFragment)this.owner.source);
		JSONObject payload = new JSONObject() ;
		try
		{
			payload.put("pushUuid", this.pushUuid);
			payload.put("langCode", AppLanguage.savedLanguage().code); 
		}
		catch (Exception tr)
		{
			tr.printStackTrace();
		}
		
		// This branch leaves the local list unchanged; only the request is queued.
		frag.runNetworkTask(AppUtils.createRequest(frag.getActivity(), "PUSHMESSAGE/updDeleteFlag", payload, true));
		this.viewHolder.swipeMenu.quickClose();
	} break ;
	}

 
}
public final  int mode ;
}
