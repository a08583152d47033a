/*
 * Shows a layout containing two image views and binds them with ButterKnife in onCreate; nothing
 * else is done with them.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import tw.com.renvotor.funtaichung.R;

public class FloatingActionMenuDemoActivity extends AppCompatActivity {

    @BindView(R.id.ivAnimation)
    ImageView ivAnimation;
    @BindView(R.id.ivGiftBox01)
    ImageView ivGiftBox01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating_action_menu_demo);
        // Must follow setContentView, because the bound views are looked up in that layout.
        ButterKnife.bind(this);
    }
}
