/*
 * Runnable that sets the given Home's exitPending flag back to false when run.
 */
package org.jalvanor.solviro;

class ExitResetTask implements Runnable {
    final Home home;

    ExitResetTask(Home home){
        this.home=home;
    }
    @Override
    public void run() {
        home.exitPending = false;
    }
}
