/*
 * Runs one of three FormsFragment.WebClient hooks for the given client, chosen by type: 0 runs the
 * received-error hook, 1 the page-started hook, and any other value the page-finished hook.
 */
package com.brivolin.androidClassroom.fragment;

public final class FormsFragmentRunnable implements Runnable {
    public final int type;
    public final FormsFragment.WebClient client;

    public FormsFragmentRunnable(FormsFragment.WebClient client, int type) {
        this.type = type;
        this.client = client;
    }

    @Override
    public final void run() {
        // Any type other than 0 or 1 falls through to the page-finished hook.
        switch (this.type) {
            case 0:
                FormsFragment.WebClient.invokeReceivedError(this.client);
                return;
            case 1:
                FormsFragment.WebClient.invokePageStarted(this.client);
                return;
            default:
                FormsFragment.WebClient.invokePageFinished(this.client);
                return;
        }
    }
}
