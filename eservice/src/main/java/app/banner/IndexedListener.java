package app.banner;

import android.content.res.ColorStateList;

import app.data.SelectableOption;
import app.widget.ItemChoiceListener;
import app.widget.TimesUpListener;

/**
 * Picker and countdown callbacks of the member profile page. Kinds 0 and 6 pick the household and
 * mailing county (and load its districts), 1 and 3 their district, 4 the career, 5 the country;
 * kind 2 is the end of the verify-code countdown.
 */
public final class IndexedListener implements ItemChoiceListener, TimesUpListener {
    public final MemberInfoFragment fragment;
    public final int kind;

    public IndexedListener(MemberInfoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(int tag, int index, SelectableOption option) {
        MemberInfoFragment f = this.fragment;
        switch (kind) {
            case 0:
                f.householdRegionIndex = index;
                f.householdRegionBtn.setText(option.getName());
                // The district of the previous county no longer applies.
                f.householdDistrictIndex = -1;
                f.householdDistrictBtn.setText("");
                f.requestDistricts(option.getId(), "HOUSEHOLD");
                break;
            case 1:
                f.householdDistrictIndex = index;
                f.householdDistrictBtn.setText(option.getName());
                break;
            case 3:
                f.mailingDistrictIndex = index;
                f.mailingDistrictBtn.setText(option.getName());
                break;
            case 4:
                f.jobIndex = index;
                f.jobBtn.setText(option.getName());
                break;
            case 5:
                f.countryIndex = index;
                f.countryBtn.setText(option.getName());
                break;
            default:
                f.mailingRegionIndex = index;
                f.mailingRegionBtn.setText(option.getName());
                f.mailingDistrictIndex = -1;
                f.mailingDistrictBtn.setText("");
                f.requestDistricts(option.getId(), "LIVE");
                break;
        }
    }

    /**
     * The countdown has ended: the account field, the send-code button and the navigation button
     * are unlocked so a new code can be requested.
     */
    @Override
    public void onTimesUp() {
        MemberInfoFragment f = this.fragment;
        f.verifyCodeBtn.setRandomIsLive(false);
        f.verifyCodeBtn.setEnabled(true);
        f.verifyCodeBtn.setBackgroundTintList(ColorStateList.valueOf(f.requireContext().getColor(com.dorbeza.tcpassapp.tw.R.color.portal)));
        f.verifyAccountInput.setEnabled(true);
        f.verifyAccountInput.setBackgroundTintList(null);
        f.navButton.setEnabled(true);
        f.navButton.setBackgroundTintList(ColorStateList.valueOf(f.requireContext().getColor(com.dorbeza.tcpassapp.tw.R.color.theme)));
    }
}
