// Stand-in name for Retrofit's Converter (renamed by R8): the served retrofit2.Converter.
package conversion

typealias Converter<F, T> = retrofit2.Converter<F, T>
