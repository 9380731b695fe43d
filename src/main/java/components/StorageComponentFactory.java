/*
 * Firebase component factory that resolves SessionProvider from the container at once and passes
 * it to a new ProviderCache.
 */
package components;

import cache.ProviderCache;
import app.delegate.SessionProvider;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class StorageComponentFactory implements ComponentFactory {
    public static final StorageComponentFactory instance = new StorageComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return new ProviderCache((SessionProvider) componentContainer.get(SessionProvider.class));
    }
}
