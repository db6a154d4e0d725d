package app.service;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface ServiceLocator {

    /**
     * Retrieves a service instance of the given type.
     */
    <T> T getService(Class<T> serviceClass);

    /**
     * Returns a list of all services of the given type.
    */
    <T> List<T> getAllServices(Class<T> serviceClass);

    /**
     * Checks if a service of the given type is available.
     */
    <T> boolean hasService(Class<T> serviceClass);

    /**
     * Returns the service of the given type, or null if there is none.
     */
    <T> T getServiceOrNull(Class<T> serviceClass) throws IllegalAccessException, InstantiationException, InvocationTargetException;

}
