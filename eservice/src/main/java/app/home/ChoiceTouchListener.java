/*
 * Writes a boolean field on one of three home fragments as touches arrive, and the choice value
 * picks both the fragment type and the field. The owner is cast to that type, so choice 0 needs a
 * HomeFragment, choice 1 a HomeFragment2 and any other value an app.home2.HomeFragment, or the
 * cast throws.
 */
package app.home;

import android.view.MotionEvent;
import android.view.View;

import app.nav.BaseFragment;

// Clears the owner's flag while the pager is pressed or dragged and sets it again otherwise.
public final class ChoiceTouchListener implements View.OnTouchListener
{
    public final int choice;
    public final BaseFragment owner;

    public ChoiceTouchListener(BaseFragment owner, int choice)
    {
        this.choice = choice;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        if (choice == 0)
        {
            HomeFragment frag = (HomeFragment) owner;
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    frag.autoScrollEnabled = false;
                    break;
                // ACTION_UP shares the default branch, so a cancel or any other action also sets
                // the flag back to true.
                case MotionEvent.ACTION_UP:
                default:
                    frag.autoScrollEnabled = true;
                    break;
            }
        }
        else if (choice == 1)
        {
            HomeFragment2 frag = (HomeFragment2) owner;
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // For choice 1 the field written is firstLoad rather than an auto-scroll
                    // field.
                    frag.firstLoad = false;
                    break;
                case MotionEvent.ACTION_UP:
                default:
                    frag.firstLoad = true;
                    break;
            }
        }
        else
        {
            app.home2.HomeFragment frag = (app.home2.HomeFragment) owner;
            switch(event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    frag.autoScroll = false;
                    break;
                case MotionEvent.ACTION_UP:
                default:
                    frag.autoScroll = true;
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles the
        // gesture itself.
        return false;
    }
}
