package app.json;

import app.flow.model.ActionFlowModel;
import app.flow.model.ScreenCapture;
import app.flow.model.ScreenInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One session-log line per action: {"t": type, "ts": time, ...} with the keys of what the action
 * is about; and JSON lists read into plain objects by field name.
 */
public class EventJsonEncoder {

    public static String encode(ActionFlowModel model) throws Exception {
        JSONObject line = new JSONObject();
        line.put("t", model.getType());
        line.put("ts", model.getTimestamp());
        ScreenInfo screen = model.getScreen();
        if (screen != null) {
            line.put("s", screen.getScreenId());
            line.put("a", screen.getActivityName());
            if (screen.getFragment().length() > 0) {
                line.put("f", screen.getFragment());
            }
            line.put("w", screen.getViewSize().getWidth());
            line.put("h", screen.getViewSize().getHeight());
        }
        if (model.getText() != null) {
            line.put("k", model.getText().getKey());
            line.put("v", model.getText().getValue());
        }
        if (model.getValue() != null) {
            line.put("k", model.getValue().getType());
            line.put("v", model.getValue().getValue());
        }
        if (model.getError() != null) {
            line.put("k", model.getError().getName());
            line.put("v", model.getError().getStackTrace());
        }
        if (model.getPointer() != null) {
            line.put("p", model.getPointer().getId());
            line.put("x", model.getPointer().getX());
            line.put("y", model.getPointer().getY());
        }
        ActionFlowModel.Gesture gesture = model.getGesture();
        if (gesture != null) {
            line.put("x", gesture.getLeft());
            line.put("y", gesture.getTop());
            if (gesture.getRight() != 0 || gesture.getBottom() != 0) {
                line.put("x2", gesture.getRight());
                line.put("y2", gesture.getBottom());
            }
            if (gesture.getPointer() != null) {
                line.put("p", gesture.getPointerId());
                line.put("py", gesture.getPointer()[1]);
            }
        }
        ScreenCapture object = model.getObject();
        if (object != null) {
            line.put("o", object.getElementId());
        }
        if (model.isFiltered()) {
            line.put("q", 1);
        }
        return line.toString();
    }

    public static <T> List<T> toList(String json, Class<T> type) throws Exception {
        List<T> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            T value = type.getDeclaredConstructor().newInstance();
            Iterator<String> keys = item.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    Field field = type.getDeclaredField(key);
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (field.getType() == int.class) {
                        field.setInt(value, item.getInt(key));
                    } else if (field.getType() == String.class) {
                        field.set(value, item.getString(key));
                    }
                } catch (NoSuchFieldException ignored) {
                }
            }
            list.add(value);
        }
        return list;
    }
}
