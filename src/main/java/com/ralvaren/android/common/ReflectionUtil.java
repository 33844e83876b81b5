/*
 * Finds a public static parameterless newInstance() whose return type is Fragment or a subclass,
 * declared on the class or inherited, and invokes it. Callers can test with hasNewInstanceMethod
 * first, since newInstance throws IllegalArgumentException when no match exists.
 */
package com.ralvaren.android.common;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Finds and calls a fragment class's static no-argument newInstance().
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    public static boolean hasNewInstanceMethod(Class<?> type) {
        return findNewInstance(type) != null;
    }

    public static Fragment newInstance(Class<?> type) {
        Method method = findNewInstance(type);
        if (method == null) {
            throw new IllegalArgumentException(type.getName() + " has no static newInstance()");
        }
        try {
            // The receiver is null because the method is static; an exception thrown inside it
            // arrives as InvocationTargetException and is rethrown wrapped in
            // IllegalStateException.
            return (Fragment) method.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    private static Method findNewInstance(Class<?> type) {
        try {
            Method method = type.getMethod("newInstance");
            if (Modifier.isStatic(method.getModifiers())
                    && Fragment.class.isAssignableFrom(method.getReturnType())) {
                return method;
            }
        } catch (NoSuchMethodException e) {
            // no such factory
        }
        return null;
    }
}
