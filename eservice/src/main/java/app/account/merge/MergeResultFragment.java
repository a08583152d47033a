/*
 * Shows the final result of a merge or revoke and returns the user to the login page. onCreateView
 * reads mergeType from the arguments to pick a success message, and the Next button opens
 * LoginFragment through showPage.
 */
package app.account.merge;

import app.nav.ToolbarFragment;

import app.login.LoginFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;

public class MergeResultFragment extends ToolbarFragment {

    /**
     * Must be the same string as VerifyCodeFragment's key, because VerifyCodeFragment builds this
     * fragment's Bundle directly.
     */
    private static final String BUNDLE_KEY_MERGE_TYPE = "BUNDLE_KEY_MERGE_TYPE";
    public String mergeType;
    public TextView resultText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        super.onCreateView(inflater, parent, state);

        Bundle args = this.getArguments();
        if (args != null) {
            mergeType = args.getString(BUNDLE_KEY_MERGE_TYPE, "");
        }

        View view = inflater.inflate(R.layout.fragment_merge_result, parent, false);

        setScreenTitle(getString(R.string.title_integrate_members));
        setToolbarLeftButton(-1, "");
        setToolbarMenuVisible(false);
        setLoadingVisible(false);

        resultText = (TextView) view.findViewById(R.id.resultText);
        // A mergeType other than "merge" or "revoke", including the "" default, leaves the
        // layout's own text in place.
        if ("merge".equals(mergeType)) {
            resultText.setText(getString(R.string.msg_merge_success));
        } else if ("revoke".equals(mergeType)) {
            resultText.setText(getString(R.string.msg_revoke_success));
        }

        Button btnNext = (Button) view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setScreenTitle(getString(R.string.title_integrate_members));
            setToolbarLeftButton(-1, "");
            setToolbarMenuVisible(false);
            setLoadingVisible(false);
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // The login page is opened by its class name.
                showPage(LoginFragment.class.getName());
                break;
        }
    }
}
