package app.webview.hook;

import android.content.Context;
import android.os.SystemClock;

import app.tracker.AppConfig;
import app.device.AppInfo;
import app.device.DeviceUtils;
import app.device.Logger;
import app.tracker.UrlEvent;
import app.endpoint.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

/**
 * Session record serialized to i.txt inside its numbered directory. scrollFileStore is transient,
 * so every load must rebuild it.
 */
public class ScrollSession implements Serializable {

    private String sessionId;

    private long startTime;

    private long endTime;

    private int index;

    private File indexFile;

    private File sessionDir;

    private File scrollFile;

    private File sessionInfoFile;

    transient EventFileWriter scrollFileStore;

    private String appKey;

    private String userId;

    private String deviceId;

    private DeviceInfo deviceInfo;

    private int networkType;

    private long startRealtime;

    private int appVersionCode = -1;

    private String osVersion = "";

    private int sdkCode = -1;

    private String sdkVersionName = "";

    private int state;

    private boolean cached = false;

    private boolean uploaded = false;

    public static ScrollSession create(Context context, File indexDir, int index) {
        ScrollSession session = null;
        try {
            File sessionDir = new File(indexDir, String.valueOf(index));
            // A directory left over for the same index is wiped, so a new session never picks up
            // files from an older one.
            if (sessionDir.exists()) {
                DeviceUtils.deleteRecursively(sessionDir);
            }

            sessionDir.mkdir();

            session = new ScrollSession();
            session.sessionDir = sessionDir;
            session.indexFile = new File(session.sessionDir, "i.txt");
            session.scrollFile = new File(session.sessionDir, "af.txt");
            session.sessionInfoFile = new File(session.sessionDir, "si.txt");
            session.scrollFileStore = new EventFileWriter(session.scrollFile);
            session.index = index;
            session.state = 0;
            // endTime starts at creation time and state at 0. Only setEndTime moves state to 1.
            session.endTime = System.currentTimeMillis();
            session.startRealtime = SystemClock.elapsedRealtime();
            session.startTime = System.currentTimeMillis();
            session.sessionId = UUID.randomUUID().toString().replace("-", "");
            session.deviceInfo = AppConfig.getInstance().apiKey;
            session.appVersionCode = AppConfig.getInstance().appVersionCode;
            session.osVersion = AppConfig.getInstance().osVersion;
            session.sdkCode = 11120;
            session.sdkVersionName = "1.1.12";
            session.appKey = AppConfig.getInstance().appKey;
            session.deviceId = AppConfig.getInstance().deviceId;
            session.userId = AppConfig.getInstance().userId;
            session.networkType = DeviceUtils.getNetworkType(context);
            session.writeSession();
        } catch (Exception e) {
            session = null;
        }

        return session;
    }

    /**
     * Returns null on any read or cast failure, without logging. The restored state is remapped
     * but not written back: 1 becomes 2, 0 with network type 2, 3 or 20 becomes 4, and anything
     * else becomes 3.
     */
    private static ScrollSession loadSession(File sessionDir) {
        ScrollSession session = null;
        try {
            File indexFile = new File(sessionDir, "i.txt");
            FileInputStream inputStream = new FileInputStream(indexFile);
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
            Object o = objectInputStream.readObject();

            if (o instanceof ScrollSession) {
                session = (ScrollSession)o;
                // The transient writer and the file fields are rebuilt against the directory
                // actually being loaded.
                session.scrollFile = new File(sessionDir, "af.txt");
                session.scrollFileStore = new EventFileWriter(session.scrollFile);
                session.sessionInfoFile = new File(sessionDir, "si.txt");
                objectInputStream.close();

                if (session.state == 1) {
                    session.state = 2;
                } else if (session.state == 0 && (session.networkType == 2 || session.networkType == 3 || session.networkType == 20)) {
                    session.state = 4;
                } else {
                    session.state = 3;
                }
            }

            inputStream.close();
            objectInputStream.close();
        } catch (Exception e) {}
        return session;
    }

    /**
     * Null when the index directory is missing or its i.txt cannot be read.
     */
    public static ScrollSession restore(File sessionRoot, int index) {
        ScrollSession session = null;

        try {
            File sessionDir = new File(sessionRoot, String.valueOf(index));
            if (sessionDir.exists()) {
                session = loadSession(sessionDir);
            }
        } catch (Exception e) {

        }
        return session;
    }

    /**
     * Rewrites the whole object each time, so every persisted field reflects the latest call.
     */
    private void writeSession() {
        try {
            OutputStream file = new FileOutputStream(indexFile);
            ObjectOutputStream o = new ObjectOutputStream(file);
            o.writeObject(this);
            o.close();
            file.close();
        } catch (Exception e) {
            Logger.logError("saveSessionData", e);
        }
    }

    public UrlEvent getSettings() {
        return AppInfo.getInstance().getUrlEvent();
    }

    /**
     * State 1 is persisted at once, so a later restore of this session maps it to 2.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
        state = 1;
        writeSession();
    }

    /**
     * Not written to disk here. The flag is persisted only with the next writeSession.
     */
    public void setCached(boolean cached) {
        this.cached = cached;
    }

    /**
     * Writes af.gz beside the scroll file only when that file is non-empty. A failure after the
     * output was opened deletes the partial archive.
     */
    public void compressScrollFile() {
        InputStream source=null;
        GZIPOutputStream gzipOutputStream=null;
        try {
            EventFileWriter fw = getScrollFileStore();
            File target = fw.getFile();

            if (target != null && target.length() > 0) {
                File output = new File(sessionDir, "af.gz");
                source = new FileInputStream(target);
                gzipOutputStream = new GZIPOutputStream(new FileOutputStream(output));

                byte[] buffer = new byte[4096];

                int len;
                while ((len = source.read(buffer)) != -1) {
                    gzipOutputStream.write(buffer, 0, len);
                }


                source.close();
                // finish() writes the gzip trailer. Without it the archive would be truncated.
                gzipOutputStream.finish();
                gzipOutputStream.close();
            }
        } catch (Exception e) {
            Logger.logError("createGzipFile", e);
            if (gzipOutputStream != null)
                new File(sessionDir, "af.gz").delete();
        } finally {
            try {
                if (source != null)
                    source.close();

                if (gzipOutputStream != null)
                    gzipOutputStream.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Checks existence only, so an empty af.gz still counts.
     */
    public boolean hasCompressedFile() {
        boolean result = false;
        File output = new File(sessionDir, "af.gz");

        if (output.exists()) {
            result = true;
        }

        return result;
    }

    /**
     * Recompresses when af.gz is missing or empty. The returned file may still not exist if the
     * scroll file is empty or compression failed.
     */
    public File getCompressedFile() {
        try {
            File output = new File(sessionDir, "af.gz");

            if (!(output.exists() & output.length() > 0)) {
                compressScrollFile();
                output = new File(sessionDir, "af.gz");
            }

            return output;
        } catch (Exception e) {
            return null;
        }
    }

    public File getSessionDir() {
        return sessionDir;
    }

    public int getIndex() {
        return index;
    }

    public EventFileWriter getScrollFileStore() {
        return scrollFileStore;
    }

    public boolean isCached() {
        return cached;
    }

    public int getState() {
        return state;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public long getStartRealtime() {
        return startRealtime;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getSdkCode() {
        return sdkCode;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getNetworkType() {
        return networkType;
    }

    public File getSessionInfoFile() {
        return sessionInfoFile;
    }
}
