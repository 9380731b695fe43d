/*
 * Firebase component factory that returns a new SessionStore. It first resolves SessionProvider
 * from the container and throws the result away, so that dependency is created before the store
 * even though the store never receives it.
 */
package components;

import app.delegate.SessionProvider;
import session.SessionStore;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class SettingsComponentFactory implements ComponentFactory {
    public static final SettingsComponentFactory instance = new SettingsComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        componentContainer.get(SessionProvider.class);
        return new SessionStore();
    }
}
