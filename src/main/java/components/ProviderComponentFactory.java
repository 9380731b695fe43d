/*
 * Firebase component factory that wraps a Provider for ClockProvider in a ClockProviderHolder.
 * Using getProvider lets the clock be resolved later, when the holder asks for it, and not while
 * this factory runs.
 */
package components;

import app.delegate.ClockProvider;
import delegate.ClockProviderHolder;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ProviderComponentFactory implements ComponentFactory {
    public static final ProviderComponentFactory instance = new ProviderComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return new ClockProviderHolder(componentContainer.getProvider(ClockProvider.class));
    }
}
