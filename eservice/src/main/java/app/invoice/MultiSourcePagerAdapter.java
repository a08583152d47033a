/*
 * Serves one PagerAdapter for several hosts, choosing the host and its page source by type. Type 0
 * reads InvoiceScanFragment bitmaps, type 2 reads ScanInvoiceFragment adBitmaps, and type 1 reads
 * StoreActionDialog's dialog list. Type 3 reads HotMessageFragment bannerViews, type 4 reads
 * ImageSlideDialog items, and any other value reads AdDialog's valueView list. Types 0 and 2 build
 * a new image page per position and wrap positions over a repeated count; the rest add and remove
 * the host's prebuilt views by position.
 */
package app.invoice;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.ui2.ImageSlideDialog;
import app.home.cards.CardClickListener;
import app.store.StoreActionDialog;
import app.support.HotMessageFragment;
import ad.popup.AdDialog;

import app.util.ScreenMetrics;

import java.util.ArrayList;

public final class MultiSourcePagerAdapter extends PagerAdapter {
   public final int type;
   /**
    * Held only as the listener interface; each branch casts it to the host class its type expects,
    * and a mismatch throws ClassCastException.
    */
   public final View.OnCreateContextMenuListener host;

   public MultiSourcePagerAdapter(View.OnCreateContextMenuListener host, int type) {
      super();
      this.type = type;
      this.host = host;
   }

   @Override
   public final void destroyItem(ViewGroup pager, int position, Object item) {
      switch (this.type) {
         case 0:
         case 2:
            pager.removeView((View)item);
            break;
         case 1:
            pager.removeView((View)((ArrayList)((StoreActionDialog)this.host).dialog).get(position));
            break;
         case 3:
            pager.removeView((View)((HotMessageFragment)this.host).bannerViews.get(position));
            break;
         case 4:
            pager.removeView((View)((ImageSlideDialog)this.host).items.get(position));
            break;
         default:
            pager.removeView((View)((ArrayList)((AdDialog)this.host).valueView).get(position));
      }

   }

   @Override
   public final int getCount() {
      switch (this.type) {
         case 0: {
            InvoiceScanFragment fragment = (InvoiceScanFragment)this.host;
            return fragment.bitmaps != null ? (fragment.bitmaps.size() == 1 ? 1 : fragment.bitmaps.size() * 500) : 0;
         }
         case 1:
            return ((ArrayList)((StoreActionDialog)this.host).dialog).size();
         case 2: {
            ScanInvoiceFragment fragment = (ScanInvoiceFragment)this.host;
            return fragment.adBitmaps != null ? (fragment.adBitmaps.size() == 1 ? 1 : fragment.adBitmaps.size() * 500) : 0;
         }
         case 3:
            return ((HotMessageFragment)this.host).bannerViews.size();
         case 4:
            return ((ImageSlideDialog)this.host).items.size();
         default:
            return ((ArrayList)((AdDialog)this.host).valueView).size();
      }
   }

   @Override
   public final Object instantiateItem(ViewGroup pager, int position) {
      switch (this.type) {
         case 0: {
            InvoiceScanFragment fragment = (InvoiceScanFragment)this.host;
            // Folds the virtual position onto a real ad: position 1234 with 3 ads gives 1.
            // getCount is 0 for an empty list, so the divisor is never zero here.
            int index = position % fragment.bitmaps.size();
            RelativeLayout layout = new RelativeLayout(fragment.requireContext());
            // Each page is a square with half of the screen width on each side.
            int side = ScreenMetrics.screenWidth / 2;
            layout.setLayoutParams(new ViewGroup.LayoutParams(side, side));
            ImageView imageView = new ImageView(fragment.requireContext());
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setImageBitmap((Bitmap)fragment.bitmaps.get(index));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            layout.addView(imageView);
            // The click listener gets the real ad index, not the virtual position.
            layout.setOnClickListener(new CardClickListener(this, index, 5));
            pager.addView(layout);
            return layout;
         }
         case 1:
            pager.addView((View)((ArrayList)((StoreActionDialog)this.host).dialog).get(position));
            return ((ArrayList)((StoreActionDialog)this.host).dialog).get(position);
         case 2: {
            ScanInvoiceFragment fragment = (ScanInvoiceFragment)this.host;
            int index = position % fragment.adBitmaps.size();
            RelativeLayout layout = new RelativeLayout(fragment.requireContext());
            int side = ScreenMetrics.screenWidth / 2;
            layout.setLayoutParams(new ViewGroup.LayoutParams(side, side));
            ImageView imageView = new ImageView(fragment.requireContext());
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setImageBitmap((Bitmap)fragment.adBitmaps.get(index));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            layout.addView(imageView);
            layout.setOnClickListener(new CardClickListener(this, index, 6));
            pager.addView(layout);
            // Type 2 also calls initToolbar(1) on its host each time a page is built.
            fragment.initToolbar(1);
            return layout;
         }
         case 3: {
            View bannerView = (View)((HotMessageFragment)this.host).bannerViews.get(position);
            // Banner pages do not wrap, so the raw position is passed to the click listener.
            bannerView.setOnClickListener(new CardClickListener(this, position, 9));
            pager.addView(bannerView);
            return ((HotMessageFragment)this.host).bannerViews.get(position);
         }
         case 4:
            pager.addView((View)((ImageSlideDialog)this.host).items.get(position));
            return ((ImageSlideDialog)this.host).items.get(position);
         default:
            pager.addView((View)((ArrayList)((AdDialog)this.host).valueView).get(position));
            return ((ArrayList)((AdDialog)this.host).valueView).get(position);
      }
   }

   @Override
   public final boolean isViewFromObject(View view, Object item) {
      switch (this.type) {
         case 0:
            return view == item;
         case 1:
            return view == item;
         case 2:
            return view == item;
         case 3:
            return view == item;
         case 4:
            return view == item;
         default:
            return view == item;
      }
   }
}
