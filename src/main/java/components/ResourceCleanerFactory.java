/*
 * Firebase component factory that builds a ResourceTracker and starts its background worker before
 * returning it.
 */
package components;

import app.delegate.CleanerReference;
import app.delegate.ResourceTracker;

import androidx.appcompat.widget.k_2;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class ResourceCleanerFactory implements ComponentFactory {
    public static final ResourceCleanerFactory instance = new ResourceCleanerFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        ResourceTracker resourceTracker = new ResourceTracker();
        ReferenceQueue referenceQueue = resourceTracker.queue;
        Set set = resourceTracker.references;
        // The tracker enrolls a reference to itself in its own set, tied to its own queue, before
        // the worker starts, so the worker sees that entry from the beginning.
        set.add(new CleanerReference(resourceTracker, referenceQueue, set));
        k_2 k_2Var = new k_2(referenceQueue, set, 21);
        Thread thread = new Thread(k_2Var, "MlKitCleaner");
        // As a daemon thread, the worker does not keep the process alive on its own.
        thread.setDaemon(true);
        thread.start();
        return resourceTracker;
    }
}
