/*
 * Turns a TextView into a countdown button: on every tick it is selected, disabled and shows the
 * remaining seconds, and on finish it is deselected, re-enabled and shows the text from endStrRid.
 * The shorter constructors count 60 seconds in one-second steps. isRunning follows the tick and
 * finish callbacks.
 */
package com.raldenia.finder.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.raldenia.finder.R;

public class CountTimerUtil extends CountDownTimer {

    /**
     * 总共的倒计时时间
     */
    public static final int TIME_COUNT = 60000;

    private TextView btn;

    private int normalColor;
    private int timingColor;

    private TextView mobileTv;
    private int endStrRid;

    private boolean isRunning = false;

    public CountTimerUtil(long millisInFuture, long countDownInterval, TextView btn, int endStrRid) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    public CountTimerUtil(TextView btn) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        // Without an explicit end text, R.string.get_code is shown when the countdown ends.
        this.endStrRid = R.string.get_code;
    }

    public CountTimerUtil(TextView btn, int endStrRid) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    /**
     * 是否正在计数
     *
     * @return
     */
    public boolean isRunning() {
        return isRunning;
    }

    public CountTimerUtil(TextView tv_varify, int normalColor, int timingColor, TextView mobileTv) {
        this(tv_varify);
        this.normalColor = normalColor;
        this.timingColor = timingColor;
        this.mobileTv = mobileTv;
    }

    @Override
    public void onFinish() {
        // mobileTv is only set by the four-argument constructor
        if (mobileTv != null) {
            mobileTv.setEnabled(true);
        }
        btn.setSelected(false);
        btn.setText(endStrRid);
        btn.setEnabled(true);
        isRunning = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setSelected(true);
        btn.setEnabled(false);

        // Integer division of the remaining milliseconds, e.g. 59400 ms shows 59.
        btn.setText(millisUntilFinished / 1000 + "秒后获取");
        // Becomes true only once a tick arrives, not when start is called; onFinish sets it back
        // to false.
        isRunning = true;
    }

}
