/*
 * When run, calls syncState on the drawerToggle of the FragmentDrawer given at construction.
 */
package org.jalvanor.solviro;

class FragmentDrawerRunnable implements Runnable
{
	final FragmentDrawer drawer;

	FragmentDrawerRunnable(FragmentDrawer fragmentdrawer)
	{
		super();
		drawer = fragmentdrawer;
	}

	public  void run()
	{
		drawer.drawerToggle.syncState();
	}
}
