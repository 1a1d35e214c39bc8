/*
 * One animation step posted by EdgeSnapThread to the menu's handler. It moves the menu 20 px
 * toward the edge the thread was given, then reports the move through onMove.
 */
package app.tracker;

import android.view.WindowManager;

class PositionNudger implements Runnable {

    final EdgeSnapThread thread;

    PositionNudger(EdgeSnapThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        boolean left = thread.snapLeft;

        WindowManager.LayoutParams params = thread.menu.layoutParams;
        params.x = left
                ? params.x - 20
                : params.x + 20;

        thread.menu.listener.onMove();
    }
}
