/*
 * Runs on the handler's thread and copies the activity's counter into its bar; for counter 25, the
 * secondary progress is set to 125.
 */
package org.jalvanor.solviro;

class VideoOffersProgressUpdater  implements Runnable
{
final VideoOffersProgressThread thread;

VideoOffersProgressUpdater(VideoOffersProgressThread videoOffersProgressThread)
{
super();
thread = videoOffersProgressThread;
}

public void run()
{

thread.activity.progressBar.setProgress(thread.activity.counter);
thread.activity.progressBar.setSecondaryProgress(100 + thread.activity.counter);
}
}
