package app.task;

import app.menu.MenuManager;
import app.nav.BaseFragment;

/**
 * Background job; kind 3 builds the side-menu table from the loaded activity menu, fills the menu
 * list, and marks it for the drawer to pick up when the next screen is created.
 */
public final class BackgroundTask implements Runnable {
    public final Object target;
    public final int kind;

    public BackgroundTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            MenuManager menuManager = (MenuManager) target;
            try {
                menuManager.buildItemTable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            menuManager.refreshMenuList();
            BaseFragment.pendingRefresh = true;
        }
    }
}
