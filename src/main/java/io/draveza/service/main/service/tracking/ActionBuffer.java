/*
 * Keeps recent ActionFlowModel records in memory, ordered by their timestamp key, and writes them
 * to the current ScrollSession's file store when the buffer overflows or is flushed. addAction
 * inserts a record; once more than ten are held, it first writes and drops the oldest.
 * updateTouchAction and updateAction amend the record found under a timestamp. writeAllActions
 * writes every record in key order and empties the map. endSession appends a closing record,
 * flushes, and compresses the session file. reset must run before use: until then the map is null,
 * so adds store nothing and lookups fail inside their catch blocks.
 */
package io.draveza.service.main.service.tracking;

import android.os.Build;

import app.device.Logger;
import app.flow.model.ActionFlowModel;
import app.flow.model.ScreenCapture;
import app.flow.model.ScreenInfo;
import app.tracker.TouchEvent;
import app.webview.hook.ScrollSession;
import app.webview.hook.SessionStore;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class ActionBuffer {
    /**
     * Keyed by record timestamp. A second record with the same timestamp replaces the first one in
     * the map, and the replaced record is never written.
     */
    private TreeMap<Long, ActionFlowModel> actionMap;
    /**
     * Largest timestamp ever passed to addAction since the last reset. It is updated even while
     * the map is null.
     */
    private long lastActionId;

    private static class SingletonHolder {
        private static final ActionBuffer INSTANCE = new ActionBuffer();
    }

    public static ActionBuffer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void reset() {
        actionMap = new TreeMap();
        Collections.synchronizedMap(actionMap);
        lastActionId = 0;
    }

    /**
     * With byId, actionId is a map key. Otherwise it is matched against each record's gesture
     * timestamp, and the matching record is removed under its own key. Only the first match in key
     * order is removed. The method returns right after the removal, so iteration never continues
     * over the changed map.
     */
    public void deleteAction(long actionId, boolean byId) {
        try {
            if (actionMap != null) {
                if (byId) {
                    if (actionMap.containsKey(actionId)) {
                        actionMap.remove(actionId);
                        return;
                    }
                    return;
                }
                for (ActionFlowModel model : actionMap.values()) {
                    if (!(model.getGesture() == null || model.getGesture().getTimestamp() != actionId)) {
                        actionMap.remove(model.getTimestamp());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("deleteActionBuffer", e);
        }
    }

    /**
     * Compresses only when the session has no compressed file yet. endSession compresses without
     * this check.
     */
    public void closeFile(ScrollSession session) {
        try {
            if (!session.hasCompressedFile()) {
                session.compressScrollFile();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The key is the touch time. With no record under it, a gesture-only record is added. An
     * existing record is merged with the capture, or with the gesture when capture is null, unless
     * it already holds an object, its type is 8193, and a capture is given. In that case the
     * existing record and the event are both retyped to 8192, and the event's time becomes its
     * session time. The capture is then added as a separate record under that new key, so an
     * earlier capture is not overwritten.
     */
    public void updateTouchAction(TouchEvent model, ScreenCapture object) {
        try {
            if (actionMap.containsKey(model.getTime())) {
                ActionFlowModel flowModel = actionMap.get(model.getTime());
                if (!flowModel.hasObject() || object == null || flowModel.getType() != 8193) {
                    if (object != null) {
                        actionMap.get(model.getTime()).updateObject(model, object);
                    } else {
                        actionMap.get(model.getTime()).updateGesture(model);
                    }
                } else if (object != null) {
                    flowModel.setType(8192);
                    model.setType(8192);
                    model.setTime(model.getSessionTime());
                    addAction(new ActionFlowModel(object, model));
                }
            } else {
                addAction(new ActionFlowModel(model));
            }
        } catch (Exception e) {
            Logger.logError("touchAction", e);
        }
    }

    /**
     * Eviction happens before the insert, so the map tops out at 11 entries. For example, with 11
     * held, the oldest is written and removed (10) and the new one is put (11). Eviction still
     * happens when the new record's key replaces an existing one.
     */
    public void addAction(ActionFlowModel model) {
        try {
            lastActionId = Math.max(lastActionId, model.getTimestamp());
            if (actionMap != null) {
                if (actionMap.size() > 10) {
                    ActionFlowModel actionModel;
                    // Both branches write the lowest-key record and then remove it. pollFirstEntry
                    // does this in one call on newer SDKs.
                    if (Build.VERSION.SDK_INT > 9) {
                        actionModel = actionMap.pollFirstEntry().getValue();
                        writeAction(actionModel);
                    } else {
                        actionModel = actionMap.get(actionMap.firstKey());
                        writeAction(actionModel);
                        actionMap.remove(actionModel.getTimestamp());
                    }
                }
                actionMap.put(model.getTimestamp(), model);
            }
        } catch (Exception e) {
            // Failures while adding 61440-type records are not logged.
            if (model.getType() != 61440) {
                Logger.logError("addActionBuffer", e);
            }
        }
    }

    /**
     * Only a TouchEvent or a ScreenInfo has any effect. Any other object, or a timestamp that is
     * not in the map, is ignored.
     */
    public void updateAction(Object type, long timestamp) {
        try {
            if (!(actionMap == null || !actionMap.containsKey(timestamp))) {
                if (type instanceof TouchEvent) {
                    actionMap.get(timestamp).updateGesture((TouchEvent) type);
                } else if (type instanceof ScreenInfo) {
                    actionMap.get(timestamp).setScreen((ScreenInfo) type);
                }
            }
        } catch (Exception e) {
            Logger.logError("updateActionBuffer3", e);
        }
    }

    public void endSession() {
        try {
            // lastActionId + 1 sorts the closing record after every buffered key, because all keys
            // pass through addAction. For example, if the newest timestamp is 5000, the closing
            // record is keyed 5001 and is written last.
            addAction(new ActionFlowModel(4097, lastActionId + 1));
            writeAllActions();
            ScrollSession session = SessionStore.getInstance().getCurrentSession();
            session.compressScrollFile();
        } catch (Exception e) {
        }
    }

    /**
     * Records are silently dropped when there is no current session or it has no file store.
     */
    public void writeAction(ActionFlowModel model) {
        try {
            ScrollSession session = SessionStore.getInstance().getCurrentSession();
            if (!(session == null || session.getScrollFileStore() == null)) {
                session.getScrollFileStore().write(model);
            }
        } catch (Exception e) {
            Logger.logError("writeActionToFile", e);
        }
    }

    public void writeAllActions() {
        try {
            if (actionMap != null) {
                // TreeMap iterates in ascending key order, so records reach the file oldest first.
                for (Map.Entry<Long, ActionFlowModel> entry : actionMap.entrySet()) {
                    writeAction(entry.getValue());
                }
                actionMap.clear();
            }
        } catch (Exception e) {
            Logger.logError("addActionBufferAll", e);
        }
    }

}
