// Stand-in for io.realm.RealmQuery (Realm Java): conditions over a table, a RealmResults or a
// RealmList. Field names may be paths through lists and linking fields ("baskets.id"), which match
// when any object on the path does.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public class RealmQuery<E> {
    final Realm realm;
    private final Class<E> clazz;
    private final List<E> source;
    final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz, List<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        conditions.add(object -> Realm.values(object, fieldName).stream().anyMatch(test));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return where(fieldName, v -> v instanceof Number && value != null ? ((Number) v).longValue() == value : Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    /** '*' matches any run of characters and '?' any one character. */
    public RealmQuery<E> like(String fieldName, String value) {
        StringBuilder regex = new StringBuilder();
        for (char c : value.toCharArray()) {
            regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        Pattern pattern = Pattern.compile(regex.toString(), Pattern.DOTALL);
        return where(fieldName, v -> v != null && pattern.matcher(v.toString()).matches());
    }

    /** The greatest value of a numeric field, or null when no object matches. */
    public Number max(String fieldName) {
        Number max = null;
        for (E object : rows()) {
            Number value = (Number) Realm.values(object, fieldName).get(0);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) max = value;
        }
        return max;
    }

    public long count() {
        return rows().size();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, null);
    }

    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (Object object : source != null ? new ArrayList<>(source) : new ArrayList<>(realm.table(clazz).objects)) {
            if (conditions.stream().allMatch(condition -> condition.test(object))) rows.add((E) object);
        }
        return rows;
    }
}
