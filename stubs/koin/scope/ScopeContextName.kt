// The same Koin Scope stand-in (scope.ScopeContext) under the name the view helpers import.
package koin.scope

typealias ScopeContext = scope.ScopeContext
