package inject

/**
 * A built module: the providers CallbackAdapter.buildModule fills in, slot by slot.
 */
class ProviderModule {
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null
    @JvmField var h: Any? = null
    @JvmField var i: Any? = null
}
