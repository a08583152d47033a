/*
 * Shows the page that follows a successful registration. Its only button opens LoginFragment
 * through showPage, and the toolbar menu, the loading indicator and the layout's title text are
 * hidden.
 */
package app.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;

import app.login.LoginFragment;
import app.nav.ToolbarFragment;

public class RegisterEntryFragment extends ToolbarFragment {
    public RegisterEntryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.layout_base_fragment_register_entry, container, false);

        Button registerbutton = (Button) rootView.findViewById(R.id.loginActionButton);
        registerbutton.setOnClickListener(this);

        TextView titleView = (TextView) rootView.findViewById(R.id.titleTextView);
        titleView.setVisibility(View.GONE);

        //=== 以下功能統一
        // 1. 取消右鍵訊息按鈕
        setToolbarMenuVisible(false);

        // 2. 關閉版型Loading
        setLoadingVisible(false);

        return rootView;
    }

    /**
     * Only loginActionButton is handled; clicks from any other id do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginActionButton:
                this.showPage(LoginFragment.class.getName());
                break;
        }

    }
}
