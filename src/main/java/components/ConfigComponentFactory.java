/*
 * Firebase component factory, used as a shared singleton, that ignores the container and returns a
 * new ClockProvider on every call.
 */
package components;

import app.delegate.ClockProvider;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ConfigComponentFactory implements ComponentFactory {
    public static final ConfigComponentFactory instance = new ConfigComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return new ClockProvider();
    }
}
