package app.service;

import kotlin.jvm.functions.Function1;

/**
 * Registrations return a ServiceRegistration for each call; build turns everything registered so
 * far into a ConformanceProfile.
 */
public interface ServiceBuilder {

    /**
     * Registers a concrete instance of the service type.
     */
    <T> ServiceRegistration<T> register(T serviceInstance);

    /**
     * Registers a class implementing the service type.
     */
    <T> ServiceRegistration<T> register(Class<T> serviceClass);

    /**
     * Registers a factory function that creates the service.
     * The factory receives the service locator to allow resolving dependencies.
     */
    <T> ServiceRegistration<T> register(Function1<? super ServiceLocator, ? extends T> factory);

    ConformanceProfile build();

}
