/*
 * Runs on the handler's thread and copies the activity's progress into its bar; for progress 30,
 * the secondary progress is set to 130.
 */
package org.jalvanor.solviro;

class OffersProgressUpdater  implements Runnable
{
final OffersProgressThread thread;

OffersProgressUpdater(OffersProgressThread offersProgressThread)
{
super();
thread = offersProgressThread;
}

public void run()
{

thread.activity.progressBar.setProgress(thread.activity.progress);
thread.activity.progressBar.setSecondaryProgress(100 + thread.activity.progress);

}
}
