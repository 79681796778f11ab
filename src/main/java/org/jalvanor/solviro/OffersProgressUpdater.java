package org.jalvanor.solviro;

class OffersProgressUpdater  implements Runnable
{
final OffersProgressThread thread;

OffersProgressUpdater(OffersProgressThread OffersProgressThread)
{
super();
thread = OffersProgressThread;
}

public void run()
{

thread.activity.progressBar.setProgress(thread.activity.progress);
thread.activity.progressBar.setSecondaryProgress(100 + thread.activity.progress);

}
}
