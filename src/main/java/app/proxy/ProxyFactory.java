/*
 * Wraps an InvocationHandler in a dynamic proxy that implements one interface, loaded with this
 * class's class loader.
 */
package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class ProxyFactory {

    public static <T> T newProxy(Class<T> type, InvocationHandler invocationHandler) {
        // A null handler yields null instead of a proxy.
        if(invocationHandler == null) {
            return null;
        } else {
            Object proxy = Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class[]{type}, invocationHandler);

            return type.cast(proxy);
        }
    }

}
