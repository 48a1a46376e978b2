// Stand-in for boxfit (com.manuege.boxfit): one shared instance of each transformer class.
package com.manuege.boxfit.helpers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TransformersCache {
    private static final Map<Class<?>, Object> sTransformers = new ConcurrentHashMap<>();

    private TransformersCache() {
    }

    public static <T> T getTransformer(Class<T> transformerClass) {
        return transformerClass.cast(sTransformers.computeIfAbsent(transformerClass, cls -> {
            try {
                return cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create transformer " + cls.getName(), e);
            }
        }));
    }
}
