/*
 * Binds each MainMenu entry to a menu row, filling the row's icon from the entry's icon resource
 * and its label from the entry's name, all through the base adapter's layout and holder hooks.
 */
package tw.com.renvotor.funtaichung.adapter.main;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.MainMenu;

public class MainMenuRvAdapter extends BaseRvAdapter<MainMenu> {

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_menu;
    }

    @Override
    protected void initView(ViewHolder holder, MainMenu data, int position) {
        AppCompatImageView ivMenuIcon = holder.getView(R.id.ivMenuIcon);
        ivMenuIcon.setImageResource(data.getMenuItemIconRes());
        AppCompatTextView tvMenuName = holder.getView(R.id.tvMenuName);
        tvMenuName.setText(data.getMenuItemName());
    }
}
