/*
 * Builds a custom app bar from an inflated layout: a status-bar spacer sized to the system status
 * bar, a title or logo, left back and menu buttons, and a right bell button with an unread dot.
 * The constructor hides every button and blanks its icons. Callers then reveal parts with the
 * setVisible methods, color them with setTheme or the tint helpers, and assign the public funcID
 * fields that clicks report. onClick debounces taps across all toolbars through the static
 * lastClickTime, plays a short Tada animation on the buttons, and forwards the stored function ID
 * to the callback; for the logo, menu and bell the callback must be a BaseFragment.
 */
package com.dorbeza.tcpassapp.tw.ui.base;

import app.nav.BaseFragment;
import app.nav.SelectionListener;

import androidx.core.graphics.drawable.DrawableCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorbeza.tcpassapp.tw.R;

import com.bumptech.glide.Glide;

/**
 * 自訂 Toolbar
 */
public class Toolbar extends RelativeLayout implements View.OnClickListener {
    /** Time of the last accepted button click, shared by every toolbar (500 ms debounce). */
    public static long lastClickTime;

    /** Toolbar 左邊功能 */
    public int funcIDLeft                              = -1;
    /** Toolbar 左邊功能選單 */
    public int funcIDLeftMenu                          = -1;
    /** Toolbar 右邊功能 */
    public int funcIDRightBell                         = -1;
    /** Toolbar Logo */
    public int funcIDLogo                              = -1;
    /** 標題文字 */
    public TextView titleView                          = null;
    /** Logo 圖片 */
    public ImageView logoImage                         = null;
    /** 狀態欄 */
    public RelativeLayout statusBarLayout              = null;
    /** Toolbar */
    public RelativeLayout toolbarLayout                = null;
    /** 左邊返回鍵（按鈕） */
    public LinearLayout leftBackLayout                 = null;
    /** 左邊返回鍵（圖片） */
    public ImageView leftBackImage                     = null;
    /** 左邊文字提示 */
    public TextView leftTitleText                      = null;
    /** 左邊選單（按鈕） */
    public LinearLayout leftMenuLayout                 = null;
    /** 左邊選單（圖片） */
    public ImageView leftMenuImage                     = null;
    /** 右邊文字提示 */
    public TextView rightTitleText                     = null;
    /** 右邊 Bell（按鈕） */
    public LinearLayout rightBellLayout                = null;
    /** 右邊 Bell（圖片） */
    public ImageView rightBellImage                    = null;
    /** 右邊 Bell 文字提示 */
    public TextView rightBellText                      = null;
    /** 右 Dot 圖示（紅點） */
    public ImageView dotImage                          = null;
    /** 事件回呼 */
    public SelectionListener callback                  = null;
    /** 預設為畫面主結構底色 */
    public int theme                                   = 1;
    /**
     * Context given to the constructor; setTheme and the icon helpers resolve colors and drawables
     * through it.
     */
    public final Context context;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        //加入我們的XML給ToolbarView掛載，掉用inflate時，自己掛載地。
        @SuppressLint("InflateParams")
        View root = inflate(context, 2131427714, null);
        // The layout is inflated without a parent, so its root's layout_ attributes are dropped,
        // and addView gives it RelativeLayout's default wrap_content parameters.
        addView(root);

        // 找出屬性元素並執行監聽
        statusBarLayout = root.findViewById(R.id.statusBarLayout);

        // 狀態欄高度取自系統的 status_bar_height，找不到時為 0
        RelativeLayout.LayoutParams layoutParams =
                (LayoutParams) statusBarLayout.getLayoutParams();
        Context rootContext = root.getContext();
        int resourceId =
                rootContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height is written straight into the existing LayoutParams before the first layout
        // pass, and getToolbarHeight later reads this same value.
        layoutParams.height = resourceId > 0 ? rootContext.getResources().getDimensionPixelSize(resourceId) : 0;

