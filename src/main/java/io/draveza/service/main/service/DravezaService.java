/*
 * Runs an Android service that can be both started and bound, and owns a single RequestThread
 * worker that processes ServiceMessage tasks. Each start command goes through doStartTask, which
 * reuses a live worker or creates a new one. Based on Draveza's status, it then either queues a
 * closing message for the in-memory session and runs without sticky restart, does nothing, or
 * starts the worker for normal queued work with sticky restart. Bound clients reach the instance
 * through LocalBinder and queue work with dispatch, which needs a worker and so needs an earlier
 * start command.
 */
package io.draveza.service.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.tracker.Draveza;
import app.webview.hook.ScrollSession;
import app.webview.hook.SessionStore;

import io.draveza.service.main.service.network.RequestThread;

public class DravezaService extends Service {

    private final IBinder binder = new LocalBinder();
    private RequestThread worker;
    /**
     * Set true only on the normal-queue branch of doStartTask; isRunning reports it.
     */
    private boolean running;


    public DravezaService() {
        super();
        this.running = false;
    }

    /**
     * A message with what 120 first calls worker.reset(false), and only then is queued. The worker
     * is null until a start command has run, so calling this before one throws
     * NullPointerException.
     */
    public void dispatch(app.tracker.ServiceMessage message) {
        if (message.getWhat() == 120) {
            worker.reset(false);
        }

        // 서비스 스레드에서 구동한다.
        worker.addTask(message);
    }

    public boolean isRunning() {
        return this.running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public DravezaService getService() {
            return DravezaService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return doStartTask(intent, flags, startId);
    }

    /**
     * A start command creates a new RequestThread unless the earlier one is still running, which is
     * then kept, so repeated start commands leave a single worker.
     */
    private int doStartTask(Intent intent, int flags, int startId) {
        // A thread that has finished cannot be started again, so a dead worker is replaced rather
        // than reused.
        if (worker == null || !worker.isAlive()) {
            worker = new RequestThread(DravezaService.this);
        }

        // Status 3 resets the worker with true and queues message 123 for any session still held
        // by SessionStore before starting the thread.
        if (Draveza.getStatus() == 3) {
            worker.reset(true);

            // 메모리에 남아 있는 세션이 있으면 종료 메시지를 큐에 넣는다.
            ScrollSession session = SessionStore.getInstance().uploadCurrentSession();
            if (session != null) {
                dispatch(new app.tracker.ServiceMessage(123, session));
            }

            // Because a dead worker was replaced above, a worker that is not alive here is a fresh
            // one, so start is called at most once per thread.
            if (!worker.isAlive()) {
                worker.start();
            }
            // START_NOT_STICKY lets the system drop the service after it is killed, without
            // recreating it.
            return START_NOT_STICKY;
        } else if (Draveza.getStatus() == 0) {
            return START_NOT_STICKY;
        } else {
            // 정상 큐 테스크
            worker.reset(false);
            this.running = true;
            if (!worker.isAlive()) {
                worker.start();
            }
            // Only this branch returns START_STICKY, so only normal queued work asks to be
            // recreated after the process is killed.
            return START_STICKY;
        }
    }
}
