// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayerView.
// No network call and no video: initialize() reports onInitializationSuccess with a player that
// plays nothing. Its loadVideo(id) reports, posted in order on the main looper, onLoading,
// onLoaded(id), onVideoStarted, onPlaying and onVideoEnded, as a video watched to the end would.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // developerKey is ignored and success is always reported, whereas the real view can report
        // onInitializationFailure, for example when the YouTube app is missing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    private class Player implements YouTubePlayer {

        private PlaybackEventListener playbackEventListener;
        private PlayerStateChangeListener playerStateChangeListener;

        @Override
        public void loadVideo(final String videoId) {
            // This player never calls onAdStarted, onBuffering, onPaused or onSeekTo, unlike a
            // real one during playback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playerStateChangeListener != null) {
                        playerStateChangeListener.onLoading();
                        playerStateChangeListener.onLoaded(videoId);
                        playerStateChangeListener.onVideoStarted();
                    }
                    if (playbackEventListener != null) {
                        playbackEventListener.onPlaying();
                    }
                }
            });
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playerStateChangeListener != null) {
                        playerStateChangeListener.onVideoEnded();
                    }
                }
            });
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackEventListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            playerStateChangeListener = listener;
        }
    }
}
