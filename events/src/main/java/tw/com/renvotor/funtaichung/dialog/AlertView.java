/*
 * Builds and shows a custom dialog with an optional title, message, image and cancel button, plus
 * a list of tappable item rows. The Builder collects the values, and the constructor copies them
 * and inflates the layout right away, hiding each section whose value is absent. Item rows are
 * built only on the first show(), and a flag stops later calls from adding them again. Tapping a
 * row calls that item's listener with its zero-based position and then dismisses the dialog. The
 * context is held only through a weak reference.
 */
package tw.com.renvotor.funtaichung.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.utils.GlideUtils;

/**
 * 自定義對話盒
 */
public class AlertView {

    /**
     * Each use reads the context through get() instead of keeping a strong reference.
     */
    private WeakReference<Context> contextWeak;
    private String title;
    private String msg;
    private String cancel;
    private String imgUrl;
    private List<SheetItem> sheetItemList;
    /**
     * Used only to size the dialog to the screen width in initViews().
     */
    private Display display;

    private Dialog dialog;
    private LinearLayout layout_container;
    private TextView txt_title;
    private ScrollView scrollView;
    private TextView txt_content;
    private TextView txt_cancel;
    private ImageView img_frame;
    /**
     * Set once by the first show(), so later show() calls reuse the rows already in
     * layout_container.
     */
    private boolean sheetItemsAdded;

    /**
     * The strings are copied, but sheetItemList is the builder's own list object. Items added to
     * that list after create() and before the first show() still appear. A list the builder
     * creates after create() is not seen.
     */
    public AlertView(Context context,
                     AlertView.Builder builder) {
        this.contextWeak = new WeakReference<>(context);
        this.title = builder.title;
        this.msg = builder.msg;
        this.cancel = builder.cancel;
        this.imgUrl = builder.imgUrl;
        this.sheetItemList = builder.sheetItemList;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // Needs display to be set first, because initViews() reads its width.
        initViews();
    }

    private void initViews() {
        Context context = contextWeak.get();
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_actionsheet, null);

        // 设置Dialog最小宽度为屏幕宽度的85%
        view.setMinimumWidth((int) (display.getWidth() * 0.85));

        // 获取自定义Dialog布局中的控件
        layout_container = view.findViewById(R.id.layout_container);
        // The minimum width is 85% of the screen width, so a 1080 px wide screen gives 918 px.
        txt_title = view.findViewById(R.id.txt_title);
        // Only null hides the title, so an empty string still shows an empty title view; the
        // message check below works the same way.
        if (title != null) {
            txt_title.setText(title);
        } else {
            txt_title.setVisibility(View.GONE);
        }

        scrollView =  view.findViewById(R.id.scrollView);
        txt_content =  view.findViewById(R.id.txt_content);
        if (msg != null) {
            txt_content.setText(msg);
        } else {
            // The scroll view wraps the message, so both are hidden together; otherwise an empty
            // scroll area would remain.
            scrollView.setVisibility(View.GONE);
            txt_content.setVisibility(View.GONE);
        }
        txt_cancel = view.findViewById(R.id.txt_cancel);
        // With no cancel text, the button keeps the text from the layout.
        if (cancel != null) {
            txt_cancel.setText(cancel);
        }
        // dialog is assigned only further down, but a click can only happen once the dialog is
        // shown, so it is set by then.
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        img_frame = view.findViewById(R.id.iv_img);
        // Unlike title and message, isEmpty() hides the image for both null and "".
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideUtils.loadImage(contextWeak.get(), imgUrl, R.mipmap.ic_error, img_frame);
        } else {
            img_frame.setVisibility(View.GONE);
        }
        dialog = new Dialog(context, R.style.AlertViewStyle);
        dialog.setContentView(view);
    }

    /**
     * Returns this so the call can be chained before show().
     */
    public AlertView setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Replaces any cancel text that came from the builder.
     */
    public AlertView setCancelText(String text) {
        txt_cancel.setText(text);
        return this;
    }

    /**
     * 设置按钮监听
     */
    private void setSheetItems() {
        // With no items, nothing is added and the container keeps only the contents of the layout.
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }
        int size = sheetItemList.size();
        Context context = contextWeak.get();
        // 循环添加条目
        for (int i = 1; i <= sheetItemList.size(); i++) {
            final int index = i;
            SheetItem sheetItem = sheetItemList.get(i - 1);
            String strItem = sheetItem.name;
            SheetItemColor color = sheetItem.color;
            final OnSheetItemClickListener itemClickListener = sheetItem.itemClickListener;
            TextView textView = new TextView(context);
            textView.setText(strItem);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);

            // 背景图片
            textView.setBackgroundResource(R.drawable.actionsheet_single_selector);

            // 字体颜色
            if (color == null) {
                // An item with no color falls back to black.
                textView.setTextColor(Color.parseColor(SheetItemColor.Black.getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }
            // 高度
            float scale = context.getResources().getDisplayMetrics().density;
            // The row is 45 dp high, converted to pixels and rounded. For example, a density of
            // 2.0 gives 45 * 2.0 + 0.5 = 90.5, which is truncated to 90 px.
            int height = (int) (45 * scale + 0.5f);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // 点击事件
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The item's listener runs before the dialog closes.
                        itemClickListener.onClick(index - 1);
                        dialog.dismiss();
                }
            });
            // Rows are appended in the order the items were added to the builder.
            layout_container.addView(textView);
        }
    }

    public void show() {
        // Items are added here, at the first show, not in the constructor.
        if (!sheetItemsAdded) {
            // The flag is set before the rows are built, so a later show() never rebuilds them.
            sheetItemsAdded = true;
            setSheetItems();
        }
        dialog.show();
    }

    /**
     * Every value defaults to null, and initViews() treats null as "hide this section".
     */
    public static class Builder {
        private String cancel;

        private String title = null;
        private String msg = null;
        private String imgUrl = null;
        private List<SheetItem> sheetItemList;

        public AlertView create(Context context) {
            return new AlertView(context, this);
        }

        public AlertView.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertView.Builder setMessage(String msg) {
            this.msg = msg;
            return this;
        }

        public AlertView.Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        /**
         * 设置条目布局
         */
        public AlertView.Builder addSheetItem(String name, SheetItemColor color,
                                              OnSheetItemClickListener itemClickListener) {

            // The list is created on the first added item, so a builder with no items passes null,
            // which setSheetItems() accepts.
            if (sheetItemList == null) {
                sheetItemList = new ArrayList<SheetItem>();
            }
            sheetItemList.add(new SheetItem(name, color, itemClickListener));
            return this;
        }
    }

    public static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        public SheetItem(String name, SheetItemColor color,
                         OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * which is the zero-based position of the tapped row.
         */
        void onClick(int which);
    }

    /**
     * Each constant holds a hex color string that is passed to Color.parseColor().
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"), Black("#000000");

        private SheetItemColor(String name) {
            this.name = name;
        }

        private String name;

        public String getName() {
            return name;
        }

        /**
         * Enum constants are single shared instances, so this changes the color for every later
         * use of that constant.
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
