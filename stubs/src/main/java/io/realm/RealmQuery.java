// Stand-in for Realm (io.realm): conditions on field names (with link paths such as "job.number"), groups, and sort.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> modelClass;
    private final Deque<Group> groups = new ArrayDeque<>();
    private Comparator<Object> order;

    /**
     * Conditions joined by and() bind tighter than those joined by or(); not() negates the next
     * condition or group.
     */
    private static final class Group {
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
        final boolean negated;
        boolean negateNext;

        Group(boolean negated) {
            this.negated = negated;
            alternatives.add(new ArrayList<>());
        }

        List<Predicate<Object>> current() {
            return alternatives.get(alternatives.size() - 1);
        }

        boolean test(Object object) {
            boolean anyCondition = false;
            boolean matched = false;
            for (List<Predicate<Object>> conditions : alternatives) {
                if (!conditions.isEmpty()) {
                    anyCondition = true;
                    matched = matched || conditions.stream().allMatch(condition -> condition.test(object));
                }
            }
            return (matched || !anyCondition) != negated;
        }
    }

    RealmQuery(Realm realm, Class<E> modelClass) {
        this.realm = realm;
        this.modelClass = modelClass;
        groups.push(new Group(false));
    }

    private RealmQuery<E> add(String fieldPath, Predicate<Object> valueTest) {
        String[] path = checkedPath(fieldPath);
        Group group = groups.peek();
        Predicate<Object> condition = object -> values(object, path).stream().anyMatch(valueTest);
        group.current().add(group.negateNext ? condition.negate() : condition);
        group.negateNext = false;
        return this;
    }

    private String[] checkedPath(String fieldPath) {
        String[] path = fieldPath.split("\\.");
        Class<?> cls = modelClass;
        for (int i = 0; i < path.length; i++) {
            RealmStore.Schema schema = RealmStore.schema(cls);
            Field field = schema.field(path[i]);
            cls = schema.linkedClass(field);
            if (cls == null && i < path.length - 1) {
                throw new IllegalArgumentException("Invalid query: '" + path[i] + "' in '" + fieldPath + "' is not a link.");
            }
        }
        return path;
    }

    /**
     * The values at the end of the path: one for plain fields, one per element along list links.
     */
    private static List<Object> values(Object object, String[] path) {
        List<Object> current = Collections.singletonList(object);
        for (String name : path) {
            List<Object> next = new ArrayList<>();
            for (Object value : current) {
                if (value == null) {
                    next.add(null);
                    continue;
                }
                Object fieldValue = RealmStore.read(RealmStore.schema(value.getClass()).field(name), value);
                if (fieldValue instanceof RealmList) {
                    next.addAll((RealmList<?>) fieldValue);
                } else {
                    next.add(fieldValue);
                }
            }
            current = next;
        }
        return current;
    }

    private static boolean sameString(Object value, String expected, Case casing) {
        if (value == null || expected == null) {
            return value == expected;
        }
        return casing == Case.INSENSITIVE ? value.toString().equalsIgnoreCase(expected) : value.toString().equals(expected);
    }

    private static int compareDates(Object value, Date date) {
        return ((Date) value).compareTo(date);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return add(fieldName, v -> sameString(v, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return add(fieldName, v -> !sameString(v, value, casing));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(fieldName, v -> v != null && (casing == Case.INSENSITIVE
                ? v.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : v.toString().contains(value)));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, Objects::isNull);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, Objects::nonNull);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return add(fieldName, v -> v != null && compareDates(v, value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return add(fieldName, v -> v != null && compareDates(v, value) <= 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return add(fieldName, v -> v != null && compareDates(v, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return add(fieldName, v -> v != null && compareDates(v, value) >= 0);
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return add(fieldName, v -> v != null && compareDates(v, from) >= 0 && compareDates(v, to) <= 0);
    }

    public RealmQuery<E> beginGroup() {
        Group parent = groups.peek();
        groups.push(new Group(parent.negateNext));
        parent.negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new UnsupportedOperationException("endGroup() called without a matching beginGroup().");
        }
        Group group = groups.pop();
        groups.peek().current().add(group::test);
        return this;
    }

    public RealmQuery<E> or() {
        Group group = groups.peek();
        if (!group.current().isEmpty()) {
            group.alternatives.add(new ArrayList<>());
        }
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        groups.peek().negateNext = true;
        return this;
    }

    /**
     * Nulls come first in ascending order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        String[] path = checkedPath(fieldName);
        Comparator<Object> ascending = Comparator.comparing(object -> {
            List<Object> values = values(object, path);
            // Along a list link only the first element's value is used for ordering, whereas Realm
            // does not sort through a list link.
            return values.isEmpty() ? null : (Comparable) values.get(0);
        }, Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
        return this;
    }

    public RealmResults<E> findAll() {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup() for a beginGroup().");
        }
        // The matches are gathered once into this list, so the results do not follow later writes,
        // unlike Realm's live results.
        List<E> found = new ArrayList<>();
        Group top = groups.peek();
        synchronized (realm.store) {
            for (E object : realm.store.all(modelClass)) {
                if (top.test(object)) {
                    found.add(object);
                }
            }
            if (order != null) {
                found.sort(order);
            }
        }
        return new RealmResults<>(realm, found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }
}
