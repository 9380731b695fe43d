/*
 * Holds one Firebase injection Provider in an immutable field.
 */
package di.holder;

import com.google.firebase.inject.Provider;

public final class ProviderHolder {

    public final Provider provider;

    public ProviderHolder(Provider provider) {
        this.provider = provider;
    }
}
