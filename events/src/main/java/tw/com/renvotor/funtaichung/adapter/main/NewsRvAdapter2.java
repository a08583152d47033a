/*
 * Shows news items with a row layout and binding chosen by a theme number given to setTheme. In
 * theme 1 the first row gets its own view type and the top layout. Theme 2 uses a second top
 * layout for every row, and any other theme uses the plain news layout. getItemViewType,
 * onCreateViewHolder and getLayoutId pass the choice along through the isTop field, which only
 * describes the holder being built.
 */
package tw.com.renvotor.funtaichung.adapter.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTNewsBean;
import tw.com.renvotor.funtaichung.utils.GlideUtils;

public class NewsRvAdapter2 extends BaseRvAdapter<ACTNewsBean> {

    /**
     * Starts at 0, which selects the plain layout and plain binding until setTheme is called.
     */
    private int theme;
    /**
     * Set for each new holder from its view type, so in theme 1 only the first row's holders use
     * the top layout.
     */
    private boolean isTop=true;

    @Override
    public int getItemViewType(int position) {
        // Example: in theme 1, position 0 gets type 1 and position 3 gets type 0, so a top-row
        // holder is never recycled into a plain row.
        return theme == 1 && position == 0 ? 1 : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        isTop = viewType == 1;
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    protected int getLayoutId() {
        switch (theme){
            default:
                return R.layout.list_item_news2;
            case 1:
                // isTop holds the view type of the holder currently being created, not of any row
                // being bound.
                if(isTop){
                    return R.layout.list_item_news_top_1;
                }
                else{
                    return R.layout.list_item_news2;
                }
            case 2:
                return R.layout.list_item_news_top_2;
        }

    }

    /**
     * Nothing here refreshes the list, so holders already built keep the layout of the theme in
     * force when they were created.
     */
    public void setTheme(int theme) {
        this.theme = theme;
    }

    @Override
    protected void initView(ViewHolder holder, ACTNewsBean data, int position) {
        switch (theme){
            default:
                ((TextView) holder.getView(R.id.tvNewsDescription)).setText(data.getAppcontent());
                // The divider is hidden only under the last row; with 5 items, rows 0 to 3 show it
                // and row 4 does not.
                holder.getView(R.id.line).setVisibility(position != getDataList().size() - 1 ? View.VISIBLE : View.GONE);
                break;
            case 1:
                ((TextView) holder.getView(R.id.tvNewsDescription)).setText(data.getAppcontent());
                // The top row keeps its photo and divider as its layout has them; every later row
                // hides the photo.
                if (position != 0) {
                    holder.getView(R.id.newsPhoto).setVisibility(View.GONE);
                    holder.getView(R.id.line).setVisibility(position != getDataList().size() - 1 ? View.VISIBLE : View.GONE);
                }
                break;
            case 2:
                break;
        }

        // Every theme, theme 2 included, binds the image and the title here, and theme 2 binds
        // nothing else.
        GlideUtils.loadImage(getContext(), data.getHeadImage(), R.mipmap.ic_error, holder.getView(R.id.ivNewsPhoto));
        ((TextView) holder.getView(R.id.tvNewsName)).setText(data.getTitle());

        ((TextView) holder.getView(R.id.tvNewsName)).setTextColor(context.getResources().getColor(R.color.black));
    }
}
