// Stand-in for Readium's shared Try: a success value or a failure exception.
package org.readium.r2.shared.util

/**
 * Readium's Try also offers map, flatMap, fold and mapFailure, which this stub lacks.
 */
sealed class Try<out S, out F : Throwable> {
    class Success<out S>(val value: S) : Try<S, Nothing>()
    class Failure<out F : Throwable>(val exception: F) : Try<Nothing, F>()

    companion object {
        fun <S> success(value: S): Try<S, Nothing> = Success(value)
        fun <F : Throwable> failure(exception: F): Try<Nothing, F> = Failure(exception)
    }

    val isSuccess: Boolean get() = this is Success
    val isFailure: Boolean get() = this is Failure

    fun getOrNull(): S? = (this as? Success)?.value

    fun exceptionOrNull(): F? = (this as? Failure)?.exception

    fun getOrThrow(): S = when (this) {
        is Success -> value
        is Failure -> throw exception
    }

    inline fun getOrElse(onFailure: (F) -> @UnsafeVariance S): S = when (this) {
        is Success -> value
        is Failure -> onFailure(exception)
    }

    inline fun onSuccess(action: (S) -> Unit): Try<S, F> {
        if (this is Success) action(value)
        return this
    }

    inline fun onFailure(action: (F) -> Unit): Try<S, F> {
        if (this is Failure) action(exception)
        return this
    }
}

