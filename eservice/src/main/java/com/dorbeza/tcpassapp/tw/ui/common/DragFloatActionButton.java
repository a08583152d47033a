/*
 * A draggable image view that follows the finger inside its parent and, once the finger lifts
 * after a real drag, glides to the left or right edge of the parent. On ACTION_DOWN it records the
 * raw touch point and the parent's size. Each ACTION_MOVE shifts the view by the raw-coordinate
 * delta, clamped so it stays inside the parent. The dragging flag, reset at each ACTION_DOWN,
 * decides whether the event is consumed, so the base class only handles clicks and long clicks
 * when no drag happened.
 */
package com.dorbeza.tcpassapp.tw.ui.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖曳並於放開時貼齊左右邊緣的浮動按鈕
 */
public class DragFloatActionButton extends AppCompatImageView {


    /**
     * Holds raw screen coordinates, so the delta stays correct while the view moves under the
     * finger.
     */
    public int lastX;        //按点下X坐标
    public int lastY;        //按点下Y坐标
    public boolean dragging; //是否正在拖动
    /**
     * Cached at each ACTION_DOWN and reused for clamping and snapping for the rest of the gesture.
     */
    public int parentHeight; //父View的Height值
    public int parentWidth;  //父View的Width值
    public ViewGroup parentView; //父View

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Event-local coordinates would shift along with the view as it is moved, so raw ones are
        // used.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //Touch down
            case MotionEvent.ACTION_DOWN:
                //初始值
                dragging = false;
                setPressed(true);
                // Keeps a scrolling ancestor from taking the move events partway through a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                if (getParent() != null) {
                    parentView = (ViewGroup) getParent();
                    parentHeight = parentView.getHeight();
                    parentWidth = parentView.getWidth();
                }
                break;

            //Touch move
            case MotionEvent.ACTION_MOVE:
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                // A step counts as a drag only above 2 px. For dx=2 and dy=1, sqrt(5)≈2.23
                // truncates to 2, which is not a drag, but the view still moves by that small
                // delta.
                if ((int) Math.sqrt(dx * dx + dy * dy) > 2 && !dragging) { //offset < 2 不算
                    dragging = true;
                }

                //預設移動距離(左上角)
                float locationX = getX() + dx;
                float locationY = getY() + dy;

                //X 小於父view X的時候停止移動 (x不會是負數,座標原點在左上角)
                if (locationX < 0) {
                    // With parentWidth 1080 and a width of 150, x is kept within 0..930.
                    locationX = 0;
                } else if (locationX > parentWidth - getWidth()) {
                    //不超過父view右邊
                    locationX = parentWidth - getWidth();
                }
                //y不會是負數,座標原點在左上角
                if (locationY < 0) {
                    locationY = 0;
                } else if (locationY + getHeight() > parentHeight) {
                    //移動高度限制為父viewHeight - Button height
                    locationY = parentHeight - getHeight();
                }
                //移動view
                setX(locationX);
                setY(locationY);
                // Only the latest point is stored, so each move applies only the change since the
                // previous event.
                lastX = rawX;
                lastY = rawY;
                break;

            //Touch up
            case MotionEvent.ACTION_UP:
                /**
                 *  放開後判定移動button在父啲左邊右邊
                 *  並根據結果 動畫右移或左移版面邊邊
                 */
                if (dragging) {
                    setPressed(false);
                    // The side is chosen from the finger's raw X, not the view's position. With
                    // parentWidth 1080, a raw X of 540 or more goes right.
                    if (rawX >= parentWidth / 2) {
                        // xBy moves by the remaining distance so x ends at parentWidth - width.
                        // With x 600 and margin 930, it moves by 330.
                        int margin = parentWidth - getWidth();
                        animate().setInterpolator(new DecelerateInterpolator()).
                                setDuration(500).xBy(margin - getX()).start();
                    } else {
                        //移到左邊
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(500);
                        oa.start();
                    }
                }
                break;
        }
        //如果是拖动, long click事件取消
        return dragging || super.onTouchEvent(event);
    }
}
