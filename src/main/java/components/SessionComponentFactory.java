/*
 * Firebase component factory that wraps a lazy Provider for ProviderCache in a new ProviderHolder.
 * The cache is not resolved until the holder asks for it.
 */
package components;

import cache.ProviderCache;
import holder.ProviderHolder;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class SessionComponentFactory implements ComponentFactory {
    public static final SessionComponentFactory instance = new SessionComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return new ProviderHolder(componentContainer.getProvider(ProviderCache.class));
    }
}
