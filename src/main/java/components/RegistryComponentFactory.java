/*
 * Firebase component factory that fetches the ResourceTracker from the container straight away and
 * hands it, along with the constant 0, to a new DelegatingAdapter.
 */
package components;

import app.delegate.DelegatingAdapter;
import app.delegate.ResourceTracker;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class RegistryComponentFactory implements ComponentFactory {
    public static final RegistryComponentFactory instance = new RegistryComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return new DelegatingAdapter((ResourceTracker) componentContainer.get(ResourceTracker.class), 0);
    }
}
