/*
 * Button that owns a CountDownTimer built through CountdownTicker from totalSecond, with a slot
 * for a time-up listener and a randomIsLive flag that stopTimer clears. Set totalSecond before the
 * first startTimer call, because later starts reuse the same timer object.
 */
package com.dorbeza.tcpassapp.tw.ui.common;

import app.widget.CountdownTicker;
import app.widget.TimesUpListener;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 按鈕計時器（自訂Button）
 * 使用方法: setTotalSecond() 設定總秒數、setTimesUp() 設定時間到的監聽
 */
public class CountDownTimerButton extends AppCompatButton {

    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }

    public CountDownTimer countDownTimer;
    /**
     * Seconds, 180 by default. startTimer passes totalSecond * 1000 (180000 ms by default), which
     * overflows int above 2147483 seconds.
     */
    public int totalSecond                 = 180;
    public TimesUpListener timesUpListener = null;
    public boolean randomIsLive            = false;

    /**
     * Constructor
     */
    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 啟動計時器，已有計時器時重新計時
     */
    public final void startTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // start() on an existing CountDownTimer reuses the length fixed when it was built, so
            // calling setTotalSecond after the first start does not change later runs.
            countDownTimer.start();
        } else {
            countDownTimer =
                    new CountdownTicker(this, totalSecond * 1000, 0).start();
        }
    }

    /**
     * 按鈕狀態取消計時器
     */
    public final void stopTimer() {
        // The timer object is kept after cancel, so the next startTimer restarts it instead of
        // building a new one.
        randomIsLive = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Get countdown timer
     * @return 計時器
     */
    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    /**
     * Get random is live
     * @return 狀態
     */
    public boolean getRandomIsLive() {
        return randomIsLive;
    }

    /**
     * 設定狀態
     * @param randomIsLive 狀態
     */
    public void setRandomIsLive(boolean randomIsLive) {
        this.randomIsLive = randomIsLive;
    }

    /**
     * 設定時間到的監聽
     * @param timesUpListener 時間到
     */
    public void setTimesUp(TimesUpListener timesUpListener) {
        this.timesUpListener = timesUpListener;
    }

    /**
     * 設定總共秒數
     * @param second 秒
     */
    public void setTotalSecond(int second) {
        this.totalSecond = second;
    }
}
