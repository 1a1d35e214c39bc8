package app.tracker;

/**
 * Moves the menu 20px toward one edge every 10ms until it is within 20px of that edge, then pins x
 * to exactly 0 or screenWidth.
 */
class EdgeSnapThread extends Thread {

    final boolean snapLeft;
    final FloatingMenu menu;

    EdgeSnapThread(FloatingMenu menu, boolean snapLeft) {
        super();

        this.menu = menu;
        this.snapLeft = snapLeft;
    }

    @Override
    public void run() {
        super.run();

        while (true) {

            try {
                // nudge the menu until it is near a screen edge
                do {
                    Thread.sleep(10);

                    menu.handler.post(new PositionNudger(this));
                } while (menu.layoutParams.x >= 20 && menu.layoutParams.x <= menu.screenWidth - 20);

                // The window belongs to the UI thread: the last step is posted there too.
                menu.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (snapLeft) menu.layoutParams.x = 0;
                        else menu.layoutParams.x = menu.screenWidth;

                        menu.listener.onMove();
                    }
                });

                return;
            } catch (Exception ignored) {
            }
        }
    }
}
