// Stand-in name for Koin's KoinScopeComponent (R8 renamed): the served interface.
package koin.component

typealias ScopeComponent = org.koin.core.component.KoinScopeComponent
