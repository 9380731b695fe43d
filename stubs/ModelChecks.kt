// Stand-in for the check R8 left where a binding casts its variable to a class it then never uses
// (the class is gone, so the cast only checks the value is an object): null and any item pass.
object ModelChecks {
    @JvmStatic
    fun check(value: Any?): Any? = value
}
