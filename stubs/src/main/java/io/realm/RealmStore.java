// Stand-in for Realm (io.realm): the in-memory store behind a configuration; keeps one object per primary key and class.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RealmStore {
    private static final Map<Class<?>, Schema> sSchemas = new LinkedHashMap<>();

    private final Map<Class<?>, Map<Object, RealmModel>> tables = new LinkedHashMap<>();
    private final Set<RealmModel> stored = Collections.newSetFromMap(new IdentityHashMap<>());

    static final class Schema {
        final Class<?> modelClass;
        final Map<String, Field> fields = new LinkedHashMap<>();
        Field primaryKey;

        Schema(Class<?> modelClass) {
            this.modelClass = modelClass;
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            for (Class<?> c : hierarchy) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = field;
                    }
                }
            }
        }

        /**
         * The class of the objects a field links to, or null when it holds plain values.
         */
        Class<?> linkedClass(Field field) {
            if (RealmModel.class.isAssignableFrom(field.getType())) {
                return field.getType();
            }
            if (RealmList.class.isAssignableFrom(field.getType())) {
                Type type = field.getGenericType();
                if (type instanceof ParameterizedType) {
                    Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (element instanceof Class && RealmModel.class.isAssignableFrom((Class<?>) element)) {
                        return (Class<?>) element;
                    }
                }
            }
            return null;
        }

        Field field(String name) {
            Field field = fields.get(name);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                        + modelClass.getSimpleName() + "'.");
            }
            return field;
        }
    }

    static synchronized Schema schema(Class<?> modelClass) {
        Schema schema = sSchemas.get(modelClass);
        if (schema == null) {
            schema = new Schema(modelClass);
            sSchemas.put(modelClass, schema);
        }
        return schema;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(Class<E> modelClass) {
        try {
            Constructor<E> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
        }
    }

    synchronized boolean isStored(Object object) {
        return stored.contains(object);
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> modelClass) {
        Map<Object, RealmModel> table = tables.get(modelClass);
        return table == null ? new ArrayList<>() : new ArrayList<>((Collection<E>) table.values());
    }

    synchronized RealmModel insertOrUpdate(RealmModel object) {
        return upsert(object, new IdentityHashMap<>());
    }

    /**
     * Stores the values of the object under its primary key (a new object when the class has none),
     * storing the objects it links to in the same way; returns the stored object.
     */
    private RealmModel upsert(RealmModel source, Map<Object, RealmModel> done) {
        RealmModel target = done.get(source);
        if (target != null) {
            return target;
        }
        Schema schema = schema(source.getClass());
        if (stored.contains(source)) {
            target = source;
        } else {
            Object key = schema.primaryKey == null ? new Object() : read(schema.primaryKey, source);
            Map<Object, RealmModel> table = tables.computeIfAbsent(source.getClass(), c -> new LinkedHashMap<>());
            target = table.get(key);
            if (target == null) {
                // Realm's managed objects are instances of generated proxy subclasses, but this
                // stub stores a plain instance of the model class that holds copied values.
                target = newInstance(source.getClass());
                table.put(key, target);
                stored.add(target);
            }
        }
        done.put(source, target);
        for (Field field : schema.fields.values()) {
            write(field, target, storedValue(read(field, source), field, done));
        }
        return target;
    }

    private Object storedValue(Object value, Field field, Map<Object, RealmModel> done) {
        if (value instanceof RealmModel) {
            return upsert((RealmModel) value, done);
        }
        if (RealmList.class.isAssignableFrom(field.getType())) {
            RealmList<Object> list = new RealmList<>();
            if (value != null) {
                for (Object element : (List<?>) value) {
                    list.add(element instanceof RealmModel ? upsert((RealmModel) element, done) : element);
                }
            }
            return list;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    /**
     * Removes the objects, and the links and list entries of stored objects that point at them.
     */
    synchronized void delete(Collection<?> objects) {
        Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object object : objects) {
            if (stored.remove(object)) {
                doomed.add(object);
            }
        }
        if (doomed.isEmpty()) {
            return;
        }
        for (Map<Object, RealmModel> table : tables.values()) {
            table.values().removeIf(doomed::contains);
        }
        for (RealmModel object : stored) {
            Schema schema = schema(object.getClass());
            for (Field field : schema.fields.values()) {
                if (schema.linkedClass(field) == null) {
                    continue;
                }
                Object value = read(field, object);
                if (value instanceof List) {
                    ((List<?>) value).removeIf(doomed::contains);
                } else if (doomed.contains(value)) {
                    write(field, object, null);
                }
            }
        }
    }

    /**
     * A detached copy of a stored object and of everything it links to.
     */
    synchronized <E> E copyOf(E object, Map<Object, Object> done) {
        if (!stored.contains(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return copy(object, done);
    }

    @SuppressWarnings("unchecked")
    private <E> E copy(E object, Map<Object, Object> done) {
        Object existing = done.get(object);
        if (existing != null) {
            return (E) existing;
        }
        E copy = (E) newInstance(object.getClass());
        done.put(object, copy);
        for (Field field : schema(object.getClass()).fields.values()) {
            Object value = read(field, object);
            if (value instanceof RealmModel) {
                value = copy(value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (List<?>) value) {
                    list.add(element instanceof RealmModel ? copy(element, done) : element);
                }
                value = list;
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            write(field, copy, value);
        }
        return copy;
    }
}
