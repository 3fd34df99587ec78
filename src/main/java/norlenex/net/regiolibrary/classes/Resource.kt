package norlenex.net.regiolibrary.classes

/**
 * A value together with its load state. A loading resource may still carry the previous value.
 */
class Resource<T> private constructor(private val status: Status, val value: T?) {

    /**
     * Status is private, so callers read it only through the is-flags; EMPTY has no flag, so an
     * empty resource answers false to all three.
     */
    private enum class Status { LOADING, SUCCESS, ERROR, EMPTY }

    val isLoading get() = status == Status.LOADING
    val isSuccess get() = status == Status.SUCCESS
    val isError get() = status == Status.ERROR

    companion object {
        fun <T> loading(value: T?): Resource<T> = Resource(Status.LOADING, value)
        fun <T> success(value: T): Resource<T> = Resource(Status.SUCCESS, value)
        fun <T> error(value: T?): Resource<T> = Resource(Status.ERROR, value)
        fun <T> empty(): Resource<T> = Resource(Status.EMPTY, null)
    }
}
