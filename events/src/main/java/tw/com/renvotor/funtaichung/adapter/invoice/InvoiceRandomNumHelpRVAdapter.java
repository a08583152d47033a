/*
 * Pages through a list of drawable resource ids. Each page inflates one image view, shows that
 * id's drawable, and is removed from the container when the pager destroys it.
 */
package tw.com.renvotor.funtaichung.adapter.invoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import tw.com.renvotor.funtaichung.R;

public class InvoiceRandomNumHelpRVAdapter extends PagerAdapter {
    private ArrayList<Integer> data;

    public InvoiceRandomNumHelpRVAdapter(ArrayList<Integer> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the inflated view itself, as returned by instantiateItem, so identity
        // comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_list_random_num_help, container, false);
        ((ImageView)view.findViewById(R.id.iv)).setImageResource(data.get(position));

        // The view is added by hand because it was inflated with attachToRoot false.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view undoes the addView in instantiateItem.
        container.removeView((View) object);
    }
}
