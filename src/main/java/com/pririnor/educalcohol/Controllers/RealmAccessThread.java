package com.pririnor.educalcohol.Controllers;

import android.os.Handler;
import android.os.HandlerThread;

/**Thread where the data base tasks run one after another, in the order they are given
 */
public class RealmAccessThread extends HandlerThread {

    private Handler _Handler;

    public RealmAccessThread() {
        super(RealmAccessThread.class.getSimpleName());
    }

    public synchronized void executeRealmTask(Runnable task) {
        if (_Handler == null) {
            _Handler = new Handler(getLooper());
        }
        _Handler.post(task);
    }

    /**Ends the thread, and with it its data base context, once the queued tasks are done*/
    public void closeDBContext() {
        quitSafely();
    }
}
