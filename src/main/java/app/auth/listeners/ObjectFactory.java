/*
 * A Dagger factory whose get builds a new CredentialListenerRegistry on each call, with
 * SingletonHolder sharing one factory instance.
 */
package app.auth.listeners;

import dagger.internal.Factory;

public final class ObjectFactory implements Factory {

    @Override
    public final Object get() {
        return new CredentialListenerRegistry();
    }

    public static final class SingletonHolder {

        public static final ObjectFactory instance = new ObjectFactory();

    }

}
