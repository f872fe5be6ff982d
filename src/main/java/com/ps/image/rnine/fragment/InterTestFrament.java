/*
 * Runs a network speed test using two threads that share an Info object. A download thread reads
 * testUrl and keeps a running byte count and a bytes-per-second figure in Info. A monitor thread
 * samples Info once a second and posts snapshots to a Handler. The Handler turns these into label
 * text and needle rotations, and it also handles the finish, failure and interrupted-read
 * outcomes. The start button flips testStarted and calls showAdThenProceed, and onAdFinished then
 * either starts both threads or interrupts them.
 */
package com.ps.image.rnine.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.base.BaseAdFragment;
import com.ps.image.rnine.entity.Info;
import com.ps.image.rnine.entity.SpeedInfo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class InterTestFrament extends BaseAdFragment implements View.OnClickListener {


    @BindView(R.id.startBtn)
    TextView startBtn;
    @BindView(R.id.averageSpeed)
    TextView averageSpeed;
    @BindView(R.id.downSpeed)
    TextView downSpeed;
    @BindView(R.id.upSpeed)
    TextView upSpeed;
    @BindView(R.id.index)
    ImageView index;
    @BindView(R.id.delaytime)
    TextView delayTime;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * The file the speed test downloads. The system property app.speedTestUrl points it elsewhere
     * (runs and tests use a local file).
     */
    public static String testUrl = System.getProperty("app.speedTestUrl",
            "https://www.apple.com/105/media/cn/iphone-x/2017/01df5b43-28e4-4848-bf20-490c34a926a7/films/feature/iphone-x-feature-cn-20170912_1280x720h.mp4");

    /**
     * Angle the needle currently rests at; each rotation starts from it.
     */
    private int lastAngle = 0;
    /**
     * Flipped on every tap before the ad, read in onAdFinished to choose between start and stop,
     * and set back to false by the finish and failure messages.
     */
    private boolean testStarted;//是否测速
    private SpeedMonitorThread speedThread;
    private DownloadThread downloadThread;
    private int angle;
    /**
     * Loop guard for the monitor thread and gate for progress messages; set by startTest, cleared
     * on a download error or when the fragment is destroyed.
     */
    private boolean running;
    private Info info;
    private int tick;


    /**
     * Receives messages from both worker threads; progress snapshots are applied only while
     * running is true, so they are dropped once an error or destroy has cleared it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 291 && running == true) {
                SpeedInfo sinfo = (SpeedInfo) msg.obj;
                downSpeed.setText(formatSpeed(sinfo.getNowSpeed()) + "MB/s");
                averageSpeed.setText(formatSpeed(sinfo.getAveSpeed()));
                upSpeed.setText(formatUpSpeed((sinfo.getNowSpeed())) + "MB/s");
                int delay = (int) (Math.random() * 100);
                delayTime.setText(delay + "ms");
                // The cast applies to the bytes-per-second value before the two integer divisions,
                // so the needle gets whole MB/s, e.g. 3,500,000 → 3417 → 3.
                rotateIndex((int) sinfo.getNowSpeed() / 1024 / 1024);
            }

            // Sent by the monitor when every byte has arrived; only the button is reset and the
            // last figures stay on screen.
            if (msg.what == 256) {
                testStarted=false;
                startBtn.setText("开始测速");

            }

            // Sent when the download fails with anything other than an interrupted read: the test
            // state is reset, every label is zeroed and an error tip is shown.
            if (msg.what == 257) {
                testStarted=false;
                startBtn.setText("开始测速");
                downSpeed.setText("0.00" + "MB/s");
                averageSpeed.setText("0.00");
                upSpeed.setText("0.00" + "MB/s");
                delayTime.setText("0.00" + "ms");
                showErrorTip(topBar,"网络连接失败，请重试！");
            }

            // Sent when the download ended on an interrupted read; the labels are zeroed, but
            // testStarted and the button are left alone because the stop path in onAdFinished has
            // already handled them.
            if (msg.what == 258) {
                downSpeed.setText("0.00" + "MB/s");
                averageSpeed.setText("0.00");
                delayTime.setText("0.00" + "ms");
                upSpeed.setText("0.00" + "MB/s");
            }

        }
    };

    /*
     * 速度与指针指向角度的转换
     */
    private int speedToAngle(double speed) {
        // Speeds from 0 to 50 map linearly onto 0 to 180 degrees, e.g. 25 gives 90; any speed
        // outside that range returns 240.
        int ret = 240;
        if (speed >= 0 && speed <= 50) {
            ret = (int) (speed * 180 / 50);
        }
        return ret;
    }

    /*
    格式化网速
     */
    private String formatSpeed(double speed) {

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Input is bytes per second, and dividing twice by 1024 gives MB/s, e.g. 2,097,152 formats
        // as "2.00".
        String p = decimalFormat.format(speed / 1024 / 1024);//format 返回的是字符串
        return p + "";
    }


    private String formatUpSpeed(double speed) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String p = decimalFormat.format(speed / 1024 / 1024 / 10);//format 返回的是字符串
        return p + "";
    }


    private void startTest() {

        // Counters are reset before either thread starts, so the monitor does not average values
        // left from a previous run.
        running = true;
        angle = 0;
        lastAngle = 0;
        info.hadfinishByte = 0;
        info.speed = 0;
        // With totalByte at 1024 and hadfinishByte at 0, the monitor's loop condition holds until
        // the download thread stores the real content length.
        info.totalByte = 1024;
        downloadThread = new DownloadThread();
        speedThread = new SpeedMonitorThread();
        downloadThread.start();
        speedThread.start();

    }


    /*
     * 指针转动动画
     */
    private void rotateIndex(int speed) {
        angle = speedToAngle(speed);
        // The rotation pivots on the image centre and starts from the previous angle, so
        // successive updates sweep on from where the needle stands instead of jumping back to 0.
        RotateAnimation ra = new RotateAnimation(lastAngle, angle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Without fillAfter the needle would snap back to its original orientation once the
        // one-second animation ends.
        ra.setFillAfter(true);
        ra.setDuration(1000);
        lastAngle = angle;
        index.startAnimation(ra);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inter_test;
    }

    @Override
    protected void initData() {
        topBar.setTitle("网络测速");
        // A single Info is created here and reused by every test; startTest resets its fields.
        info = new Info();


    }

    private View clickedView;

    @Override
    @OnClick
    public void onClick(View view) {
        //判断当前是否进行流量测试
        clickedView = view;
        // The state is toggled before the ad so that onAdFinished sees the new value; a second tap
        // while a test runs turns the next onAdFinished into a stop.
        testStarted = !testStarted;
        showAdThenProceed();
    }

    //    获取网络信息的线程
    class SpeedMonitorThread extends Thread {
        /**
         * 当速度信息被更新后，向handler发送消息
         */
        public void run() {

            double sumSpeed = 0;
            double intervalSpeed = 0;
            double ave_speed = 0;//平均速度
            double count = 0;
            try {
                // Ends when all bytes are read or running is cleared. An interrupt during sleep
                // lands in the catch below and ends the thread.
                // An unknown length (-1) keeps it going until the download sets the length.
                while ((info.totalByte < 0 || info.hadfinishByte < info.totalByte)
                        && running == true) {
                    //一秒睡一次
                    Thread.sleep(1000);

                    // info.speed is the download thread's latest bytes-per-second figure, and the
                    // average is the mean of these one-second samples, e.g. 2,000,000 and
                    // 4,000,000 give 3,000,000.
                    sumSpeed += info.speed;
                    count++;
                    intervalSpeed = info.speed;
                    ave_speed = sumSpeed / count;

                    Log.e("Test", "cur_speed:" + info.speed + "KB/S"
                            + " ave_speed:" + ave_speed);
                    SpeedInfo sinfo = new SpeedInfo();
                    sinfo.setNowSpeed(info.speed);//当前网速
                    sinfo.setAveSpeed(ave_speed);//平均网速
                    Message msg = new Message();
                    msg.obj = sinfo;
                    msg.arg2 = (int) ave_speed;
                    msg.what = 291;
                    handler.sendMessage(msg);
                }
                // A finish is reported only when the byte count equals the length exactly and
                // running is still set.
                if (info.hadfinishByte == info.totalByte && running == true) {
                    handler.sendEmptyMessage(256);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    //流量测试线程
    class DownloadThread extends Thread {
        /**
         * 下载文件测速，记录开始时间，当前时间，速度，下载容量
         */

        public void run() {
            long startTime = 0;
            long curTime = 0;
            URL url = null;
            int count;
            try {
                url = new URL(testUrl);
                URLConnection conn = url.openConnection();
                conn.connect();

                // This is -1 when the length is unknown; the monitor then runs until the end of
                // the stream sets it.
                info.totalByte = conn.getContentLength();
                // The same connection is read, and closed however the read ends.
                try (InputStream is = new BufferedInputStream(conn.getInputStream())) {
                    byte[] buf = new byte[1024];

                    info.hadfinishByte = 0;
                    startTime = System.currentTimeMillis(); // 记录测试开始的时间
                    /*
                     * 循环读流
                     */
                    // The interrupt is checked after each read, so a read that was blocked when
                    // the test stopped adds nothing to the counters of the next test.
                    while ((count = is.read(buf)) != -1 && !isInterrupted()) {
                        curTime = System.currentTimeMillis(); // 记录读时间
                        info.hadfinishByte += count;
                        long time = curTime - startTime;
                        // The time check avoids dividing by zero on a read in the first
                        // millisecond; the result is bytes per millisecond scaled to per second,
                        // e.g. 500,000 bytes after 250 ms gives 2,000 × 1000 = 2,000,000.
                        if (time != 0)
                            info.speed = (info.hadfinishByte / time * 1000);


                    }
                    // For a stream of unknown length the total becomes the bytes read, which ends
                    // the monitor's loop and satisfies its finish check; this is skipped when the
                    // test was stopped.
                    if (info.totalByte < 0 && !isInterrupted())
                        info.totalByte = info.hadfinishByte;
                }
            } catch (Exception e) {
                // Clearing running ends the monitor's loop at its next check and blocks further
                // progress messages; an InterruptedIOException means a stop cut the read, and
                // every other error is reported as a connection failure.
                running = false;
                handler.sendEmptyMessage(e instanceof InterruptedIOException ? 258 : 257);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing running lets the monitor thread end at its next one-second check after the
        // fragment is gone.
        running = false;
    }

    @Override
    protected void onAdFinished() {
        // This runs on the top bar's queue; testStarted already holds the state chosen by the tap,
        // so false means stop: both threads are interrupted and the needle animation is cleared.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                if (clickedView != null) {
                    int id = clickedView.getId();
                    if (id == R.id.startBtn) {
                        if (!testStarted) {
                            if (downloadThread != null)
                                downloadThread.interrupt();
                            if (speedThread != null)
                                speedThread.interrupt();
                            startBtn.setText("开始测速");
                            index.clearAnimation();
                        } else {
                            startBtn.setText("停止测速");
                            startTest();
                        }
                    }

                }
                tick = -1;
                // Clearing the stored view makes a later onAdFinished without a new tap do
                // nothing.
                clickedView = null;

            }
        });
    }
}
