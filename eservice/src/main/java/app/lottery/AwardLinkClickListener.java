/*
 * Handles a tap on an award link. It records the award's URL and type on the LotteryWonFragment
 * behind the adapter, then sends LOTTERYINFO/checkAwardNo through that fragment with the user's
 * sub, the type and the constructor's url.
 */
package app.lottery;

import app.session.SessionManager2;

import app.params.ParamsFactory;

import android.view.View;

import app.common.util.AppUtils;
import app.data.JsonWrapper;
import app.data.RowJsonModel;
import app.util2.InputTextUtils;

public final class AwardLinkClickListener implements View.OnClickListener {
    public final MultiTypeAdapter fragment;
    public final RowJsonModel award;
    public final int kind;
    public final String url;

    public AwardLinkClickListener(MultiTypeAdapter fragment, RowJsonModel award, int kind, String url) {
        this.fragment = fragment;
        this.award = award;
        this.kind = kind;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        MultiTypeAdapter fragment = this.fragment;
        // linkUrl comes from the award's awardUrl, not from the url field, which is only sent in
        // the request; a blank awardUrl leaves linkUrl as it was.
        String url = this.award.getString("awardUrl");
        int kind = this.kind;
        String type;
        // Maps the kind to the type name that is sent and stored; for example, kind 2 gives goods,
        // which becomes linkType and the request's type.
        switch (kind) {
            case 1:
                type = "cash";
                break;
            case 2:
                type = "goods";
                break;
            case 3:
                type = "bbq";
                break;
            case 4:
                type = "urlLink";
                break;
            default:
                // Only kinds 1 to 4 are supported.
                throw new NullPointerException();
        }
        // The adapter's source must be a LotteryWonFragment, or this cast throws
        // ClassCastException.
        LotteryWonFragment lotteryList = (LotteryWonFragment) fragment.source;
        if (InputTextUtils.isNotBlank(url)) {
            lotteryList.linkUrl = url;
        }
        if (InputTextUtils.isNotBlank(type)) {
            lotteryList.linkType = type;
        }
        lotteryList.runNetworkTask(AppUtils.createRequest(lotteryList.getActivity(), "LOTTERYINFO/checkAwardNo", ParamsFactory.checkAwardParams(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"), type, "", "", this.url), true));
    }
}
