/*
 * Base for activity screens that style the toolbar from the app config. On view creation it sets
 * up toolbar buttons and visibility and applies the configured title and colors. It also sends an
 * activity status check whose answer goes to a switching callback. Showing the fragment again
 * reapplies the title and colors, and hiding it turns the toolbar extras off.
 */
package app.nav;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbeza.tcpassapp.tw.ui.base.Toolbar;

import java.util.HashMap;

import app.common.util.AppUtils;
import app.config.AppConfig;
import app.data.BranchBankRecord;
import app.dispatch.SwitchingCallback;
import androidx.core.graphics.drawable.DrawableCompat;
import app.locale.AppLanguage;
import app.api.ApiClient;
import app.request.ActivParamsBuilder;

public class ThemedToolbarFragment extends BaseFragment {
    public BranchBankRecord checkinInfo;
    /**
     * Activity id, empty until set; ActivPopupFragment uses it in its per-activity ad date key and
     * for the ad dialog.
     */
    public String activId = "";
    public String pageKey = "";

    /**
     * A mutated copy of the drawable is tinted and then set on the view again.
     */
    public static void tintImage(ImageView v, int i) {
        // mutate keeps the tint off other drawables that share this one's constant state, such as
        // others loaded from the same resource.
        Drawable drawable = v.getDrawable().mutate();
        DrawableCompat.setTint(drawable, i);
        v.setImageDrawable(drawable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int color;
        initToolbar(7);
        setToolbarLeftButton(-1, "");
        setToolbarRightButton(2, null);
        setToolbarNotifyButton();
        String scName = "";
        // The title is looked up by the runtime class name, so each subclass gets its own; a class
        // missing from the map gets a null title.
        if (AppConfig.getInstance().screenTitles != null) {
            scName = (String) ((HashMap) AppConfig.getInstance().screenTitles).get(getClass().getName());
        }
        if (AppConfig.getInstance().primaryColor != null) {
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // on malformed text. The font color is applied to both the title and the left and
            // right drawables.
            color = Color.parseColor((String) AppConfig.getInstance().primaryColor);
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setToolbarBgColor(color);
            }
        }
        if (AppConfig.getInstance().primaryFontColor != null) {
            color = Color.parseColor((String) AppConfig.getInstance().primaryFontColor);
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setToolbarTitleColor(color);
            }
        }
        if (AppConfig.getInstance().primaryFontColor != null) {
            color = Color.parseColor((String) AppConfig.getInstance().primaryFontColor);
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setCustomActivLeftRightDrawable(color);
            }
        }
        setScreenTitle(scName);
        setLoadingVisible(true);
        setToolbarExtraVisible(true);
        setToolbarLogoVisible(false);
        setToolbarMenuVisible(true);
        String sCode = (String) AppConfig.getInstance().target;
        // The status request is queued before super.onCreateView runs, and its answer goes to a
        // SwitchingCallback built with this fragment and 11.
        ApiClient.enqueue(AppUtils.createRequest(getActivity(), "COMMON/chkActivStatus", ActivParamsBuilder.build(AppLanguage.savedLanguage().code, sCode), true), new SwitchingCallback(this, 11));
        super.onCreateView(inflater, container, savedInstanceState);
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Without a title map, an empty title is set.
            setScreenTitle(AppConfig.getInstance().screenTitles != null ? (String) ((HashMap) AppConfig.getInstance().screenTitles).get(getClass().getName()) : "");
            int color;
            if (AppConfig.getInstance().primaryColor != null) {
                color = Color.parseColor((String) AppConfig.getInstance().primaryColor);
                Toolbar toolbar = this.toolbar;
                if (toolbar != null) {
                    toolbar.setToolbarBgColor(color);
                }
            }
            if (AppConfig.getInstance().primaryFontColor != null) {
                color = Color.parseColor((String) AppConfig.getInstance().primaryFontColor);
                Toolbar toolbar = this.toolbar;
                if (toolbar != null) {
                    toolbar.setToolbarTitleColor(color);
                }
            }
            if (AppConfig.getInstance().primaryFontColor != null) {
                color = Color.parseColor((String) AppConfig.getInstance().primaryFontColor);
                Toolbar toolbar = this.toolbar;
                if (toolbar != null) {
                    toolbar.setCustomActivLeftRightDrawable(color);
                }
            }
            setLoadingVisible(true);
            setToolbarExtraVisible(true);
            setToolbarMenuVisible(true);
            return;
        }
        // When hidden, loading, extras, menu and logo are turned off; showing the fragment again
        // does not turn the logo back on.
        setLoadingVisible(false);
        setToolbarExtraVisible(false);
        setToolbarMenuVisible(false);
        setToolbarLogoVisible(false);
    }
}
