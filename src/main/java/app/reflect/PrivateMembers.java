/*
 * Static helpers read, write and invoke members declared on a given class through reflection,
 * lifting access checks first and wrapping every reflective failure in IllegalStateException.
 */
package app.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches fields and methods that a library class keeps private, by their real names.
 */
public final class PrivateMembers {

    private PrivateMembers() {
    }

    // Reads the named field of owner; target is null for a static field.
    public static Object get(Class<?> owner, Object target, String name) {
        try {
            // getDeclaredField looks only at owner itself, not its superclasses, so owner must be
            // the declaring class.
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Class<?> owner, Object target, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Calls the method of owner with this name that takes as many parameters as args holds.
    public static Object call(Class<?> owner, Object target, String name, Object... args) {
        try {
            // The first declared method with this name and parameter count is invoked; parameter
            // types are not compared.
            for (Method method : owner.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    // A void method returns null, and an exception thrown by the method itself
                    // arrives as InvocationTargetException and is wrapped as well.
                    return method.invoke(target, args);
                }
            }
            throw new NoSuchMethodException(owner.getName() + "." + name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
