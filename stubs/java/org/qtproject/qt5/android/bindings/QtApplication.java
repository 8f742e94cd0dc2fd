/*
 * Stand-in for Qt for Android's QtApplication binding, which is not served here. It holds Qt's
 * delegate object and its key methods, null until something sets them, and invokes a method on
 * that delegate.
 */
package org.qtproject.qt5.android.bindings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class QtApplication
{
    public static Object m_delegateObject = null;
    public static Method onKeyDown = null;
    public static Method onKeyMultiple = null;
    public static Method onKeyUp = null;

    public static Object invokeDelegateMethod(Method m, Object... args)
    {
        // Failures throw here; Qt's version prints the trace and returns null.
        try {
            return m.invoke(m_delegateObject, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
