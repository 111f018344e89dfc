// Stand-in for the NativeScript Android runtime (the JavaScript host), which cannot run here.
// Whoever plays JavaScript (the example or a test) hands a JSObject to construct(); the binding's
// constructor calls initInstance, which binds the new binding to it, and callJSMethod then calls
// that object's method by name.
package com.tns;

import android.util.Log;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class Runtime {
    private static final String TAG = "Runtime";
    private static final Map<Object, JSObject> bound = Collections.synchronizedMap(new IdentityHashMap<>());
    private static JSObject pending;

    /** A JavaScript object: its methods are called by name with the arguments in order. */
    public interface JSObject {
        Object call(String methodName, Object[] args) throws Exception;
    }

    private Runtime() {
    }

    /** Builds a binding the way the runtime does: its constructor binds it to jsObject. */
    public static synchronized <T> T construct(JSObject jsObject, Supplier<T> constructor) {
        pending = jsObject;
        try {
            return constructor.get();
        } finally {
            pending = null;
        }
    }

    public static void initInstance(Object instance) {
        if (pending == null) {
            throw new IllegalStateException("No JavaScript object for " + instance.getClass().getName());
        }
        bound.put(instance, pending);
        Log.d(TAG, "initInstance " + instance.getClass().getSimpleName());
    }

    public static Object callJSMethod(Object instance, String methodName, Class<?> returnType, Object... args) {
        return callJSMethod(instance, methodName, returnType, false, args);
    }

    public static Object callJSMethod(Object instance, String methodName, Class<?> returnType,
                                      boolean isConstructor, Object... args) {
        JSObject jsObject = bound.get(instance);
        if (jsObject == null) {
            throw new IllegalStateException("No JavaScript object bound to " + instance.getClass().getName());
        }
        try {
            return jsObject.call(methodName, args);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void passSuppressedExceptionToJs(Throwable throwable, String methodName) {
        Log.e(TAG, "JavaScript exception in " + methodName + ": " + throwable, throwable);
    }
}
