/*
 * Shows a bingo prize screen whose toolbar is set up as a plain titled page, taking a date, number
 * and money amount through its arguments. newInstance packs the three strings into the argument
 * bundle. onCreateView reads them back into the public fields, turning the money text into an int,
 * and wires two buttons to shared click dispatchers that read those fields. onHiddenChanged
 * re-applies the toolbar setup each time the fragment is shown again.
 */
package app.bank;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.nav.ToolbarFragment;

import app.intent.IntentUtils2;

public class BingoDialogFragment extends ToolbarFragment {
    public String date;
    public int money;
    public String number;

    /**
     * Money is stored as text here, under the same key that the next screen later receives as an
     * int.
     */
    public static BingoDialogFragment newInstance(String bingoDate, String bingoNumber, String bingoMoney) {
        Bundle bundle = IntentUtils2.bundleOf("JO_KEY_BINGO_DATE", bingoDate, "JO_KEY_BINGO_NUMBER", bingoNumber);
        bundle.putString("JO_KEY_BINGO_MONEY", bingoMoney);
        BingoDialogFragment dialogFragment = new BingoDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2131427440, container, false);

        setToolbarLogoVisible(false);
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(2131755137));

        // Without arguments the fields keep null and 0. With them, a money text such as "$1,234"
        // loses its "$" and commas and parses to 1234.
        BaseBundle baseBundle = this.getArguments();
        if (baseBundle != null) {
            this.date = baseBundle.getString("JO_KEY_BINGO_DATE");
            this.number = this.getArguments().getString("JO_KEY_BINGO_NUMBER");
            // The amount arrives formatted with "$" and thousands separators
            this.money = Integer.parseInt(this.getArguments().getString("JO_KEY_BINGO_MONEY").replaceAll("\\$", "").replaceAll(",", ""));
        }

        ((Button) view.findViewById(2131230836)).setOnClickListener(new ClickDispatcher(this, 0));
        ((Button) view.findViewById(2131230832)).setOnClickListener(new ClickDispatcher2(this, 0));
        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            setToolbarBackVisible(false);
            return;
        }
        setScreenTitle(getString(2131755137));
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setToolbarLogoVisible(false);
    }
}