        toolbarLayout   = root.findViewById(R.id.toolbarLayout);
        titleView       = root.findViewById(R.id.titleText);
        // Every clickable part starts hidden, with this toolbar as its click listener, so nothing
        // shows until a setVisible method or setter reveals it.
        titleView.setVisibility(View.GONE);
        titleView.setOnClickListener(this);

        logoImage       = root.findViewById(R.id.logoImg);
        logoImage.setVisibility(View.GONE);
        logoImage.setOnClickListener(this);

        leftBackLayout  = root.findViewById(R.id.leftBackLayout);
        leftBackLayout.setVisibility(View.GONE);
        leftBackLayout.setOnClickListener(this);
        leftBackImage   = root.findViewById(R.id.leftBackIcon);
        // A transparent placeholder keeps each icon empty until setTheme, a tint helper or a
        // caller sets a real image.
        leftBackImage.setImageResource(android.R.color.transparent);
        leftTitleText   = root.findViewById(R.id.leftTitleText);
        leftMenuLayout  = root.findViewById(R.id.leftMenuLayout);
        leftMenuLayout.setVisibility(View.GONE);
        leftMenuLayout.setOnClickListener(this);
        leftMenuImage   = root.findViewById(R.id.leftMenuIcon);
        leftMenuImage.setImageResource(android.R.color.transparent);
        rightTitleText  = root.findViewById(R.id.rightBellTitleText);
        dotImage        = root.findViewById(R.id.dotImg);  // 紅點圖示
        rightBellLayout = root.findViewById(R.id.rightBellLayout);
        rightBellLayout.setVisibility(View.GONE);
        rightBellLayout.setOnClickListener(this);
        rightBellImage  = root.findViewById(R.id.rightBellIcon);
        rightBellImage.setImageResource(android.R.color.transparent);
        rightBellText   = root.findViewById(R.id.rightBellText);
    }

    /**
     * 先取得 ToolBar 高度，然後再取得狀態欄高度
     * @return 高度
     */
    public int getToolbarHeight() {
        // Sums the two LayoutParams heights, so the result is a pixel height only when
        // toolbarLayout has a fixed height in its layout; MATCH_PARENT (-1) or WRAP_CONTENT (-2)
        // would be added as negative numbers. Example: a 56 px toolbar over a 63 px status bar
        // gives 119.
        RelativeLayout.LayoutParams toolbar = (LayoutParams) toolbarLayout.getLayoutParams();
        RelativeLayout.LayoutParams status  = (LayoutParams) statusBarLayout.getLayoutParams();
        return toolbar.height + status.height;
    }

    /**
     * 依據主題設定各元件的顏色
     * @param theme 主題
     */
    public void setTheme(int theme) {
        this.theme = theme;

        // Text colors are set the same way for every theme value, including values that match no
        // branch below.
        int titleColor  = context.getColor(2131034464);
        titleView.setTextColor(titleColor);
        leftTitleText.setTextColor(titleColor);
        rightTitleText.setTextColor(titleColor);
        rightBellText.setTextColor(titleColor);

        // Themes 1 and 6 give the same result, as do 4 and 5. Themes 3, 4, 5 and 7 also replace
        // the menu and bell icons, while the others keep whatever icons are already set. A value
        // outside 0–7 leaves the previous backgrounds in place.
        if (this.theme == 1) {
            setToolbarBgColor(context.getColor(2131034275)); // 主結構藍底色
            setStatusBarBgColor(context.getColor(2131034275));
        } else if (theme == 2) {
            setToolbarBgColor(context.getColor(2131034268));
            setStatusBarBgColor(context.getColor(2131034268));
        } else if (theme == 0) {
            setToolbarBgColor(context.getColor(2131034464));
            setStatusBarBgColor(context.getColor(2131034464));
        } else if (theme == 3) {
            // Themes 3–5 put the same drawable on both bars instead of a solid color.
            setToolbarBgImg(context.getDrawable(2131165730));
            setStatusBarBgImg(context.getDrawable(2131165730));
            leftMenuImage.setImageResource(2131165727);
            rightBellImage.setImageResource(2131165724);
        } else if (theme == 4) {
            setToolbarBgImg(context.getDrawable(2131165730));
            setStatusBarBgImg(context.getDrawable(2131165730));
            leftMenuImage.setImageResource(2131165728);
            rightBellImage.setImageResource(2131165725);
        } else if (theme == 5) {
            setToolbarBgImg(context.getDrawable(2131165730));
            setStatusBarBgImg(context.getDrawable(2131165730));
            leftMenuImage.setImageResource(2131165728);
            rightBellImage.setImageResource(2131165725);
        } else if (theme == 6) {
            setToolbarBgColor(context.getColor(2131034275)); // 主結構藍底色
            setStatusBarBgColor(context.getColor(2131034275));
        } else if (theme == 7) {
            setToolbarBgColor(context.getColor(2131034464));
            setStatusBarBgColor(context.getColor(2131034464));
            leftMenuImage.setImageResource(2131165728);
            rightBellImage.setImageResource(2131165725);
        }
    }

    /**
     * 設定 Toolbar 背景色
     * @param color 顏色
     */
    public void setToolbarBgColor(int color) {
        toolbarLayout.setBackgroundColor(color);
    }

    /**
     * 設定 Toolbar 背景圖片
     * @param bg 圖片
     */
    public void setToolbarBgImg(Drawable bg) { toolbarLayout.setBackground(bg); }

    /**
     * 設定狀態欄背景色
     * @param color 顏色
     */
    public void setStatusBarBgColor(int color) {
        statusBarLayout.setBackgroundColor(color);
    }

    /**
     * 設定狀態欄背景圖片
     * @param bg 圖片
     */
    public void setStatusBarBgImg(Drawable bg) {
        statusBarLayout.setBackground(bg);
    }

    /**
     * 設定 Toolbar 是否顯示 Bell 按鈕
     * @param visible 是否顯示，true/false
     */
    public void setVisibleRightBellFunc(boolean visible) {
        // Hiding also removes the click listener, so showing the bell again must go through this
        // method, or the listener must be reattached, for taps to reach onClick.
        rightBellLayout.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            rightBellLayout.setOnClickListener(this);
        } else {
            rightBellLayout.setOnClickListener(null);
        }
    }

    /**
     * 設定 Toolbar 是否顯示右 Bell 的各個按鈕
     * @param visible 是否顯示，可使用 View.VISIBLE/.INVISIBLE/.GONE
     */
    public void setVisibilityRightBellFunc(int visible) {
        // Changes only visibility and leaves the listener as setVisibleRightBellFunc last set it.
        // VISIBLE after setVisibleRightBellFunc(false) therefore shows a bell that ignores taps.
        rightBellLayout.setVisibility(visible);
    }

    /**
     * 取得 ToolBar 右側 Bell 功能 ID
     * @return 功能 ID
     */
    public int getFuncIDRightBell() {
        // funcIDRightBell has no setter here; callers assign the public field, and it stays -1
        // until they do.
        return funcIDRightBell;
    }

    /**
     * @param visible VISIBLE / GONE
     */
    public void setVisibleLeftBackFunc(boolean visible) {
        // Only visibility changes; the click listener attached in the constructor stays in place.
        leftBackLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 設定是否顯示 Logo
     * @param visible VISIBLE / GONE
     */
    public void setVisibleLogo(boolean visible) {
        // Visibility only; logo clicks report funcIDLogo, which setToolbarLogoFunc sets.
        logoImage.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * @param visible 是否顯示，true/false
     */
    public void setVisibleLeftMenuFunc(boolean visible) {
        // Same listener handling as setVisibleRightBellFunc: hiding detaches the listener and
        // showing reattaches it.
        leftMenuLayout.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            leftMenuLayout.setOnClickListener(this);
        } else {
            leftMenuLayout.setOnClickListener(null);
        }
    }

    /**
     * 設定 Toolbar 是否顯示左邊選單按鈕
     * @param visible 是否顯示，可使用 View.VISIBLE/.INVISIBLE/.GONE
     */
    public void setVisibilityLeftMenuFunc(int visible) {
        // Visibility only, like setVisibilityRightBellFunc; the listener is left as it was.
        leftMenuLayout.setVisibility(visible);
    }

    /**
     * 取得 Toolbar 左邊功能 ID
     * @return 功能 ID
     */
    public int getFuncIDLeft() {
        return funcIDLeft;
    }

    /**
     * 取得 ToolBar 左側選單 ID
     * @return 功能 ID
     */
    public int getFuncIDLeftMenu() {
        return funcIDLeftMenu;
    }

    /**
     * 設定標題文字顏色
     * @param colorRes 顏色
     */
    public void setToolbarTitleColor(int colorRes) {
        // Takes a resolved color value, because TextView.setTextColor(int) treats its argument as
        // ARGB, not as a resource ID.
        titleView.setTextColor(colorRes);
    }

    /**
     * 設定 Toolbar Logo 功能
     * @param funcIDLogo 功能 ID
     */
    public void setToolbarLogoFunc(int funcIDLogo) {
        this.funcIDLogo = funcIDLogo;
    }

    /**
     * 取得 Toolbar Logo 功能 ID
     * @return 功能 ID
     */
    public int getFuncIDLogo() {
        return funcIDLogo;
    }

    /**
     * 設定標題文字
     * @param title 文字
     */
    public void setToolbarTitle(String title) {
        // Null and empty strings both clear the text and hide the title, so a blank title takes no
        // space.
        if (!TextUtils.isEmpty(title)) {
            // 強制使用 View.VISIBLE
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("");
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * 設定 Toolbar 顯示標題（圖片）
     * @param urlStr URL
     */
    public void setToolbarTitleImage(String urlStr) {
        Uri url = Uri.parse(urlStr);
        // Glide loads the image asynchronously into the logo view, but the view becomes visible at
        // once, so it can show blank until the load completes.
        Glide.with(logoImage).load(url).into(logoImage);
        logoImage.setVisibility(VISIBLE);
    }

    /**
     * 設定 Toolbar 顯示標題（圖片）
     * @param resId 圖片 Resource ID
     */
    public void setToolbarTitleImageResID(int resId) {
        // A negative ID, such as the -1 that resolveBackIconRes returns for an unmapped function,
        // hides the logo; zero and positive IDs are set and shown.
        if (resId < 0) {
            // 無效的 resId，顯示透明圖（移除）
            logoImage.setImageResource(android.R.color.transparent);
            logoImage.setVisibility(GONE);
        } else {
            logoImage.setImageResource(resId);
            logoImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 設定標題最大寬度
     * @param titleWidth 寬度
     */
    public void setTitleMaxWidth(int titleWidth) {
        // The width is in pixels.
        titleView.setMaxWidth(titleWidth);
    }

    /**
     * 設定事件監聽回呼
     * @param callback 回呼
     */
    public void setCallback(SelectionListener callback) {
        // onClick uses this callback. With no callback, clicks still animate and still update the
        // debounce time, but they report nothing.
        this.callback = callback;
    }

    /** Android 原生事件監聽器 */
    @Override
    public final void onClick(View v) {
        // 500 毫秒內的重複點擊不處理
        long currentTimeMillis = System.currentTimeMillis();
        // Example: after an accepted click at 1000 ms, a click at 1400 ms is dropped (400 ≤ 500)
        // and one at 1501 ms is accepted. Dropped clicks do not move lastClickTime, so the window
        // counts from the last accepted click. Because the field is static, a click on one toolbar
        // also blocks the others for 500 ms.
        boolean fastDoubleClick = currentTimeMillis - lastClickTime <= 500L;
        if (!fastDoubleClick) {
            lastClickTime = currentTimeMillis;
        }
        if (fastDoubleClick) {
            return;
        }

        // The title view has this listener but no branch here, so a title tap only uses up the
        // debounce window.
        int id = v.getId();
        if (id == R.id.logoImg) { // Logo
            if (callback != null) {
                // The logo, menu and bell branches cast callback to BaseFragment and call
                // handleActionCode; any other SelectionListener type throws ClassCastException
                // here.
                int funcID = getFuncIDLogo();
                ((BaseFragment) callback).handleActionCode(funcID);
            }
        } else if (id == R.id.leftBackLayout) { // 上一頁按鈕
            // The 200 ms animation is started, and the callback then runs at once without waiting
            // for it; the logo branch plays no animation.
            YoYo.with(Techniques.Tada).duration(200).playOn(v);
            if (callback != null) {
                int funcIDLeft = getFuncIDLeft();
                // Only the back button goes through the SelectionListener method itself, so it
                // works with any listener type.
                callback.onSelected(funcIDLeft);
            }
        } else if (id == R.id.leftMenuLayout) { // 選單按鈕
            YoYo.with(Techniques.Tada).duration(200).playOn(v);
            if (callback != null) {
                int funcID = getFuncIDLeftMenu();
                ((BaseFragment) callback).handleActionCode(funcID);
            }
        } else if (id == R.id.rightBellLayout) { // 鈴鐺按鈕
            YoYo.with(Techniques.Tada).duration(200).playOn(v);
            if (callback != null) {
                int funcID = getFuncIDRightBell();
                ((BaseFragment) callback).handleActionCode(funcID);
            }
        }
    }

    /**
     * 設定左邊返回鍵圖示並套用顏色
     * @param color 顏色
     */
    public void setCustomActivLeftBackDrawable(int color) {
        // mutate() gives this ImageView its own drawable state, so the tint does not spread to
        // other views that use the same resource. Setting the drawable again makes the view show
        // the tinted copy.
        leftBackImage.setImageResource(2131165277);
        Drawable draw = leftBackImage.getDrawable().mutate();
        DrawableCompat.setTint(draw, color);
        leftBackImage.setImageDrawable(draw);
    }

    /**
     * 依功能 ID 取得返回鍵圖示
     * @param functionId 功能 ID
     * @return 圖示 Resource ID，無對應時為 -1
     */
    public static int resolveBackIconRes(int functionId) {
        // Function IDs 1 and 12 share an icon. IDs 9 and 11, and any other unlisted value, fall
        // through to -1; for example resolveBackIconRes(9) returns -1.
        if (functionId == 1 || functionId == 12) {
            return 2131165277;
        }
        if (functionId == 2) return 2131165726;
        if (functionId == 3) return 2131165609;
        if (functionId == 4) return 2131165544;
        if (functionId == 5) return 2131165667;
        if (functionId == 6) return 2131165666;
        if (functionId == 7) return 2131165590;
        if (functionId == 8) return 2131165591;
        if (functionId == 10) return 2131165723;
        return -1;
    }

    /**
     * 設定左選單及右鈴鐺圖示並套用顏色
     * @param color 顏色
     */
    public void setCustomActivLeftRightDrawable(int color) {
        // Replaces the icons that setTheme may have set and tints them, using the same mutate step
        // as setCustomActivLeftBackDrawable, so other users of these drawables stay untinted.
        leftMenuImage.setImageResource(2131165728);
        Drawable drawableLeft = leftMenuImage.getDrawable().mutate();
        DrawableCompat.setTint(drawableLeft, color);
        leftMenuImage.setImageDrawable(drawableLeft);

        rightBellImage.setImageResource(2131165725);
        Drawable drawableRight = rightBellImage.getDrawable().mutate();
        DrawableCompat.setTint(drawableRight, color);
        rightBellImage.setImageDrawable(drawableRight);
    }

    /**
     * 設定有紅點未讀標籤
     * @param mLabelVisible boolean
     */
    public void setVisibleDot(boolean mLabelVisible) {
        // Only the dot's own visibility changes.
        dotImage.setVisibility(mLabelVisible ? VISIBLE : GONE);
    }
}
