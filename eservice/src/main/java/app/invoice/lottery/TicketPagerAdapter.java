/*
 * Builds ViewPager2 pages for three host fragments, picked by kind: 0 gives TicketListFragment
 * pages for LotteryTypeTabsFragment, 1 gives LotteryListFragment pages for
 * LotteryTypeListFragment, and any other kind gives LotteryWonFragment pages for
 * TicketTypeFragment. The page count is the size of the host's type list, or 0 while that list is
 * null. Each created page is appended to a list on the host, which PageCallbackDispatcher later
 * indexes by pager position.
 */
package app.invoice.lottery;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.action.BundleFactory;
import app.lottery.LotteryWonFragment;
import app.lottery.TicketTypeFragment;
import app.nav.BaseFragment;
import app.data.RawJsonRecord;

import java.util.ArrayList;

public final class TicketPagerAdapter extends FragmentStateAdapter {
    public final int kind;
    public final BaseFragment host;

    /**
     * host supplies the data and collects pages, and its cast must match kind; fragment is only
     * the owner handed to FragmentStateAdapter.
     */
    public TicketPagerAdapter(BaseFragment host, BaseFragment fragment, int kind) {
        super(fragment);
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0: {
                ArrayList list = ((LotteryTypeTabsFragment) this.host).lotteryTypes;
                return list == null ? 0 : list.size();
            }
            case 1: {
                ArrayList list = ((LotteryTypeListFragment) this.host).lotteryTypes;
                return list == null ? 0 : list.size();
            }
            default: {
                ArrayList list = ((TicketTypeFragment) this.host).ticketTypes;
                return list == null ? 0 : list.size();
            }
        }
    }

    @Override
    public final Fragment createFragment(int position) {
        // Kept as "3" only for "return"; "earlybird" gives "1", "receipt" gives "2", and "all" or
        // any other id gives "0". A null id makes the string switch throw NullPointerException.
        String typeCode = "3";
        BaseFragment bf = this.host;

        switch (this.kind) {
            case 0: {
                LotteryTypeTabsFragment f = (LotteryTypeTabsFragment) bf;
                String type = ((RawJsonRecord) f.lotteryTypes.get(position)).getString("lotteryTKTypeId");
                switch (type) {
                    case "return":
                        break;
                    case "earlybird":
                        typeCode = "1";
                        break;
                    case "receipt":
                        typeCode = "2";
                        break;
                    case "all":
                    default:
                        typeCode = "0";
                        break;
                }

                Bundle args = BundleFactory.create("JO_KEY_TYPE", typeCode);
                TicketListFragment page = new TicketListFragment();
                page.setArguments(args);
                // Appended in creation order rather than stored at position, so the host list
                // follows the order in which the pager asks for pages.
                f.fragments.add(page);
                return page;
            }

            case 1: {
                LotteryTypeListFragment f = (LotteryTypeListFragment) bf;
                String type = ((RawJsonRecord) f.lotteryTypes.get(position)).getString("lotteryTKTypeId");
                switch (type) {
                    case "return":
                        break;
                    case "earlybird":
                        typeCode = "1";
                        break;
                    case "receipt":
                        typeCode = "2";
                        break;
                    case "all":
                    default:
                        typeCode = "0";
                        break;
                }

                Bundle args = BundleFactory.create("JO_KEY_TYPE", typeCode);
                LotteryListFragment page = new LotteryListFragment();
                page.setArguments(args);
                f.fragments.add(page);
                return page;
            }

            default: {
                TicketTypeFragment f = (TicketTypeFragment) bf;
                // The type id is passed on unchanged as JO_KEY_TYPE, with no code mapping.
                String item = ((app.ticket.TicketItem) f.ticketTypes.get(position)).getString("lotteryTKTypeId");

                Bundle args = new Bundle();
                Fragment page = new LotteryWonFragment();
                args.putString("JO_KEY_TYPE", item);
                page.setArguments(args);
                f.tabTitles.add(page);
                return page;
            }
        }
    }
}
