package profile

/**
 * Receives what a profile install reports: a compressed-profile notice, then the result code.
 */
interface InstallCallback {
    fun onCompressedProfile()

    fun reportInstallResult(resultCode: Int, data: Any?)
}
