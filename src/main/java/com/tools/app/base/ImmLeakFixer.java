/*
 * Clears InputMethodManager's hold on an activity's window by calling two hidden
 * InputMethodManager methods through reflection: first windowDismissed with the decor view's
 * window token, then startGettingWindowFocus with a null view. The private ReflectInvoker looks
 * each method up by name and parameter types. ReflectArg pairs every argument with its declared
 * type so that a null argument can still select a signature. Any lookup or invocation failure is
 * swallowed, so the call does nothing where these methods are absent.
 */
package com.tools.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

public class ImmLeakFixer {

    /**
     * getWindowToken returns null once the decor view is detached, and that null is then passed on
     * as the IBinder argument, so this is meant to run while the window is still attached.
     */
    public static void clearImmReferences(Activity activity) {
        // 获取 InputMethodManager 实例
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        ReflectInvoker.invokeMethod(imm,
                "windowDismissed",
                new ReflectInvoker.ReflectArg(activity.getWindow().getDecorView().getWindowToken(), IBinder.class));

        ReflectInvoker.invokeMethod(imm,
                "startGettingWindowFocus",
                new ReflectInvoker.ReflectArg(null, View.class));
    }


    private static class ReflectInvoker {


        public static void invokeMethod(Object object, String methodName, ReflectArg... reflectArgs) {
            if (object == null) {
                return;
            }
            try {
                // An explicit null varargs array maps to zero parameter types, so the lookup then
                // targets a no-argument method.
                Class<?>[] classes = (reflectArgs == null) ? new Class<?>[0] : new Class<?>[reflectArgs.length];
                Object[] args = (reflectArgs == null) ? new Object[0] : new Object[reflectArgs.length];
                if (reflectArgs != null) {
                    for (int i = 0, len = classes.length; i < len; ++i) {
                        classes[i] = reflectArgs[i].getType();
                        args[i] = reflectArgs[i].getValue();
                    }
                }
                // getDeclaredMethod searches only the runtime class itself, not its superclasses,
                // so a method declared on a parent class is not found and the call quietly does
                // nothing.
                Method method = object.getClass().getDeclaredMethod(methodName, classes);
                method.setAccessible(true);
                method.invoke(object, args);
            }catch (Throwable e){
                // Hidden method missing or not callable: ignored
            }
        }

        public static final class ReflectArg {
            private final Object value;
            private final Class type;

            /**
             * The type is given explicitly because a null value has no runtime class from which to
             * infer the parameter type.
             */
            public ReflectArg(Object value, Class type) {
                this.value = value;
                this.type = type;
            }

            Object getValue() {
                return value;
            }

            Class getType() {
                return type;
            }
        }
    }
}
