/*
 * Handles a button press in a dialog owned by the home fragment, and the choice fixed at
 * construction picks the action. Choice 0 opens the cloud-binding page through the owner. Any
 * other value sends an "INVOICE/unBindCloudAct" request tagged with the signed-in user's type,
 * which the owner runs as a network task.
 */
package app.home;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

import app.common.util.AppUtils;
import app.data.JsonWrapper;
import app.invoice2.BindCloudFragment;
import app.session.SessionManager2;

public final class ChoiceClickListener implements DialogInterface.OnClickListener
{
    public final int choice;
    public final HomeFragment owner;

    public ChoiceClickListener(HomeFragment owner, int choice)
    {
        this.choice = choice;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The pressed button index is ignored, so only the constructor's choice decides what
        // happens.
        if (choice == 0)
        {
            String className = BindCloudFragment.class.getName();
            owner.showPageByTag(className);
        }
        else
        {
            HomeFragment outerInstance = owner;
            SessionManager2 sessionManager2 = SessionManager2.getInstance();
            JsonWrapper userJO = (JsonWrapper) sessionManager2.userInfo;
            String type = userJO.getString("type");

            Context context = outerInstance.requireContext();
            JSONObject payload = new JSONObject();
            try
            {
                payload.put("type", type);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            outerInstance.runNetworkTask(AppUtils.createRequest(context, "INVOICE/unBindCloudAct", payload, true));
        }
    }
}
