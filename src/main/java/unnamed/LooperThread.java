/*
 * Thread that prepares a Looper for itself and then runs the message loop, so run returns only
 * after that looper quits.
 */
package unnamed;

import android.os.Looper;

import com.brinemex.peduser.AppException;

public class LooperThread extends Thread {
    final AppException exception;

    public LooperThread(AppException exception) {
        this.exception = exception;
    }

    @Override
    public void run() {
        Looper.prepare();
        Looper.loop();
    }
}
