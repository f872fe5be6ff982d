/*
 * Plays one video under a titled top bar, with banner ad slots. init reads the title and rawId
 * extras from the launching intent, then sets up the native player with a titled controller and
 * starts playback. onDestroy releases the player through the shared NiceVideoPlayerManager before
 * the base teardown. A back request first leaves full screen if the player is in it.
 */
package com.ps.image.rnine.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.base.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends BaseAdActivity  {

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        // rawId is given to setUp as the video source, and a missing extra arrives there as null.
        String rawId = getIntent().getStringExtra("rawId");

        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_left_image).setOnClickListener(this::onBackClick);

        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        // The player type is set before setUp and start, so playback begins with the native
        // player.
        videoPlayer.setUp(rawId, null);

        // The controller gets the same title as the top bar, so both show it.
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();

        // Only the first banner container is bound; the second is looked up directly here.
        showAdsIfDue(bannerView, findViewById(R.id.bannerView2));

    }

    private void onBackClick(View view){
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void init() {
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        // The release runs before super.onDestroy, while the activity still exists.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void onExitRequested() {
        // In full screen, back leaves full screen instead of closing the screen. Only otherwise
        // does the normal back handling run.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.onExitRequested();
        }
    }

}
