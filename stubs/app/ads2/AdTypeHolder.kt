// Stand-in for the object a merged Glide request-manager step locks on (R8 merged it into the
// app's dispatcher; nothing else of its class is used): a lock.
package app.ads2

class AdTypeHolder
