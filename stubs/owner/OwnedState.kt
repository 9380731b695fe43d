// Stand-in for a state object R8 renamed that keeps a reference to its owner.
package owner

class OwnedState(val owner: Any)
