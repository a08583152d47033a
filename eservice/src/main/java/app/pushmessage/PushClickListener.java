package app.pushmessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.lottery.MultiTypeAdapter;

/**
 * A tap on a message row of the message list: marks the message read and opens it. A message of an
 * activity (an activId other than the program's own "TCPASS") opens the activity's message page, as
 * the campaign popups do; any other message that carries its text is shown as it is, otherwise its
 * detail is fetched by the message id.
 */
public final class PushClickListener implements View.OnClickListener {
    public final MultiTypeAdapter owner;
    public final String pushUuid;
    public final String source;
    public final String sourceUuid;
    public final String content;
    public final String activId;

    public PushClickListener(MultiTypeAdapter owner, String pushUuid, String source, String sourceUuid, String content, String activId) {
        this.owner = owner;
        this.pushUuid = pushUuid;
        this.source = source;
        this.sourceUuid = sourceUuid;
        this.content = content;
        this.activId = activId;
    }

    @Override
    public final void onClick(View view) {
        MessageListFragment fragment = (MessageListFragment) this.owner.source;
        fragment.markRead(this.pushUuid);
        if (!TextUtils.isEmpty(this.activId) && !"TCPASS".equals(this.activId)) {
            PushActivFragment activFragment = PushActivFragment.newInstance(this.pushUuid, this.source, this.sourceUuid, "winning");
            activFragment.getArguments().putString("BUNDLE_KEY_ACTIV_ID", this.activId);
            fragment.registerFragment(activFragment);
            return;
        }
        Bundle detail = new Bundle();
        boolean hasContent = !TextUtils.isEmpty(this.content);
        detail.putString("BUNDLE_KEY_MESSAGE_ID", hasContent ? this.content : this.pushUuid);
        detail.putBoolean("BUNDLE_KEY_MESSAGE_API", !hasContent);
        PushDetailFragment detailFragment = new PushDetailFragment();
        detailFragment.setArguments(detail);
        fragment.registerFragment(detailFragment);
    }
}
