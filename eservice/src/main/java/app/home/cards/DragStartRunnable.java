/*
 * CardAdapter runs this after a 250 ms press: kinds 0 and 1 start a drag and drop of the view, and
 * any other kind re-enables the view.
 */
package app.home.cards;

import android.content.ClipData;
import android.view.View;

// 지연 후 뷰 드래그를 시작하거나 뷰를 다시 활성화한다
public final class DragStartRunnable implements Runnable {
    public final View mView;
    public final int mKind;

    public DragStartRunnable(View pView, int pKind) {
        mKind = pKind;
        mView = pView;
    }

    @Override
    public void run() {
        switch (mKind) {
            case 0:
                ClipData data0 = ClipData.newPlainText("", "");
                Object info0 = mView;
                View.DragShadowBuilder builder0 = new View.DragShadowBuilder(mView);
                // The clip data is empty, and the view itself is the local state that drag
                // listeners receive; flags of 0 keep the drag inside this app.
                mView.startDragAndDrop(data0, builder0, info0, 0x0);
                break;
            case 1:
                ClipData data1 = ClipData.newPlainText("", "");
                Object info1 = mView;
                View.DragShadowBuilder builder1 = new View.DragShadowBuilder(mView);
                mView.startDragAndDrop(data1, builder1, info1, 0x0);
                break;
            default:
                mView.setEnabled(true);
                break;
        }
    }
}
