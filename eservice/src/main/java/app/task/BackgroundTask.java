package app.task;

import app.dispatch.TaskRunner;
import app.menu.MenuManager;
import app.nav.BaseFragment;
import app.nav.DrawerBaseActivity;

/**
 * Background job; kind 3 builds the side-menu table from the loaded activity menu, fills the menu
 * list, hands it to the drawer of the menu's owner (the drawer created before the answer landed)
 * and marks it for the drawer to pick up when the next screen is created.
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
            if (menuManager.owner instanceof DrawerBaseActivity) {
                DrawerBaseActivity drawer = (DrawerBaseActivity) menuManager.owner;
                drawer.runOnUiThread(() -> {
                    // A screen without a drawer (the launcher) has no menu list.
                    if (drawer.menuAdapter != null) {
                        drawer.menuAdapter.groups = menuManager.menuItems;
                        new TaskRunner(drawer, 3).run();
                    }
                });
            }
        }
    }
}
