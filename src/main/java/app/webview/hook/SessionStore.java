package app.webview.hook;

import android.content.Context;

import app.device.AppInfo;
import app.device.DeviceUtils;
import app.device.Logger;
import io.draveza.service.main.service.tracking.ActionBuffer;

import java.io.File;
import java.util.ArrayList;

public class SessionStore {
    private File cacheDir;
    private File sessionRoot;

    private int activeIndex;

    private int currentSessionId = -1;

    private ArrayList<ScrollSession> sessions;

    private Context context;

    private SessionStore() {}

    private static class SessionStoreHolder {
        private static final SessionStore instance = new SessionStore();
    }

    public static SessionStore getInstance() {
        return SessionStoreHolder.instance;
    }

    private void loadSessions() {
        try {
            File[] files = sessionRoot.listFiles();
            for (File f : files) {
                if (f.isDirectory()) {
                    try {
                        try {
                            int index = Integer.parseInt(f.getName());
                            ScrollSession session = ScrollSession.restore(sessionRoot, index);
                            if (session == null) {
                                deleteSessionDir(sessionRoot, index);
                                continue;
                            }
                            if (!session.isUploaded()) {
                                File sessionFile = session.getScrollFileStore().getFile();
                                if (sessionFile != null && sessionFile.exists() && sessionFile.length() > 0) {
                                    session.setCached(false);
                                    sessions.add(session);
                                    continue;
                                }
                            }

                            removeSession(session);
                        } catch (NumberFormatException e) {
                            Logger.logError("getSessionList", e);
                        } catch (Exception e) {
                            Logger.logError("getSessionList2", e);
                        }
                    } catch (Throwable t) {
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("getSessionList3", e);
        }
    }

    public ScrollSession findSession(int index) {
        for (ScrollSession s : sessions) {
            if (s.getIndex() == index) {
                return s;
            }
        }
        return null;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public void init(Context context) {
        try {
            this.context = context;
            cacheDir = new File(context.getCacheDir(), "/io.sdkvendor.cache/v11120");
            if(!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            sessionRoot = new File(cacheDir, "/s_l");
            if(!sessionRoot.exists()) {
                sessionRoot.mkdirs();
            }

            this.sessions = new ArrayList<>(6);
            activeIndex = AppInfo.getInstance().getSessionIndex();
            loadSessions();
        } catch (Exception e) {

        }
    }

    public void removeSession(ScrollSession session) {
        if (session != null) {
            try {
                DeviceUtils.deleteRecursively(session.getSessionDir());
                sessions.remove(session);
            } catch (Exception e) {
                Logger.logError("deleteSession", e);
            }
        }
    }

    public void deleteSessionDir(File root, int index) {
        try {
            File sessionDir = new File(root, String.valueOf(index));
            if (sessionDir.exists()) {
                DeviceUtils.deleteRecursively(sessionDir);
            }
        } catch (Exception e) {
            Logger.logError("deleteSession", e);
        }
    }

    public ScrollSession getActiveSession() {
        return findSession(activeIndex);
    }

    public ScrollSession createSession() {
        ScrollSession session = null;
        try {
            activeIndex++;

            // 세션 삭제 후 base값 교정
            if (!sessions.isEmpty()) {
                int max = 0;
                for (int i = 0; i < sessions.size(); i++) {
                    if (max < sessions.get(i).getIndex()) {
                        max = sessions.get(i).getIndex();
                    }
                }

                if (max >= activeIndex) {
                    activeIndex = max + 1;
                }
            }

            currentSessionId = activeIndex;

            session = ScrollSession.create(context, sessionRoot, currentSessionId);
            if (session != null) {
                sessions.add(session);
                session.setCached(true);
                AppInfo.getInstance().setSessionIndex(currentSessionId);
                if (sessions.size() > 5) {
                    // The oldest session has the lowest index. removeSession also drops it from
                    // the list.
                    ScrollSession oldest = session;
                    for (int i = 0; i < sessions.size(); i++) {
                        if (oldest.getIndex() > sessions.get(i).getIndex()) {
                            oldest = sessions.get(i);
                        }
                    }
                    removeSession(oldest);
                }
            }
        } catch (Exception e) {}


        return session;
    }

    public ScrollSession getCurrentSession() {
        return findSession(currentSessionId);
    }

    public ArrayList<ScrollSession> getUnuploadedSessions() {
        ArrayList<ScrollSession> results = new ArrayList<>();
        if (currentSessionId != -1) {
            for (ScrollSession s : sessions) {
                if (!s.isCached()) {
                    results.add(s);
                }
            }
        }
        return results;
    }

    public int getCurrentSessionId() {
        return currentSessionId;
    }

    public boolean hasCurrentSession() {
        return (currentSessionId != -1) && (getCurrentSession() != null);
    }

    public ScrollSession uploadCurrentSession() {
        ScrollSession session = getActiveSession();
        if (session != null) {
            ActionBuffer.getInstance().closeFile(session);
            return session;
        }
        return null;
    }
}
