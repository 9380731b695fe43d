/*
 * Firebase component factory that collects every ProviderHolder contributed to the container as a
 * set and wraps that set in a new StorageHolder.
 */
package components;

import holder.ProviderHolder;
import di.holder.StorageHolder;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class SetComponentFactory implements ComponentFactory {
    public static final SetComponentFactory instance = new SetComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return new StorageHolder(componentContainer.setOf(ProviderHolder.class));
    }
}
