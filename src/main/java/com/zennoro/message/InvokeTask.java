/*
 * Runs one reflective call on a worker thread: it creates a fresh instance of the invoker's target
 * class, invokes the method with the stored arguments, and posts the result as message 0 to the
 * handler. Every task locks ReflectiveInvoker.class, so calls from any invoker run one at a time.
 */
package com.zennoro.message;

import java.lang.reflect.Method;

class InvokeTask implements Runnable {

    InvokeTask(ReflectiveInvoker owner, Method method, Object[] args,
               CallbackHandler callback) {
        this.owner = owner;
        this.method = method;
        this.args = args;
        this.callback = callback;
    }

    @Override
    public void run() {
        synchronized (ReflectiveInvoker.class) {
            try {
                // Needs a public no-arg constructor. If anything throws, a null result is sent.
                Object target = owner.targetClass.newInstance();
                Object result = method.invoke(target, args);
                callback.obtainMessage(0, result).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
                callback.obtainMessage(0, null).sendToTarget();
            }
        }
    }

    final ReflectiveInvoker owner;

    private final Method method;
    private final Object[] args;
    private final CallbackHandler callback;

}
