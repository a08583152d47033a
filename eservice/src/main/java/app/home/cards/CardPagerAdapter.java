/*
 * Supplies one ViewPager page per row of cards, loading the row's cardUrl image or hiding the
 * image when the URL is blank. There is no constructor, so inflater and cards must be assigned
 * before the pager asks for pages.
 */
package app.home.cards;

import com.dorbeza.tcpassapp.tw.R;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.data.AppHomeConfig;

import androidx.viewpager.widget.PagerAdapter;

import app.util2.InputTextUtils;

import app.image.ImageLoader;

public final class CardPagerAdapter extends PagerAdapter {

    public LayoutInflater inflater;
    /**
     * Each instantiateItem overwrites this, so it refers only to the most recently created page.
     */
    public ImageView cardImage;
    public AppHomeConfig cards;

    @Override
    public int getCount() {
        return cards.getListSize();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(android.view.ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(android.view.ViewGroup container, int position) {
        View item = inflater.inflate(2131427585, container, false);

        cardImage = (ImageView) item.findViewById(R.id.image_card);
        String cardUrl = cards.getCellAt(position).getString("cardUrl");

        if (InputTextUtils.isNotBlank(cardUrl)) {
            ImageLoader.load(Uri.parse(cardUrl), cardImage);
            cardImage.setVisibility(View.VISIBLE);
        } else {
            cardImage.setVisibility(View.GONE);
        }

        container.addView(item);
        // The inflated view is itself the page key, so isViewFromObject compares by identity and
        // destroyItem removes that same view.
        return item;
    }
}
