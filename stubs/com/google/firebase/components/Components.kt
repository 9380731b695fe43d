// Stand-ins for Firebase components (not served): a container that gives registered components by
// class, lazily through a Provider, or all of one class as a set; a factory builds one component.
package com.google.firebase.components

import com.google.firebase.inject.Provider

interface ComponentContainer {
    fun <T> get(type: Class<T>): T
    fun <T> getProvider(type: Class<T>): Provider<T>
    fun <T> setOf(type: Class<T>): Set<T>
}

fun interface ComponentFactory {
    fun create(container: ComponentContainer): Any
}
