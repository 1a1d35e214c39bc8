// Stand-in for Realm Java (io.realm:realm-android-library), whose native core does not load on the
// JVM: a small object store under Realm's names. An open realm keeps its objects in memory; each
// transaction writes the whole realm to a JSON file (schema version, tables with their field types,
// rows; list fields as row indexes) under the app's files dir. A file of an older schema version
// goes through the configured RealmMigration on open. Model fields are read and written by
// reflection; a failed transaction is not rolled back.
package io.realm;

import android.content.Context;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.RealmClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static Context appContext;
    private static RealmConfiguration defaultConfiguration;
    // One instance per realm file while it is open, counted like Realm's per-thread cache.
    private static final Map<String, Realm> OPEN = new HashMap<>();

    final Map<String, Table> tables = new LinkedHashMap<>();
    final List<Runnable> listeners = new ArrayList<>();
    private final RealmConfiguration configuration;
    private long version;
    private int refCount;

    public interface Transaction {
        void execute(Realm realm);
    }

    /** A table: its field types ("INTEGER", "LIST:Obj_X", ...), and rows until a model class takes them over. */
    static final class Table {
        final LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        Class<?> cls;
        final List<RealmObject> objects = new ArrayList<>();
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized Context context() {
        return appContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Realm.init has not run yet");
        }
        String path = defaultConfiguration.file.getPath();
        Realm realm = OPEN.get(path);
        if (realm == null) {
            realm = new Realm(defaultConfiguration);
            OPEN.put(path, realm);
        }
        realm.refCount++;
        return realm;
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        version = configuration.schemaVersion;
        if (!configuration.file.exists()) {
            save();
            return;
        }
        long fileVersion;
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(configuration.file.toPath()), StandardCharsets.UTF_8));
            fileVersion = root.getLong("version");
            JSONObject jsonTables = root.getJSONObject("tables");
            for (Iterator<String> names = jsonTables.keys(); names.hasNext(); ) {
                String name = names.next();
                Table table = new Table();
                JSONObject jsonFields = jsonTables.getJSONObject(name).getJSONObject("fields");
                for (Iterator<String> fields = jsonFields.keys(); fields.hasNext(); ) {
                    String field = fields.next();
                    table.fields.put(field, jsonFields.getString(field));
                }
                JSONArray rows = jsonTables.getJSONObject(name).getJSONArray("rows");
                for (int i = 0; i < rows.length(); i++) {
                    Map<String, Object> row = new HashMap<>();
                    for (Map.Entry<String, String> field : table.fields.entrySet()) {
                        row.put(field.getKey(), fromJson(field.getValue(), rows.getJSONObject(i).opt(field.getKey())));
                    }
                    table.rows.add(row);
                }
                tables.put(name, table);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the realm file " + configuration.file, e);
        }
        if (fileVersion < version) {
            if (configuration.migration == null) {
                throw new IllegalStateException("No migration for a file of version " + fileVersion);
            }
            configuration.migration.migrate(new DynamicRealm(this), fileVersion, version);
            save();
        }
    }

    private static Object fromJson(String type, Object value) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type.equals("INTEGER")) {
            return ((Number) value).longValue();
        }
        if (type.equals("DOUBLE")) {
            return ((Number) value).doubleValue();
        }
        if (type.startsWith("LIST")) {
            List<Integer> indexes = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                indexes.add(((JSONArray) value).getInt(i));
            }
            return indexes;
        }
        return value;
    }

    private void save() {
        try {
            JSONObject jsonTables = new JSONObject();
            for (Map.Entry<String, Table> entry : tables.entrySet()) {
                Table table = entry.getValue();
                List<Map<String, Object>> rows = table.rows;
                if (table.cls != null) {
                    rows = new ArrayList<>();
                    for (RealmObject object : table.objects) {
                        Map<String, Object> row = new HashMap<>();
                        for (Map.Entry<String, String> field : table.fields.entrySet()) {
                            Object value = get(field(table.cls, field.getKey()), object);
                            if (value instanceof RealmList) {
                                List<Integer> indexes = new ArrayList<>();
                                for (Object element : (RealmList<?>) value) {
                                    indexes.add(tables.get(field.getValue().substring(5)).objects.indexOf(element));
                                }
                                value = indexes;
                            }
                            row.put(field.getKey(), value);
                        }
                        rows.add(row);
                    }
                }
                JSONArray jsonRows = new JSONArray();
                for (Map<String, Object> row : rows) jsonRows.put(new JSONObject(row));
                jsonTables.put(entry.getKey(), new JSONObject().put("fields", new JSONObject(table.fields)).put("rows", jsonRows));
            }
            configuration.file.getParentFile().mkdirs();
            String text = new JSONObject().put("version", version).put("tables", jsonTables).toString();
            Files.write(configuration.file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot write the realm file " + configuration.file, e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, null);
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
        save();
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        if (object.realm == this) return object;
        Table table = table(object.getClass());
        E copy = (E) newObject(object.getClass());
        for (Field field : modelFields(object.getClass())) {
            Object value = get(field, object);
            if (field.getType() == RealmList.class) {
                if (value != null) ((RealmList<Object>) get(field, copy)).addAll((RealmList<Object>) value);
            } else if (typeOf(field) != null) {
                set(field, copy, value);
            }
        }
        table.objects.add(copy);
        return copy;
    }

    void delete(RealmObject object) {
        tables.get(tableName(object.getClass())).objects.remove(object);
        for (Table table : tables.values()) {
            if (table.cls == null) {
                continue;
            }
            for (Field field : modelFields(table.cls)) {
                if (field.getType() != RealmList.class) {
                    continue;
                }
                for (RealmObject holder : table.objects) {
                    ((RealmList<?>) get(field, holder)).items.removeIf(e -> e == object);
                }
            }
        }
        object.deleted = true;
    }

    @Override
    public void close() {
        if (refCount == 0) return;
        if (--refCount == 0) {
            synchronized (Realm.class) {
                OPEN.remove(configuration.file.getPath(), this);
            }
            listeners.clear();
        }
    }

    public boolean isClosed() {
        return refCount == 0;
    }

    /** The table of a model class, its rows turned into managed objects the first time it is asked for. */
    @SuppressWarnings("unchecked")
    Table table(Class<?> cls) {
        String name = tableName(cls);
        Table table = tables.computeIfAbsent(name, n -> new Table());
        if (table.cls != null) return table;
        LinkedHashMap<String, String> schema = new LinkedHashMap<>();
        for (Field field : modelFields(cls)) {
            if (typeOf(field) != null) schema.put(field.getName(), typeOf(field));
        }
        if (!table.fields.isEmpty() && !table.fields.equals(schema)) {
            throw new IllegalStateException(name + " is stored as " + table.fields + " but the model has " + schema);
        }
        table.fields.clear();
        table.fields.putAll(schema);
        table.cls = cls;
        for (Map<String, Object> row : table.rows) {
            RealmObject object = newObject(cls);
            for (Field field : modelFields(cls)) {
                Object value = row.get(field.getName());
                if (value != null && schema.containsKey(field.getName()) && !(value instanceof List)) set(field, object, value);
            }
            table.objects.add(object);
        }
        for (Field field : modelFields(cls)) {
            if (field.getType() == RealmResults.class) table(elementClass(field));
            if (field.getType() != RealmList.class) continue;
            Table target = table(elementClass(field));
            for (int i = 0; i < table.rows.size(); i++) {
                List<Integer> indexes = (List<Integer>) table.rows.get(i).get(field.getName());
                if (indexes == null) continue;
                for (int index : indexes) ((RealmList<RealmObject>) get(field, table.objects.get(i))).items.add(target.objects.get(index));
            }
        }
        table.rows = null;
        return table;
    }

    /** A managed instance: empty lists of this realm, and linking fields as live results. */
    @SuppressWarnings("unchecked")
    private RealmObject newObject(Class<?> cls) {
        try {
            java.lang.reflect.Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            RealmObject object = (RealmObject) constructor.newInstance();
            object.realm = this;
            for (Field field : modelFields(cls)) {
                if (field.getType() == RealmList.class) set(field, object, new RealmList<>(this));
                LinkingObjects link = field.getAnnotation(LinkingObjects.class);
                if (link == null) continue;
                Field source = field(elementClass(field), link.value());
                RealmQuery<Object> query = new RealmQuery<>(this, (Class<Object>) elementClass(field), null);
                query.conditions.add(holder -> ((List<?>) get(source, holder)).contains(object));
                set(field, object, query.findAll());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + cls.getName(), e);
        }
    }

    static String tableName(Class<?> cls) {
        RealmClass realmClass = cls.getAnnotation(RealmClass.class);
        return realmClass != null && !realmClass.name().isEmpty() ? realmClass.name() : cls.getSimpleName();
    }

    static List<Field> modelFields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    /** The stored type of a model field; null for a linking field, which is not stored. */
    private static String typeOf(Field field) {
        if (field.getType() == RealmList.class) return "LIST:" + tableName(elementClass(field));
        return field.getType() == RealmResults.class ? null : typeOf(field.getType());
    }

    static String typeOf(Class<?> type) {
        if (type == boolean.class || type == Boolean.class) return "BOOLEAN";
        if (type == String.class) return "STRING";
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "DOUBLE";
        return "INTEGER";
    }

    private static Class<?> elementClass(Field field) {
        return (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
    }

    static Field field(Class<?> cls, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The values at a field path such as "baskets.id", following lists and linking fields. */
    static List<Object> values(Object object, String path) {
        int dot = path.indexOf('.');
        Object value = get(field(object.getClass(), dot < 0 ? path : path.substring(0, dot)), object);
        if (dot < 0) return Collections.singletonList(value);
        List<Object> values = new ArrayList<>();
        List<?> next = value instanceof List ? (List<?>) value : value == null ? Collections.emptyList() : Collections.singletonList(value);
        for (Object element : next) values.addAll(values(element, path.substring(dot + 1)));
        return values;
    }
}
