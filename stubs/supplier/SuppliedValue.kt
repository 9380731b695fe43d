// Stand-in for an OkHttp internal value type that R8 renamed, reached only from merged lambda
// cases (app.ads.LambdaDispatch above 6) that the app never builds.
package supplier

abstract class SuppliedValue
