// Stand-in for the YouTube Android Player API's
// com.google.android.youtube.player.YouTubeBaseActivity: the base of an activity that shows a
// YouTubePlayerView. The stand-in player needs nothing from it, so it is a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
