// Stand-in for Google Play services Tasks (client of the Play services app): a task that has already
// completed, successfully or not; a listener added to it is told at once.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
