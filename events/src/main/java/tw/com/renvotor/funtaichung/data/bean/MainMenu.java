/*
 * Turns the left-menu entries from AllActivityListBean into MainMenu items, each pairing a
 * drawable icon with the entry's title and action. getMenuItemList walks the list in order and
 * picks an icon by matching the action against the string constants. For the push entry it reads a
 * shared-preferences flag to choose between two bell icons.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.util.ArrayList;
import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

public class MainMenu {

    /**
     * The switch matches by exact, case-sensitive equality, so Help matches but help does not.
     */
    public static final String HELP = "Help"; // 遊戲介紹
    public static final String PHONE = "Phone";
    public static final String CONTACTUS = "ContactUs"; //  關於我們
    public static final String GOODS = "Goods";
    public static final String PUSH  = "Push";
    public static final String WEB   = "Web";

    private int menuItemIconRes;
    private String menuItemName;
    private String menuItemAction;

    public MainMenu(int menuItemIconRes, String menuItemName, String menuItemAction) {
        this.menuItemIconRes = menuItemIconRes;
        this.menuItemName = menuItemName;
        this.menuItemAction = menuItemAction;
    }

    /**
     * "LeftMenuList": [
     * {
     * "Title": "GOODS",
     * "Action": "Goods"
     * },
     * {
     * "Title": "HELP",
     * "Action": "Help"
     * },
     * {
     * "Title": "NOTICE",
     * "Action": "Push"
     * },
     * {
     * "Title": "FACEBOOK",
     * "Action": "Social"
     * },
     * {
     * "Title": "INSTAGRAM",
     * "Action": "Social"
     * },
     * { ... }]
     */

    public static List<MainMenu> getMenuItemList(List<AllActivityListBean.LeftMenuList> menuList) {
        // A null input yields an empty list, not null.
        List<MainMenu> menuItemList = new ArrayList<>();
        if (menuList == null) return menuItemList;

        for (AllActivityListBean.LeftMenuList info : menuList) {
            int resId;
            // A switch on a String throws NullPointerException when the value is null, so every
            // entry must carry a non-null action.
            switch (info.getAction()) {
                case GOODS:
                    resId = R.drawable.ic_gift;
                    break;
                case HELP:
                    resId = R.drawable.ic_question;
                    break;
                case CONTACTUS:
                    resId = R.drawable.ic_users;
                    break;
                case WEB:
                    resId = R.drawable.bg_help;
                    break;
                case PUSH:
                    // The flag is read only when the list is built. An icon chosen here does not
                    // change if the flag flips later, so the list must be rebuilt to show the new
                    // state.
                    resId = isPushOn() ? R.drawable.ic_bell_news : R.drawable.ic_bell;
                    break;
                case PHONE:
                    resId = R.drawable.ic_phone;
                    break;
                default:
                    // Actions that match no case, such as Social in the sample above, get 0 as the
                    // icon resource, which callers must treat as no icon.
                    resId = 0;
                    break;
            }

            menuItemList.add(new MainMenu(resId, info.getTitle(), info.getAction()));

        }
        return menuItemList;
    }

    /**
     * Whether there is unread push data, read from shared preferences.
     */
    private static boolean isPushOn() {

        return SharedPreferencesUtils.getInstance().getBoolean("Pushdata");
    }

    public int getMenuItemIconRes() {
        return menuItemIconRes;
    }

    public void setMenuItemIconRes(int menuItemIconRes) {
        this.menuItemIconRes = menuItemIconRes;
    }

    public String getMenuItemName() {
        return menuItemName;
    }

    public void setMenuItemName(String menuItemName) {
        this.menuItemName = menuItemName;
    }

    public String getMenuItemAction() {
        return menuItemAction;
    }

    public void setMenuItemAction(String menuItemAction) {
        this.menuItemAction = menuItemAction;
    }
}
