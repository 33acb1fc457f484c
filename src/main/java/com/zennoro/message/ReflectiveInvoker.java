/*
 * Resolves a class by name and its public methods by signature, then runs a method asynchronously.
 * invokeAsync wraps the callback in a handler bound to the calling thread and starts a new thread
 * per call. A missing method leaves null, so the later call delivers null.
 */
package com.zennoro.message;

import java.lang.reflect.Method;

public class ReflectiveInvoker {

    public ReflectiveInvoker(String className) {
        try {
            targetClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public Method findMethod(String methodName, Class<?>... parameterTypes) {
        Method method = null;
        try {
            method = targetClass.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return method;
    }

    public void invokeAsync(Method method, ResultCallback callback,
                            Object... args) {
        CallbackHandler handler = new CallbackHandler(callback);
        InvokeTask task = new InvokeTask(this, method, args, handler);
        new Thread(task).start();
    }

    Class<?> targetClass = null;
}
