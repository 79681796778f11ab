/*
 * Runs on the handler's thread and copies the activity's progress into its bar; for progress 40,
 * the secondary progress becomes 140.
 */
package org.jalvanor.solviro;

class ShoppingProgressUpdater  implements Runnable
{
final ShoppingProgressThread thread;

ShoppingProgressUpdater(ShoppingProgressThread shoppingProgressThread)
{
super();
thread = shoppingProgressThread;
}

public void run()
{

thread.activity.progressBar.setProgress(thread.activity.progress);

thread.activity.progressBar.setSecondaryProgress(100+thread.activity.progress);

}
}
