/*
 * Builds the account screen and sends its submit button's click to the host activity. onCreateView
 * inflates fragment_account, sets the wait image and the portal tint on the button, and registers
 * this fragment as the button's click listener. It shows the agreement text and hides the toolbar
 * menu and loading indicator. When the session's user info marks the user as not Taiwanese, it
 * swaps in alternate title and button strings. onClick then reacts only to button_submit, calling
 * openFunTC(null) on the host.
 */
package app.home;

import com.dorbeza.tcpassapp.tw.R;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.JsonWrapper;
import app.nav.DrawerBaseActivity;
import app.nav.NavigationFragment;
import app.session.SessionManager2;

public class AccountFragment extends NavigationFragment {
    public Button submitButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_account, container, false);

        ((ImageView) view.findViewById(R.id.image_wait))
                .setBackground(requireContext().getDrawable(R.drawable.bg_wait_2));

        submitButton = view.findViewById(R.id.button_submit);
        submitButton.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(R.color.portal)));
        // The fragment itself is the listener, so taps reach onClick below.
        submitButton.setOnClickListener(this);

        // userInfo must be a JsonWrapper or the cast throws; when isTaiwanese is false the
        // layout's default title and button text are replaced, otherwise they stay.
        if (!((JsonWrapper) SessionManager2.getInstance().userInfo).getBoolean("isTaiwanese")) {
            ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.account_title_2));
            submitButton.setText(getString(R.string.account_button_1));
        }

        TextView agree = view.findViewById(R.id.text_agree);
        agree.setVisibility(View.VISIBLE);

        setToolbarMenuVisible(false);
        setLoadingVisible(false);
        return view;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit:
                // Assumes the host is a DrawerBaseActivity; any other host makes this cast throw
                // ClassCastException.
                DrawerBaseActivity drawerBaseActivity = (DrawerBaseActivity) getActivity();
                drawerBaseActivity.openFunTC(null);
                break;
        }
    }
}
